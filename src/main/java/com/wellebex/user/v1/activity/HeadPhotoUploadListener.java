/*
 * Receives the result of the head-photo upload started from UserInfoActivity and works directly on
 * that activity's package-visible fields. On success it updates the cached userInfo, the shared
 * user manager and, after a delay, the photo view. On either outcome it first closes the progress
 * dialog the activity opened before uploading.
 */
package com.wellebex.user.v1.activity;

import android.os.Handler;

import com.wellebex.R;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.netbus.v1.response.user.UserInfoRes;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

class HeadPhotoUploadListener implements IHttpRequestListener<UserInfoRes> {

	final UserInfoActivity activity;

	HeadPhotoUploadListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(UserInfoRes data, List<UserInfoRes> dataList, String html) {
		this.activity.cancelProgressDialog();
		// A null body still closes the dialog, but it shows no toast and leaves the old photo in
		// place.
		if (data != null) {
			ToastUtil.showCustomToast(this.activity, R.string.wellebex_user_info_photo_success_hint);
			// The returned photo is copied into the cached userInfo, and photo plus nickname are
			// pushed to WellebexUserManager. The image view refreshes after 1500 ms.
			this.activity.userInfo.setHeadPhoto(data.getHeadPhoto());
			WellebexUserManager.updateUserInfo(this.activity.userInfo.getHeadPhoto(), this.activity.userInfo.getNickname());
			new Handler().postDelayed(new Runnable() {
				public void run() {
					ImageLoader.getInstance().displayImage(HeadPhotoUploadListener.this.activity.userInfo.getHeadPhoto(),
							HeadPhotoUploadListener.this.activity.userIvPhoto, HeadPhotoUploadListener.this.activity.imageOption);
				}
			}, 1500);
		}
	}

	public void onFail(String kind, String errMsg) {
		this.activity.cancelProgressDialog();
		// A failure shows the server's message unchanged, using the application context.
		ToastUtil.showCustomToast(this.activity.getApplicationContext(), errMsg);
	}
}
