// Stand-in for Firebase datatransport's creation context (not served here): the application
// Context with the wall and monotonic clocks.
package creation;

import android.content.Context;

import dependency.Dependency;

public final class ContextBundle {
    public final Context context;
    public final Dependency wallClock;
    public final Dependency monotonicClock;

    public ContextBundle(Context context, Dependency wallClock, Dependency monotonicClock) {
        this.context = context;
        this.wallClock = wallClock;
        this.monotonicClock = monotonicClock;
    }
}
