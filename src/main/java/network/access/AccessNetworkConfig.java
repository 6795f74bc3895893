/*
 * A single shared instance holds one flag, enableAccessNetwork, which starts false and is
 * annotated for storage under the given preference file and key.
 */
package network.access;

import com.huawei.agconnect.datastore.annotation.SharedPreference;

public final class AccessNetworkConfig {
    public static final AccessNetworkConfig instance = new AccessNetworkConfig();

    @SharedPreference(fileName = "AGConnectAccessNetwork", key = "enableAccessNetwork")
    public boolean enableAccessNetwork = false;
}
