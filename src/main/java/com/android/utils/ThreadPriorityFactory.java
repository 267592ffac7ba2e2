/*
 * Creates named threads that set their own Android thread priority when they start. A factory
 * instance serves executors, and the static helpers serve one-off threads.
 */
package com.android.utils;

import com.unity3d.player.StringFog;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPriorityFactory implements ThreadFactory {
    /**
     * Passed to Process.setThreadPriority, where larger values mean lower scheduling priority.
     */
    public static final int THREAD_PRIORITY_DEFAULT = 10;

    /**
     * Per-factory counter, so thread names get suffixes 0, 1, 2 and so on in creation order, even
     * when threads are created concurrently.
     */
    private final AtomicInteger mNumber = new AtomicInteger();

    private final String mName;
    private int mPriority;

    public ThreadPriorityFactory(String name) {
        mName = name;
        mPriority = THREAD_PRIORITY_DEFAULT;
    }

    public ThreadPriorityFactory(String name, int priority) {
        mName = name;
        mPriority = priority;
    }

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, StringFog.decrypt(new byte[]{}, new byte[]{}) + mName + "-" + mNumber.getAndIncrement()) {
            @Override
            public void run() {
                // Set inside run because the one-argument setThreadPriority applies to the calling
                // thread. Unlike the static helper, this value is not clamped.
                android.os.Process.setThreadPriority(ThreadPriorityFactory.this.mPriority);
                super.run();
            }
        };
    }

    public static Thread newThread(String name, Runnable r) {
        return newThread(name, THREAD_PRIORITY_DEFAULT, r);
    }

    public static Thread newThread(String name, final int priority, Runnable r) {
        return new Thread(r, StringFog.decrypt(new byte[]{}, new byte[]{}) + name) {
            @Override
            public void run() {
                // Clamp the priority to the range -2..19
                int priority2 = priority;
                // For example, 25 becomes 19, -5 becomes -2, and 10 passes unchanged.
                if (priority2 > 19) {
                    priority2 = 19;
                } else if (priority2 < -2) {
                    priority2 = -2;
                }

                android.os.Process.setThreadPriority(priority2);
                super.run();
            }
        };
    }

}
