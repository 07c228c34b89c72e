/*
 * Security-question step of password recovery. It takes the phone number, SMS code, account value
 * and question list from the launching intent or saved state, shows one question at a time, and
 * sends the typed answer for verification. A verified answer opens the password-modify screen with
 * request code 1001, and when that screen succeeds this one finishes with RESULT_OK. The notice
 * text doubles as a button that fetches a list of call numbers once and then reuses the cached
 * adapter for later dialogs.
 */
package com.wellebex.user.v1.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.bridge.contants.UserCenterActionContants;
import com.wellebex.bridge.wigdet.viewholder.CallPhoneListViewHolder;
import com.wellebex.core.adapter.ListViewDataAdapter;
import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.core.adapter.ViewHolderCreator;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_String;
import com.wellebex.core.util.Handler_Verify;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.request.SystemRequestManager;
import com.wellebex.netbus.v1.request.UserSecurityRequestManager;
import com.wellebex.netbus.v1.response.menu.CallPhoneMsgRes;
import com.wellebex.netbus.v1.response.user.SecurityQuestionRes;
import com.wellebex.ui.edittext.CustomEditText;
import com.wellebex.ui.materialdialogs.MaterialDialog;
import com.wellebex.ui.materialdialogs.Theme;

import java.util.ArrayList;
import java.util.List;

public class UserForgetSecurityActivity extends WellebexBaseActivity {

	// 逻辑常量
	private static final String ERROR_CODE_301002 = "301002";

	// 系统标题栏
	@InjectView
	private Toolbar wellebexToolBar;

	// 逻辑变量
	private ListViewDataAdapter<CallPhoneMsgRes> mAdapter;

	private String accountValue;

	private ArrayList<SecurityQuestionRes> securityQuestions;
	/**
	 * Index into securityQuestions of the question on screen. initViewData and the change button
	 * both set questionId from the entry at this index.
	 */
	private int currentPosition = 0;
	@InjectView
	private TextView regPhoneTvNotice;
	@InjectView
	private TextView userTvQuestion;
	@InjectView
	private CustomEditText userEtAnswer;
	@InjectView
	private View userBtnChange;
	@InjectView
	private View userBtnNext;

	// 用于选择修改密码
	String phoneNum;
	/**
	 * Carried from the intent to the next screen only. The verify call itself sends the account,
	 * phone, question id and answer.
	 */
	String smsCode;
	// 用于接口请求
	String questionId;
	/**
	 * Trimmed answer taken when Next is pressed. The success callback reuses it to build the next
	 * screen's parameters.
	 */
	String questionAnswer;

	@Override
	protected int getLayoutId() {
		return R.layout.wellebex_activity_user_forsecurity_v1;
	}

