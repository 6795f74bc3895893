// Stand-in for Google's measurement SDK (not served here): keeps user properties, conditional
// properties, the session id and the default event parameters in memory and logs events.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class zzdf {
    private final String appId;
    private final String appName;
    private final String appVersion;
    private final String appInstanceId = UUID.randomUUID().toString();
    private final Map<String, Object> userProperties = new HashMap<>();
    private final List<Bundle> conditionalProperties = new ArrayList<>();
    private final Bundle defaultParameters = new Bundle();
    private String sessionId;

    public zzdf(String appId, String appName, String appVersion) {
        this.appId = appId;
        this.appName = appName;
        this.appVersion = appVersion;
    }

    public Map<String, Object> zza(String origin, String prefix, boolean includeInternal) {
        Map<String, Object> found = new HashMap<>();
        for (Map.Entry<String, Object> e : userProperties.entrySet()) {
            if (prefix == null || e.getKey().startsWith(prefix)) found.put(e.getKey(), e.getValue());
        }
        return found;
    }

    public void zza(String origin, String name, Bundle params) {
        Bundle event = new Bundle(defaultParameters);
        if (params != null) event.putAll(params);
        Log.i("Measurement", origin + " " + name + " " + event + " session " + sessionId);
    }

    public List<Bundle> zza(String origin, String prefix) {
        return new ArrayList<>(conditionalProperties);
    }

    public void zzb(String origin, String name, Bundle property) {
        conditionalProperties.add(property);
    }

    public int zza(String origin) {
        return 25;
    }

    public void zzb(String origin) {
        sessionId = null;
    }

    public void zzc(String id) {
        sessionId = id;
    }

    public String zzf() {
        return appInstanceId;
    }

    public String zzg() {
        return appId;
    }

    public String zzh() {
        return appName;
    }

    public String zzi() {
        return appVersion;
    }

    public long zza() {
        return System.currentTimeMillis();
    }

    public void zza(Bundle params) {
        defaultParameters.putAll(params);
    }
}
