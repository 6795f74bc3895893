// Stand-in for the Google Mobile Ads SDK (not served here): the signal generator with its ping
// reporter and context.
package com.google.android.gms.ads.nonagon.signalgeneration;

public class hjjzjz_2 {
    public Object khjzhjjzzh;
    public Object kjhhkzhzz;
}
