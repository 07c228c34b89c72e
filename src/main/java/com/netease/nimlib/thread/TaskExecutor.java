package com.netease.nimlib.thread;

import com.ali.fixHelper;

import java.util.Comparator;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Executor whose execute, submitTask, initExecutor and shutdownExecutor are native and have no
 * Java body.
 */
public final class TaskExecutor
        implements Executor
{
    public static ThreadPoolConfig cpuConfig;
    public static ThreadPoolConfig ioConfig;
    public static Executor directExecutor = null;
    private ThreadPoolConfig poolConfig;
    private ExecutorService executorService;
    private String threadName;
    Comparator<Runnable> queueComparator;

    static {
        fixHelper.fixfunc(new int[]{372, 373, 374, 375, 376});
        initStatics();
    }

    public TaskExecutor(String name, ThreadPoolConfig config, boolean prioritized)
    {
    }

    /**
     * Called from the static block, so directExecutor, cpuConfig and ioConfig exist before any
     * TaskExecutor is constructed.
     */
    static void initStatics() {
        directExecutor = new DirectExecutor();
        // Arguments follow the constructor order (corePoolSize, maxPoolSize, allowCoreTimeout): 3,
        // 5, true here and 1, 1, false for io.
        cpuConfig = new ThreadPoolConfig(3, 5, true);
        ioConfig = new ThreadPoolConfig(1, 1, false);
    }

    public final native void initExecutor();

    public final native void submitTask(Runnable task);

    public final native void shutdownExecutor();

    @Override
    public final native void execute(Runnable command);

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
        }

        @Override
        public final native Thread newThread(Runnable runnable);
    }

    private static final class PrioritizedTask
            implements Runnable
    {
        /**
         * Shared by every PrioritizedTask; initStatics resets it to 0 when the class loads.
         */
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
        }

        static void initStatics() {
            sequenceCounter = 0;
        }

        // Higher priority first; equal priorities keep their sequence order.
        public static final int compareByPriority(PrioritizedTask left, PrioritizedTask right)
        {
            // Subtraction needs differences that fit in an int. Example: priorities 5 and 2 give
            // -3, so 5 sorts first.
            if (left.priority != right.priority)
                return right.priority - left.priority;
            // With equal priority, the lower sequence number comes first, keeping submission
            // order.
            return left.sequenceNumber - right.sequenceNumber;
        }

        @Override
        public final native void run();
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
        }
    }
}
