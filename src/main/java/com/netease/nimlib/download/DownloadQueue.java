package com.netease.nimlib.download;

import android.os.Handler;

import com.ali.fixHelper;
import com.netease.nimlib.NimSdk;
import com.netease.nimlib.thread.HandlerManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载回调分发器。
 */
final class DownloadQueue implements DownloadCallback {

    private String url;

    private String filePath;

    private long lastModified;

    /**
     * Shared by every instance and set once when the class loads.
     */
    private static Handler handler = null;

    static {
        fixHelper.fixfunc(new int[]{690, 691, 692, 693, 694, 695, 696, 697});
        initHandler();
    }

    DownloadQueue(String fileUrl, String filePath) {
        this.url = fileUrl;
        this.filePath = filePath;
    }

    static void initHandler() {
        handler = HandlerManager.createMainHandler(NimSdk.getContext());
    }

    private native void postTask(Runnable task);

    /**
     * Returns a new list, so later adds or removes on the source list do not change what a task
     * was given.
     */
    private static List<DownloadEntry> copyEntries(String key) {
        return new ArrayList<DownloadEntry>(DownloadManager.getInstance().getEntries(key));
    }

    private native void dispatchEntries(List<DownloadEntry> entries);

    @Override
    public final native void onStart(String url);

    @Override
    public final native void onGetLength(String url, long length);

    @Override
    public final native void onFail(String url, String message);

    @Override
    public final native void onOK(String url);

    @Override
    public final native void onProgress(String url, long current);
}
