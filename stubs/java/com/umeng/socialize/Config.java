/*
 * Stand-in for the Umeng share SDK's global settings (com.umeng.socialize.Config).
 */
package com.umeng.socialize;

public class Config {
	/** Whether the SDK toasts share results itself. */
	public static boolean IsToastTip = true;
}
