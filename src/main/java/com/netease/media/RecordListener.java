package com.netease.media;

/**
 * 录音过程回调，在主线程调用。
 */
public interface RecordListener {

    /** 录到第一段声音 */
    void onRecordReady();

    /**
     * 录音结束，文件已写完。
     * @param path       PCM 文件路径
     * @param durationMs 录音时长（毫秒），按写入的字节数计算
     */
    void onRecordEnd(String path, long durationMs);

    /** 无法开始录音，或录音中读写出错 */
    void onRecordError();
}
