/*
 * Sets the expected due date through a tabbed pager of fragments whose titles and class names come
 * from two string-array resources. The pager's selected position decides eddType, with position 0
 * meaning a direct due date and any other position meaning the last menstrual period. It also
 * decides which page fragment, recorded by position in instantiateItem, acts as
 * gravidaEddSelectListener. Save asks that listener for a date and sends it with eddType through
 * GravidaRequestManager. On success it returns eddSetValue and eddSettedFlag, opens
 * GravidaAlertSettingActivity with the due date, and finishes. Registration with
 * WellebexUserManager in initLayout is undone in onDestroy.
 */
package com.wellebex.gravida.v1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.core.app.Ioc;
import com.wellebex.core.util.Handler_String;
import com.wellebex.gravida.v1.listener.IGravidaEddSelectListener;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.listener.IUserStatusListener;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.netbus.v1.request.GravidaRequestManager;
import com.wellebex.ui.jazzyviewpager.JazzyViewPager;
import com.wellebex.ui.jazzyviewpager.OutlineContainer;
import com.wellebex.ui.tabstrip.PagerSlidingTabStrip;

import java.util.LinkedList;
import java.util.List;

/**
 * 产检预产期设置界面
 */
public class GravidaEddSettingActivity extends WellebexBaseActivity implements IUserStatusListener {
	/**
	 * Tab selected at start, which matches the default eddType of DATE_TYPE_EXPECT.
	 */
	private static final int INIT_POSITION = 0;

	@InjectView
	private Toolbar wellebexToolBar;
	@InjectView
	private PagerSlidingTabStrip gravidaTabIndicator;
	@InjectView
	private JazzyViewPager gravidaViewPager;

	/**
	 * Parallel arrays: tabTitles[i] labels the page whose fragment class name is tabFragments[i].
	 */
	private String[] tabTitles;
	private String[] tabFragments;

	/** 设定的预产期值 **/
	String strEDD = null;
	private boolean hasSetExpectDate = false;
	/**
	 * Follows the selected tab and tells the server which kind of date strEDD holds.
	 */
	GravidaRequestManager.GravidaDateTypeEnums eddType = GravidaRequestManager.GravidaDateTypeEnums.DATE_TYPE_EXPECT;

	/**
	 * Listener of the current page. It stays null until that page's fragment is instantiated.
	 */
	IGravidaEddSelectListener gravidaEddSelectListener = null;
	/**
	 * Indexed by page position. Slots for pages not yet instantiated hold null.
	 */
	private List<IGravidaEddSelectListener> gravidaEddSelectListenerList;

	@Override
	protected int getLayoutId() {
		return R.layout.wellebex_activity_gravida_edd_v1;
	}

	@Override
	protected void initLayout() {
		setToolBar(wellebexToolBar);
		WellebexUserManager.getInstance().register(this);
		wellebexToolBar.inflateMenu(R.menu.wellebex_menu_save);
		wellebexToolBar.setOnMenuItemClickListener(menuItemClickListener);

		// Runs before the adapter is created, so getItem can pass the Intent's strEDD to each
		// fragment.
		getInitData();

		// With invalid tab arrays no pager is set up, and save falls back to the strEDD from the
		// Intent.
		if (initTabDatas()) {
			initViewPager();
		}
	}

	private void getInitData(){
		Intent intent = getIntent();
		if(intent != null){
			strEDD = intent.getStringExtra("eddSetValue");
			hasSetExpectDate = intent.getBooleanExtra("eddSettedFlag", false);
		}
	}

	/**
	 * 初始化tab页数据
	 */
	private boolean initTabDatas() {
		try {
			tabTitles = getResources().getStringArray(R.array.wellebex_gravida_tab_titles);
			tabFragments = getResources().getStringArray(R.array.wellebex_gravida_tab_fragments);
		} catch (Exception ex) {
			Ioc.getIoc().getLogger().e(ex);
		}

		// True only when both arrays are non-empty and of equal length. For example, 2 titles with
		// 2 classes passes, but 2 with 3 fails. If loading throws, the fields stay null and the
		// result is false.
		return (tabTitles != null && tabTitles.length != 0 && tabFragments != null && tabFragments.length != 0 && tabTitles.length == tabFragments.length);
	}

	/**
	 * 初始化PagerViewer
	 */
	private void initViewPager() {
		gravidaViewPager.setFadeEnabled(true);
		gravidaViewPager.setTransitionEffect(JazzyViewPager.TransitionEffect.Standard);
		gravidaViewPager.setPageMargin(30);
		gravidaViewPager.setAdapter(new GravidaFragmentAdapter(getSupportFragmentManager()));
		// A limit equal to the tab count keeps every page alive, so each fragment keeps its
		// entered date and its slot in the listener list.
		gravidaViewPager.setOffscreenPageLimit(tabTitles.length);
		gravidaTabIndicator.setViewPager(gravidaViewPager);
		gravidaTabIndicator.setSelectedTextColorResource(R.color.wellebex_app_color_title_primary);
		gravidaTabIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				eddType = (position == 0) ? GravidaRequestManager.GravidaDateTypeEnums.DATE_TYPE_EXPECT
						: GravidaRequestManager.GravidaDateTypeEnums.DATE_TYPE_LAST_MENSES;
				// Switching tabs changes the date kind and the source of the date together. A null
				// slot for the new position makes the listener null.
				resetSelectListener(position);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

		// When the pager is already at position 0, no page-change callback follows. That is why
		// instantiateItem also adopts the listener for the current item.
		gravidaTabIndicator.setCurrentItem(INIT_POSITION);
	}

