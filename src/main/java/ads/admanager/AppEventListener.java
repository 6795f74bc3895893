package ads.admanager;

/** A listener for receiving app events from an ad. */
public interface AppEventListener {

    /**
     * Called when an app event occurs.
     *
     * @param name Name of the app event.
     * @param info Additional information about the app event.
     */
    void onAppEvent(String name, String info);
}
