/*
 * Adapts an Executor to Interceptor: dispatch hands the work to the executor, and key places the
 * dispatcher in a context's interceptor slot.
 */
package unnamed;

import java.util.concurrent.Executor;

/**
 * An interceptor that runs the work handed to it on an executor.
 */
public class TaskDispatcher implements Interceptor {
    private final Executor executor;

    public TaskDispatcher(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void dispatch(Runnable work) {
        executor.execute(work);
    }

    @Override
    public CallContext.Key<?> key() {
        return Key.INSTANCE;
    }
}
