package ads;

import androidx.appcompat.widget.SearchView;

import vpn.store.bounce.ui.activity.BounceNodeListActivity;

// Search view listener of the node list screen
public final class NodeListSearchListener implements SearchView.jhhkjkkh_2 {
    /**
     * Holds the node list screen for the search callbacks; no callback bodies are defined here.
     */
    public final BounceNodeListActivity activity;

    public NodeListSearchListener(BounceNodeListActivity activity) {
        this.activity = activity;
    }

}
