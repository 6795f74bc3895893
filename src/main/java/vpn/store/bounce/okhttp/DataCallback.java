/*
 * Reports a request result: a string payload on success, or a bare failure.
 */
package vpn.store.bounce.okhttp;

public interface DataCallback {
    void onSuccess(String data);

    void onFailure();
}
