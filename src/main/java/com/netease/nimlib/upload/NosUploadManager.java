/*
 * Uploads files with single-use tokens from a pool that is saved through PrefsStore under "tokens"
 * and refilled 30 at a time by a NosTokenRequest. upload takes a token and starts an UploadJob at
 * once, or parks the job in pendingTasks when the pool is empty. onTokensReceived adds the new
 * tokens and runs the parked jobs, or fails them with 408 when both the reply and the pool are
 * empty. flushScheduled lets only one token request go out until onTokensReceived resets it.
 * CallbackAdapter builds the download URL for the listener on success, and a 403 empties the pool
 * and asks for new tokens.
 */
package com.netease.nimlib.upload;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.netease.nimlib.NimSdk;
import com.netease.nimlib.biz.RequestDispatcher;
import com.netease.nimlib.biz.request.nos.NosTokenRequest;
import com.netease.nimlib.thread.TaskExecutor;
import com.netease.nimlib.net.transfer.upload.config.UploadSettings;
import com.netease.nimlib.net.transfer.upload.core.UploadCallback;
import com.netease.nimlib.net.transfer.upload.core.UploadParams;
import com.netease.nimlib.net.transfer.upload.core.UploadResult;
import com.netease.nimlib.net.transfer.upload.core.UploadToken;
import com.netease.nimlib.net.transfer.upload.request.UploadRequest;
import com.netease.nimlib.net.transfer.upload.task.UploadExecutor;
import com.netease.nimlib.net.transfer.upload.task.UploadTask;
import com.netease.nimlib.net.transfer.upload.util.UploadReporter;
import com.netease.nimlib.util.FileUtils;
import com.netease.nimlib.util.JsonUtils;

import java.io.File;
import java.net.URLDecoder;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 文件上传管理器。
 */
public final class NosUploadManager {

    /**
     * True from a sent NosTokenRequest until onTokensReceived runs.
     */
    public AtomicBoolean flushScheduled = new AtomicBoolean(false);

    public Set<UploadJob> pendingTasks;

    /**
     * Field initializers run before the constructor body, so the saved tokens are loaded before
     * refillTokens checks their count.
     */
    List<UploadToken> tokens = UploadToken.fromJson(PrefsStore.getPrefs().getString("tokens", null));

    /** 缓存工具 */
    PrefsStore prefs = new PrefsStore();

    /**
     * 构造方法。
     */
    private NosUploadManager() {
        // Asks for tokens straight away when 10 or fewer were saved.
        refillTokens();
        pendingTasks = new HashSet<UploadJob>();
    }

    public static NosUploadManager getInstance() {
        return InstanceHolder.get();
    }

    private static UploadSettings instance = null;

    /**
     * 单例持有类。
     */
    private static final class InstanceHolder {

        /**
         * Built on the first getInstance call; class initialization makes sure it is created only
         * once, even across threads.
         */
        private static NosUploadManager INSTANCE = new NosUploadManager();

        /**
         * 获取单例
         * @return NosUploadManager 文件上传管理器
         */
        public static NosUploadManager get() {
            return INSTANCE;
        }
    }

    /**
     * Rewrites the whole pool as a JSON array of bucket, token, obj and expire; callers hold the
     * tokens lock, and commit writes synchronously.
     */
    private void saveTokens() {
        String json = null;
        List<UploadToken> tokens = this.tokens;
        int count = tokens.size();
        JSONArray array = new JSONArray();
        for (int i = 0; i < count; i++) {
            JSONObject object = new JSONObject();
            UploadToken token = tokens.get(i);
            JsonUtils.put(object, "bucket", token.bucket);
            JsonUtils.put(object, "token", token.token);
            JsonUtils.put(object, "obj", token.obj);
            JsonUtils.put(object, "expire", token.expire);
            array.put(object);
        }
        json = array.toString();
        SharedPreferences prefs = PrefsStore.getPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("tokens", json);
        editor.commit();
    }

    /**
     * 令牌不足时申请新令牌。
     */
    private void refillTokens() {
        List<UploadToken> tokens = this.tokens;
        // The count is checked before a token is taken: with 11 left, a take leaves 10 without
        // sending a request, and the next take sends one.
        if (tokens.size() <= 10) {
            scheduleTokenRequest();
        }
    }

    /**
     * 取出一个令牌，没有可用令牌时返回 null。
     * @return UploadToken
     */
    private UploadToken takeToken() {
        refillTokens();
        UploadToken token = null;
        synchronized (tokens) {
            int count = tokens.size();
            if (count > 0) {
                // Takes from the end of the list, and the shortened pool is saved at once so a
                // restart does not reload a token already handed out.
                token = tokens.remove(count - 1);
                saveTokens();
            }
        }
        return token;
    }

