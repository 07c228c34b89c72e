/*
 * Checks the threading helpers without the IM server. The first test covers TaskExecutor, which
 * runs queued tasks in submission order on threads named after the executor. The second covers
 * TaskComparator's ordering of PrioritizedTask objects. The third covers HandlerManager, which
 * hands out one looper thread per name.
 */
package com.netease.nimlib.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TaskExecutorTest {

    @Test
    public void waitingTasksRunInOrderOnNamedThreads() throws Exception {
        // The thread name seen later, "Test#1", is built from the "Test" given here.
        TaskExecutor executor = new TaskExecutor("Test", TaskExecutor.ioConfig, true);
        final CountDownLatch release = new CountDownLatch(1);
        final CountDownLatch done = new CountDownLatch(4);
        final List<String> order = Collections.synchronizedList(new ArrayList<String>());
        // The first task blocks on release, so the next three have to queue behind it instead of
        // starting on idle threads.
        executor.execute(() -> {
            await(release);
            order.add(Thread.currentThread().getName());
            done.countDown();
        });
        for (final String name : new String[]{"a", "b", "c"}) {
            executor.execute(() -> {
                order.add(name);
                done.countDown();
            });
        }
        // Released only after all four tasks are submitted, so the recorded order shows queue
        // order, not submission races.
        release.countDown();
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // The first entry is the worker thread's name, then a, b and c in the order they were
        // submitted.
        assertEquals(Arrays.asList("Test#1", "a", "b", "c"), order);
        executor.shutdownExecutor();
    }

    @Test
    public void higherPriorityGoesFirst() {
        TaskExecutor.PrioritizedTask low = new TaskExecutor.PrioritizedTask(() -> { }, 1);
        TaskExecutor.PrioritizedTask high = new TaskExecutor.PrioritizedTask(() -> { }, 5);
        TaskExecutor.PrioritizedTask lowLater = new TaskExecutor.PrioritizedTask(() -> { }, 1);
        TaskComparator comparator = new TaskComparator(null);
        // Higher priority sorts first: priority 5 compares below priority 1.
        assertTrue(comparator.compare(high, low) < 0);
        // For equal priority the task created earlier goes first, so ties keep creation order.
        assertTrue(comparator.compare(low, lowLater) < 0);
    }

    @Test
    public void oneNameOneHandlerThread() throws Exception {
        Handler first = HandlerManager.getInstance().getHandler("Work");
        Handler second = HandlerManager.getInstance().getHandler("Work");
        // Asking twice for "Work" must give handlers on the same looper, so one thread serves each
        // name.
        assertEquals(first.getLooper(), second.getLooper());
        final CountDownLatch ran = new CountDownLatch(1);
        final String[] thread = new String[1];
        first.post(() -> {
            thread[0] = Thread.currentThread().getName();
            ran.countDown();
        });
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        // The looper thread is named "NIM-" followed by the requested name.
        assertEquals("NIM-Work", thread[0]);
    }

    /**
     * Waits at most five seconds and ignores the outcome; done.await in the test then reports any
     * task that never ran.
     */
    private static void await(CountDownLatch latch) {
        try {
            latch.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
        }
    }
}
