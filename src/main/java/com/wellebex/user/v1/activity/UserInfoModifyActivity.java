/*
 * Screen for editing one text field of the user profile, chosen by the int type: 1 is the name, 2
 * the company and 3 the address. The current value, title and type come from the starting intent,
 * or from the saved bundle after a restore. The field is filled only when the title is not blank
 * and type is nonzero. The toolbar save sends the edited text through updateUserInfoRes and, on
 * success, returns type and text with RESULT_OK under the same extra keys. The screen registers
 * with WellebexUserManager in initLayout, unregisters in onDestroy and closes on logout.
 */
package com.wellebex.user.v1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.view.MenuItem;

import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.core.util.Handler_String;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.listener.IUserStatusListener;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.netbus.v1.request.UserRequestManager;
import com.wellebex.ui.edittext.CustomEditText;

import java.util.List;

public class UserInfoModifyActivity extends WellebexBaseActivity implements IUserStatusListener {

	@InjectView
	private Toolbar wellebexToolBar;
	@InjectView
	private CustomEditText userTvInput;
	private String input;
	private String title;
	private int type;

	@Override
	protected int getLayoutId() {
		return R.layout.wellebex_activity_user_info_modify_v1;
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
		boolean result = false;
		Intent intent = getIntent();
		if (intent != null) {
			input = intent.getStringExtra("userModifyData");
			title = intent.getStringExtra("userModifyTitle");
			type = intent.getIntExtra("userModifyType", 0);
			// With a blank title or type 0 the field stays empty and unlimited, and save does
			// nothing because it also requires a nonzero type.
			if (!Handler_String.isBlank(title) && type != 0) {
				result = true;
			}
		}
		return result;
	}

	private void initViewData() {
		setTitle(title);
		userTvInput.setText(input);
		userTvInput.requestFocus();
		int maxlen;
		// Length limits are 24 characters for the name, 80 for the company, 60 for the address and
		// 80 for any other nonzero type.
		if (type == 1)
			maxlen = 24;
		else if (type == 2)
			maxlen = 80;
		else if (type == 3)
			maxlen = 60;
		else
			maxlen = 80;
		userTvInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxlen) });
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putString("userModifyData", input);
		outState.putString("userModifyTitle", title);
		outState.putInt("userModifyType", type);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void initBundle(Bundle savedInstanceState) {
		// input holds the value from the intent or from the last save press, so text typed after
		// that press is not part of the restored value.
		input = savedInstanceState.getString("userModifyData");
		title = savedInstanceState.getString("userModifyTitle");
		type = savedInstanceState.getInt("userModifyType", 0);
		if (!Handler_String.isBlank(title) && type != 0) {
			initViewData();
		}
		super.initBundle(savedInstanceState);
	}

	@Override
	public void onUserLogout() {
		UserInfoModifyActivity.this.finish();
	}

	@Override
	public void onUserLogin() {

	}

	Toolbar.OnMenuItemClickListener menuItemClickListener = new Toolbar.OnMenuItemClickListener() {

		@Override
		public boolean onMenuItemClick(MenuItem item) {
			int menuId = item.getItemId();
			if (menuId == R.id.toolbarSaveBtn && type != 0) {
				// Only the name (type 1) must be non-blank; the company and the address may be
				// saved empty.
				if (!Handler_String.isBlank(userTvInput.getText().toString()) || type != 1) {
					input = userTvInput.getText().toString();
					String usrName = null;
					String company = null;
					String address = null;
					switch (type) {
					case 1:
						usrName = input;
						break;
					case 2:
						company = input;
						break;
					case 3:
						address = input;

						break;

					default:
						break;
					}
					showProgressDialog(UserInfoModifyActivity.this);
					// Only the field selected by type is passed as non-null, and sex is passed as
					// null. A type other than 1, 2 or 3 sends every field as null.
					UserRequestManager.updateUserInfoRes(UserInfoModifyActivity.this, null, usrName, address, company,
							new IHttpRequestListener<Boolean>() {

								@Override
								public void onSuccess(Boolean result, List<Boolean> dataList, String response) {
									cancelProgressDialog();
									Intent intent = new Intent();
									// The caller gets back the same keys it sent, now holding the
									// saved text.
									intent.putExtra("userModifyType", type);
									intent.putExtra("userModifyData", input);
									setResult(RESULT_OK, intent);
									finish();
								}

								@Override
								public void onFail(String code, String msg) {
									cancelProgressDialog();
									ToastUtil.showCustomToast(getApplicationContext(), msg);
								}
							});
				} else {
					ToastUtil.showCustomToast(UserInfoModifyActivity.this.getApplicationContext(),R.string.wellebex_user_info_modify_no_data_toast);
				}
			}
			// Returns false even when the click is handled.
			return false;
		}
	};


	@Override
	protected void onDestroy() {
		WellebexUserManager.getInstance().unRegister(this);
		super.onDestroy();
	}
}
