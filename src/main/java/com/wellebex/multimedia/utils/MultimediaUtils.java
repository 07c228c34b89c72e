/*
 * Thin helpers over the NIM SDK storage directory: writeLogToSDCard sends a message to the app
 * logger and then appends its raw bytes to wellebex.log in that directory, and getStoragePath
 * returns the same directory.
 */
package com.wellebex.multimedia.utils;

import com.wellebex.core.app.Ioc;
import com.netease.nimlib.sdk.NIMClient;

import java.io.FileOutputStream;

public class MultimediaUtils {
	public static void writeLogToSDCard(String logInfo) {
		FileOutputStream fout = null;
		try {
			Ioc.getIoc().getLogger().i(logInfo);
			// The stream is opened with append set to true, so each call adds to the end of the
			// file; no newline is written, so messages are separated only if the caller ends them
			// with one.
			fout = new FileOutputStream(NIMClient.getSdkStorageDirPath() + "/wellebex.log", true);
			byte[] bytes = logInfo.getBytes();
			fout.write(bytes);
			fout.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fout != null) {
				try {
					fout.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public static String getStoragePath(){
		return NIMClient.getSdkStorageDirPath();
	}
}
