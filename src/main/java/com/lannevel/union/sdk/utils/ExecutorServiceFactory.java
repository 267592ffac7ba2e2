package com.lannevel.union.sdk.utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The thread pools of the loaders, made once and kept: shared pools of a given number of threads,
 * pools of a given number of threads for one slot, and each slot's waterfall pool, which grows with
 * the requests that it runs at once (they wait for each other at a barrier).
 */
public class ExecutorServiceFactory {
    private static final Map<String, ExecutorService> pools = new HashMap<>();

    public static ExecutorService getThreadPool(int threads) {
        return pool("pool-" + threads, threads);
    }

    public static ExecutorService getThreadPool(long slotId, int threads) {
        return pool("slot-" + slotId + "-" + threads, threads);
    }

    public static ExecutorService getThreadPool(long slotId) {
        return pool("slot-" + slotId, 0);
    }

    public static void createThreadPool(List<Long> slotIds) {
        if (slotIds == null) {
            return;
        }
        for (Long slotId : slotIds) {
            if (slotId != null) {
                getThreadPool(slotId.longValue());
            }
        }
    }

    /**
     * The pool of that name; made with that many threads, or growing as needed when 0.
     */
    private static synchronized ExecutorService pool(String name, int threads) {
        ExecutorService pool = pools.get(name);
        if (pool == null) {
            NamedThreadFactory factory = new NamedThreadFactory(name);
            pool = threads > 0 ? Executors.newFixedThreadPool(threads, factory) : Executors.newCachedThreadPool(factory);
            pools.put(name, pool);
        }
        return pool;
    }
}
