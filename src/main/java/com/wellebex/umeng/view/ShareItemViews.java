/*
 * Builds the tappable item used by both share panels, with the icon above the name and the
 * platform as its tag, and holds the default platform order.
 */
package com.wellebex.umeng.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.wellebex.umeng.R;
import com.wellebex.umeng.listener.IShareItemClickListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享面板的平台项：图标在上、名称在下，tag 为平台
 */
class ShareItemViews
{
	static final SHARE_MEDIA[] DEFAULT_PLATFORMS = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,
			SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA, SHARE_MEDIA.SMS, SHARE_MEDIA.EMAIL};

	static TextView createItem(Context context, final SHARE_MEDIA media, final IShareItemClickListener[] listener)
	{
		TextView item = new TextView(context);
		item.setGravity(Gravity.CENTER);
		// Names are indexed by the enum's ordinal, so the string array needs an entry at the
		// position of every SHARE_MEDIA constant used.
		item.setText(context.getResources().getStringArray(R.array.wellebex_socialize_platform_names)[media.ordinal()]);
		// Every item gets the same icon resource; only the name differs.
		item.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.wellebex_socialize_platform_icon, 0, 0);
		int padding = context.getResources().getDimensionPixelSize(R.dimen.wellebex_socialize_item_padding);
		item.setPadding(padding, padding, padding, padding);
		item.setTag(media);
		item.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Read from the shared slot at click time, so a listener set after creation still
				// gets the click; with none set, the tap is ignored.
				if (listener[0] != null)
				{
					listener[0].onClick(media);
				}
			}
		});
		return item;
	}
}
