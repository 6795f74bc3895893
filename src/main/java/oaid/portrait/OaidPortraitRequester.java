/*
 * Starts a background sign-in with the account service to get an access token, country code and
 * user ID for an OAID portrait request. The constructor keeps the application context and creates
 * the request object and helper. requestPortrait then builds the sign-in options, adds two more
 * scopes read from string resources, and submits the request with a new SignInCallback. Any
 * failure while preparing or submitting is caught and reported with a fixed message, so the caller
 * never sees an exception.
 */
package oaid.portrait;

import android.content.Context;

import com.huawei.hms.account.sdk.AccountKitInnerApi;
import com.huawei.hms.account.sdk.callback.CloudAccountInnerCallback;
import com.huawei.hms.account.sdk.entity.SignInBackendReq;
import com.huawei.hms.account.sdk.entity.SignInOptions;
import com.huawei.hms.account.sdk.entity.SignInResult;
import com.huawei.hms.account.sdk.internal.AccountKitInnerApiHelper;
import com.huawei.hms.core.common.CoreApiClient;
import com.huawei.openalliance.ad.ppskit.beans.server.OaidPortraitReq;
import com.huawei.openalliance.ad.ppskit.handlers.w;
import com.huawei.openalliance.ad.ppskit.kd;
import com.huawei.openalliance.ad.ppskit.lw;
import com.profile.result.R;

import java.util.Set;

@SuppressWarnings("all")
public final class OaidPortraitRequester {

    public final Context appContext;
    public final OaidPortraitReq portraitReq;
    public final kd portraitHelper;

    public OaidPortraitRequester(Context context) {
        this.appContext = context.getApplicationContext();
        this.portraitReq = new OaidPortraitReq();
        this.portraitHelper = w.a(this.appContext);
    }

    public final void requestPortrait() {
        Context context = this.appContext;
        try {
            // The account API is looked up with the context held by CoreApiClient; the stored
            // appContext is used only to read scope strings.
            Context appContext = CoreApiClient.getInstance().getContext();
            AccountKitInnerApi accountKitInnerApi = AccountKitInnerApiHelper.getApi(appContext, "PPS");
            SignInOptions signInOptions = (new SignInOptions.Builder()).requestAccessToken().requestCountryCode().requestUid().build();
            // The two scopes are added to the set taken from the options after build(), before the
            // options are sent.
            Set scopes = signInOptions.getScopes();
            scopes.add(context.getString(R.string.hiad_account_list_scope));
            scopes.add(context.getString(R.string.hiad_device_list_scope));
            accountKitInnerApi.signInBackend(new SignInBackendReq(CoreApiClient.getInstance().getAppID(), CoreApiClient.getInstance().getPackageName(), signInOptions), new SignInCallback());
        } catch (Throwable e) {
            lw.c("OaidPortraitRequester", "load access token error.");
        }

    }

    /** Receives the result of the backend sign-in. */
    public static final class SignInCallback implements CloudAccountInnerCallback<SignInResult> {
    }
}
