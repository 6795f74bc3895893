/*
 * Shimmer settings are copied into final fields from a Builder, along with a ShimmerTarget
 * wrapping the builder's view. The Builder supplies defaults: autoStart true, duration 1000, angle
 * 20, repeatCount 0, and a color read from the shimmer_color resource through the frame layout's
 * context.
 */
package app.shimmer;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.profile.result.R;

public final class ShimmerConfig {
    public final View view;
    public final int repeatCount;
    public final boolean autoStart;
    public final int duration;
    public final int angle;
    public final int color;
    public final ShimmerTarget targetHolder;

    public ShimmerConfig(ShimmerConfig.Builder builder) {
        this.view = builder.view;
        this.repeatCount = builder.repeatCount;
        this.autoStart = builder.autoStart;
        this.duration = builder.duration;
        this.angle = builder.angle;
        this.color = builder.color;
        // The target is built from the copied view, so it captures that view's layout params and
        // id as they are at this moment.
        this.targetHolder = new ShimmerTarget(view);
    }

    public static final class Builder {
        public final View view;
        public int repeatCount;
        public boolean autoStart = true;
        public int duration = 1000;
        public int angle = 20;
        public int color;

        public Builder(FrameLayout frameLayout) {
            this.view = frameLayout;
            Context context = frameLayout.getContext();
            this.color = ContextCompat
                    .getColor(context,
                            R.color.shimmer_color);
        }
    }
}