    /**
     * 上传文件。
     * @param filePath   文件路径
     * @param objectName 外部名称
     * @param extra      附加参数
     * @param listener   进度回调
     * @return UploadJob 上传任务
     */
    public final UploadJob upload(String filePath, String objectName, Object extra, UploadListener listener) {
        UploadJob job = new UploadJob(filePath, objectName, extra, listener);
        UploadToken token = takeToken();
        if (token == null) {
            synchronized (pendingTasks) {
                // Retried under the pendingTasks lock, which onTokensReceived holds while it runs
                // parked jobs. Tokens that arrived after the first try are used here; otherwise
                // the job is parked where the next pass over parked jobs will find it.
                token = takeToken();
                if (token == null) {
                    pendingTasks.add(job);
                }
            }
        }
        if (token != null) {
            job.token = token;
            // run only builds the UploadTask and queues it on the shared executor, so upload
            // returns without waiting for the transfer.
            job.run();
        }
        return job;
    }

    /**
     * 真正执行上传的任务。
     */
    public final class UploadJob implements Runnable {

        /**
         * Set once run has queued the task; null while the job is parked or if building the task
         * threw.
         */
        public UploadTask uploadTask;

        private String filePath;

        private String objectName;

        private Object extra;

        private UploadToken token;

        private UploadListener listener;

        /**
         * 构造方法。
         * @param filePath   文件路径
         * @param objectName 外部名称
         * @param extra      附加参数
         * @param listener   进度回调
         */
        UploadJob(String filePath, String objectName, Object extra, UploadListener listener) {
            this.filePath = filePath;
            this.objectName = objectName;
            this.extra = extra;
            this.listener = listener;
        }

        @Override
        public final void run() {
            String cacheKey = null;
            String filePath = this.filePath;
            SharedPreferences prefs = PrefsStore.getPrefs();
            StringBuilder keyBuilder = new StringBuilder();
            keyBuilder.append("fc");
            keyBuilder.append("/");
            keyBuilder.append(filePath);
            // The value that saveCacheKey stored under "fc/" plus this path during an earlier
            // upload, or null.
            cacheKey = prefs.getString(keyBuilder.toString(), null);
            // token must be set before run; upload and onTokensReceived assign it first.
            UploadParams params = new UploadParams(token.token, token.bucket, token.obj, objectName);
            String fileUrl = filePath;
            String contentType = "";
            if (!TextUtils.isEmpty(fileUrl)) {
                // Lowercased so that PHOTO.JPG and photo.jpg look up the same extension; an
                // unknown extension gives null, so mimeType can be null as well as empty.
                fileUrl = fileUrl.toLowerCase();
                String extension = FileUtils.getExtension(fileUrl);
                if (!TextUtils.isEmpty(extension)) {
                    contentType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                }
            }
            params.mimeType = contentType;
            try {
                Context context = NimSdk.getContext();
                File file = new File(this.filePath);
                Object extra = this.extra;
                CallbackAdapter callback = new CallbackAdapter(this.filePath, token, this.listener);
                UploadReporter.report(context, extra, params);
                UploadRequest request = new UploadRequest(context, params.token, params.bucket, params.obj, file, extra, cacheKey, params);
                UploadTask task = new UploadTask(request, callback);
                // The executor is made lazily under the UploadExecutor class lock and shared by
                // all uploads.
                synchronized (UploadExecutor.class) {
                    if (UploadExecutor.executor == null) {
                        UploadExecutor.executor = new TaskExecutor("NosUploadManager", TaskExecutor.cpuConfig, true);
                    }
                    UploadExecutor.executor.execute(task);
                }
                uploadTask = task;
            } catch (Exception ex) {
                // Any exception while building or queuing the task reaches the listener as code
                // 1000, and uploadTask stays unset.
                if (listener != null) {
                    StringBuilder builder = new StringBuilder();
                    builder.append("exception: ");
                    builder.append(ex.getMessage());
                    listener.onError(1000);
                }
            }
        }
    }

