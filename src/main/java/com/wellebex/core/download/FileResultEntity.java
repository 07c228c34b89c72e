/*
 * Immutable download-progress event carrying a status code from the STATUS_ constants, the target
 * file, the total length and the bytes loaded so far. All four values are fixed in the
 * constructor, so each progress update needs a new event.
 */
package com.wellebex.core.download;

import java.io.File;

/**
 * 下载进度的事件(EventBus)
 */
public class FileResultEntity {

    /** 下载中, 带已下载长度 */
    public static final int STATUS_LOADING = 0;
    /** 开始下载 */
    public static final int STATUS_START = 1;
    /** 失败; 没有可写的存储时 file 为null */
    public static final int STATUS_FAIL = 2;
    /** 完成 */
    public static final int STATUS_DONE = 3;

    private final int status;

    private final File file;

    private final long length;

    private final long loadedLength;

    public FileResultEntity(int status, File file, long length, long loadedLength) {
        this.status = status;
        this.file = file;
        this.length = length;
        this.loadedLength = loadedLength;
    }

    public int getStatus() {
        return status;
    }

    public File getFile() {
        return file;
    }

    /** 文件总长度, 未知时为0 */
    public long getLength() {
        return length;
    }

    /**
     * Only compare this with getLength when that value is above zero, since zero there means the
     * total is unknown.
     */
    public long getLoadedLength() {
        return loadedLength;
    }
}
