// Stand-in for the Google Mobile Ads SDK (not served here): the value of a paid event (micros, currency, precision).
package ads;

public class AdValue {
    public final long hjjzjz;
    public final String jjjzhk;
    public final int hzzhjjhkzj;

    public AdValue(long valueMicros, String currencyCode, int precisionType) {
        hjjzjz = valueMicros;
        jjjzhk = currencyCode;
        hzzhjjhkzj = precisionType;
    }
}
