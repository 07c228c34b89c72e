package com.netease.nimlib.download;

/**
 * 每个下载项自己的回调，在主线程调用：a() 开始，b(long) 文件长度，a(long) 已下载字节数，b() 完成，
 * c() 失败，d() 取消。
 */
public interface DownloadOptions {

    void a();

    void a(long pos);

    void b();

    void b(long length);

    void c();

    void d();
}
