package app.pool;

import android.util.Log;

import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates pools that make new instances through a {@link Factory} when the backing pool is
 * empty and reset instances through a {@link Resetter} when they are released.
 * <p>
 * {@link Poolable} instances are marked as in use when acquired and as recycled when released.
 */
public final class ObjectPools {

    /**
     * Poolable instances track their state through the verifier, so nothing extra needs clearing
     * on release.
     */
    public static <T extends Poolable> Pools.Pool<T> wrap(Pools.Pool<T> pool, Factory<T> factory) {
        return newPool(pool, factory, noOpResetter());
    }

    public static <T> Pools.Pool<T> newPool(Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
        return new PoolImpl<T>(pool, factory, resetter);
    }

    /**
     * One shared instance serves every type; reset ignores its argument.
     */
    public static final Resetter<Object> NO_OP_RESETTER = new Resetter<Object>() {
        @Override
        public void reset(Object toReset) {
            // do nothing
        }
    };

    @SuppressWarnings("unchecked")
    public static <T> Resetter<T> noOpResetter() {
        // The unchecked cast never fails at runtime, because reset never touches the object it
        // receives.
        return (Resetter<T>) NO_OP_RESETTER;
    }

    /**
     * maxPoolSize goes straight to the backing SimplePool; this method does not check it.
     */
    public static <T extends Poolable> Pools.Pool<T> createPool(int maxPoolSize, Factory<T> factory) {
        Pools.Pool<T> pool = new Pools.SimplePool<T>(maxPoolSize);
        return wrap(pool, factory);
    }

    public static <T> Pools.Pool<List<T>> createListPool() {
        return createListPool(20);
    }

    /**
     * Lists released here come back empty, because the resetter clears them before they are
     * stored.
     */
    public static <T> Pools.Pool<List<T>> createListPool(int maxPoolSize) {
        Pools.Pool<List<T>> pool = new Pools.SimplePool<List<T>>(maxPoolSize);
        Factory<List<T>> factory = new Factory<List<T>>() {
            @Override
            public List<T> create() {
                return new ArrayList<T>();
            }
        };
        return newPool(pool, factory, new Resetter<List<T>>() {
            @Override
            public void reset(List<T> toReset) {
                toReset.clear();
            }
        });
    }

    /**
     * Implementation which provides a Factory of new objects for the Pool
     */
    public static final class PoolImpl<T> implements Pools.Pool<T> {
        /**
         * Every instance passed to release() goes back through mPool, and acquire() tries mPool first.
         */
        public final Pools.Pool<T> mPool;
        public final Factory<T> mFactory;
        public final Resetter<T> mResetter;

        public PoolImpl(Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
            mPool = pool;
            mFactory = factory;
            mResetter = resetter;
        }

        /** Acquires an instance from the pool, creating a new one if the pool is empty. */
        @Override
        @SuppressWarnings("unchecked")
        public T acquire() {
            // A null from mPool.acquire() is the only case where the factory is called.
            T result = mPool.acquire();
            if (result == null) {
                result = mFactory.create();
                // The class name is only built when the FactoryPools tag is loggable at VERBOSE.
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            // Both reused and newly created instances are marked in use before they are returned.
            if (result instanceof Poolable) {
                ((Poolable) result).getVerifier().setRecycled(false /*isRecycled*/);
            }
            return result;
        }

        /** Resets the instance and releases it back into the pool. */
        @Override
        public boolean release(T instance) {
            // The instance is marked recycled and reset before mPool.release runs. It stays that
            // way even when mPool.release returns false.
            if (instance instanceof Poolable) {
                ((Poolable) instance).getVerifier().setRecycled(true /*isRecycled*/);
            }
            mResetter.reset(instance);
            return mPool.release(instance);
        }
    }

    public interface Resetter<T> {

        /**
         * Reset an object instance to clear any internal instance data.
         *
         * @param instance The instance to be released back into the pool.
         */
        public void reset(T instance);
    }

    /**
     * An object whose in-use state is tracked by a {@link StateVerifier} while it moves in and
     * out of a pool.
     * <p>
     * If {@link StateVerifier#throwIfRecycled()} is called and the object has returned to the
     * pool, an {@link IllegalStateException} will be thrown.
     */
    public static interface Poolable {

        /**
         * Resource state validation utility shared by poolable objects.
         *
         * @see StateVerifier#throwIfRecycled()
         */
        StateVerifier getVerifier();
    }


    public static interface Factory<T> {
        T create();
    }
}
