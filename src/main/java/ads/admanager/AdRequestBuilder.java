/*
 * Final request type whose protected constructor passes null to AdRequestCore.
 */
package ads.admanager;

public final class AdRequestBuilder extends adload.AdRequestCore {

    protected AdRequestBuilder() {
        super(null);
    }
}
