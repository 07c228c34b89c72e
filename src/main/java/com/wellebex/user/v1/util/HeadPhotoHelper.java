/*
 * Process-wide singleton that starts the camera, gallery and crop intents for a head photo.
 * takePhoto records the capture file's path, which is read later through getTakePhotoFilePath. The
 * crop intent writes to a fixed file, and getFileFromExtraData returns that file once it exists.
 * Both files are kept in the external cache directory, or in the internal cache when the external
 * one is unavailable.
 */
package com.wellebex.user.v1.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 头像: 拍照、从相册选择、裁切. 拍照与裁切的结果写在应用缓存目录下的文件中
 */
public class HeadPhotoHelper {

	public static final int REQUEST_CODE_FOR_TAKE_PHOTO = 1004;
	public static final int REQUEST_CODE_FOR_SELECT_PHOTO = 1005;
	public static final int REQUEST_CODE_FOR_PHOTO_RESULT = 1006;

	/** 未指定头像尺寸时裁切的边长(像素) */
	private static final int DEFAULT_PHOTO_SIZE = 300;

	private static HeadPhotoHelper instance;

	private int sizeHeadPhoto;
	private String takePhotoFilePath;

	public static synchronized HeadPhotoHelper getInstance() {
		// Creation happens under the class lock, so concurrent first calls receive the same
		// instance.
		if (instance == null) {
			instance = new HeadPhotoHelper();
		}
		return instance;
	}

	/**
	 * @param size 裁切的边长(像素), 0为默认
	 */
	public void setSizeHeadPhoto(int size) {
		this.sizeHeadPhoto = size;
	}

	/** 拍照, 照片存到 getTakePhotoFilePath() */
	public void takePhoto(Activity activity) {
		// The file name is fixed, so each capture overwrites the previous one.
		File file = new File(activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir(), "head_take.jpg");
		takePhotoFilePath = file.getAbsolutePath();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		activity.startActivityForResult(intent, REQUEST_CODE_FOR_TAKE_PHOTO);
	}

	/** 从相册选择 */
	public void selectPhoto(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		activity.startActivityForResult(intent, REQUEST_CODE_FOR_SELECT_PHOTO);
	}

	public String getTakePhotoFilePath() {
		return takePhotoFilePath;
	}

	/**
	 * 裁切照片的Intent, 结果写到 getCropFile 的文件
	 */
	public Intent getIntentForResizePhoto(Activity activity, Uri uri, int size) {
		// The edge length comes from the size argument first, then from the value given to
		// setSizeHeadPhoto, then from 300. Example: size 0 with sizeHeadPhoto 200 gives a 200 by
		// 200 crop at a 1:1 aspect.
		int edge = size > 0 ? size : (sizeHeadPhoto > 0 ? sizeHeadPhoto : DEFAULT_PHOTO_SIZE);
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", edge);
		intent.putExtra("outputY", edge);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getCropFile(activity)));
		return intent;
	}

	/**
	 * 裁切结果的文件, 没有时为null
	 */
	public File getFileFromExtraData(Activity activity) {
		File file = getCropFile(activity);
		// Returns null until something has written the crop file.
		return file.exists() ? file : null;
	}

	private File getCropFile(Activity activity) {
		return new File(activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir(), "head_crop.jpg");
	}
}
