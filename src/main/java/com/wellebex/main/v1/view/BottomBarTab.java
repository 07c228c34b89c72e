/*
 * One bottom tab button. It looks up its settings by position in MainV1Controller's tab list and
 * inflates its layout into itself. It then sets icon, title and selection state. Callers toggle
 * selection and the badge afterwards.
 */
package com.wellebex.main.v1.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.main.v1.entity.config.BottomBarTabConfigEntity;
import com.wellebex.main.v1.manager.MainV1Controller;

/**
 * 首页底部的一个Tab按钮：图标、名称和右上角的红点
 */
public class BottomBarTab extends LinearLayout {

	private BottomBarTabConfigEntity tabInfo;
	private ImageView tabIcon;
	private TextView tabTitle;
	private View badgeView;

	public BottomBarTab(Context context, int position, boolean selected) {
		super(context);
		// The position must be within the tab list, or get throws. This call also triggers the XML
		// parse if it has not run yet.
		tabInfo = MainV1Controller.getInstance(context).getBottomBarTabConfigEntityList().get(position);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		// Zero width with weight 1 makes the tabs share the bar width equally.
		setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		// Passing this as root attaches the inflated children directly to the tab.
		inflate(context, R.layout.wellebex_item_main_bottom_tab_v1, this);
		tabIcon = (ImageView) findViewById(R.id.mainTabIcon);
		tabTitle = (TextView) findViewById(R.id.mainTabTitle);
		badgeView = findViewById(R.id.mainTabBadge);
		// 0 means no icon was configured, so the layout's default image stays.
		if (tabInfo.getTabIcon() != 0) {
			tabIcon.setImageResource(tabInfo.getTabIcon());
		}
		tabTitle.setText(tabInfo.getTabTitle());
		setSelectedStatus(selected);
	}

	public BottomBarTabConfigEntity getTabInfo() {
		return tabInfo;
	}

	/** 选中时图标与文字变为主题色 */
	public void setSelectedStatus(boolean selected) {
		// setSelected also passes the state to child views, which lets the icon follow it. The
		// text color is set directly below.
		setSelected(selected);
		tabTitle.setTextColor(getResources().getColor(
				selected ? R.color.wellebex_main_tab_selected : R.color.wellebex_main_tab_normal));
	}

	public void showBadgeView() {
		badgeView.setVisibility(View.VISIBLE);
	}

	public void hideBadgeView() {
		badgeView.setVisibility(View.GONE);
	}

	public boolean isBadgeViewShow() {
		// Both GONE and INVISIBLE count as hidden.
		return badgeView.getVisibility() == View.VISIBLE;
	}
}
