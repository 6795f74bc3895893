/*
 * Wraps an OaidPortraitRequester so its requestPortrait call runs on whichever thread executes
 * this Runnable.
 */
package oaid.portrait;

@SuppressWarnings("all")
public final class PortraitTask implements Runnable {

    public final OaidPortraitRequester requester;

    public PortraitTask(OaidPortraitRequester requester) {
        this.requester = requester;
    }

    @Override
    public final void run() {
        this.requester.requestPortrait();
    }
}
