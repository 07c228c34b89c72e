package com.wellebex.net.encryptor;

import android.annotation.SuppressLint;
import android.content.Context;

import com.ali.fixHelper;
import com.wellebex.net.R;

public class DESEncryptor {
	private final static String TRANSFORMATION = "DES/CBC/PKCS5Padding";
	private String ivParameterSpec;
	static {
		fixHelper.fixfunc(new int[]{1550, 1551, 1552});
	}
	public DESEncryptor(Context context) {
		try{
			// 取得初始参数
			ivParameterSpec= context.getResources().getString(R.string.wellebex_app_net_des_iv);
		}catch(Exception e){}
	}

	@SuppressLint("TrulyRandom")
	public native byte[] encrypt(byte[] sourceBytes, byte[] secretKeyBytes) throws Exception;
	public native byte[] decrypt(byte[] sourceBytes, byte[] secretKeyBytes) throws Exception;
}
