/*
 * Runs tasks on a ThreadPoolExecutor that is built from a ThreadPoolConfig on the first submitTask
 * or initExecutor call and dropped by shutdownExecutor. A prioritized instance wraps each task in
 * PrioritizedTask and queues it in a PriorityBlockingQueue ordered by TaskComparator; an
 * unprioritized one uses a FIFO LinkedBlockingQueue. Pool access is synchronized on the instance.
 */
package com.netease.nimlib.thread;

import com.ali.fixHelper;

import java.util.Comparator;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Executor over a thread pool created on first use; a prioritized one orders waiting tasks by
 * priority, then by submission.
 */
public final class TaskExecutor
        implements Executor
{
    public static ThreadPoolConfig cpuConfig;
    public static ThreadPoolConfig ioConfig;
    public static Executor directExecutor = null;
    private ThreadPoolConfig poolConfig;
    /**
     * Null until initExecutor runs and again after shutdownExecutor.
     */
    private ExecutorService executorService;
    private String threadName;
    /**
     * Non-null only for a prioritized executor; its presence chooses both the queue type and the
     * wrapping done in submitTask.
     */
    Comparator<Runnable> queueComparator;

    static {
        fixHelper.fixfunc(new int[]{372, 373, 374, 375, 376});
        initStatics();
    }

    public TaskExecutor(String name, ThreadPoolConfig config, boolean prioritized)
    {
        threadName = name;
        poolConfig = config;
        // A prioritized executor orders waiting tasks with TaskComparator; otherwise FIFO.
        if (prioritized) {
            queueComparator = new TaskComparator(this);
        }
    }

    /**
     * cpuConfig keeps up to three core threads that time out when idle. ioConfig keeps one thread
     * that stays alive, so its tasks run one at a time in queue order.
     */
    static void initStatics() {
        directExecutor = new DirectExecutor();
        cpuConfig = new ThreadPoolConfig(3, 5, true);
        ioConfig = new ThreadPoolConfig(1, 1, false);
    }

    public final synchronized void initExecutor() {
        if (executorService != null) {
            return;
        }
        // Both queues are unbounded, so ThreadPoolExecutor's offer never fails and it never starts
        // threads beyond corePoolSize. With cpuConfig, at most 3 of the 5 allowed threads exist.
        BlockingQueue<Runnable> queue = queueComparator != null
                ? new PriorityBlockingQueue<Runnable>(16, queueComparator)
                : new LinkedBlockingQueue<Runnable>();
        ThreadPoolExecutor executor = new ThreadPoolExecutor(poolConfig.corePoolSize, poolConfig.maxPoolSize,
                poolConfig.keepAliveSeconds, TimeUnit.SECONDS, queue, new NamedThreadFactory(threadName));
        // A core timeout needs a positive keep-alive; ThreadPoolConfig fixes it at 60 seconds.
        executor.allowCoreThreadTimeOut(poolConfig.allowCoreTimeout);
        executorService = executor;
    }

    public final synchronized void submitTask(Runnable task) {
        if (executorService == null) {
            initExecutor();
        }
        // Every wrapped task gets priority 0, so the comparator falls back to sequence numbers and
        // a prioritized executor still runs waiting tasks in submission order.
        executorService.execute(queueComparator != null ? new PrioritizedTask(task, 0) : task);
    }

    public final synchronized void shutdownExecutor() {
        if (executorService != null) {
            // shutdown lets running and queued tasks finish; clearing the field makes the next
            // submitTask build a fresh pool.
            executorService.shutdown();
            executorService = null;
        }
    }

    @Override
    public final void execute(Runnable command) {
        submitTask(command);
    }

    static final class NamedThreadFactory
            implements ThreadFactory
    {
        private ThreadGroup group;
        private String namePrefix;
        private AtomicInteger threadNumber;

        static {
            fixHelper.fixfunc(new int[]{4938, 4939});
        }

        NamedThreadFactory(String prefix)
        {
            group = Thread.currentThread().getThreadGroup();
            namePrefix = prefix + "#";
            threadNumber = new AtomicInteger(1);
        }

        @Override
        public final Thread newThread(Runnable runnable) {
            // Threads are named prefix#1, prefix#2 and so on. A stack size of 0 means the platform
            // default, and daemon threads do not keep the process alive.
            Thread thread = new Thread(group, runnable, namePrefix + threadNumber.getAndIncrement(), 0);
            thread.setDaemon(true);
            return thread;
        }
    }

    static final class PrioritizedTask
            implements Runnable
    {
        private static int sequenceCounter;
        private int sequenceNumber;
        private int priority;
        private Runnable task;

        static {
            fixHelper.fixfunc(new int[]{4953, 4954});
            initStatics();
        }

        public PrioritizedTask(Runnable task, int priority)
        {
            this.task = task;
            this.priority = priority;
            // The class lock keeps sequence numbers unique when tasks are built on several
            // threads.
            synchronized (PrioritizedTask.class) {
                sequenceNumber = sequenceCounter++;
            }
        }

        static void initStatics() {
            sequenceCounter = 0;
        }

        // Higher priority first; equal priorities keep their sequence order.
        public static final int compareByPriority(PrioritizedTask left, PrioritizedTask right)
        {
            // Example: equal priorities with sequence numbers 7 and 8 give 7 - 8 = -1, so the
            // earlier task sorts first. This holds while the two numbers differ by less than 2^31.
            if (left.priority != right.priority)
                return right.priority - left.priority;
            return left.sequenceNumber - right.sequenceNumber;
        }

        @Override
        public final void run() {
            task.run();
        }
    }

    public static final class ThreadPoolConfig
    {
        public int corePoolSize;
        public int keepAliveSeconds;
        public boolean allowCoreTimeout;
        public int maxPoolSize;

        static {
            fixHelper.fixfunc(new int[]{4988, 1});
        }

        public ThreadPoolConfig(int corePoolSize, int maxPoolSize, boolean allowCoreTimeout)
        {
            this.corePoolSize = corePoolSize;
            this.maxPoolSize = maxPoolSize;
            this.allowCoreTimeout = allowCoreTimeout;
            this.keepAliveSeconds = 60;
        }
    }
}
