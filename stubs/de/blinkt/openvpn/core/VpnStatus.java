// Stand-in for the ics-openvpn engine (not served here): the status hub that the engine reports
// its state and byte counts to, on the main thread.
package de.blinkt.openvpn.core;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VpnStatus {
    private static final List<StateListener> stateListeners = new CopyOnWriteArrayList<>();
    private static final List<ByteCountListener> byteListeners = new CopyOnWriteArrayList<>();

    public interface StateListener {
        void updateState(String state, String logmessage, int localizedResId, ConnectionStatus level, Intent intent);

        void setConnectedVPN(String uuid);
    }

    public interface ByteCountListener {
        void updateByteCount(long in, long out, long diffIn, long diffOut);
    }

    /**
     * Unlike the engine, a new listener gets no replay of the last state, and duplicates are
     * added.
     */
    public static void addStateListener(StateListener listener) {
        stateListeners.add(listener);
    }

    public static void addByteCountListener(ByteCountListener listener) {
        byteListeners.add(listener);
    }

    public static void removeStateListener(StateListener listener) {
        stateListeners.remove(listener);
    }

    public static void removeByteCountListener(ByteCountListener listener) {
        byteListeners.remove(listener);
    }

    public static void updateStateString(String state, String msg, int resId, ConnectionStatus level) {
        // Posted to the main thread here; the engine calls listeners on the reporting thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            for (StateListener l : stateListeners) l.updateState(state, msg, resId, level, null);
        });
    }

    static void updateByteCount(long in, long out, long diffIn, long diffOut) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (ByteCountListener l : byteListeners) l.updateByteCount(in, out, diffIn, diffOut);
        });
    }

    public static void logError(int resId) {
        Log.e("OpenVPN", "error " + resId);
    }

    public static void logException(Throwable e) {
        Log.e("OpenVPN", "exception", e);
    }
}
