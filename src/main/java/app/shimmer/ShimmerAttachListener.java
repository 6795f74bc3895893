/*
 * Ties a ShimmerLayout's animation to a view's window attachment, starting the shimmer when the
 * view is attached and stopping it when the view is detached.
 */
package app.shimmer;

import android.view.View;

import io.supercharge.shimmerlayout.ShimmerLayout;

/**
 * Forwards attach and detach events of a view to a ShimmerLayout
 */
public final class ShimmerAttachListener implements View.OnAttachStateChangeListener {
    /**
     * Layout whose animation is driven; set once at construction.
     */
    public final ShimmerLayout layout;

    public ShimmerAttachListener(ShimmerLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        this.layout.startShimmerAnimation();
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        this.layout.stopShimmerAnimation();
    }
}
