package androidx.compose.ui.modifier;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * okhttp callback that hands a successful reply's body to jjhh and any failure, transport or
 * HTTP status, to hkzhkk.
 */
public abstract class zhjh_2 implements Callback {

    public abstract void jjhh(String response);

    public abstract void hkzhkk(String error);

    @Override
    public void onFailure(Call call, IOException e) {
        hkzhkk(String.valueOf(e.getMessage()));
    }

    @Override
    public void onResponse(Call call, Response response) {
        try (ResponseBody body = response.body()) {
            if (!response.isSuccessful() || body == null) {
                hkzhkk("HTTP " + response.code());
                return;
            }
            jjhh(body.string());
        } catch (IOException e) {
            hkzhkk(String.valueOf(e.getMessage()));
        }
    }
}
