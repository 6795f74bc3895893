/*
 * Load-callback base type whose results are AdManagerAdView instances.
 */
package ads.admanager;

public abstract class AdRequestBase extends adload.AdLoadListener<AdManagerAdView> { }
