/*
 * Handles the splash-ad response for SplashService. A response with a new image or version is
 * recorded, and the image download is handed to SplashAdLoadingListener, which stops the service
 * when done; every other outcome stops the service here.
 */
package com.wellebex.main.v1.service;

import com.wellebex.base.util.SharedPreferencesUtil;
import com.wellebex.core.app.Ioc;
import com.wellebex.core.util.Handler_String;
import com.wellebex.main.v1.constants.Constant_Main;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.config.DynamicConfigUtil;
import com.wellebex.netbus.v1.response.main.AdvertiseInfoRes;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

class AdvertiseRequestListener implements IHttpRequestListener<AdvertiseInfoRes>{
	/**
	 * 启动页广告请求监听器
	 * 
	 * 
	 */
	SplashService service;

	AdvertiseRequestListener(SplashService service) {
		super();
		this.service = service;
	}

	@Override
	public void onSuccess(AdvertiseInfoRes advertiseInfoRes, List<AdvertiseInfoRes> list, String msg) {
		if(advertiseInfoRes != null){
			String version = advertiseInfoRes.getVersion();
			// The download is skipped when the image is blank, or when it equals the saved address
			// and the saved version equals the response's; a null saved address or version counts
			// as a change.
			String adUrl = DynamicConfigUtil.getSysConfig(DynamicConfigUtil.KEY_SPLAHADVERTISEADDRESS);
			// 若存在上一次的且相同,或者返回数据为空,直接返回
			if(Handler_String.isBlank(advertiseInfoRes.getImage()) ||((adUrl != null)?((adUrl.equals(advertiseInfoRes.getImage()))?
					((SharedPreferencesUtil.getData(Constant_Main.PREFERENCES_ADVERTISE_VERSION) != null)
							? SharedPreferencesUtil.getData(Constant_Main.PREFERENCES_ADVERTISE_VERSION).equals(version)
									:false)
					:false):false))
			{
				Ioc.getIoc().getLogger().d("SplashService"+" "+ advertiseInfoRes.getImage()+"已存在");
				service.stopSelf();
				return ;
			}

			SharedPreferencesUtil.setData(Constant_Main.PREFERENCES_ADVERTISE_VERSION, advertiseInfoRes.getVersion());
			// The URL is passed along so the loader can record it once the image is cached.
			ImageLoader.getInstance().loadImage(advertiseInfoRes.getImage(), new SplashAdLoadingListener(this,advertiseInfoRes.getImage()));
			return;
		}
		service.stopSelf();
	}

	@Override
	public void onFail(String erro, String msg) {
		Ioc.getIoc().getLogger().d("SplashService"+" 加载失败");
		service.stopSelf();
	}
	
}
