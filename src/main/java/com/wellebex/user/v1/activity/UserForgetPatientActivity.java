/*
 * Second check in the forgot-password flow: the user enters a patient name and ID card number,
 * which are sent together with the account value and phone taken from the launching intent. When
 * verification succeeds, the phone and SMS code from that same intent are passed on to the
 * modify-password screen, which is opened for a result. When that screen returns RESULT_OK under
 * REQUEST_CODE_FORPSW, this activity returns RESULT_OK to its own caller and finishes, so the
 * chain of screens closes together.
 */
package com.wellebex.user.v1.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.bridge.contants.UserCenterActionContants;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_String;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.request.UserSecurityRequestManager;
import com.wellebex.ui.edittext.CustomEditText;
import com.wellebex.user.v1.contants.UserContants;

import java.util.List;

/**
 * 忘记密码-核对就诊人信息(姓名、身份证号), 通过后设置新密码; 设置成功(1001返回OK)时关闭
 */
public class UserForgetPatientActivity extends WellebexBaseActivity {

	@InjectView
	private Toolbar wellebexToolBar;
	@InjectView
	private CustomEditText userEtPatName;
	@InjectView
	private CustomEditText userEtIdCard;
	@InjectView
	private View userBtnNext;

	@Override
	protected int getLayoutId() {
		return R.layout.wellebex_activity_user_forpat_v1;
	}

	@Override
	protected void initLayout() {
		setToolBar(wellebexToolBar);
		userBtnNext.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				verifyPatient();
			}
		});
	}

	private void verifyPatient() {
		String patName = userEtPatName.getText().toString().trim();
		String idCardNo = userEtIdCard.getText().toString().trim();
		// Both fields are checked after trimming, so input made only of spaces counts as empty and
		// no request is sent.
		if (Handler_String.isBlank(patName) || Handler_String.isBlank(idCardNo)) {
			ToastUtil.showCustomToast(this, R.string.wellebex_user_forpat_no_data_toast);
			return;
		}
		// phone and sms are final because the anonymous callback reads them later. sms is not part
		// of the verification request; it is only handed on to the next screen.
		final String phone = getIntent().getStringExtra(UserContants.BUNDLE_DATA_USER_FORPSW_PHONE);
		final String sms = getIntent().getStringExtra(UserContants.BUNDLE_DATA_USER_FORPSW_SMS);
		showProgressDialog(this);
		UserSecurityRequestManager.resetPwdVerifyByPatientRes(this, getIntent().getStringExtra(UserContants.BUNDLE_DATA_USER_ACCOUNT_VALUE),
				phone, patName, idCardNo, new IHttpRequestListener<Boolean>() {
					@Override
					public void onSuccess(Boolean data, List<Boolean> dataList, String html) {
						// The dialog is dismissed in both callbacks, so either outcome closes the
						// dialog opened before the request.
						cancelProgressDialog();
						BaseJSONObject param = new BaseJSONObject();
						param.put(UserContants.BUNDLE_DATA_USER_FORPSW_PHONE, phone);
						param.put(UserContants.BUNDLE_DATA_USER_FORPSW_SMS, sms);
						openNewActivityForResult(UserCenterActionContants.ACTION_USER_FORMODIFYPSW_V1.val(), UserContants.REQUEST_CODE_FORPSW, param);
					}

					@Override
					public void onFail(String kind, String errMsg) {
						cancelProgressDialog();
						ToastUtil.showCustomToast(UserForgetPatientActivity.this, errMsg);
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other request code, or a cancelled result, leaves this screen open so the user can
		// correct the data and try again.
		if (requestCode == UserContants.REQUEST_CODE_FORPSW && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}
}