	/**更新选择回调*/
	private void resetSelectListener(int position){
		// Out-of-range positions leave the current listener unchanged.
		if(gravidaEddSelectListenerList != null && position < gravidaEddSelectListenerList.size()){
			gravidaEddSelectListener = gravidaEddSelectListenerList.get(position);
		}
	}

	Toolbar.OnMenuItemClickListener menuItemClickListener = new Toolbar.OnMenuItemClickListener() {
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			if (item.getItemId() == R.id.toolbarSaveBtn) {
				// With no listener, strEDD keeps its previous value, which is first the Intent's
				// value.
				if (gravidaEddSelectListener != null) {
					// The listener is asked for the kind of date that matches the current tab.
					strEDD = gravidaEddSelectListener.onGetEddDate(eddType);
				}

				if (Handler_String.isBlank(strEDD)) {
					ToastUtil.showCustomToast(GravidaEddSettingActivity.this, R.string.wellebex_gravida_no_select_alert);
				} else {
					showProgressDialog(GravidaEddSettingActivity.this);
					GravidaRequestManager.setGravidaEDD(GravidaEddSettingActivity.this, strEDD, eddType, new IHttpRequestListener<Boolean>(){
						@Override
						public void onSuccess(Boolean data, List<Boolean> dataList, String html) {
							cancelProgressDialog();
							Intent intent = new Intent();
							// Returns the due date (on the compute tab strEDD is the last period) and
							// marks the EDD as set for the caller.
							String edd = gravidaEddSelectListener == null ? strEDD
									: gravidaEddSelectListener.onGetEddDate(GravidaRequestManager.GravidaDateTypeEnums.DATE_TYPE_EXPECT);
							// The caller gets the due date and a flag showing it is now set.
							intent.putExtra("eddSetValue", edd);
							intent.putExtra("eddSettedFlag", true);
							setResult(RESULT_OK, intent);
							// 预产期已设定, 接着设置产检提醒(日期不晚于预产期)
							startActivity(new Intent(GravidaEddSettingActivity.this, GravidaAlertSettingActivity.class)
									.putExtra("eddSetValue", edd));
							// This screen finishes after starting the reminder screen, so backing
							// out of the reminder does not return here.
							finish();
						}

						@Override
						public void onFail(String kind, String errMsg) {
							cancelProgressDialog();
							// On failure the screen stays open so the user can retry.
							ToastUtil.showCustomToast(GravidaEddSettingActivity.this, errMsg);
						}
					});
				}
			}

			return false;
		}
	};

	private class GravidaFragmentAdapter extends FragmentPagerAdapter {
		public GravidaFragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// The fragment is created by reflection from the class name at this position. Its
			// arguments carry the position and the current strEDD.
			Fragment fragment = getFragment(tabFragments[position]);
			Bundle bundle = new Bundle();
			bundle.putInt("eddTabPosition", position);
			bundle.putString("eddSetValue", strEDD);
			fragment.setArguments(bundle);

			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return tabTitles[position % tabTitles.length];
		}

		@Override
		public int getCount() {
			return tabTitles.length;
		}

		/**
		 * When the page view is an OutlineContainer, the fragment's view is compared with its
		 * first child. Otherwise it is compared with the page view itself.
		 */
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			boolean result = false;
			if (arg0 instanceof OutlineContainer && arg1 != null) {
				result = ((OutlineContainer) arg0).getChildAt(0) == ((Fragment) arg1).getView();
			} else if (arg1 != null) {
				result = ((Fragment) arg1).getView() == arg0;
			}

			return result;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Object obj = super.instantiateItem(container, position);
			// Records the page object for this position, so findViewFromObject can locate it later
			// in destroyItem.
			gravidaViewPager.setObjectForPosition(obj, position);

			if(gravidaEddSelectListenerList == null){
				gravidaEddSelectListenerList = new LinkedList<IGravidaEddSelectListener>();
			}

			if(obj instanceof IGravidaEddSelectListener){
				// Restored pages arrive here without getItem and in any order, so each
				// position's slot is filled directly.
				while(gravidaEddSelectListenerList.size() <= position){
					gravidaEddSelectListenerList.add(null);
				}
				gravidaEddSelectListenerList.set(position, (IGravidaEddSelectListener)obj);
				// Only the visible page's listener is adopted at once. Other pages become active
				// through onPageSelected.
				if(position == gravidaViewPager.getCurrentItem()){
					resetSelectListener(position);
				}
			}
			return obj;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the view recorded for this position through setObjectForPosition.
			container.removeView(gravidaViewPager.findViewFromObject(position));
		}

		private Fragment getFragment(String fragmentClass) {
			Fragment fragment = null;
			try {
				// The class needs an accessible no-argument constructor. On any failure the error
				// is logged and null is returned.
				fragment = (Fragment) Class.forName(fragmentClass).newInstance();
			} catch (Exception ex) {
				Ioc.getIoc().getLogger().e(ex);
			}

			return fragment;
		}
	}

	@Override
	public void onUserLogin() {
	}

	@Override
	public void onUserLogout() {
		// A logout closes the screen, so no date is saved without a logged-in user.
		finish();
	}

	@Override
	protected void onDestroy() {
		WellebexUserManager.getInstance().unRegister(this);
		super.onDestroy();
	}
}
