package crashlytics.tasks;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public final class BackgroundExecutors {

    public static ExecutorService newBackgroundExecutor(String threadName) {

        // Threads are named threadName plus a counter starting at 1, e.g. "name1", "name2".
        final NamedThreadFactory threadFactory =
                new NamedThreadFactory(threadName, new AtomicLong(1));

        final RejectedExecutionHandler rejectedHandler =
                new ThreadPoolExecutor.DiscardPolicy();

        // One thread and an unbounded queue make tasks run one at a time in submission order.
        // DiscardPolicy silently drops tasks rejected after shutdown.
        ExecutorService service = new ThreadPoolExecutor(
                1, // Core pool size
                1, // Maximum pool size
                0L, TimeUnit.MILLISECONDS, // Keep alive time
                new LinkedBlockingQueue<Runnable>(),
                threadFactory,
                rejectedHandler
        );
        // Make an unconfigurable wrapper for this ThreadPoolExecutor as a safeguard.
        // Prevents methods like setCorePoolSize from being called on the service later.
        service = Executors.unconfigurableExecutorService(service);

        // Add a shutdown hook for the ExecutorService.
        final TimeUnit units = TimeUnit.SECONDS;

        // At JVM exit the hook passes the name, the wrapped service and a seconds unit to
        // ShutdownTask.
        Runtime.getRuntime().addShutdownHook(new Thread(
                new ShutdownTask(threadName, service, units),
                "Crashlytics Shutdown Hook for ".concat(threadName)
        ));
        return service;
    }
}
