package app.keyframe;

import android.content.Context;

import com.airbnb.lottie.zjjhkjhjk_2;

import creation.ContextBundle;

/**
 * An {@link inject.Factory} that builds a {@link ContextBundle}, and that also hands out a value for the
 * current frame through {@link #resolveValue(float, float, Object, Object, float, float, float)}.
 */
public class ContextValueSupplier implements inject.Factory {
    // Holds either the context source or a KeyframeHolder, depending on the constructor used.
    public final Object keyframeHolder;
    public Object secondSupplier;
    public Object firstSupplier;

    public ContextValueSupplier(inject.ContextSource contextSource) {
        dependency.FirstDependencySource firstSource = dependency.FirstDependencySource.InstanceHolder.INSTANCE;
        dependency.SecondDependencySource secondSource = dependency.SecondDependencySource.InstanceHolder.INSTANCE;
        this.keyframeHolder = contextSource;
        this.firstSupplier = firstSource;
        this.secondSupplier = secondSource;
    }

    @Override
    public final Object get() {
        // keyframeHolder is cast to a ValueProvider here, so get() only works on an instance built
        // with the ContextSource constructor. The other constructors store a KeyframeHolder and
        // leave firstSupplier null.
        Context context = (Context) ((provider.ValueProvider) keyframeHolder).get();
        dependency.Dependency first = (dependency.Dependency) ((provider.ValueProvider) firstSupplier).get();
        dependency.Dependency second = (dependency.Dependency) ((provider.ValueProvider) secondSupplier).get();
        return new ContextBundle(context, first, second);
    }

    public Object getSecondSupplier(KeyframeHolder keyframeHolder) {
        return this.secondSupplier;
    }

    /**
     * Stores the given frame state in the keyframe holder and returns the value for it.
     */
    public final Object resolveValue(
            float startFrame,
            float endFrame,
            Object startValue,
            Object endValue,
            float linearProgress,
            float interpolatedProgress,
            float overallProgress
    ) {
        // This cast throws ClassCastException on an instance built with the ContextSource
        // constructor.
        KeyframeHolder keyframeHolder = (KeyframeHolder) this.keyframeHolder;
        // The same holder is overwritten on every call, so a caller that keeps it sees the values
        // of the latest call.
        keyframeHolder.startFrame = startFrame;
        keyframeHolder.endFrame = endFrame;
        keyframeHolder.startValue = startValue;
        keyframeHolder.endValue = endValue;
        keyframeHolder.linearProgress = linearProgress;
        keyframeHolder.interpolatedProgress = interpolatedProgress;
        keyframeHolder.overallProgress = overallProgress;

        // getSecondSupplier ignores its argument and returns secondSupplier, which is null after
        // the no-argument constructor.
        return getSecondSupplier(keyframeHolder);
    }

    public ContextValueSupplier() {
        this.keyframeHolder = new KeyframeHolder<>();
        this.secondSupplier = null;
    }

    public ContextValueSupplier(zjjhkjhjk_2 secondSupplier) {
        this.keyframeHolder = new KeyframeHolder<>();
        this.secondSupplier = null;
        this.secondSupplier = secondSupplier;
    }
}
