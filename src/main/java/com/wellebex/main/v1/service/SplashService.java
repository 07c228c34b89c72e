/*
 * Short-lived started service that refreshes the hospital's dynamic config and then requests the
 * splash-screen ad; the request listeners call stopSelf when done.
 */
package com.wellebex.main.v1.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.wellebex.main.v1.config.DynamicConfig;
import com.wellebex.netbus.v1.request.MainRequestManager;

public class SplashService extends Service
{

	private static final String TAG = "SplashService";


	@Override
	public IBinder onBind(Intent intent)
	{
		// Binding is not supported; all work starts from onStartCommand.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		loadSplashAdInfo();
		// Not sticky, so a killed service is not restarted until something starts it again.
		return START_NOT_STICKY;
	}

	//请求启动页广告图片地址
	private void loadSplashAdInfo()
	{
		//重新获取医院配置信息
		DynamicConfig dynamicConfig = new DynamicConfig(getApplicationContext());
		dynamicConfig.updateDynamicConfig();
		MainRequestManager.getAdvertiseRes(getApplicationContext(), null, true,new AdvertiseRequestListener(this));
	}
}
