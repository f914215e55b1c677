/*
 * Defines the dispatcher element and its key; id 0 makes it the first slot of every CallContext.
 */
package unnamed;

/**
 * The element of a call's context that picks the thread its work runs on.
 */
public interface Interceptor extends CallContext.Element {
    int keyId = 0;

    /**
     * Runs the work on whatever thread the implementation chooses.
     */
    void dispatch(Runnable work);

    final class Key extends CallContext.Key<Interceptor> {
        public static final Key INSTANCE = new Key();

        private Key() {
            super(keyId);
        }
    }
}
