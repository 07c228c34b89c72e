/*
 * Screen for choosing the user's sex from two text rows. It starts with the current value as an
 * int (1 male, 0 female, -1 when absent) and a title. Tapping a row highlights it and stores the
 * choice in userSex. SexMenuItemClickListener handles the toolbar save, and SexUpdateCallback
 * returns the result, so sex and userSex are package-visible for those classes. The screen
 * registers with WellebexUserManager in initLayout, unregisters in onDestroy and closes on logout.
 */
package com.wellebex.user.v1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_String;
import com.wellebex.netbus.v1.listener.IUserStatusListener;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.netbus.v1.request.UserRequestManager;

public class UserInfoSexSelectActivity extends WellebexBaseActivity implements IUserStatusListener {

	@InjectView
	private Toolbar wellebexToolBar;
	@InjectView
	private TextView userTvMale;
	@InjectView
	private TextView userTvFemale;
	private String title;
	/**
	 * Starts as the value from the intent or bundle, -1 when absent, and becomes the chosen enum's
	 * val() once save is pressed.
	 */
	int sex;
	/**
	 * Stays null until a row is selected; the save handler checks for null and shows a toast
	 * instead of sending.
	 */
	UserRequestManager.UserInfoSexEnum userSex = null;

	@Override
	protected int getLayoutId() {
		return R.layout.wellebex_activity_user_info_sex_select_v1;
	}

	@Override
	protected void initLayout() {
		setToolBar(wellebexToolBar);
		WellebexUserManager.getInstance().register(this);
		wellebexToolBar.inflateMenu(R.menu.wellebex_menu_save);
		wellebexToolBar.setOnMenuItemClickListener(menuItemClickListener);

		if (getInitData()) {
			initViewData();
		}
	}

	private boolean getInitData() {
		Intent intent = getIntent();
		if (intent != null) {
			sex = intent.getIntExtra("userModifyData", -1);
			title = intent.getStringExtra("userModifyTitle");
			// Only a blank title rejects the data. A missing or unknown sex still shows the
			// screen, with no row selected.
			if (!Handler_String.isBlank(title)) {
				return true;
			}
		}
		return false;
	}

	private void initViewData() {
		setTitle(title);
		// Row listeners are attached only here, so if the title is blank the rows ignore taps.
		userTvMale.setOnClickListener(viewOnClickListener);
		userTvFemale.setOnClickListener(viewOnClickListener);
		// 1 selects MALE and 0 selects FEMALE; any other value leaves userSex null.
		if (sex == 1) {
			selectMaleBtn();
		} else if (sex == 0) {
			selectFemaleBtn();
		}
	}

	/**
	 * Each select method sets userSex and restyles both rows, so only one row shows the primary
	 * color and the check drawable.
	 */
	private void selectMaleBtn() {
		userSex = UserRequestManager.UserInfoSexEnum.MALE;
		userTvMale.setTextColor(getResources().getColor(R.color.wellebex_app_color_primary));
		userTvMale.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.wellebex_patient_relationshipchecked, 0);
		userTvFemale.setTextColor(getResources().getColor(R.color.wellebex_app_color_87_black));
		userTvFemale.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
	}

	private void selectFemaleBtn() {
		userSex = UserRequestManager.UserInfoSexEnum.FEMALE;
		userTvFemale.setTextColor(getResources().getColor(R.color.wellebex_app_color_primary));
		userTvFemale.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.wellebex_patient_relationshipchecked, 0);
		userTvMale.setTextColor(getResources().getColor(R.color.wellebex_app_color_87_black));
		userTvMale.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Only sex is saved. After a restore, the screen shows the starting or last saved value,
		// not a row tapped without saving.
		outState.putInt("userModifyData", sex);
		outState.putString("userModifyTitle", title);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void initBundle(Bundle savedInstanceState) {
		sex = savedInstanceState.getInt("userModifyData", -1);
		title = savedInstanceState.getString("userModifyTitle");
		if (!Handler_String.isBlank(title)) {
			initViewData();
		}
		super.initBundle(savedInstanceState);
	}

	@Override
	public void onUserLogout() {
		finish();
	}

	@Override
	public void onUserLogin() {

	}

	Toolbar.OnMenuItemClickListener menuItemClickListener = new SexMenuItemClickListener(this);
	OnClickEffectiveListener viewOnClickListener = new OnClickEffectiveListener() {
		@Override
		public void onClickEffective(View view) {
			int viewId = view.getId();
			if (viewId == R.id.userTvMale) {
				selectMaleBtn();
			} else if (viewId == R.id.userTvFemale) {
				selectFemaleBtn();
			}
		}
	};
	@Override
	protected void onDestroy() {
		WellebexUserManager.getInstance().unRegister(this);
		super.onDestroy();
	}
}
