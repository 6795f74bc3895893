/*
 * Adapts the AnalyticsApi interface onto one zzdf instance. Every method passes its arguments
 * unchanged to a single delegate call and returns that call's result as is, with no checks,
 * caching or state of its own.
 */
package app.analytics.bridge;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzdf;

import java.util.List;
import java.util.Map;

import app.analytics.api.AnalyticsApi;

public final class AnalyticsBridge implements AnalyticsApi {
    /**
     * Set once by the constructor, and public, so callers can also reach the delegate directly
     * without going through this adapter.
     */
    public final zzdf delegate;

    public AnalyticsBridge(zzdf delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Map<String, Object> getUserProperties(String str, String str2, boolean z) {
        // The delegate's zza overload is chosen by argument types: (String, String, boolean) here,
        // (String, String, Bundle) in logEvent and (String, String) in
        // getConditionalUserProperties.
        return this.delegate.zza(str, str2, z);
    }

    @Override
    public final void logEvent(String str, String str2, Bundle bundle) {
        this.delegate.zza(str, str2, bundle);
    }

    @Override
    public final List<Bundle> getConditionalUserProperties(String str, String str2) {
        return this.delegate.zza(str, str2);
    }

    @Override
    public final void setConditionalUserProperty(String str, String str2, Bundle bundle) {
        // Calls zzb here because logEvent already sends the same (String, String, Bundle) argument
        // types to zza.
        this.delegate.zzb(str, str2, bundle);
    }

    @Override
    public final int getMaxUserProperties(String str) {
        return this.delegate.zza(str);
    }

    @Override
    public final void resetSession(String str) {
        // resetSession and setSessionId both take one String but go to different delegate methods,
        // zzb and zzc.
        this.delegate.zzb(str);
    }

    @Override
    public final void setSessionId(String str) {
        this.delegate.zzc(str);
    }

    @Override
    public final String getAppInstanceId() {
        return this.delegate.zzf();
    }

    @Override
    public final String getAppId() {
        return this.delegate.zzg();
    }

    @Override
    public final String getAppName() {
        return this.delegate.zzh();
    }

    @Override
    public final String getAppVersion() {
        return this.delegate.zzi();
    }

    @Override
    public final long getCurrentTimeMillis() {
        return this.delegate.zza();
    }

    @Override
    public final void setDefaultEventParameters(Bundle bundle) {
        this.delegate.zza(bundle);
    }
}
