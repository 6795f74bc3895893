/*
 * Load callback whose three methods all do nothing, for callers that start an ad load without
 * reacting to its outcome.
 */
package vpn.store.bounce.ui.activity;

import vpn.store.bounce.appManager.PosterAdLoader;

public final class EmptyAdListener implements PosterAdLoader.LoadCallback {
    @Override
    public final void onLoaded() {
    }

    @Override
    public final void onFailure() {
    }

    @Override
    public final void onDuplicate() {
    }
}
