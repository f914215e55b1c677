/*
 * Wraps a waiting step in a new context. resume passes every result straight on to that step, and
 * subclasses build on this.
 */
package unnamed;

/**
 * A task run in its own context for a waiting step: the task's result resumes that step.
 */
public class ScopedCall<T> extends SuspendStep {
    private final SuspendStep step;

    public ScopedCall(CallContext context, SuspendStep step) {
        super(context);
        this.step = step;
    }

    @Override
    public void resume(Object result) {
        step.resume(result);
    }
}
