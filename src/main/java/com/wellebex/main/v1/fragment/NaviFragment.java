/*
 * Builds the home-screen navigation grid plus two optional fixed entries: the registration button
 * and the doctor entry, each switched by dynamic system config. initLayout loads navigation items
 * from stored config and falls back to the built-in list. When there are more items than the
 * configured maximum, it keeps maxNum-1 of them and appends a "more" item that carries the
 * overflow. Items are laid out in rows of equal-width cells. Icons loaded from a URL are kept in
 * naviItemCache with the URL as tag, so onRefreshStart can reload them and then report completion
 * to a parent fragment that implements the same listener.
 */
package com.wellebex.main.v1.fragment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.fragment.WellebexBaseFragment;
import com.wellebex.core.util.Handler_String;
import com.wellebex.core.util.Handler_Verify;
import com.wellebex.core.util.PixValue;
import com.wellebex.main.v1.config.NaviConfig;
import com.wellebex.main.v1.entity.db.NaviItemDB;
import com.wellebex.main.v1.listener.NaviItemOnClickListener;
import com.wellebex.main.v1.listener.NaviItemOnRefreshListener;
import com.wellebex.netbus.v1.config.DynamicConfigUtil;
import com.nineoldandroids.view.ViewHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 导航
 * 
 */
public class NaviFragment extends WellebexBaseFragment implements NaviItemOnRefreshListener {

	@InjectView
	private LinearLayout mainRegLayout;

	@InjectView
	private LinearLayout mainNaviGroup;

	@InjectView
	private View mainRegBtn;

	@InjectView
	private ImageView regPicIv;

	/**
	 * Set only when the parent fragment implements NaviItemOnRefreshListener; onRefreshStart
	 * reports completion through it.
	 */
	private NaviItemOnRefreshListener naviItemOnRefreshListener;

	/**
	 * Items beyond the visible limit, handed to the "more" entry's click listener; null when every
	 * item fits.
	 */
	private ArrayList<NaviItemDB> extraNaviItems = null;

	// 导航项缓存数组
	private List<ImageView> naviItemCache = new LinkedList<ImageView>();

	@Override
	protected int getLayoutId() {
		return R.layout.wellebex_fragment_main_navi_v1;
	}

