/*
 * One animated segment: a start and end value over a frame range, with either a single
 * interpolator, separate X and Y interpolators, or none for a held value. The progress getters
 * turn frames into 0 to 1 fractions of the composition's frame span. They cache the results in
 * fields seeded with Float.MIN_VALUE, and getEndProgress builds on getStartProgress.
 */
package app.keyframe;

import android.graphics.PointF;
import android.view.animation.BaseInterpolator;
import android.view.animation.Interpolator;

import com.airbnb.lottie.LottieComposition;

/**
 * One keyframe that can be time-matched to a progess value between 0 and 1.
 * This class contains those values and some functions to use those values.
 */
public class Keyframe<T> {
  public final LottieComposition composition;
  public final T startValue;
  public T endValue;

  public final Interpolator interpolator;
  public final Interpolator interpolatorY;
  public final Interpolator interpolatorX;

  /**
   * Start frame
   */
  public final float startFrame;
  /**
   * End frame, or null if the keyframe has none
   */
  public Float endFrame;

  /**
   * Float.MIN_VALUE marks a progress not yet computed; each getter replaces it on first call when
   * a composition is present.
   */
  public float endProgress = Float.MIN_VALUE;
  public float startProgress = Float.MIN_VALUE;
  public float startValueFloat = -3.9876458E06F;
  public float endValueFloat = -3.9876458E06F;
  public int startValueInt = 784923401;
  public int endValueInt = 784923401;
  public PointF pathCp1 = null;
  public PointF pathCp2 = null;

  /**
   * Single-interpolator keyframe; the X and Y interpolators stay null.
   */
  public Keyframe(LottieComposition composition, Object startValue, Object endValue, BaseInterpolator interpolator, float startFrame, Float endFrame) {
    this.composition = composition;
    // Unchecked cast: a value of the wrong type surfaces only when a caller reads it as T.
    this.startValue = (T) startValue;
    this.endValue = (T) endValue;
    this.interpolator = interpolator;
    this.interpolatorX = null;
    this.interpolatorY = null;
    this.startFrame = startFrame;
    this.endFrame = endFrame;
  }

  /**
   * Per-axis keyframe with no end frame, so getEndProgress yields 1 when a composition is set.
   */
  public Keyframe(LottieComposition composition, Object startValue, Object endValue, BaseInterpolator interpolatorX, BaseInterpolator interpolatorY, float startFrame) {
    this.composition = composition;
    this.startValue = (T) startValue;
    this.endValue = (T) endValue;
    this.interpolator = null;
    this.interpolatorX = interpolatorX;
    this.interpolatorY = interpolatorY;
    this.startFrame = startFrame;
    this.endFrame = null;
  }

  public Keyframe(LottieComposition composition, PointF startValue, PointF endValue,
                         Interpolator interpolator, Interpolator interpolatorX, Interpolator interpolatorY, float startFrame, Float endFrame) {
    this.composition = composition;
    this.startValue = (T) startValue;
    this.endValue = (T) endValue;
    this.interpolator = interpolator;
    this.interpolatorX = interpolatorX;
    this.interpolatorY = interpolatorY;
    this.startFrame = startFrame;
    this.endFrame = endFrame;
  }

  /**
   * Create a keyframe without an interpolator. This should only be used for hold frame where only the startValue
   * will be used.
   */
  public Keyframe(T startValue) {
    this.composition = null;
    this.startValue = startValue;
    this.endValue = startValue;
    this.interpolator = null;
    this.interpolatorX = null;
    this.interpolatorY = null;
    // With no composition the progress getters ignore these frames and report 0 and 1, so the hold
    // spans the whole animation.
    this.startFrame = Float.MIN_VALUE;
    this.endFrame = Float.MAX_VALUE;
  }

  /**
   * Create a keyframe without a composition or interpolator from a start and an end value
   */
  public Keyframe(model.KeyframeValue startValue, model.KeyframeValue endValue) {
    this.composition = null;
    this.startValue = (T) startValue;
    this.endValue = (T) endValue;
    this.interpolator = null;
    this.interpolatorX = null;
    this.interpolatorY = null;
    this.startFrame = Float.MIN_VALUE;
    this.endFrame = Float.MAX_VALUE;
  }

  /**
   * True only when all three interpolators are null, as the two composition-free constructors
   * always leave them.
   */
  public final boolean isStatic() {
    return interpolator == null && interpolatorX == null && interpolatorY == null;
  }

  public final float getEndProgress() {
    // Without a composition the result is a constant 1 and endProgress is left unchanged.
    if (this.composition == null) {
      return 1f;
    } else if (endProgress == Float.MIN_VALUE) {
      if (endFrame == null) {
        endProgress = 1f;
      } else {
        // Example: composition frames 0 to 100, startFrame 25 and endFrame 50 give 0.25 + 25 / 100
        // = 0.5.
        float startProgress = getStartProgress();
        endProgress = startProgress + ((endFrame - startFrame)
            / (composition.getEndFrame() - composition.getStartFrame()));
      }
    }
    return endProgress;
  }

  public final float getStartProgress() {
    if (this.composition == null) {
      return 0f;
    } else if (startProgress == Float.MIN_VALUE) {
      // Example: composition frames 0 to 100 and startFrame 25 give (25 - 0) / 100 = 0.25.
      startProgress = (startFrame - composition.getStartFrame()) /
              (composition.getEndFrame() - composition.getStartFrame());
    }
    return startProgress;
  }

  /**
   * The string shows only the single interpolator, not the X and Y ones.
   */
  @Override public final String toString() {
    return "Keyframe{" +
        "startValue=" + startValue +
        ", endValue=" + endValue +
        ", startFrame=" + startFrame +
        ", endFrame=" + endFrame +
        ", interpolator=" + interpolator +
        '}';
  }
}
