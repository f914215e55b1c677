/*
 * Stores a call's context as an array indexed by each key's id, so get is a single array read and
 * plus copies the array with one slot replaced. A context is never changed after it is built.
 * Every context starts from EMPTY and so has two slots; a key with id 2 or more would throw
 * ArrayIndexOutOfBoundsException.
 */
package unnamed;

/**
 * The context a suspended call runs in: at most one element per key, such as the dispatcher that
 * picks its thread and the work it belongs to.
 */
public final class CallContext {
    /** No elements: one empty slot per key (Interceptor.keyId, WorkHandle.keyId). */
    public static final CallContext EMPTY = new CallContext(new Element[2]);

    /** A part of a context, kept under its key. */
    public interface Element {
        Key<?> key();
    }

    /** Names the slot of a context that holds one kind of element. */
    public abstract static class Key<E extends Element> {
        /**
         * This is the slot index in every context's array. Keys must use distinct ids below the
         * array length, here 0 or 1, or they overwrite or overrun each other.
         */
        final int id;

        protected Key(int id) {
            this.id = id;
        }
    }

    private final Element[] elements;

    private CallContext(Element[] elements) {
        this.elements = elements;
    }

    /** The element under the key, or null. */
    @SuppressWarnings("unchecked")
    public <E extends Element> E get(Key<E> key) {
        return (E) elements[key.id];
    }

    /** This context with the element in its key's slot; this same context if it holds it already. */
    public CallContext plus(Element element) {
        int id = element.key().id;
        // The check is by identity, not equals. Example: plus(background) on a context that
        // already holds background returns this; an equal but distinct element still makes a new
        // context.
        if (elements[id] == element) {
            return this;
        }
        // The array is copied first so that contexts already handed out, EMPTY included, keep
        // their elements; writing into elements would change all of them.
        Element[] combined = elements.clone();
        combined[id] = element;
        return new CallContext(combined);
    }
}
