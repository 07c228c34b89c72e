/*
 * A horizontally scrolling row of share items built by ShareItemViews. usePlatforms replaces all
 * the items. The click listener sits in a one-slot array shared with every item, so
 * setItemClickListener works whether it is called before or after the items are built.
 */
package com.wellebex.umeng.view;

import android.app.Activity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.wellebex.umeng.listener.IShareItemClickListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 横向滚动的分享平台列表
 */
public class HorShareContentView extends HorizontalScrollView
{
	private final LinearLayout container;
	/**
	 * A one-slot array rather than a plain field, so each item reads the current listener at click
	 * time.
	 */
	private final IShareItemClickListener[] listener = new IShareItemClickListener[1];

	public HorShareContentView(Activity context)
	{
		super(context);
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.HORIZONTAL);
		addView(container);
	}

	public void useDefaultPlatorms()
	{
		usePlatforms(ShareItemViews.DEFAULT_PLATFORMS);
	}

	public void usePlatforms(SHARE_MEDIA... platforms)
	{
		container.removeAllViews();
		for (SHARE_MEDIA media : platforms)
		{
			container.addView(ShareItemViews.createItem(getContext(), media, listener));
		}
	}

	public void setItemClickListener(IShareItemClickListener itemClickListener)
	{
		listener[0] = itemClickListener;
	}
}
