// Stand-in for the Google Mobile Ads SDK (not served here): full-screen ad events, under the member
// names its callers override: clicked, failed to show, showed, impression, dismissed.
package ads;

public abstract class FullScreenContentCallback {
    public void hzzhjjhkzj() {
    }

    public void jjjzhk() {
    }

    public void kkzkkkhz() {
    }

    public void zhjh() {
    }

    public void hjjzjz() {
    }
}
