// Stand-in for Google's measurement SDK (not served here): the handler of an upload's response.
package com.google.android.gms.measurement.internal;

import android.util.Log;

import java.util.Map;

public class jjhh {
    public void jhhkjkkh(String url, int status, Throwable error, byte[] body, Map headers) {
        Log.i("Measurement", "upload to " + url + ": " + status + (error == null ? "" : " " + error));
    }
}
