/*
 * Orders a prioritized TaskExecutor's queue by casting both elements to PrioritizedTask and
 * deferring to compareByPriority. Any other element type throws ClassCastException.
 */
package com.netease.nimlib.thread;

import com.ali.fixHelper;

import java.util.Comparator;

final class TaskComparator
        implements Comparator
{
    TaskExecutor executor;

    static {
        fixHelper.fixfunc(new int[]{297, 298});
    }

    TaskComparator(TaskExecutor executor)
    {
        this.executor = executor;
    }

    @Override
    public final int compare(Object first, Object second) {
        return TaskExecutor.PrioritizedTask.compareByPriority((TaskExecutor.PrioritizedTask) first,
                (TaskExecutor.PrioritizedTask) second);
    }
}
