/*
 * Runnable that sets the current thread to Android background priority before running the
 * subclass's execute.
 */
package crashlytics.tasks;

import android.os.Process;

public abstract class PriorityRunnable implements Runnable {

    @Override
    public final void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        execute();
    }

    public abstract void execute();
}
