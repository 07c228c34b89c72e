/*
 * An Executor that runs each command synchronously on the calling thread, so any exception from
 * the command reaches the caller.
 */
package com.netease.nimlib.thread;

import com.ali.fixHelper;

import java.util.concurrent.Executor;

final class DirectExecutor
        implements Executor
{
    static {
        fixHelper.fixfunc(new int[]{260, 261});
    }

    DirectExecutor()
    {
    }

    @Override
    public final void execute(Runnable command) {
        command.run();
    }
}
