package listeners;

import android.view.View;

import vpn.store.bounce.appManager.BounceAppState;
import vpn.store.bounce.ui.activity.BounceNodeListActivity;

// Focus listener of the node list's search view: when the search loses focus with no query, it
// collapses and the full node list comes back.
public final class SearchFocusListener implements View.OnFocusChangeListener {
    public final BounceNodeListActivity activity;

    public SearchFocusListener(BounceNodeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus, or losing it with text typed, leaves the filtered list as it is.
        if (hasFocus || activity.searchView.getQuery().length() > 0) {
            return;
        }
        activity.searchView.setIconified(true);
        activity.updateNodeList(BounceAppState.nodeList);
        // The full list is shown again, so the empty view is hidden with it.
        activity.emptyView.setVisibility(View.GONE);
    }
}
