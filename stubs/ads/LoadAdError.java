// Stand-in for the Google Mobile Ads SDK (not served here): a load error (domain, code, message).
package ads;

public class LoadAdError {
    public final String hjjzjz;
    public final int hzzhjjhkzj;
    public final String jjjzhk;

    public LoadAdError(String domain, int code, String message) {
        hjjzjz = domain;
        hzzhjjhkzj = code;
        jjjzhk = message;
    }
}
