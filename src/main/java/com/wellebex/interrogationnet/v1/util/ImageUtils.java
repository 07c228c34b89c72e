package com.wellebex.interrogationnet.v1.util;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * 图片工具类
 */
public class ImageUtils {
	
	/**
	 * 创建显示图片选项
	 * 
	 * @param imageRes 图片资源
	 * @return 显示图片选项
	 */
	public static DisplayImageOptions createDisplayImageOptions(int imageRes) {
		// One resource serves as the loading, empty-address and failure image.
		return createDisplayImageOptions(imageRes, imageRes, imageRes);
	}
	
	/**
	 * 创建显示图片选项
	 * 
	 * @param loadingImageRes 图片加载中显示的资源
	 * @param emptyImageRes 图片地址为空时显示的资源
	 * @param failImageRes URI无效或加载异常时显示的资源
	 * @return 显示图片选项
	 */
	public static DisplayImageOptions createDisplayImageOptions(int loadingImageRes, int emptyImageRes, int failImageRes) {
		// RGB_565 uses half the memory per pixel of ARGB_8888 but drops transparency. Results are
		// cached both in memory and on disk.
		return new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY)
				.showImageOnLoading(loadingImageRes) //加载过程中显示的图片
				.showImageForEmptyUri(emptyImageRes) //图片地址为空时显示的图片
				.showImageOnFail(failImageRes)		//图片加载失败显示的图片
				.cacheInMemory(true)	//打开缓存机制
				.cacheOnDisk(true)
				.build();
	}
}
