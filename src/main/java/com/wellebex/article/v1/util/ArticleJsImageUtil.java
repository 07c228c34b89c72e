/*
 * Works out where a captured photo is stored. It returns a directory string that ends in the
 * separator, and a file name based on the current millisecond time to append to it.
 */
package com.wellebex.article.v1.util;

import android.content.Context;

import java.io.File;

/**
 * 网页要的照片(拍照时)保存的目录与文件名
 */
public class ArticleJsImageUtil {

	/**
	 * 应用的外部缓存目录下的 articleImage/, 没有外部存储时用内部缓存目录; 以"/"结尾
	 */
	public static String getImagePath(Context context) {
		File base = context.getExternalCacheDir();
		if (base == null) {
			base = context.getCacheDir();
		}
		// The directory is not created here. The trailing separator lets callers append the name
		// directly.
		return new File(base, "articleImage").getAbsolutePath() + File.separator;
	}

	/**
	 * 按当前时间取名, 如 article_1700000000000.jpg
	 */
	public static String getImageName() {
		return "article_" + System.currentTimeMillis() + ".jpg";
	}
}
