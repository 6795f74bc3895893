// Stand-in for the Google Mobile Ads SDK (not served here): the base of an ad request, built from
// its builder.
package adload;

import com.google.android.gms.ads.AdRequest;

public class AdRequestCore extends AdRequest {
    protected AdRequestCore(AdRequest.Builder builder) {
        super(builder);
    }
}
