// Stand-in for the Google Mobile Ads SDK (not served here): the base of a full-screen ad format.
package adformat;

public abstract class LoadableAd {
}
