// Stand-in for Google Play services Tasks (not served here): a task holding its result.
package taskapi;

public class PendingTask<T> {
    public final T result;

    PendingTask(T result) {
        this.result = result;
    }
}
