/*
 * File transfer contract: download a url, optionally as a thumbnail of a given size, to a local
 * path, or upload a file.
 */
package com.netease.nimlib.sdk.nos;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.nos.model.NosThumbParam;

import java.io.File;

/**
 * 文件存储服务。
 */
public interface NosService {

    AbortableFuture<Void> download(String url, NosThumbParam thumbParam, String path);

    /**
     * 上传成功时回调得到文件的下载地址。
     */
    AbortableFuture upload(File file, String ext);
}
