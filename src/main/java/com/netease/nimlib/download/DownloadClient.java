/*
 * Downloads one URL into a file through one Apache HttpClient shared by every instance, resuming
 * with a Range header when part of the file is on disk. getInstance returns a new object whose
 * only state is the cancelled flag, so each download can be stopped alone while all share one
 * connection pool. downloadFile calls onStart, onGetLength, onProgress and onOK on its callback in
 * that order. It returns false on a status other than 200 or 206, or on any exception.
 */
package com.netease.nimlib.download;

import com.ali.fixHelper;

import com.netease.nimlib.log.NimLog;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * 文件下载客户端。
 *
 */
public final class DownloadClient {

    private static HttpClient client = null;

    /**
     * Volatile because cancelDownload sets it on another thread; downloadFile checks it after each
     * read and before writing, so the bytes of that read are dropped.
     */
    volatile boolean cancelled;

    private DownloadClient() {
    }

    /**
     * 初始化客户端参数。
     */
    static void initClient() {
        HttpParams params = new BasicHttpParams();
        params.setParameter("http.protocol.version", HttpVersion.HTTP_1_1);
        // Both values are milliseconds: 30 s to open a connection and 30 s of no data on a socket
        // read before it fails.
        params.setParameter("http.socket.timeout", 30000);
        params.setParameter("http.connection.timeout", 30000);
        params.setParameter("http.socket.buffer-size", 8192);
        params.setParameter("http.tcp.nodelay", true);
        HttpProtocolParams.setUserAgent(params, "NIM-Android-" + "RES-DOWN");
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        ClientConnectionManager manager = new ThreadSafeClientConnManager(params, schemeRegistry);
        DefaultHttpClient httpClient = new DefaultHttpClient(manager, params);
        // Repeats a request up to 3 times after an I/O failure; false keeps a request that was
        // already fully sent from being repeated.
        httpClient.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(3, false));
        client = httpClient;
    }

    static {
        fixHelper.fixfunc(new int[]{626, 627});
        initClient();
    }

    public static final DownloadClient getInstance() {
        // A new object each call, so cancelling one download leaves the others running.
        return new DownloadClient();
    }

    private static final long now() {
        return (new Date()).getTime();
    }

    /**
     * 处理文件下载。
     * @param key            下载标识
     * @param url            文件URL
     * @param path           文件路径
     * @param listener       下载回调
     * @param currentSize    当前文件大小
     * @return true 下载成功
     */
    final boolean downloadFile(String key, String url, String path, DownloadCallback listener, long currentSize) {
        HttpGet get = new HttpGet(url);
        // With bytes already on disk, only the rest is asked for and appended.
        if (currentSize > 0) {
            get.addHeader("Range", "bytes=" + currentSize + "-");
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            if (listener != null) {
                listener.onStart(key);
            }
            HttpResponse response = client.execute(get);
            int status = response.getStatusLine().getStatusCode();
            // 206 means the server honoured the Range header; 200 means it sent the whole file, so
            // offset is 0 and the file is overwritten. With 1000 bytes on disk, a 206 reply of 500
            // bytes gives length 1500 and appends; a 200 reply of 1500 bytes gives length 1500 and
            // rewrites from the start.
            boolean resumed = status == 206;
            if (status != 200 && !resumed) {
                get.abort();
                NimLog.i("RES", "HTTPDownload status " + status + " " + url);
                return false;
            }
            HttpEntity entity = response.getEntity();
            long offset = resumed ? currentSize : 0;
            // When the server sends no length, getContentLength is -1 and the reported total
            // becomes offset - 1.
            long length = offset + entity.getContentLength();
            if (listener != null) {
                listener.onGetLength(key, length);
            }
            File file = new File(path);
            // The mkdirs result is not checked; if it fails, opening the file throws and the catch
            // below returns false.
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            in = entity.getContent();
            out = new FileOutputStream(file, resumed);
            byte[] buffer = new byte[8192];
            long current = offset;
            int read;
            while ((read = in.read(buffer)) != -1) {
                // A cancelled download returns true without onOK, so performDownload neither
                // retries it nor reports onFail.
                if (cancelled) {
                    get.abort();
                    return true;
                }
                out.write(buffer, 0, read);
                current += read;
                if (listener != null) {
                    // current includes the resumed offset, so progress runs from currentSize up to
                    // length.
                    listener.onProgress(key, current);
                }
            }
            out.flush();
            if (listener != null) {
                listener.onOK(key);
            }
            return true;
        } catch (Exception e) {
            NimLog.i("RES", "HTTPDownload error " + e.getMessage());
            get.abort();
            return false;
        } finally {
            close(in);
            close(out);
        }
    }

    /**
     * Null is skipped and an IOException from close is dropped.
     */
    static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * 客户端请求
     */
    public static final class Request {
        DownloadCallback listener = null;

        /**
         * -1 by default; downloadFile sends a Range header only for a size above 0, so the default
         * fetches the whole file.
         */
        long size = -1L;

        int status = State.STATE_IDLE;

        String url;

        String path;

        private Request(String url, String path, DownloadCallback listener, long size, int status) {
            this.url = url;
            this.path = path;
            this.listener = listener;
            this.size = size;
            this.status = status;
        }

        Request(String url, String path, DownloadCallback listener, long size, int status, byte unused) {
            this(url, path, listener, size, status);
        }

        /**
         * 请求状态
         */
        public static final class State {

            /**
             * 空闲。
             */
            public static final int STATE_IDLE = 1;

            /**
             * 执行中。
             */
            public static final int STATE_RUNNING = 2;

            /**
             * 完成态。
             */
            public static final int STATE_DONE = 3;

            /**
             * 错误态。
             */
            public static final int STATE_FAILED = 4;

            private static final int[] STATES = {
                    STATE_IDLE,
                    STATE_RUNNING,
                    STATE_DONE,
                    STATE_FAILED
            };

            protected State() {}
        }

        /**
         * 构建者。
         */
        public static final class Builder {
            DownloadCallback listener = null;

            long size = -1L;

            int status = State.STATE_IDLE;

            String url;

            String path;

            /**
             * Builder has no build method: DownloadManager fills its fields and passes them to the
             * Request constructor itself.
             */
            public Builder(String url, String path) {
                this.url = url;
                this.path = path;
            }
        }
    }
}
