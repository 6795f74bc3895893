// Stand-in for the Google Mobile Ads SDK (not served here): the load callback of an ad format.
package adload;

public abstract class AdLoadListener<T> {
}
