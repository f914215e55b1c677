/*
 * Stand-in for OneSignal's task that sets the push subscription (a push service, not rebuilt
 * here): ar1(false) turns it on.
 */
package unnamed;

public final class ar1 implements Runnable {
    private final boolean disable;

    public ar1(boolean disable) {
        this.disable = disable;
    }

    @Override
    public void run() {
        wq1.subscribed = !disable;
    }
}
