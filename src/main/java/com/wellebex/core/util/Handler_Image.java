/*
 * Builds Universal Image Loader display options from three placeholder resources.
 */
package com.wellebex.core.util;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 图片加载(Universal Image Loader)的显示选项
 */
public class Handler_Image {

    /**
     * 内存与磁盘缓存的显示选项
     * 
     * @param loadingRes
     *            加载中的图片
     * @param emptyUriRes
     *            地址为空时的图片
     * @param failRes
     *            加载失败的图片
     */
    public static DisplayImageOptions getImageOptions(int loadingRes, int emptyUriRes, int failRes) {
        // Caches in memory and on disk, rotates by EXIF orientation, and decodes as RGB_565, which
        // uses two bytes per pixel and keeps no alpha, so transparent areas are lost.
        return new DisplayImageOptions.Builder().showImageOnLoading(loadingRes).showImageForEmptyUri(emptyUriRes)
                .showImageOnFail(failRes).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }
}
