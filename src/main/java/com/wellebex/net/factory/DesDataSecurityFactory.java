package com.wellebex.net.factory;

import android.content.Context;

import com.ali.fixHelper;
import com.wellebex.net.factory.base.DataSecurityFactory;

public class DesDataSecurityFactory extends DataSecurityFactory {
	private Context context;
	private static String LOG_TAG = null;
	static{
		fixHelper.fixfunc(new int[]{1739, 1740, 1741});
		initLogTag();
	}
	static void initLogTag() {
		LOG_TAG = DesDataSecurityFactory.class.getSimpleName();
	}
	
	public DesDataSecurityFactory(String privateKeyPath, Context context) {
		this.context=context;
	}

	@Override
	public native String encryptData(String data);

	@Override
	public native String decryptionData(String data);
}
