package com.lannevel.union.sdk.utils;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public class ExecutorServiceFactoryTest {

    @Test
    public void poolsAreKeptAndASlotPoolRunsAWholeBarrierRound() throws InterruptedException {
        assertSame(ExecutorServiceFactory.getThreadPool(4), ExecutorServiceFactory.getThreadPool(4));
        assertNotSame(ExecutorServiceFactory.getThreadPool(4), ExecutorServiceFactory.getThreadPool(9L, 4));
        ExecutorServiceFactory.createThreadPool(Collections.singletonList(9L));
        ExecutorService slotPool = ExecutorServiceFactory.getThreadPool(9L);

        // the waterfall's requests of one round wait for each other at a barrier
        final int requests = 6;
        final CyclicBarrier barrier = new CyclicBarrier(requests);
        final CountDownLatch done = new CountDownLatch(requests);
        for (int i = 0; i < requests; i++) {
            slotPool.submit(() -> {
                barrier.await(5, TimeUnit.SECONDS);
                done.countDown();
                return null;
            });
        }
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }
}
