/*
 * Adds nothing to ScopedCall; its results reach the waiting step through ScopedCall.resume.
 */
package unnamed;

/**
 * A scoped call started in place, on the caller's thread, under its own thread context.
 */
public final class UndispatchedCall<T> extends ScopedCall<T> {

    public UndispatchedCall(CallContext context, SuspendStep step) {
        super(context, step);
    }
}
