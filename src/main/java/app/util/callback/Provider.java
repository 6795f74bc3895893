/*
 * Single-method supplier contract in which get() returns a value of type T on demand.
 */
package app.util.callback;

public interface Provider<T> {
    T get();
}
