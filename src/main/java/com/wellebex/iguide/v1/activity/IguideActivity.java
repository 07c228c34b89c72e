/*
 * Hosts the guide tabs as a swipeable pager with a tab strip above it. The tab titles and fragment
 * class names come from two string-array resources that must be non-empty and the same length, or
 * no pager is set up. Each fragment is created by reflection from its class name and receives its
 * tab position as an argument. Selecting a tab posts an IguideTabInitEvent with that position on
 * the default EventBus. For the first page, the event is posted by IguideTabInitTask once the page
 * has been instantiated. Body-part picks arrive through selectBodyPart and open the self-check
 * screen.
 */
package com.wellebex.iguide.v1.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.bridge.contants.IguideActionContants;
import com.wellebex.core.app.Ioc;
import com.wellebex.iguide.v1.contants.IguideContants;
import com.wellebex.iguide.v1.event.IguideTabInitEvent;
import com.wellebex.iguide.v1.listener.IBodyPartSelectListener;
import com.wellebex.ui.jazzyviewpager.JazzyViewPager;
import com.wellebex.ui.tabstrip.PagerSlidingTabStrip;

import de.greenrobot.event.EventBus;

/**
 * 导诊界面
 * 
 * 
 */
public class IguideActivity extends WellebexBaseActivity implements IBodyPartSelectListener{
	
	/**
	 * Tab 初始化位置
	 */
	private static final int INIT_POSITION = 0 ;

	/**
	 * Filled by the base activity's view injection before initLayout runs.
	 */
	@InjectView
	private Toolbar wellebexToolBar;
	
	/**
	 * 导诊Tab indicator
	 */
	@InjectView
	private PagerSlidingTabStrip iguideTabIndicator ;
	
	/**
	 * 导诊视图
	 */
	@InjectView
	private JazzyViewPager iguideViewPager ;
	
	/**
	 * 标题集合
	 */
	private String[] tabTitles ;
	
	/**
	 * Fragments string array
	 */
	private String[] tabFragments ;

	/**
	 * Supplies the layout resource that the base activity inflates.
	 */
	@Override
	protected int getLayoutId() {
		return R.layout.wellebex_activity_iguide_v1;
	}

	@Override
	protected void initLayout() {
		setToolBar(wellebexToolBar);
		// With invalid tab data the toolbar is still set, but the pager stays empty.
		if (initTabDatas()) {
			initViewPager();
		}

	}
	
	@Override
	public void selectBodyPart(long bodyPartId, String bodyPartName, int sex) {
		// Packs the part id, name and sex into a JSON object that is passed to the self-check
		// screen.
		BaseJSONObject bundle = new BaseJSONObject();
		bundle.put("bodyPartId", bodyPartId);
		bundle.put("bodyPartName", bodyPartName);
		bundle.put("mSex", sex);
		openNewActivity(IguideActionContants.ACTION_IGUIDE_SELFCHECK_V1
				.val(), bundle);
	}
	
	
	/**
	 * 初始化TAB
	 */
    private boolean initTabDatas() {
		
		// An exception while loading the arrays is only logged; the length checks below then
		// decide.
		try {
			tabTitles = getResources().getStringArray(R.array.wellebex_iguide_tab_titles);
			tabFragments =getResources().getStringArray(R.array.wellebex_iguide_tab_fragments);
		} catch (Exception e) {
			Ioc.getIoc().getLogger().e(e);
		}
		
		// The lengths must match because a title and a fragment share the same index.
		if (tabTitles == null || tabTitles.length == 0 || tabFragments == null || tabFragments .length == 0 || tabTitles.length != tabFragments.length) {
			return false;
		}
		return true;
	}
	
	
	/**
	 * 初始化viewPager
	 */
	private void initViewPager() {
		iguideViewPager.setFadeEnabled(true);
		iguideViewPager.setTransitionEffect(JazzyViewPager.TransitionEffect.Standard);
		// The value 30 is in pixels.
		iguideViewPager.setPageMargin(30);
		iguideViewPager.setAdapter(new IguideFragmentAdapter(getSupportFragmentManager()));
		// Keeps every tab in memory, so tabs are not destroyed and rebuilt while swiping.
		iguideViewPager.setOffscreenPageLimit(tabTitles.length);
		iguideTabIndicator.setViewPager(iguideViewPager);
		iguideTabIndicator.setSelectedTextColorResource(R.color.wellebex_app_color_title_primary);
		iguideTabIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Posted for each selection, so a tab can receive its init event more than once.
				EventBus.getDefault().post(new IguideTabInitEvent(position));
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		
		// Starts the strip and the pager on the first tab.
		iguideTabIndicator.setCurrentItem(INIT_POSITION);
	}

	/**
	 * 返回Fragment
	 */
	private Fragment getFragment(String fragmentName) {
		// Returns null if the class cannot be found or created; the error is logged.
		Fragment fragment = null;
		try {
			// Needs the public no-argument constructor that newInstance calls.
			fragment = (Fragment) Class.forName(fragmentName).newInstance();
		} catch (Exception e) {
			Ioc.getIoc().getLogger().e(e);
		}
		return fragment;
	}
	
	/**
	 * 导诊界面视图Adapter
	 *
	 */
	class IguideFragmentAdapter extends FragmentPagerAdapter {

		public IguideFragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// The class name at this position in the fragments array decides which fragment is
			// built.
			Fragment fragment = getFragment(tabFragments[position]);
			// Each tab fragment reads its position to answer only its own init event.
			Bundle args = new Bundle();
			args.putInt(IguideContants.BUNDLE_DATA_IGUIDE_TAB_POSITION, position);
			fragment.setArguments(args);
			return fragment;
		}

		@Override
		public int getCount() {
			return tabTitles.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// A page matches its view through the fragment's root view.
			return ((Fragment) object).getView() == view;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Object obj = super.instantiateItem(container, position);
			// Records the page object by its position in the JazzyViewPager.
			iguideViewPager.setObjectForPosition(obj, position);
			// Runs whenever page 0 is instantiated again, so the init event is posted again too.
			if (position == INIT_POSITION) {
				// 初始页创建后再通知其加载数据
				iguideViewPager.post(new IguideTabInitTask(this));
			}
			return obj;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Titles come from the array that was checked to have the same length as the fragment
			// names.
			return tabTitles[position];
		}

	}

}
