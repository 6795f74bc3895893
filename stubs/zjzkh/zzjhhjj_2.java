// Stand-in for the Google Mobile Ads SDK (not served here): the wrapper of an AdListener.
package zjzkh;

import com.google.android.gms.ads.AdListener;

public class zzjhhjj_2 {
    public final AdListener listener;

    public zzjhhjj_2(AdListener listener) {
        this.listener = listener;
    }
}
