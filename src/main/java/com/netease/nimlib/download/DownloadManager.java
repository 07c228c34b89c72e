/*
 * Starts a download for a URL only when none is recorded as running for it, and shares the result
 * among every DownloadEntry for that URL. pending maps a URL to its entries and running maps it to
 * the ClientSession of its download in progress; both maps are read and changed only under lock.
 * addEntry queues an entry and starts a DownloadJob on a lazily made TaskExecutor. performDownload
 * claims the URL, tries up to three times, then drops both map entries; removeEntry and
 * cancelDownload stop a download through its client's cancelled flag.
 */
package com.netease.nimlib.download;

import android.os.SystemClock;
import android.text.TextUtils;

import com.ali.fixHelper;
import com.netease.nimlib.thread.TaskExecutor;
import com.netease.nimlib.log.NimLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 下载管理器。
 */
public class DownloadManager {

    /**
     * Volatile so the double-checked getInstance never hands out a partly built manager.
     */
    private static volatile DownloadManager instance;

    private TaskExecutor executor;

    public Object lock;

    /** 下载会话表 (key:session) */
    private Map<String, ClientSession> running;

    /** 等待中的下载项 (key:list<entry>) */
    public Map<String, List<DownloadEntry>> pending;

    static {
        fixHelper.fixfunc(new int[]{328, 329, 330, 331, 332, 333});
    }

    private DownloadManager() {
        lock = new Object();
        pending = new HashMap<String, List<DownloadEntry>>();
        running = new HashMap<String, ClientSession>();
    }

    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * 执行一次下载，失败时最多尝试 3 次，结束后移除会话并唤醒等待者。
     */
    static void performDownload(DownloadManager manager, String url, String path, long size, DownloadCallback callback) {
        ClientSession session;
        synchronized (manager.lock) {
            // A URL that is no longer pending was cancelled or removed before this job ran, and a
            // URL that is already running has another job on it; either way this job leaves.
            if (!manager.pending.containsKey(url) || manager.running.containsKey(url)) {
                return;
            }
            session = new ClientSession(DownloadClient.getInstance());
            // Put in running before the lock is released, so a later addEntry for the same URL
            // sees it and starts no second job.
            manager.running.put(url, session);
        }
        DownloadClient.Request.Builder builder = new DownloadClient.Request.Builder(url, path);
        builder.listener = callback;
        builder.size = size;
        DownloadClient.Request request = new DownloadClient.Request(builder.url, builder.path, builder.listener,
                builder.size, builder.status, (byte) 0);
        DownloadClient client = session.client;
        String requestUrl = request.url;
        String requestPath = request.path;
        DownloadCallback listener = request.listener;
        long requestSize = request.size;
        if (!TextUtils.isEmpty(requestUrl) && !TextUtils.isEmpty(requestPath)) {
            boolean success = false;
            boolean stopped = false;
            // Up to 3 attempts with a 5 s sleep after each failure, the last one included, so a
            // download that always fails reaches onFail after about 15 s of sleeping plus request
            // time. DownloadClient's retry handler also repeats I/O failures inside each attempt.
            for (int retry = 0; retry < 3; retry++) {
                if (client.cancelled) {
                    stopped = true;
                    break;
                }
                // The URL doubles as the callback key.
                if (client.downloadFile(requestUrl, requestUrl, requestPath, listener, requestSize)) {
                    success = true;
                    break;
                }
                // Checked again so that a download cancelled during the attempt is neither slept
                // on nor reported as failed.
                if (client.cancelled) {
                    stopped = true;
                    break;
                }
                SystemClock.sleep(5000L);
                NimLog.i("RES", "HTTPDownload USUAL RETRY " + retry);
            }
            if (!success && !stopped && listener != null) {
                listener.onFail(requestUrl, "");
            }
        } else if (listener != null) {
            listener.onFail(requestUrl, "url or file path is empty");
        }
        synchronized (manager.lock) {
            // Removes only its own session: cancelDownload may already have removed it, and a
            // later addEntry may have started a new session for the URL that must stay.
            if (manager.running.get(url) == session) {
                manager.running.remove(url);
                manager.pending.remove(url);
            }
        }
        // Called outside manager.lock, on the session's own monitor.
        notifyWaiters(session);
    }

    /**
     * 唤醒所有会话等待者。
     * @param session 下载会话
     */
    private static void notifyWaiters(ClientSession session) {
        synchronized (session) {
            session.notifyAll();
        }
    }

    /**
     * 添加下载项。
     * @param entry 下载项
     */
    public final void addEntry(DownloadEntry entry) {
        synchronized (lock) {
            List<DownloadEntry> entries = pending.get(entry.url);
            if (entries == null) {
                entries = new ArrayList<DownloadEntry>();
                pending.put(entry.url, entries);
            }
            // The same entry added twice is kept once; another entry for a URL that is already
            // downloading joins that download instead of starting a second one.
            if (!entries.contains(entry)) {
                entries.add(entry);
            }
            if (running.containsKey(entry.url)) {
                return;
            }
            // Made on the first entry and reused for all later jobs.
            if (executor == null) {
                executor = new TaskExecutor("DownloadManager", TaskExecutor.ioConfig, false);
            }
        }
        // The entry's name is the file path the download writes to.
        executor.execute(new DownloadJob(entry.url, entry.name, entry.size, new DownloadQueue(entry.url, entry.name)));
    }

    /**
     * 取消文件下载
     * @param key 下载标识
     */
    public final void cancelDownload(String key) {
        synchronized (lock) {
            ClientSession session = running.get(key);
            if (session != null) {
                // Removing the session at once lets a later addEntry start a fresh download while
                // the old one stops at its next read.
                session.client.cancelled = true;
                running.remove(key);
            }
            // pending is cleared even when nothing is running, so a queued job that has not
            // started exits at its first check.
            pending.remove(key);
        }
    }

    /**
     * Never null: a URL without entries gives an empty list.
     */
    final List<DownloadEntry> getEntries(String key) {
        synchronized (lock) {
            List<DownloadEntry> entries = pending.get(key);
            // Returns the stored list itself, not a copy; DownloadQueue copies it before using it.
            return entries != null ? entries : new ArrayList<DownloadEntry>();
        }
    }

    /**
     * 删除下载项。
     * @param entry 下载项
     */
    public final void removeEntry(DownloadEntry entry) {
        synchronized (lock) {
            List<DownloadEntry> entries = pending.get(entry.url);
            if (entries == null) {
                return;
            }
            entries.remove(entry);
            if (!entries.isEmpty()) {
                return;
            }
        }
        // Nobody waits for this URL any more.
        cancelDownload(entry.url);
    }

    /**
     * 获取下载会话
     * @param url     目标URL
     */
    final ClientSession getRunner(String url) {
        synchronized (lock) {
            return running.get(url);
        }
    }

    /**
     * 下载任务
     */
    private final class DownloadJob implements Runnable {

        private String url;

        private String path;

        private long size;

        private DownloadCallback listener;

        public DownloadJob(String url, String path, long size, DownloadCallback listener) {
            this.url = url;
            this.path = path;
            this.size = size;
            this.listener = listener;
        }

        @Override
        public final void run() {
            performDownload(DownloadManager.this, url, path, size, listener);
        }
    }
}
