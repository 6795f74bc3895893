/*
 * Snapshot of a view for shimmer use: the original view, its id and its layout params are fixed at
 * construction. The current view, placeholder, parent and index stay mutable, with index starting
 * at 0.
 */
package app.shimmer;

import android.view.View;
import android.view.ViewGroup;

/**
 * View placeholder for shimmer animation
 */
public final class ShimmerTarget {
    public final View originalView;
    public final int viewId;
    public final ViewGroup.LayoutParams layoutParams;
    public View currentView;
    public View placeholderView;
    public ViewGroup parent;
    public int index;

    public ShimmerTarget(View currentView) {
        this.index = 0;
        this.originalView = currentView;
        this.layoutParams = currentView.getLayoutParams();
        this.currentView = currentView;
        this.viewId = currentView.getId();
    }
}
