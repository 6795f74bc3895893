// Stand-in for Google Play services Tasks (not served here): a task already completed.
package taskapi;

public final class TaskUtils {
    public static <T> PendingTask<T> forResult(T result) {
        return new PendingTask<>(result);
    }
}
