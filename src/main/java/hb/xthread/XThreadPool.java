/*
 * Holds the app's shared executors as static singletons: one Pool instance owns a cached
 * background pool, a four-thread IO pool and a single-thread scheduler, and one MainThreadExecutor
 * covers the main thread. The static getters all hand out these same objects, so every caller
 * shares the same threads. Pool.delay uses the scheduler only for timing; when the delay ends, the
 * task moves to the background pool. Threads in all three pools are made by factory, so they are
 * daemon threads with numbered names.
 */
package hb.xthread;

import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's threads: a shared background pool, an IO pool, a scheduler for delayed work and the
 * main thread.
 */
public final class XThreadPool {

    private static final Pool INSTANCE = new Pool();
    private static final MainThreadExecutor MAIN = new MainThreadExecutor();

    private XThreadPool() {
    }

    /**
     * Each call makes its own counter, so each pool numbers its threads from 1, for example
     * xthread-io-1 to xthread-io-4. Daemon threads do not keep the JVM alive when it exits.
     */
    private static ThreadFactory factory(String name) {
        AtomicInteger count = new AtomicInteger();
        return r -> {
            Thread t = new Thread(r, name + "-" + count.incrementAndGet());
            t.setDaemon(true);
            return t;
        };
    }

    public static Pool getInstance() {
        return INSTANCE;
    }

    public static ExecutorService getExecutor() {
        return INSTANCE.background;
    }

    public static ExecutorService getIoExecutor() {
        return INSTANCE.io;
    }

    /**
     * This getter, mainExecutor and mainThread all return the same MAIN instance.
     */
    public static MainThreadExecutor getMainExecutor() {
        return MAIN;
    }

    public static MainThreadExecutor mainExecutor() {
        return MAIN;
    }

    public static MainThreadExecutor mainThread() {
        return MAIN;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Each call makes a new wrapper, but every wrapper submits to the same cached background pool.
     */
    public static Background background() {
        return new Background(INSTANCE.background);
    }

    /** The pools. */
    public static final class Pool {
        final ExecutorService background = Executors.newCachedThreadPool(factory("xthread-bg"));
        /**
         * At most four IO tasks run at once; the pool queues any further tasks until a thread is
         * free.
         */
        final ExecutorService io = Executors.newFixedThreadPool(4, factory("xthread-io"));
        final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(factory("xthread-delay"));

        Pool() {
        }

        /** The shared background pool. */
        public ExecutorService getExecutor() {
            return background;
        }

        /** Runs the task on the background pool. */
        public void execute(Runnable task) {
            background.execute(task);
        }

        /** The next execute runs the task on a background thread after the delay. */
        public Delayed delay(long delayMillis) {
            return new Delayed(scheduler, background, delayMillis);
        }
    }

    public static final class Background {
        private final ExecutorService executor;

        Background(ExecutorService executor) {
            this.executor = executor;
        }

        public Future<?> submitTask(Runnable task) {
            return executor.submit(task);
        }
    }

    public static final class Delayed {
        private final ScheduledExecutorService scheduler;
        private final ExecutorService executor;
        private final long delayMillis;

        Delayed(ScheduledExecutorService scheduler, ExecutorService executor, long delayMillis) {
            this.scheduler = scheduler;
            this.executor = executor;
            this.delayMillis = delayMillis;
        }

        public void execute(Runnable task) {
            // The scheduler thread only hands the task on, so a long task does not hold up other
            // delayed tasks. For example, delay(500).execute(t) puts t on the background pool
            // about 500 ms later.
            scheduler.schedule(() -> executor.execute(task), delayMillis, TimeUnit.MILLISECONDS);
        }
    }
}
