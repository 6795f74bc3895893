package ads;

import android.view.View;

import androidx.appcompat.widget.SearchView;

import java.util.ArrayList;
import java.util.Locale;

import vpn.store.bounce.appManager.BounceAppState;
import vpn.store.bounce.okhttp.data.BounceNodeBean;

import vpn.store.bounce.ui.activity.BounceNodeListActivity;

// Search view listener of the node list screen
public final class NodeListSearchListener implements SearchView.OnQueryTextListener {
    /**
     * The node list screen, filtered by the query: nodes whose English name or designation
     * contains it; the empty view shows when none does.
     */
    public final BounceNodeListActivity activity;

    public NodeListSearchListener(BounceNodeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        onQueryTextChange(query);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        String query = newText == null ? "" : newText.trim().toLowerCase(Locale.ROOT);
        ArrayList<BounceNodeBean> matches = new ArrayList<>();
        for (BounceNodeBean node : BounceAppState.nodeList) {
            String name = node.getPointNames() == null ? null : node.getPointNames().get("en");
            if ((name != null && name.toLowerCase(Locale.ROOT).contains(query))
                    || (node.getDesignationEn() != null && node.getDesignationEn().toLowerCase(Locale.ROOT).contains(query))) {
                matches.add(node);
            }
        }
        activity.updateNodeList(matches);
        activity.emptyView.setVisibility(matches.isEmpty() ? View.VISIBLE : View.GONE);
        return true;
    }
}