	@Override
	protected void initLayout() {
		// 获取父容器的刷新接口
		Fragment parentFragment = getParentFragment();
		if (parentFragment != null && parentFragment instanceof NaviItemOnRefreshListener) {
			naviItemOnRefreshListener = (NaviItemOnRefreshListener) parentFragment;
		}

		// 门诊挂号入口是否配置信息信息
		ViewHelper.setAlpha(regPicIv, 0.4f);
		// The registration entry is shown only when the value is exactly "0"; null or any other
		// value hides it.
		String registerConfig = DynamicConfigUtil.getSysConfig("register", "2", "isHavenRegisterModule");
		if (registerConfig != null && registerConfig.equals("0")) {
			mainRegLayout.setVisibility(View.VISIBLE);
		} else {
			mainRegLayout.setVisibility(View.GONE);
		}

		// Built without an app code, so the listener recognises this click by the button's view
		// id.
		mainRegBtn.setOnClickListener(new NaviItemOnClickListener(mParent));

		List<NaviItemDB> naviItems = NaviConfig.loadNaviInfo();
		// Stored items take priority and a null or empty result falls back to the built-in config;
		// if both are empty the method returns before clearing the group, so any earlier grid
		// stays.
		if (Handler_Verify.isListTNull(naviItems)) {
			naviItems = NaviConfig.getNaviConfig(mParent);
		}
		if (Handler_Verify.isListTNull(naviItems))
			return;

		// 应用配置
		int maxNum = 9;
		try {
			maxNum = getResources().getInteger(R.integer.wellebex_navi_max_num);
		} catch (Exception e) {
		}

		// 导航项过多,需显示更多入口
		if (naviItems.size() > maxNum) {
			// With maxNum 9 and 12 items, extra gets items 8 to 11, the visible list keeps items 0
			// to 7, and the "more" item makes 9 cells.
			if (extraNaviItems == null)
				extraNaviItems = new ArrayList<NaviItemDB>();
			extraNaviItems.clear();
			// 记录额外导航项
			extraNaviItems.addAll(naviItems.subList(maxNum - 1, naviItems.size()));
			// 截取限定数量导航项
			naviItems = naviItems.subList(0, maxNum - 1);

			// 添加更多导航项
			NaviItemDB moreNavi = new NaviItemDB();
			moreNavi.setAppCode(getString(R.string.wellebex_navi_more_code));
			moreNavi.setImgResId(R.drawable.wellebex_main_more);
			moreNavi.setLinkType("1");
			naviItems.add(moreNavi);
		} else {
			extraNaviItems = null;
		}

		// Emptied before rebuilding so repeated calls neither stack rows nor keep image views that
		// are no longer shown.
		mainNaviGroup.removeAllViews();
		naviItemCache.clear();

		int column = 3;
		try {
			column = getResources().getInteger(R.integer.wellebex_navi_column_num);
		} catch (Exception e) {
		}
		// Integer division: a 1080-pixel screen with 3 columns gives 360-pixel cells, and any
		// remainder is dropped.
		int itemWidth = PixValue.width() / column;
		int itemHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
		try {
			itemHeight = mParent.getResources().getDimensionPixelSize(R.dimen.wellebex_main_navi_item_height);
		} catch (Exception e) {
		}
		int row = 0;
		// Ceiling division: 9 items in 3 columns give 3 rows, and 8 items give 2 + 1 = 3.
		if (naviItems.size() % column == 0) {
			row = naviItems.size() / column;
		} else {
			row = naviItems.size() / column + 1;
		}

		for (int i = 0; i < row; i++) {
			LinearLayout rowLinear = new LinearLayout(mParent);
			rowLinear.setOrientation(LinearLayout.HORIZONTAL);
			for (int j = 0; j < column; j++) {
				NaviItemDB navi = null;
				if (column * i + j < naviItems.size())
					navi = naviItems.get(column * i + j);

				View naviItem = mParent.getLayoutInflater().inflate(R.layout.wellebex_item_main_navi_common_v1, null);

				//最后一行无模块的分割线去掉
				int count = naviItems.size() % column;
				// On the last row, cells at index count or above are empty; with 7 items in 3
				// columns count is 1, so cells 1 and 2 lose their divider.
				if(i == (row-1) && count != 0 && j > (count - 1)) {
					naviItem.findViewById(R.id.mainNaviDivideVer).setVisibility(View.GONE);
				}

				ImageView naviLogo = (ImageView) naviItem.findViewById(R.id.mainNaviLogo);
				TextView naviTitle = (TextView) naviItem.findViewById(R.id.mainNaviTitle);
				if (navi != null) {
					// An image resource id of 0 means no bundled drawable, so the icon is fetched
					// from its URL and registered for reloading.
					if (navi.getImgResId() == 0) {
						// 缓存图片控件
						naviLogo.setTag(navi.getImg());
						naviItemCache.add(naviLogo);
						ImageLoader.getInstance().displayImage(navi.getImg(), naviLogo);
					} else {
						naviLogo.setImageResource(navi.getImgResId());
					}

					naviTitle.setVisibility(Handler_String.isBlank(navi.getTitle()) ? View.GONE : View.VISIBLE);
					naviTitle.setText(navi.getTitle());

					// 取更多导航适配器
					if (navi.getAppCode() != null
							&& navi.getAppCode().equals(getString(R.string.wellebex_navi_more_code)))
						naviItem.setOnClickListener(new NaviItemOnClickListener(mParent, navi.getAppCode(), navi
								.getLinkType(), navi.getLink(), getString(R.string.wellebex_navi_more_title),
								extraNaviItems));
					else
						naviItem.setOnClickListener(new NaviItemOnClickListener(mParent, navi.getAppCode(), navi
								.getLinkType(), navi.getLink(), navi.getTitle()));
				} else {
					// INVISIBLE keeps the placeholder's space, so a short last row stays aligned
					// with the full rows.
					naviLogo.setVisibility(View.INVISIBLE);
					naviTitle.setVisibility(View.INVISIBLE);
				}

				naviItem.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, itemHeight));
				rowLinear.addView(naviItem);
			}
			mainNaviGroup.addView(rowLinear);
		}

		//问医生 入口是否配置信息信息
		String explayoutConfig = DynamicConfigUtil.getSysConfig("other", "2", "isHavenDoctorModule");
		// The doctor entry is appended below the grid unless the value is exactly "1"; its
		// listener has no app code, so the click is handled by the clicked view's id.
		if (explayoutConfig == null || !explayoutConfig.equals("1")) {
			View mainExpLayout = inflater.inflate(R.layout.wellebex_include_main_navi_exp_v1, null);
			mainExpLayout.setOnClickListener(new NaviItemOnClickListener(mParent));
			mainNaviGroup.addView(mainExpLayout);
		}

		mainNaviGroup.invalidate();
	}

	/*---------------------------------------回调接口-----------------------------------------------*/

	@Override
	public void onRefreshStart() {
		// 更新图片
		if (naviItemCache != null && !naviItemCache.isEmpty()) {
			// Each cached view is re-requested with the URL stored in its tag, and null entries
			// are skipped.
			for (int i = 0; i < naviItemCache.size(); i++) {
				ImageView cacheView = naviItemCache.get(i);
				if (cacheView != null)
					ImageLoader.getInstance().displayImage(String.valueOf(cacheView.getTag()), cacheView);
			}
		}

		// 刷新操作完成
		if (naviItemOnRefreshListener != null)
			naviItemOnRefreshListener.onRefreshEnd();
	}

	@Override
	public void onRefreshEnd() {
		// 嵌套时不使用
	}

}
