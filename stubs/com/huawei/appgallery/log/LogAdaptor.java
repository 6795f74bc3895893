// Stand-in for Huawei AppGallery's log library (not served here): logs under the module's name.
package com.huawei.appgallery.log;

import android.util.Log;

public class LogAdaptor {
    private final String module;

    public LogAdaptor(String module, int level) {
        this.module = module;
    }

    public void i(String tag, String message) {
        Log.i(module, tag + ": " + message);
    }

    public void w(String tag, String message) {
        Log.w(module, tag + ": " + message);
    }

    public void e(String tag, String message) {
        Log.e(module, tag + ": " + message);
    }

    public void e(String tag, String message, Throwable throwable) {
        Log.e(module, tag + ": " + message, throwable);
    }
}
