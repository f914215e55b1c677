/*
 * Lets a task's result arrive either before or after the caller asks for it. Whichever of
 * awaitResult and resume runs second decides, under the object's lock, whether the result is
 * returned directly or passed on to the waiting step.
 */
package unnamed;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * A scoped call whose task runs on another dispatcher. The caller gets the result at once if the
 * task has finished, or suspends, and the task's result then resumes the waiting step.
 */
public final class DispatchedCall<T> extends ScopedCall<T> {
    private boolean finished;
    private boolean suspended;
    private Object result;

    public DispatchedCall(CallContext context, SuspendStep step) {
        super(context, step);
    }

    public synchronized Object awaitResult() {
        if (!finished) {
            suspended = true;
            return IntrinsicsKt.getCOROUTINE_SUSPENDED();
        }
        // A stored failure is rethrown here instead of being returned.
        HashMix.throwOnFailure(result);
        return result;
    }

    @Override
    public void resume(Object result) {
        synchronized (this) {
            // The result came before awaitResult, so it is kept for awaitResult to return rather
            // than suspend.
            if (!suspended) {
                this.result = result;
                finished = true;
                return;
            }
        }
        // This runs outside the lock. The caller already received COROUTINE_SUSPENDED, so the
        // result travels through ScopedCall to the waiting step.
        super.resume(result);
    }
}
