/*
 * Holds only a nested Listener type, which receives its results wrapped in a Provider.
 */
package app.util.callback;

public interface Source<T> {
    public interface Listener<T> {
        void onResult(Provider<T> provider);
    }
}
