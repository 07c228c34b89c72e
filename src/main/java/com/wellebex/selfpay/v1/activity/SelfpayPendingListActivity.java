/*
 * Shows one fragment in the frame layout and passes it the patient id and card id taken from the
 * launch intent. The fragment's full class name comes from a string resource. initLayout runs the
 * steps in a fixed order: it sets up the toolbar, registers for user status changes, reads the
 * intent extras, adds the toolbar menu, and only then builds the fragment, because the fragment's
 * arguments copy the ids. The registration made in initLayout is removed in onDestroy, and a
 * logout closes the screen.
 */
package com.wellebex.selfpay.v1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.bridge.contants.SelfpayActionContants;
import com.wellebex.core.app.Ioc;
import com.wellebex.netbus.v1.listener.IUserStatusListener;
import com.wellebex.netbus.v1.manager.WellebexUserManager;

/**
 * 自助缴费待缴明细详情
 */
public class SelfpayPendingListActivity extends WellebexBaseActivity implements
		IUserStatusListener {

	@InjectView
	private Toolbar wellebexToolBar;

	/**
	 * Fetched from getSupportFragmentManager the first time initFragment needs it.
	 */
	private FragmentManager fragmentManager;
	/**
	 * Stays 0 when there is no intent, and is -1 when the intent lacks the extra; the same holds
	 * for pcId.
	 */
	private long patId;
	private long pcId;
	
	@Override
	protected int getLayoutId() {
		return R.layout.wellebex_activity_selfpay_pending_list_v1;
	}

	@Override
	protected void initLayout() {
		setToolBar(wellebexToolBar);// 设置原生ActionBar
		WellebexUserManager.getInstance().register(this);// 当前用户状态监听
		// Must run before initFragment, which copies patId and pcId into the fragment's arguments.
		getBundleData();
		initViewData();
		initFragment(R.id.layout_framelayout, R.string.wellebex_selfpay_pending_list_fragment);
	}

	private void getBundleData() {
		Intent intent = getIntent();
		if (intent != null) {
			patId = intent.getLongExtra("patientId",-1);
			pcId = intent.getLongExtra("patientCardId",-1);
		}
	}
	
	private void initViewData() {
		wellebexToolBar.inflateMenu(R.menu.wellebex_menu_histroy);
		wellebexToolBar.setOnMenuItemClickListener(menuItemClickListener);
	}
	
	/**
	 * Toolbar上的三个点监听
	 */
	Toolbar.OnMenuItemClickListener menuItemClickListener = new Toolbar.OnMenuItemClickListener() {
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			BaseJSONObject jsonIntent = new BaseJSONObject();
			jsonIntent.put("patientId", patId);
			openNewActivity(SelfpayActionContants.ACTION_SELPAY_HISTROY_LIST_V1.val(), jsonIntent);//跳转缴费历史列表页		
			return false;
		}
	};
	
	/**
	 * 初始化显示的fragment界面
	 * 
	 * @param frameLayoutViewRid
	 *            framelayout的id
	 * @param resourceId
	 *            想要替换的fragment完整类名的资源id
	 */
	private void initFragment(int frameLayoutViewRid, int resourceId) {
		try {
			// Class.forName and newInstance need the named class to have a public no-argument
			// constructor. Any failure, including a bad name or a failed cast, is logged and
			// leaves the frame empty.
			String classContent = this.getResources().getString(resourceId);
			if (fragmentManager == null) {
				fragmentManager = getSupportFragmentManager();
			}
			// 重建时已由FragmentManager恢复, 不再添加
			if (fragmentManager.findFragmentById(frameLayoutViewRid) != null) {
				return;
			}
			Fragment fragment = (Fragment) Class.forName(classContent)
					.newInstance();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			//传递参数信息
			Bundle bundle = new Bundle();
			bundle.putLong("patientId", patId);
			bundle.putLong("patientCardId", pcId);
			fragment.setArguments(bundle);
			
			if (fragment.isAdded()) {
				transaction.show(fragment);
			} else {
				transaction.add(frameLayoutViewRid, fragment);
			}
			// If the activity state has already been saved, the commit may be lost instead of
			// throwing.
			transaction.commitAllowingStateLoss();
		} catch (Exception ex) {
			Ioc.getIoc().getLogger().e(ex);
		}
	}

	@Override
	public void onUserLogin() {
	}

	@Override
	public void onUserLogout() {
		this.finish();// 当用户退出登录时，退出此界面
	}

	@Override
	protected void onDestroy() {
		// Unregistered before super.onDestroy so the user manager no longer holds this activity.
		WellebexUserManager.getInstance().unRegister(this);
		super.onDestroy();
	}
}
