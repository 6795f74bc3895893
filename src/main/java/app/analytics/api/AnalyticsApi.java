/*
 * Six of its calls take an origin string first. The rest set the session id and default event
 * parameters, or return app identity and the current time.
 */
package app.analytics.api;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

/** The analytics calls that AnalyticsBridge hands on to the measurement SDK. */
public interface AnalyticsApi {
    Map<String, Object> getUserProperties(String origin, String propertyNamePrefix, boolean includeInternal);

    void logEvent(String origin, String name, Bundle params);

    List<Bundle> getConditionalUserProperties(String origin, String propertyNamePrefix);

    void setConditionalUserProperty(String origin, String name, Bundle property);

    int getMaxUserProperties(String origin);

    void resetSession(String origin);

    void setSessionId(String sessionId);

    String getAppInstanceId();

    String getAppId();

    String getAppName();

    String getAppVersion();

    long getCurrentTimeMillis();

    void setDefaultEventParameters(Bundle params);
}
