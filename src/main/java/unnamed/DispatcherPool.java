/*
 * Holds the shared background dispatcher. Its cached pool reuses idle threads and starts new ones
 * when all are busy.
 */
package unnamed;

import java.util.concurrent.Executors;

/**
 * The dispatchers a call can move its work to.
 */
public final class DispatcherPool {
    /** Work off the main thread, on daemon threads made as needed. */
    public static final TaskDispatcher background = new TaskDispatcher(Executors.newCachedThreadPool(work -> {
        Thread thread = new Thread(work, "background");
        // Daemon threads do not keep the JVM alive once the other threads end.
        thread.setDaemon(true);
        return thread;
    }));

    private DispatcherPool() {
    }
}
