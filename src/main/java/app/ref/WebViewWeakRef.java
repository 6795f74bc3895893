/*
 * Weak WebView reference that does not keep the WebView from garbage collection.
 */
package app.ref;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

/**
 * A WebView weak reference
 */
public final class WebViewWeakRef extends WeakReference<WebView> {
  public WebViewWeakRef(WebView referent) {
    super(referent);
  }
}
