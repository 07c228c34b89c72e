/*
 * Popup that lists hospitals to switch to, built from "id;name" strings. The constructor inflates
 * the layout and sizes the list. It then splits the strings into parallel id and name lists that
 * SwitchHosItemClickListener reads by position, attaches the adapter and click listener, and sets
 * the window height from the measured rows.
 */
package com.wellebex.main.v1.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.wellebex.R;
import com.wellebex.core.util.PixValue;

import java.util.ArrayList;
import java.util.List;

public class SwitchHosPopupWindow extends PopupWindow {
	/**
	 * These package-private fields are read directly by SwitchHosItemClickListener.
	 */
	Context mContext;
	String mPrefix;
	List<String> hosNameSource;
	List<String> hosIdSource;
	public SwitchHosPopupWindow(Context context,String prefix,String[] titleInfo) {
		super(((Activity) context).getLayoutInflater().inflate(R.layout.wellebex_popupwindow_switch_hosname, null),
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		this.mContext = context;
		RelativeLayout view = (RelativeLayout) getContentView();
		ListView listView = (ListView) view.getChildAt(0);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(listView.getLayoutParams());
		params.width = PixValue.width();
		// Provisional list height is 50 pixels per entry plus 20, capped at 15 entries, so 4
		// entries give 220 and 16 or more give 770.
		int height = 50;
		if (titleInfo.length > 15) {
			height = 50 * 15 + 20;
		} else {
			height = 50 * titleInfo.length + 20;
		}
		params.height = height;
		params.topMargin = PixValue.height() / 30;
		listView.setLayoutParams(params);
		listView.setDividerHeight(1);
		listView.setDivider(new ColorDrawable(context.getResources().getColor(R.color.wellebex_color_c3c3c3)));
		this.mPrefix = prefix;
		convertDataModel(titleInfo);
		// The adapter must be set before getListViewHeight runs, since that method returns 0
		// without one.
		listView.setAdapter(new SwitchHosAdapter(context,hosNameSource));
		listView.setOnItemClickListener(new SwitchHosItemClickListener(this));
		setHeight(getListViewHeight(listView));
		// 触摸以外的地方隐藏pop
		setFocusable(true);
		this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		this.setAnimationStyle(R.style.PopupAnimation);
	}

	private void convertDataModel(String[] hosInfos) {
		hosNameSource = new ArrayList<String>();
		hosIdSource = new ArrayList<String>();
		for (String hosInfo : hosInfos) {
			// Each entry must contain ';', with the id before it and the name after it; an entry
			// without it makes temp[1] throw.
			String[] temp = hosInfo.split(";");
			hosIdSource.add(temp[0]);
			hosNameSource.add(temp[1]);
		}
	}

	private int getListViewHeight(ListView listView) {
		// 获取ListView对应的Adapter
		int totalHeight = 0;
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return 0;
		}
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) {// listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			// measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural size.
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// The sum is rows plus count-1 dividers plus 20, capped at screen height minus 110 once it
		// passes screen height minus 100, then 50 is added for the window. Three 40-pixel rows
		// with 1-pixel dividers give 120 + 2 + 20 = 142, returned as 192. The value is also
		// written into the list's own layout params.
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		params.height += 20;
		if (params.height > (getWindowHeight() - 100)) {
			params.height = (getWindowHeight() - (100 + 10));
		}
		return params.height + 50;
	}

	private int getWindowHeight() {
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		int hight = wm.getDefaultDisplay().getHeight();
		return hight;
	}

}
