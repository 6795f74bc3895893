package vpn.store.bounce.okhttp;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * okhttp callback that hands a successful reply's body to onSuccess and any failure, transport or
 * HTTP status, to onError.
 */
public abstract class ResponseCallback implements Callback {

    public abstract void onSuccess(String response);

    public abstract void onError(String error);

    @Override
    public void onFailure(Call call, IOException e) {
        // String.valueOf turns a null message into the text "null", so onError never gets null.
        onError(String.valueOf(e.getMessage()));
    }

    @Override
    public void onResponse(Call call, Response response) {
        try (ResponseBody body = response.body()) {
            // A non-2xx status is an error even with a body; the message holds only the code, e.g.
            // "HTTP 404".
            if (!response.isSuccessful() || body == null) {
                onError("HTTP " + response.code());
                return;
            }
            // try-with-resources closes the body on every path, including when reading it throws.
            onSuccess(body.string());
        } catch (IOException e) {
            onError(String.valueOf(e.getMessage()));
        }
    }
}
