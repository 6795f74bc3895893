// Stand-in for the Google Mobile Ads SDK (not served here): the init-complete listener.
package jjhzh;

public interface jjjzhk_2 {
    void hzzhjjhkzj();
}