	@Override
	protected void initLayout() {
		setToolBar(wellebexToolBar);
		try {
			String questionNotice = getString(R.string.wellebex_user_forpsw_security_tip_label);
			final SpannableString questionNoticeLabel = new SpannableString(questionNotice);
			// Colours the tip from character index 11 to its end. A tip shorter than 11 characters
			// makes setSpan throw, and the catch below swallows that so the intent data is still
			// loaded.
			questionNoticeLabel.setSpan(
					new ForegroundColorSpan(getResources().getColor(R.color.wellebex_app_color_text)), 11,
					questionNotice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			regPhoneTvNotice.setText(questionNoticeLabel);
			regPhoneTvNotice.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The first tap fetches the numbers and shows the dialog from the callback.
					// Later taps reuse the cached adapter without another request. A failed or
					// empty fetch leaves mAdapter null, so the next tap tries again.
					if (mAdapter == null) {
						getCallPhoneList();
					} else {
						new MaterialDialog.Builder(UserForgetSecurityActivity.this).theme(Theme.LIGHT)
								.adapter(mAdapter, null).show();
					}
				}
			});
		} catch (Exception e) {
		}

		// The question and the two buttons are wired only when all four intent values are present.
		// Otherwise the buttons get no listeners.
		if (getInitData()) {
			initViewData();
		}
	}

	private boolean getInitData() {

		Intent intent = getIntent();
		if (intent != null) {
			phoneNum = intent.getStringExtra("userForPswPhoneNum");
			smsCode = intent.getStringExtra("userForPswSmsCode");
			accountValue = intent.getStringExtra("accountValue");
			securityQuestions = intent.getParcelableArrayListExtra("userForPswQuestionList");
			// A single blank string or an empty list rejects the whole intent.
			if (!(Handler_String.isBlank(phoneNum) || Handler_String.isBlank(smsCode) || Handler_Verify.isListTNull(securityQuestions) || Handler_String.isBlank(accountValue))) {
				return true;
			}
		}
		return false;
	}

	private void initViewData() {
		userTvQuestion.setText(securityQuestions.get(currentPosition).getQ());
		questionId = securityQuestions.get(currentPosition).getId();
		userEtAnswer.requestFocus();

		userBtnChange.setOnClickListener(viewOnClickListener);
		userBtnNext.setOnClickListener(viewOnClickListener);
	}

	OnClickEffectiveListener viewOnClickListener = new OnClickEffectiveListener() {

		@Override
		public void onClickEffective(View v) {
			if (v.getId() == R.id.userBtnChange) {
				// Cycles forward and wraps: with three questions, position 2 moves to 0. A null
				// entry in the next slot leaves the current question unchanged.
				int nextPosition = (currentPosition + 1) % securityQuestions.size();
				if (securityQuestions.get(nextPosition) == null)
					return;
				currentPosition = nextPosition;
				userTvQuestion.setText(securityQuestions.get(currentPosition).getQ());
				questionId = securityQuestions.get(currentPosition).getId();
			} else if (v.getId() == R.id.userBtnNext) {
				doResetPswEvent();
			}
		}
	};

	private void doResetPswEvent() {
		// The untrimmed text is checked for blankness, and the trimmed text is what gets sent.
		if (Handler_String.isBlank(userEtAnswer.getText().toString())) {
			ToastUtil.showCustomToast(getApplicationContext(), R.string.wellebex_user_forpsw_security_no_answer_toast);
			return;
		}

		questionAnswer = userEtAnswer.getText().toString().trim();

		showProgressDialog(this);
		UserSecurityRequestManager.resetPwdVerifyRes(this, accountValue, phoneNum, questionId, questionAnswer, true,
				new IHttpRequestListener<Boolean>() {

					@Override
					public void onSuccess(Boolean data, List<Boolean> dataList, String html) {
						cancelProgressDialog();
						BaseJSONObject param = new BaseJSONObject();
						param.put("userForPswPhoneNum", phoneNum);
						param.put("userForPswSmsCode", smsCode);
						param.put("userForPswQuestion", questionId);
						param.put("userForPswAnswer", questionAnswer);
						// The four values go to the modify-password screen under request code
						// 1001, which onActivityResult handles.
						openNewActivityForResult(UserCenterActionContants.ACTION_USER_FORMODIFYPSW_V1.val(), 1001, param);
					}

					@Override
					public void onFail(String kind, String errMsg) {
						cancelProgressDialog();
						// Kind 301002 shows the message in a dialog whose OK button only dismisses
						// it. Any other kind shows a toast.
						if (ERROR_CODE_301002.equals(kind)) {
							new MaterialDialog.Builder(UserForgetSecurityActivity.this).theme(Theme.LIGHT)
									.content(errMsg).positiveText(android.R.string.yes)
									.positiveColor(getResources().getColor(R.color.wellebex_app_color_dialog_positive))
									.callback(new MaterialDialog.ButtonCallback() {
												  @Override
												  public void onPositive(MaterialDialog dialog) {
												  }
											  }).show();
						} else {
							ToastUtil.showCustomToast(UserForgetSecurityActivity.this, errMsg);
						}
					}
				});
	}

	public void getCallPhoneList() {
		showProgressDialog(this);
		SystemRequestManager.getCallPhoneListRes(this, new IHttpRequestListener<CallPhoneMsgRes>() {

			@Override
			public void onSuccess(CallPhoneMsgRes data, List<CallPhoneMsgRes> dataList, String html) {
				cancelProgressDialog();
				// A null or empty list shows a no-number toast and keeps mAdapter null.
				if (!Handler_Verify.isListTNull(dataList)) {
					mAdapter = new ListViewDataAdapter<CallPhoneMsgRes>(new ViewHolderCreator<CallPhoneMsgRes>() {
						@Override
						public ViewHolderBase<CallPhoneMsgRes> createViewHolder(int position) {
							return new CallPhoneListViewHolder();
						}
					});
					mAdapter.addDataList(dataList);
					new MaterialDialog.Builder(UserForgetSecurityActivity.this).theme(Theme.LIGHT).adapter(mAdapter, null).show();
				} else {
					ToastUtil.showCustomToast(UserForgetSecurityActivity.this, R.string.wellebex_callphone_no_phone_toast);
				}
			}

			@Override
			public void onFail(String kind, String errMsg) {
				cancelProgressDialog();
				ToastUtil.showCustomToast(UserForgetSecurityActivity.this, errMsg);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful password change closes this screen, passing RESULT_OK back to the
		// previous step. Cancelling leaves the user on the question.
		if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
			setResult(Activity.RESULT_OK);
			finish();
		}
	}


	/****************************************
	 * 目的: 保存变量
	 ********************************************/
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Keys match the intent extras. Phone, SMS code, account value and list are saved;
		// currentPosition is not.
		outState.putString("userForPswPhoneNum", phoneNum);
		outState.putString("accountValue", accountValue);
		outState.putString("userForPswSmsCode", smsCode);
		outState.putParcelableArrayList("userForPswQuestionList", securityQuestions);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void initBundle(Bundle savedInstanceState) {
		// Restored values replace the intent ones. The check below requires the phone, the SMS
		// code and a non-empty list. A recreated activity starts currentPosition at 0, so the
		// first question is shown again.
		phoneNum = savedInstanceState.getString("userForPswPhoneNum");
		smsCode = savedInstanceState.getString("userForPswSmsCode");
		accountValue = savedInstanceState.getString("accountValue");
		securityQuestions = savedInstanceState.getParcelableArrayList("userForPswQuestionList");
		if (!(Handler_String.isBlank(phoneNum) || Handler_String.isBlank(smsCode)
				|| Handler_Verify.isListTNull(securityQuestions))) {
			initViewData();
		}
		super.initBundle(savedInstanceState);
	}
}
