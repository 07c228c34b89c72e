/*
 * Three outcomes of one share, each tied to a platform; only failure carries a message.
 */
package com.wellebex.umeng.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享结果，由实现它的宿主 Activity 接收
 */
public interface IShareResultListener
{
	void onShareSuccess(SHARE_MEDIA platform);

	void onShareFail(SHARE_MEDIA platform, String msg);

	void onShareCancel(SHARE_MEDIA platform);
}
