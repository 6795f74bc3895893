package app.keyframe;

/**
 * Frame state for the current progress value, filled in before a value is requested
 */
public final class KeyframeHolder<T> {
  /**
   * ContextValueSupplier.resolveValue refills these fields on every call and reuses the instance.
   */
  public T startValue;
  public float interpolatedProgress;
  public float startFrame;
  public float overallProgress;
  public float endFrame;
  public T endValue;
  public float linearProgress;
}
