// Stand-in for a class merged by the original build's shrinker (not in any served package); only
// its constructor is called and its role cannot be derived from that.
package androidx.compose.runtime;

public final class jhjk_2 {
    public final int variant;

    public jhjk_2(int variant) {
        this.variant = variant;
    }
}
