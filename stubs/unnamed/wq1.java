/*
 * Stand-in for OneSignal's internals that the web screen's enableSubscription calls (a push
 * service, not rebuilt here): the consent guard, the app context OneSignal's init sets, the queue
 * of tasks that wait for init, and the push subscription flag.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class wq1 {
    /** The app context; OneSignal's init sets it, and this app never calls init. */
    public static Context c;
    /** Tasks that wait until init. */
    static final Queue<Runnable> waiting = new ConcurrentLinkedQueue<>();
    /** Whether the push subscription is on. */
    static volatile boolean subscribed;

    private wq1() {
    }

    /** The consent guard: true blocks the named call. No privacy consent is required here. */
    public static boolean F(String methodName) {
        return false;
    }

    /** Whether tasks still wait for init, so that a new one queues behind them. */
    public static boolean G() {
        return !waiting.isEmpty();
    }

    /** Logs a message; this app only logs at OneSignal's level 3, a warning. */
    public static void a(int level, String message, Throwable error) {
        Log.w("OneSignal", message, error);
    }

    /** Wraps a task to wait in the queue: it leaves the queue when it runs. */
    public static Runnable p(Runnable task) {
        return new Runnable() {
            @Override
            public void run() {
                waiting.remove(this);
                task.run();
            }
        };
    }

    public static void d(Runnable pendingTask) {
        waiting.add(pendingTask);
    }
}
