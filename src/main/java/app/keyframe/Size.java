/*
 * Mutable width and height pair; the no-argument constructor gives 1 by 1, and toString prints
 * widthxheight.
 */
package app.keyframe;

/**
 * Size
 */
public final class Size {
  public float width;
  public float height;

  public Size() {
    this(1f, 1f);
  }

  public Size(float width, float height) {
    this.width = width;
    this.height = height;
  }

  @Override public final String toString() {
    return width + "x" + height;
  }
}
