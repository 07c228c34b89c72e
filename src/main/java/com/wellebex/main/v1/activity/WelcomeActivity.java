/*
 * Shows the first-run guide as a swipeable pager of full-screen images taken from a resource array
 * of drawable names, with a circle indicator under it. The enter button stays hidden until the
 * last page is selected, and then fades in. Tapping it records in preferences that the guide was
 * shown, opens the main page and closes this screen, so SplashActivity skips the guide next time.
 */
package com.wellebex.main.v1.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.contants.BackAwayContants;
import com.wellebex.base.util.SharedPreferencesUtil;
import com.wellebex.bridge.contants.MainActionContants;
import com.wellebex.core.app.Ioc;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.main.v1.adapter.WelcomePagerAdapter;
import com.wellebex.ui.indicator.CirclePageIndicator;
import com.wellebex.ui.jazzyviewpager.JazzyViewPager;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用第一次引导页
 */
public class WelcomeActivity extends WellebexBaseActivity {

	/** 内容布局 */
	@InjectView
	private JazzyViewPager welcomeViewPager;//引导页
	@InjectView
	private CirclePageIndicator welcomeViewIndicator;//圆圈指示符
	@InjectView
	private android.view.View welcomeBtnSkip;//跳过 按钮
	/**
	 * Page count used to find the last page; with three valid images the button appears at
	 * position 2.
	 */
	private int wholeSize = 0;

	@Override
	protected int getLayoutId() {
		return R.layout.wellebex_activity_welcome_v1;
	}

	@Override
	protected void initLayout() {
		setBackAwayMode(BackAwayContants.Double);
		// 将进入按钮设置为不可见
		ViewHelper.setAlpha(welcomeBtnSkip, 0);
		// 开始初始化ViewPager
		String[] imgSources = getResources().getStringArray(R.array.wellebex_welcome_bg_pics);
		if (imgSources != null && imgSources.length > 0) {
			// wholeSize first counts array entries, then is set to the pages built after the loop,
			// so the last-page check in onPageSelected matches the real last page.
			wholeSize = imgSources.length;
			View view;
			// 创建imageview数组
			List<View> viewList = new ArrayList<View>();

			for (int i = 0; i < imgSources.length; i++) {
				// Names that do not resolve to a drawable leave this at 0 and are skipped, so no
				// blank page is added.
				int imgSource = 0;
				try {
					imgSource = getResourcesId(imgSources[i], "drawable");
				} catch (Exception ex) {
					Ioc.getIoc().getLogger().e(ex);
				}
				if (imgSource != 0) {
					view = getLayoutInflater().inflate(R.layout.wellebex_item_welcome_v1, null);
					((ImageView)view).setImageResource(imgSource);
					viewList.add(view);
				}
			}

			wholeSize = viewList.size();
			// 设置切换效果并装载图片
			welcomeViewPager.setFadeEnabled(true);
			welcomeViewPager.setTransitionEffect(JazzyViewPager.TransitionEffect.Standard);
			welcomeViewPager.setAdapter(new WelcomePagerAdapter(viewList));
			// 设置一些控件参数
			welcomeViewIndicator.setViewPager(welcomeViewPager);
			// Page changes are observed through the indicator, which wraps the pager.
			welcomeViewIndicator.setOnPageChangeListener(pageChanerListener);

			welcomeBtnSkip.setOnClickListener(openMainBtnClickListener);
		} else {
			Ioc.getIoc().getLogger().e("未添加介绍页图片资源");
		}
	}

	ViewPager.OnPageChangeListener pageChanerListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			// Coming from GONE, the button first has its alpha reset to 0 so it visibly fades in.
			if (position == wholeSize - 1) {
				if (welcomeBtnSkip.getVisibility() == View.GONE) {
					ViewHelper.setAlpha(welcomeBtnSkip, 0);
					welcomeBtnSkip.setVisibility(View.VISIBLE);
					ViewPropertyAnimator.animate(welcomeBtnSkip).cancel();
					ViewPropertyAnimator.animate(welcomeBtnSkip).alpha(1).setDuration(400).start();
				} else if (welcomeBtnSkip.getVisibility() == View.INVISIBLE) {
					welcomeBtnSkip.setVisibility(View.VISIBLE);
					ViewPropertyAnimator.animate(welcomeBtnSkip).cancel();
					ViewPropertyAnimator.animate(welcomeBtnSkip).alpha(1).setDuration(400).start();
				}
			} else {
				// Leaving the last page hides the button again with INVISIBLE.
				if (welcomeBtnSkip.getVisibility() == View.VISIBLE) {
					welcomeBtnSkip.setVisibility(View.INVISIBLE);
					ViewPropertyAnimator.animate(welcomeBtnSkip).cancel();
					ViewPropertyAnimator.animate(welcomeBtnSkip).alpha(1).setDuration(400).start();
				}
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};
	
	OnClickEffectiveListener openMainBtnClickListener = new OnClickEffectiveListener() {
		
		@Override
		public void onClickEffective(View v) {
			// This preference is what SplashActivity reads to choose the main page over this
			// guide.
			SharedPreferencesUtil.setData("wellebexSplashRunned", true);
			openNewActivity(MainActionContants.ACTION_MAIN_MAIN_V1.val());
			finish();
		}
	};
}
