/*
 * Lays out share items in a four-column GridLayout, so the seven default platforms fill one row of
 * four and one of three. usePlatforms rebuilds all items, and the one-slot listener array lets
 * setItemClickListener be called at any time.
 */
package com.wellebex.umeng.view;

import android.app.Activity;
import android.widget.GridLayout;

import com.wellebex.umeng.listener.IShareItemClickListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 每行4个的分享平台网格
 */
public class VerShareContentView extends GridLayout
{
	private final IShareItemClickListener[] listener = new IShareItemClickListener[1];

	public VerShareContentView(Activity context)
	{
		super(context);
		setColumnCount(4);
	}

	public void useDefaultPlatorms()
	{
		usePlatforms(ShareItemViews.DEFAULT_PLATFORMS);
	}

	public void usePlatforms(SHARE_MEDIA... platforms)
	{
		removeAllViews();
		for (SHARE_MEDIA media : platforms)
		{
			addView(ShareItemViews.createItem(getContext(), media, listener));
		}
	}

	public void setItemClickListener(IShareItemClickListener itemClickListener)
	{
		listener[0] = itemClickListener;
	}
}
