/*
 * Uploads one file as the body of a fixed-length HTTP POST to the nosUpload host from NimSdk
 * options and reports progress after each chunk of up to 8 KB. cancel sets a volatile flag that
 * run checks before connecting and before each chunk, ending with onCancel. Otherwise the result
 * is onSuccess for status 200, onError with the status for any other code, or onError(415) for any
 * IOException, such as a missing file or a dropped connection. Callbacks run on the thread
 * executing run.
 */
package com.netease.nimlib.net.transfer.upload.task;

import com.netease.nimlib.NimSdk;
import com.netease.nimlib.net.transfer.upload.core.UploadCallback;
import com.netease.nimlib.net.transfer.upload.core.UploadResult;
import com.netease.nimlib.net.transfer.upload.request.UploadRequest;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 把文件 POST 到文件服务器 http://{nosUpload}/{bucket}/{obj}，令牌放在请求头 x-nos-token。
 * 文件服务器回 200 为成功，403 为令牌无效。
 */
public final class UploadTask implements Runnable {

    private final UploadRequest request;

    private final UploadCallback callback;

    private volatile boolean cancelled;

    public UploadTask(UploadRequest request, UploadCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    public void cancel() {
        cancelled = true;
    }

    @Override
    public void run() {
        if (cancelled) {
            callback.onCancel();
            return;
        }
        HttpURLConnection connection = null;
        InputStream in = null;
        try {
            URL url = new URL("http://" + NimSdk.getOptions().serverAddresses.nosUpload + "/" + request.bucket + "/"
                    + request.obj);
            // Read once: fixed-length streaming mode requires exactly this many body bytes, so a
            // file that changes size mid-upload fails with an IOException and 415.
            long total = request.file.length();
            in = new FileInputStream(request.file);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(30000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("x-nos-token", request.token);
            String mimeType = request.params.mimeType;
            connection.setRequestProperty("Content-Type", mimeType == null || mimeType.isEmpty()
                    ? "application/octet-stream" : mimeType);
            connection.setFixedLengthStreamingMode(total);
            OutputStream out = connection.getOutputStream();
            byte[] buffer = new byte[8192];
            long sent = 0;
            int read;
            while ((read = in.read(buffer)) != -1) {
                // Bytes already written stay sent; the finally block still closes the file and
                // disconnects.
                if (cancelled) {
                    callback.onCancel();
                    return;
                }
                out.write(buffer, 0, read);
                sent += read;
                // For a 20000-byte file with full reads this reports (8192, 20000), then (16384,
                // 20000), then (20000, 20000).
                callback.onProgress(sent, total);
            }
            // Closing finishes the body; getResponseCode then waits for the reply, bounded by the
            // 30-second read timeout.
            out.close();
            int code = connection.getResponseCode();
            if (code == 200) {
                callback.onSuccess();
            } else {
                callback.onError(new UploadResult(code));
            }
        } catch (IOException e) {
            callback.onError(new UploadResult(415));
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
