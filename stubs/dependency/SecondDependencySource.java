// Stand-in for Firebase datatransport's injection (not served here): supplies the monotonic clock.
package dependency;

import android.os.SystemClock;

public final class SecondDependencySource implements provider.ValueProvider {
    public static final class InstanceHolder {
        public static final SecondDependencySource INSTANCE = new SecondDependencySource();
    }

    @Override
    public Object get() {
        return (Dependency) SystemClock::elapsedRealtime;
    }
}
