/*
 * Keeps one context per thread. update and restore are called in pairs, with restore given the
 * value update returned, so nested calls put the outer context back.
 */
package unnamed;

/**
 * The context of the call that runs on each thread, swapped in while a call runs in place.
 */
public final class ThreadContextSwap {
    private static final ThreadLocal<CallContext> current = new ThreadLocal<>();

    private ThreadContextSwap() {
    }

    /** Makes the context current on this thread and returns the one it replaces. */
    public static Object update(CallContext context, Object countOrElement) {
        // This is null when no call has set a context on this thread.
        CallContext previous = current.get();
        current.set(context);
        return previous;
    }

    public static void restore(CallContext context, Object oldValue) {
        current.set((CallContext) oldValue);
    }
}
