/*
 * Declares the network-ready callback and exposes the one NetworkReadyManager instance, created
 * when this class initialises.
 */
package network.access;

public abstract class NetworkReadyRegistry {
    public static final NetworkReadyManager instance = new NetworkReadyManager();

    public interface NetworkReadyListener {
        void onNetWorkReady();
    }
}
