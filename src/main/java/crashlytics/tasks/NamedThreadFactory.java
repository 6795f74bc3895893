/*
 * Creates threads from the default factory and names each with a prefix plus a counter. Each task
 * runs at background priority through PriorityRunnable.
 */
package crashlytics.tasks;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class NamedThreadFactory implements ThreadFactory {

    public final String namePrefix;
    public final AtomicLong threadCount;

    public NamedThreadFactory(String namePrefix, AtomicLong threadCount) {
        this.namePrefix = namePrefix;
        this.threadCount = threadCount;
    }

    @Override
    public final Thread newThread(final Runnable runnable) {
        // The wrapper lowers the priority inside the new thread when it starts, because
        // setThreadPriority applies to the calling thread.
        final Thread thread = Executors.defaultThreadFactory().newThread(new PriorityRunnable() {

            @Override
            public void execute() {
                runnable.run();
            }
        });
        // With prefix "io" and a counter starting at 1, threads are named io1, io2 and so on.
        thread.setName(namePrefix + threadCount.getAndIncrement());
        return thread;
    }
}
