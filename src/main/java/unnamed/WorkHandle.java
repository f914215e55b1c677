/*
 * A one-way flag kept in slot 1 of a context: active starts true, cancel clears it, and nothing
 * sets it back.
 */
package unnamed;

import java.util.concurrent.CancellationException;

/**
 * The work a call belongs to: once cancelled, calls in its context fail before they start.
 */
public final class WorkHandle implements CallContext.Element {
    public static final int keyId = 1;

    public static final class Key extends CallContext.Key<WorkHandle> {
        public static final Key INSTANCE = new Key();

        private Key() {
            super(keyId);
        }
    }

    /**
     * The field is volatile so that a cancel on one thread is seen by checks on other threads.
     */
    private volatile boolean active = true;

    public boolean isActive() {
        return active;
    }

    public void cancel() {
        active = false;
    }

    public CancellationException cancellationError() {
        // Each call returns a new exception, not a shared instance.
        return new CancellationException("work was cancelled");
    }

    @Override
    public CallContext.Key<?> key() {
        return Key.INSTANCE;
    }
}
