/*
 * Hands out Android Handlers through a lazily created singleton. It starts one HandlerThread per
 * name and reuses it, and every getHandler call wraps that thread's looper in a new Handler.
 * Callers that pass the same name therefore share one worker thread and its message queue.
 */
package com.netease.nimlib.thread;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.ali.fixHelper;

import java.util.HashMap;

public final class HandlerManager {

    public static Handler mainHandler;
    private static HandlerManager instance;

    private HashMap<String, HandlerThread> threads;

    static {
        fixHelper.fixfunc(new int[]{318, 319, 320});
    }

    private HandlerManager() {
        threads = new HashMap<String, HandlerThread>();
    }

    private final HandlerThread createThread(String name) {
        HandlerThread thread = new HandlerThread("NIM-" + name);
        // The thread must be started first; getLooper on a HandlerThread waits until the running
        // thread has prepared its looper.
        thread.start();
        return thread;
    }

    public static final Handler createMainHandler(Context context)
    {
        // Builds a new Handler on the context's main looper each time; it does not assign the
        // mainHandler field.
        return new Handler(context.getMainLooper());
    }

    public static synchronized HandlerManager getInstance()
    {
        if (instance == null)
            instance = new HandlerManager();
        return instance;
    }

    /**
     * A handler on the named worker thread; the thread is started on the first call for a name
     * and shared by later calls.
     */
    public final synchronized Handler getHandler(String name) {
        HandlerThread thread = threads.get(name);
        if (thread == null) {
            thread = createThread(name);
            threads.put(name, thread);
        }
        return new Handler(thread.getLooper());
    }
}
