package com.netease.nimlib.upload;

/**
 * 上传结果回调。
 */
public interface UploadListener<T> {

    /**
     * @param url 上传后文件的下载地址
     */
    void onSuccess(String url);

    void onProgress(long current, long total);

    /**
     * @param code 1000 上传前出错，408 取不到上传令牌，403 令牌无效，其它为文件服务器或网络错误
     */
    void onError(int code);

    void onCancel();
}
