// Stand-in for the ics-openvpn engine's Application base class (the engine is not served here).
package de.blinkt.openvpn.core;

import android.app.Application;

public class ICSOpenVPNApplication extends Application {
}
