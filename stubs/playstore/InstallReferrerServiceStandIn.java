package playstore;

import android.os.Bundle;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

/**
 * Stand-in for the Play Store's install-referrer service, a device service: it answers the
 * installreferrer library's request with the referrer and the times it was given.
 */
public final class InstallReferrerServiceStandIn extends IGetInstallReferrerService.Stub {
    private final String referrer;
    private final long clickSeconds;
    private final long installBeginSeconds;

    public InstallReferrerServiceStandIn(String referrer, long clickSeconds, long installBeginSeconds) {
        this.referrer = referrer;
        this.clickSeconds = clickSeconds;
        this.installBeginSeconds = installBeginSeconds;
    }

    @Override
    public Bundle a(Bundle request) {
        Bundle reply = new Bundle();
        reply.putString("install_referrer", referrer);
        reply.putLong("referrer_click_timestamp_seconds", clickSeconds);
        reply.putLong("install_begin_timestamp_seconds", installBeginSeconds);
        return reply;
    }
}
