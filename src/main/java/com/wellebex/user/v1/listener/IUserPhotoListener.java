package com.wellebex.user.v1.listener;

/**
 * 头像来源选择(拍照或相册)
 */
public interface IUserPhotoListener {
	/** 拍照 */
	void onSelTakePhoto();

	/** 从相册选择 */
	void onSelPhoto();
}
