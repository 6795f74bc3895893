/*
 * Weak View reference that does not keep the view from garbage collection.
 */
package app.ref;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * A view weak reference
 */
public final class ViewWeakRef extends WeakReference<View> {
  public ViewWeakRef(View referent) {
    super(referent);
  }
}
