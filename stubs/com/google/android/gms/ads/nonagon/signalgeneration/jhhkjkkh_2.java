// Stand-in for the Google Mobile Ads SDK (not served here): the result of the SDK core's webview
// start; only its type is used.
package com.google.android.gms.ads.nonagon.signalgeneration;

public class jhhkjkkh_2 {
}
