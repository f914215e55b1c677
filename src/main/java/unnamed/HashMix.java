/*
 * Provides the two ways a suspended task starts. startUndispatched runs the task on the calling
 * thread with the call as its step. startCancellable posts it to the dispatcher found in the
 * completion's context and turns a thrown failure into the result the completion receives.
 * throwOnFailure reverses that on the receiving side.
 */
package unnamed;

import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

/**
 * The helpers StringDecoder and suspended calls use.
 *
 * mix and step exist only so that StringDecoder runs on its placeholder table, which holds no
 * strings: there is no mixing scheme, and every key gives a length of 0, the empty string.
 *
 * A suspended task is a function of its receiver and the step its result resumes; it returns the
 * result, or COROUTINE_SUSPENDED and resumes the step later. A failure travels as the thrown
 * exception itself in place of the result.
 */
public final class HashMix {
    private HashMix() {
    }

    public static long mix(long value) {
        return value;
    }

    public static long step(int key, String[] table, long state) {
        return 0L;
    }

    /** Throws the failure a result carries. */
    public static void throwOnFailure(Object result) {
        // Only unchecked throwables are rethrown. Any other result, a checked exception object
        // included, returns normally and is treated as a value.
        if (result instanceof RuntimeException) {
            throw (RuntimeException) result;
        }
        if (result instanceof Error) {
            throw (Error) result;
        }
    }

    /** Runs the task in place; returns its result or COROUTINE_SUSPENDED. */
    public static Object startUndispatched(ScopedCall<?> call, Object receiver,
            Function2<Object, SuspendStep, Object> task) {
        // The call is passed as the step, so a task that suspends later resumes the call, which
        // forwards to its own waiting step.
        return task.invoke(receiver, call);
    }

    /** Hands the task to the dispatcher of the completion's context; its outcome resumes the completion. */
    public static void startCancellable(Function2<Object, SuspendStep, Object> task, Object receiver,
            SuspendStep completion, Object onCancellation, int mode) {
        // The context must hold an Interceptor. On EMPTY, get returns null and this line throws
        // NullPointerException before anything is dispatched.
        completion.callContext.get(Interceptor.Key.INSTANCE).dispatch(() -> {
            Object result;
            try {
                result = task.invoke(receiver, completion);
            } catch (RuntimeException | Error failure) {
                result = failure;
            }
            // A task that suspends resumes the completion itself later, so resuming here as well
            // would deliver the result twice.
            if (result != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                completion.resume(result);
            }
        });
    }
}
