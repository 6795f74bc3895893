/*
 * Builds a string parameter map, adds an optional action and extra key/value pairs, and hands the
 * map to the sink's zze. The map comes from the target's zza when a target is given, otherwise
 * from the sink's zzc.
 */
package ads.admanager;

import android.text.TextUtils;
import android.util.Pair;

import com.google.android.gms.internal.ads.zzdrc;
import com.google.android.gms.internal.ads.zzdrm;

import java.util.Map;

public final class ParamPutTask implements Runnable {
  public final Object source;
  public final Object target;
  public final String action;
  public final Object extras;

  public ParamPutTask(zzdrm source, zzdrc target, String action, Pair[] extras) {
    this.source = source;
    this.target = target;
    this.action = action;
    this.extras = extras;
  }

  @Override
  public final void run() {
    zzdrm sink = (zzdrm) this.source;
    zzdrc attributes = (zzdrc) this.target;
    Pair[] pairs = (Pair[]) this.extras;
    Map<String, String> params;
    if (attributes == null) {
      params = sink.zzc();
    } else {
      params = attributes.zza();
    }
    // The literal check never fails, so the action is stored under the "action" key only when it
    // is non-empty.
    if (!TextUtils.isEmpty("action") && !TextUtils.isEmpty(action)) {
      params.put("action", action);
    }
    // Pairs with an empty or null key or value are skipped, and later pairs overwrite earlier
    // ones, including "action".
    for (Pair<String, String> pair : pairs) {
      String key = pair.first;
      String value = pair.second;
      if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
        params.put(key, value);
      }
    }
    sink.zze(params);
  }
}
