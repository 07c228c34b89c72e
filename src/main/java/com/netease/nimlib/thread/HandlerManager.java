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
    }

    private final native HandlerThread createThread(String name);

    /**
     * Builds a new Handler on every call, bound to the context's main looper, so context must be
     * non-null.
     */
    public static final Handler createMainHandler(Context context)
    {
        return new Handler(context.getMainLooper());
    }

    /**
     * Lazy singleton; synchronized so concurrent first calls end up with one shared instance.
     */
    public static synchronized HandlerManager getInstance()
    {
        if (instance == null)
            instance = new HandlerManager();
        return instance;
    }

    public final native Handler getHandler(String name);
}
