package app.pool;

/**
 * Tracks whether a pooled object has been released back to its pool.
 */
public abstract class StateVerifier {

    public StateVerifier() { }

    /**
     * Throws an {@link IllegalStateException} if the object containing this resource
     * has been released back to its pool.
     */
    public abstract void throwIfRecycled();

    /**
     * Reset the recycled state when acquiring a new instance of this resource.
     *
     * @param isRecycled False to reset in-use state when acquiring an instance.
     */
    public abstract void setRecycled(boolean isRecycled);

    /** Create a new StateVerifier instance. */
    public static StateVerifier create() {
        // Always returns a DefaultStateVerifier. A new instance starts as not released.
        return new DefaultStateVerifier();
    }

    public static class DefaultStateVerifier extends StateVerifier {
        /**
         * Volatile, so a flag set by setRecycled on one thread is seen by throwIfRecycled on
         * another.
         */
        public volatile boolean isReleased;

        @Override
        public void throwIfRecycled() {
            if (isReleased) {
                throw new IllegalStateException("Already released");
            }
        }

        @Override
        public void setRecycled(boolean isRecycled) {
            this.isReleased = isRecycled;
        }
    }
}
