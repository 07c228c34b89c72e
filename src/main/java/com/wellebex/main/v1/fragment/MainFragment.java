/*
 * Builds the home screen as a vertical stack of frames, fills each frame with a child fragment
 * named in resource arrays, and wraps the whole stack in a pull-to-refresh view. initLayout
 * resolves frame id names and inflates one frame per id. It then picks a list of fragment class
 * names (linear or block, by the homeMenuStyle server config) and pairs the classes with the
 * frames by index. switchFragment creates each fragment by reflection and adds it through the
 * child fragment manager. Swipe refreshes go to the last added fragment that implements
 * NaviItemOnRefreshListener, and onRefreshEnd stops the spinner one second after it is called.
 */
package com.wellebex.main.v1.fragment;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import com.wellebex.R;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.fragment.WellebexBaseFragment;
import com.wellebex.core.app.Ioc;
import com.wellebex.core.util.Handler_String;
import com.wellebex.core.util.PixValue;
import com.wellebex.main.v1.listener.NaviItemOnRefreshListener;
import com.wellebex.netbus.v1.config.DynamicConfigUtil;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends WellebexBaseFragment implements SwipeRefreshLayout.OnRefreshListener,NaviItemOnRefreshListener{
	
	@InjectView
	private SwipeRefreshLayout mainSwipeRefreshView;
	@InjectView
	private LinearLayout wellebexWholeView;
	@InjectView
	private View mainDivideSpace;
	private FragmentManager fragmentManager;
	private NaviItemOnRefreshListener naviItemOnRefreshListener;


	@Override
	protected int getLayoutId() {
		return R.layout.wellebex_fragment_main_v1;
	}

	@Override
	protected void initLayout() {
		
		//设置又拉刷新分隔的高度为工具条的高度
		mainDivideSpace.getLayoutParams().height = mParent.getToolBarHeight();
		
		//设置又拉刷新开始颜色
		mainSwipeRefreshView.setColorSchemeColors(this.getResources().getColor(R.color.wellebex_app_color_primary));
		//给监听器(主界面)
		mainSwipeRefreshView.setOnRefreshListener(this);
		
		//获取所有配置的MainFragment的Id
		String[] mainFragmentIdStrs = null;
		// If the array cannot be read, the exception is swallowed and the array stays null, which
		// leads to the early return below.
		try {
			mainFragmentIdStrs= getResources().getStringArray(R.array.wellebex_main_fragment_list_ids);
		} catch (Exception e) {}
		
		List<Integer> mainFragmentIds = null;
		if (mainFragmentIdStrs != null && mainFragmentIdStrs.length > 0) {
			mainFragmentIds = new ArrayList<Integer>();
			for (int i = 0; i < mainFragmentIdStrs.length; i++) {
				int viewId = 0;
				try {
					// Each name is resolved as an "id" resource. Names that throw or resolve to 0
					// are dropped, so the list can be shorter than the array and later entries
					// move up.
					viewId = this.getResourcesId(mainFragmentIdStrs[i], "id");
				} catch (Exception e) {}
				if (viewId != 0) {
					mainFragmentIds.add(viewId);
				}
			}
		}
		//绑定mainFragmentId
		if (mainFragmentIds == null || mainFragmentIds.size() == 0) {
			// With no frames, the class list is never read and no fragment is shown.
			Ioc.getIoc().getLogger().d("主界面未设置Fragment内容");
			return;
		}
		
		//在IncludeView里面填入Fragment
		for (int i = 0; i < mainFragmentIds.size(); i++) {
			View frameView = mParent.getLayoutInflater().inflate(R.layout.wellebex_include_main_common_v1, null);
			// The resolved id is what switchFragment later passes to the transaction as the
			// container for a fragment.
			frameView.setId(mainFragmentIds.get(i));
			wellebexWholeView.addView(frameView);
		}
		wellebexWholeView.invalidate();
		
		//动态设置Banner的高度
		View bannerView = findViewById(R.id.wellebex_main_id_banner);
		if (bannerView != null && bannerView.getLayoutParams() != null) {
			// Sets the banner to 4/9.5 of PixValue.width(). For example, a width of 1080 gives
			// 4*1080/9.5 = 454.7, which is truncated to 454.
			bannerView.getLayoutParams().height = (int) (4 * PixValue.width() / 9.5);
		}
		
		//获取所有配置的MainFragment的Content
		String[] mainFragmentClassStrs = null;
		try {
			String naviConfig = DynamicConfigUtil.getSysConfig("other", "2", "homeMenuStyle");
			// Any value other than blank, "linearGraph" or "blockDigrm" leaves the array null, so
			// no fragment is shown.
			if (Handler_String.isBlank(naviConfig) || ("linearGraph".equals(naviConfig))) {       //如果读取到的是横向条目,或者为空,默认为横向条目
				mainFragmentClassStrs = getResources().getStringArray(R.array.wellebex_main_linear_fragment_list_class);
			}else if ("blockDigrm".equals(naviConfig)) {
				mainFragmentClassStrs = getResources().getStringArray(R.array.wellebex_main_block_fragment_list_class);
			}
		} catch (Exception e) {}
		
		
		List<Integer> mainFragmentClasss = null;
		if (mainFragmentClassStrs != null && mainFragmentClassStrs.length > 0) {
			mainFragmentClasss = new ArrayList<Integer>();
			for (int i = 0; i < mainFragmentClassStrs.length; i++) {
				int classId = 0;
				try {
					// Class names are kept as string resources. Only the resource id is stored
					// here, and switchFragment reads the string later.
					classId = this.getResourcesId(mainFragmentClassStrs[i], "string");
				} catch (Exception e) {}
				if (classId != 0) {
					mainFragmentClasss.add(classId);
				}
			}
		}
		
		if (mainFragmentClasss == null || mainFragmentClasss.size() == 0) {
			return;
		}
		
		//Fragment显示
		for (int i = 0; i < mainFragmentClasss.size(); i++) {
			// Classes and frames are paired by index. With 3 frames and 4 classes, only the first
			// 3 classes are shown; with fewer classes, the extra frames stay empty.
			if (i >= mainFragmentIds.size()) {
				break;
			}else {
				switchFragment(mainFragmentIds.get(i), mainFragmentClasss.get(i));
			}
		}
	}
	
	//Fragment切换
	@SuppressWarnings("rawtypes")
	private void switchFragment(int layoutId,int fragmentClassResId) {
		try {
			Class fragmentClass = null;
			// The string must be a fully qualified class name, and newInstance needs a public
			// no-argument constructor. Any failure is logged, and that frame stays empty.
			String fragmentClassStr = getString(fragmentClassResId);
			fragmentClass = Class.forName(fragmentClassStr);
			Fragment newFrg = (Fragment) fragmentClass.newInstance();
			switchFragment(layoutId,newFrg);
		} catch (Exception ex) {
			Ioc.getIoc().getLogger().e(ex);
		}
	}
	
	private void switchFragment(int layoutId,Fragment fragment) {
		// The child fragment manager is fetched on first use and then reused for every
		// transaction.
		if (fragmentManager == null) {
			fragmentManager = this.getChildFragmentManager();
		}
		
		// Each matching fragment replaces the previous one, so only the last one in list order
		// receives refresh events.
		if (fragment instanceof NaviItemOnRefreshListener) {
			naviItemOnRefreshListener = (NaviItemOnRefreshListener) fragment;
		}
		
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();    //开启碎片事务
		// Fragments created by the reflective overload are new instances, so they take the add
		// branch.
		if (fragment.isAdded()) {
			fragmentTransaction.show(fragment);
		} else {
			fragmentTransaction.add(layoutId, fragment);
		}
		// commitAllowingStateLoss lets the commit run even after the host's state has been saved,
		// though that change may not survive a restore.
		fragmentTransaction.commitAllowingStateLoss();
	}

	@Override
	public void onRefresh() {
		if (naviItemOnRefreshListener != null) {
			naviItemOnRefreshListener.onRefreshStart();
		} else {
			// With no listener, nothing else would end the refresh, so the spinner is stopped at
			// once.
			mainSwipeRefreshView.setRefreshing(false);
		}
	}

	@Override
	public void onRefreshStart() {
	}

	@Override
	public void onRefreshEnd() {
		// new Handler() binds to the calling thread's looper. The spinner stays visible for one
		// second after the end is reported.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				mainSwipeRefreshView.setRefreshing(false);
			}
		}, 1000);
	}
}
