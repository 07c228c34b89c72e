/*
 * Finds a file extension by comparing the last dot with the last slash, so dots in directory names
 * are ignored: "a.b/c" gives "" and "x/y.tar.gz" gives "gz".
 */
package com.netease.nimlib.util;

public final class FileUtils {

    private FileUtils() {
    }

    /**
     * 文件名最后一个点之后的部分，没有扩展名时返回空串。
     */
    public static String getExtension(String path) {
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        return dot > slash ? path.substring(dot + 1) : "";
    }
}
