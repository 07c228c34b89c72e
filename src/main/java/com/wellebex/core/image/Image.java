/*
 * Binds one ImageView to Universal Image Loader: getInstance wraps the view, and displayImage
 * starts an asynchronous load of a url into it.
 */
package com.wellebex.core.image;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.wellebex.core.util.Handler_Image;

/**
 * 在一个ImageView中显示网络图片(Universal Image Loader)
 */
public class Image {

    private final ImageView imageView;

    private Image(ImageView imageView) {
        this.imageView = imageView;
    }

    public static Image getInstance(ImageView imageView) {
        return new Image(imageView);
    }

    /**
     * @param defaultRes
     *            加载中、地址为空与失败时显示的图片
     */
    public void displayImage(String url, int defaultRes) {
        // One resource serves as the loading, empty-url and failure image, and the options are
        // rebuilt on every call.
        ImageLoader.getInstance().displayImage(url, imageView,
                Handler_Image.getImageOptions(defaultRes, defaultRes, defaultRes));
    }
}
