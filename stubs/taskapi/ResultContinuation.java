// Stand-in for Google Play services Tasks (not served here): the continuation run on a result.
package taskapi;

public interface ResultContinuation {
    PendingTask then(Object result) throws Exception;
}
