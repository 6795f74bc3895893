/*
 * Click handler that opens the node list's search view. setIconified(false) expands it from its
 * icon into the query field, as if the search icon were tapped.
 */
package ads;

import android.view.View;

import vpn.store.bounce.ui.activity.BounceNodeListActivity;

// To expand search bar
public final class SearchExpandListener implements View.OnClickListener {
    public final BounceNodeListActivity activity;

    public SearchExpandListener(BounceNodeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchView.setIconified(false);
    }
}
