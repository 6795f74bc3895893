// Stand-in for Firebase datatransport's injection (not served here): supplies the wall clock.
package dependency;

public final class FirstDependencySource implements provider.ValueProvider {
    public static final class InstanceHolder {
        public static final FirstDependencySource INSTANCE = new FirstDependencySource();
    }

    @Override
    public Object get() {
        return (Dependency) System::currentTimeMillis;
    }
}
