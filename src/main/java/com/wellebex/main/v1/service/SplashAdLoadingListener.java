/*
 * Finishes the splash-ad download for SplashService. A loaded image is written to the image
 * loader's disk cache, and its address and the current hospital id are saved to preferences.
 * Failure, cancellation and completion each stop the service.
 */
package com.wellebex.main.v1.service;

import android.graphics.Bitmap;
import android.view.View;

import com.wellebex.base.util.SharedPreferencesUtil;
import com.wellebex.core.app.Ioc;
import com.wellebex.netbus.v1.manager.WellebexServerManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.IOException;

class SplashAdLoadingListener implements ImageLoadingListener{
	private final String adUrl;
	/**
	 * 加载广告监听器
	 * 
	 * 
	 */
	final AdvertiseRequestListener listener;

	SplashAdLoadingListener(AdvertiseRequestListener listener,String adUrl) {
		super();
		this.listener = listener;
		this.adUrl = adUrl;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		Ioc.getIoc().getLogger().d("SplashService"+imageUri+"加载开始");
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		Ioc.getIoc().getLogger().d("SplashService"+imageUri+"加载失败");
		listener.service.stopSelf();
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

		try {
			// The bitmap is stored in the disk cache keyed by imageUri.
			ImageLoader.getInstance().getDiskCache().save(imageUri, loadedImage);
			// Preferences are updated only after the save succeeds; an IOException skips them.
			SharedPreferencesUtil.setData("wellebexAdvertiseUrl", adUrl);
			SharedPreferencesUtil.setData("wellebexAdvertiseHos", WellebexServerManager.getWellebexHosId());
			Ioc.getIoc().getLogger().d("SplashService"+" "+imageUri+"加载成功");
		} catch (IOException e) {
			Ioc.getIoc().getLogger().d("SplashService"+" "+imageUri+"加载失败");
		}finally{
			// Placed in finally so the service stops whether or not caching succeeded.
			listener.service.stopSelf();
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		Ioc.getIoc().getLogger().d("SplashService"+imageUri+"加载取消");
		listener.service.stopSelf();
	}
	
}
