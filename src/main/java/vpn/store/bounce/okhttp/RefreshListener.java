/*
 * Single callback with no arguments or result, notified through onRefresh.
 */
package vpn.store.bounce.okhttp;

public interface RefreshListener {
    void onRefresh();
}