    /**
     * 收到新令牌后，继续执行等待中的上传任务。
     * @param tokens 新令牌
     */
    public final void onTokensReceived(List<UploadToken> tokens) {
        // Reset first, so that the scheduleTokenRequest call below and any refill inside takeToken
        // can send a new request.
        flushScheduled.set(false);
        if (tokens.size() == 0) {
            int pendingSize = pendingTasks.size();
            // An empty reply fails parked jobs with 408 only when the pool is empty too; otherwise
            // they stay parked.
            if (this.tokens.size() == 0 && pendingSize > 0) {
                synchronized (pendingTasks) {
                    Iterator<UploadJob> iterator = pendingTasks.iterator();
                    while (iterator.hasNext()) {
                        UploadJob job = iterator.next();
                        if (job.listener != null) {
                            job.listener.onError(408);
                        }
                    }
                    pendingTasks.clear();
                }
            }
        } else {
            synchronized (this.tokens) {
                this.tokens.addAll(tokens);
                saveTokens();
            }
            synchronized (pendingTasks) {
                boolean canSchedule = true;
                // With an empty pool, 30 new tokens and 35 parked jobs, 30 jobs run and leave the
                // set and the 31st gets null. The other 5 stay parked, and a new request has
                // already gone out once the pool fell to 10.
                while (pendingTasks.size() > 0) {
                    Iterator<UploadJob> iterator = pendingTasks.iterator();
                    while (iterator.hasNext()) {
                        UploadJob job = iterator.next();
                        job.token = takeToken();
                        if (job.token == null) {
                            canSchedule = false;
                            break;
                        }
                        job.run();
                        // Removed only after a token was found, so a job that got null stays
                        // parked.
                        iterator.remove();
                    }
                    if (!canSchedule) {
                        scheduleTokenRequest();
                        break;
                    }
                }
            }
        }
    }

    /**
     * 文件上传回调处理。
     */
    private final class CallbackAdapter implements UploadCallback {

        private String key;

        private UploadToken token;

        private UploadListener listener;

        CallbackAdapter(String filePath, UploadToken token, UploadListener listener) {
            this.key = filePath;
            this.token = token;
            this.listener = listener;
        }

        @Override
        public final void onSuccess() {
            PrefsStore.removeCacheKey(key);
            if (listener != null) {
                UploadListener listener = this.listener;
                UploadToken token = this.token;
                String domain = null;
                if (NimSdk.getOptions().serverAddresses != null) {
                    domain = NimSdk.getOptions().serverAddresses.nosDownload;
                }
                if (TextUtils.isEmpty(domain)) {
                    domain = "nos.netease.com";
                }
                // obj and bucket are URL-decoded before they go into the address.
                String objId = URLDecoder.decode(token.obj);
                String bucket = URLDecoder.decode(token.bucket);
                if (domain.equals("nos.netease.com")) {
                    listener.onSuccess(new StringBuilder().append("http://").append(bucket).append(".").
                            append(domain).append("/").append(objId).toString());
                } else {
                    listener.onSuccess(new StringBuilder().append("http://").append(domain).append("/").
                            append(bucket).append("/").append(objId).toString());
                }
            }
        }

        @Override
        public final void onProgress(long current, long total) {
            if (listener != null) {
                listener.onProgress(current, total);
            }
        }

        @Override
        public final void onError(UploadResult result) {
            if (listener != null) {
                listener.onError(result.code);
            }
            // A 403 drops every saved token, saves the empty pool, asks for new tokens and removes
            // this file's cache key.
            if (result.code == 403) {
                NosUploadManager manager = NosUploadManager.InstanceHolder.get();
                synchronized (manager.tokens) {
                    manager.tokens.clear();
                    manager.saveTokens();
                }
                manager.scheduleTokenRequest();
                PrefsStore.removeCacheKey(key);
            } else {
                // Any other code writes a null value through UploadReporter.putString.
                UploadReporter.putString(NimSdk.getContext(), "netease_pomelo_nos_lbs", (String) null);
            }
        }

        @Override
        public final void saveCacheKey(String cacheKey) {
            String filePath = key;
            SharedPreferences prefs = PrefsStore.getPrefs();
            SharedPreferences.Editor editor = prefs.edit();
            StringBuilder keyBuilder = new StringBuilder();
            keyBuilder.append("fc").append("/").append(filePath);
            // This is the same key that run reads, so a later upload of this path gets the stored
            // value.
            editor.putString(keyBuilder.toString(), cacheKey);
            editor.commit();
        }

        @Override
        public final void onCancel() {
            if (listener != null) {
                listener.onCancel();
            }
        }
    }

    final void scheduleTokenRequest() {
        // Only the caller that flips the flag from false to true sends a request; the rest return
        // until onTokensReceived clears it.
        if (flushScheduled.compareAndSet(false, true)) {
            NosTokenRequest request = new NosTokenRequest();
            request.tokenCount = 30;
            RequestDispatcher.getInstance().send(request);
        }
    }
}
