/*
 * Implements the poster ad load callback with empty methods, for callers that start a load but
 * ignore its outcome.
 */
package ads;

import vpn.store.bounce.appManager.PosterAdLoader;

public final class NoOpAdCallbackTwo implements PosterAdLoader.LoadCallback {
    @Override
    public void onLoaded() {
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onDuplicate() {
    }
}
