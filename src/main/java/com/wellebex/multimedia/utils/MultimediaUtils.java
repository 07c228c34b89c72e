package com.wellebex.multimedia.utils;

import com.wellebex.core.app.Ioc;
import com.netease.nimlib.sdk.NIMClient;

import java.io.FileOutputStream;

public class MultimediaUtils {
	public static void writeLogToSDCard(String logInfo) {
		try {
			Ioc.getIoc().getLogger().i(logInfo);
			FileOutputStream fout = new FileOutputStream(NIMClient.getSdkStorageDirPath() + "/wellebex.log", true);
			byte[] bytes = logInfo.getBytes();
			fout.write(bytes);
			fout.flush();
			fout.close();
		} catch (Exception e) {
		}
	}
	
	public static String getStoragePath(){
		return NIMClient.getSdkStorageDirPath();
	}
}
