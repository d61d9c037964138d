/*
 * Checks the pools from ObjectPools: a pool made by createPool reuses released objects and calls
 * its factory only when it is empty. Each Poolable's StateVerifier throws while the object sits in
 * the pool, and a list pool hands lists back emptied.
 */
package com.lorrito.emotesviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import androidx.core.util.Pools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.pool.ObjectPools;
import app.pool.StateVerifier;

@RunWith(RobolectricTestRunner.class)
public class ObjectPoolsTest {

    static class Item implements ObjectPools.Poolable {
        final StateVerifier verifier = StateVerifier.create();

        @Override
        public StateVerifier getVerifier() {
            return verifier;
        }
    }

    @Test
    public void poolsMakeOrReuseAndPoolablesReportRecycledOrInUse() {
        int[] made = {0};
        Pools.Pool<Item> pool = ObjectPools.createPool(1, () -> {
            made[0]++;
            return new Item();
        });
        Item first = pool.acquire();
        assertTrue(pool.release(first));
        assertThrows(IllegalStateException.class, first.getVerifier()::throwIfRecycled);
        assertSame(first, pool.acquire());
        first.getVerifier().throwIfRecycled();

        // The pool holds one object and is empty again, so this acquire calls the factory a second
        // time; releasing first refills the single slot, so second is refused, yet its verifier
        // still reports it as recycled.
        Item second = pool.acquire();
        assertEquals(2, made[0]);
        assertTrue(pool.release(first));
        assertFalse(pool.release(second));
        assertThrows(IllegalStateException.class, second.getVerifier()::throwIfRecycled);
    }

    @Test
    public void listPoolsHandBackEmptyLists() {
        Pools.Pool<List<String>> pool = ObjectPools.createListPool();
        List<String> list = pool.acquire();
        list.add("emote");
        pool.release(list);
        assertSame(list, pool.acquire());
        assertTrue(list.isEmpty());
    }
}
