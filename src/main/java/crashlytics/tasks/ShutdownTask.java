/*
 * Stops an executor in two stages. It first does an orderly shutdown, then forces a stop if tasks
 * are still running after two of the given units.
 */
package crashlytics.tasks;

import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/** Shutdown hook of a background executor: waits briefly for its tasks, then stops it. */
public final class ShutdownTask implements Runnable {
    public final String threadName;
    public final ExecutorService service;
    public final TimeUnit units;

    public ShutdownTask(String threadName, ExecutorService service, TimeUnit units) {
        this.threadName = threadName;
        this.service = service;
        this.units = units;
    }

    @Override
    public void run() {
        try {
            service.shutdown();
            // The wait is 2 units, for example 2 seconds with TimeUnit.SECONDS.
            if (!service.awaitTermination(2, units)) {
                service.shutdownNow();
            }
        } catch (InterruptedException e) {
            Log.w("FirebaseCrashlytics", "Interrupted while shutting down " + threadName);
            service.shutdownNow();
        }
    }
}
