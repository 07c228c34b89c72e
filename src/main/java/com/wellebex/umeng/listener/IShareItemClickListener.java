/*
 * Receives the platform of the tapped item from the share panels built by ShareItemViews.
 */
package com.wellebex.umeng.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享面板上平台的点击
 */
public interface IShareItemClickListener
{
	void onClick(SHARE_MEDIA media);
}
