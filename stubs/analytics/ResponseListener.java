// Stand-in for Google's measurement SDK (not served here): a listener of an upload's response.
package analytics;

import java.util.Map;

public interface ResponseListener {
    void onResponse(String url, int status, Throwable error, byte[] body, Map headers);
}
