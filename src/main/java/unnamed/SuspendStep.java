/*
 * Base of every step. Subclasses override resume to pass the result on, while a plain SuspendStep
 * ignores it.
 */
package unnamed;

/**
 * One step of a suspended call: the context it runs in, resumed with the result it waited for.
 * A plain step is the outermost one, whose result nothing waits on.
 */
public class SuspendStep {
    /**
     * startCancellable reads this field to find the dispatcher.
     */
    public CallContext callContext;

    public SuspendStep(CallContext callContext) {
        this.callContext = callContext;
    }

    public void resume(Object result) {
    }
}
