/*
 * Runs the first registration step: it collects a phone number and an optional invite code, checks
 * them, and passes them to the host activity. On layout setup it applies a configured phone hint
 * and colours the agreement label. If a protocol address is already cached, it refreshes that
 * address in the background. A tap on Next starts a chain: local validation, then an optional
 * server check of the invite code, then a server query asking whether the number is already
 * registered. Only an unregistered number reaches openCheckCode. phoneNumber is set at the start
 * of that chain and read by later callbacks, and regProtocol is shared between the click handler
 * and the protocol fetch callback.
 */
package com.wellebex.user.v1.fragment;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.fragment.WellebexBaseFragment;
import com.wellebex.base.util.SharedPreferencesUtil;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.bridge.contants.UserCenterActionContants;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_String;
import com.wellebex.core.util.Handler_Verify;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.config.DynamicConfigUtil;
import com.wellebex.netbus.v1.request.UserCenterRequestManager;
import com.wellebex.netbus.v1.response.user.RegedInfoRes;
import com.wellebex.netbus.v1.response.user.RegisterProRes;
import com.wellebex.ui.edittext.CustomEditText;
import com.wellebex.ui.materialdialogs.MaterialDialog;
import com.wellebex.ui.materialdialogs.Theme;
import com.wellebex.user.v1.listener.IUserRegisterListener;

import java.util.List;

/**
 * 注册填写手机号、推荐码界面
 *
 */
public class RegFillInNumFragment extends WellebexBaseFragment {

	@InjectView
	private CustomEditText userEtPhone; // 手机号输入框
	@InjectView
	private TextView userTvDeal; // 《用户服务协议》
	@InjectView
	private View userBtnNext; // 下一步
	@InjectView
	private CustomEditText userEtInviteCode; // 推荐码
	@InjectView
	private View userIvInviteNotice; // 推荐码提示
	@InjectView
	private View userIvNotice; // 软件使用提示

	private String regProtocol; // 注册协议

	private String phoneNumber; // 手机号

	@Override
	protected int getLayoutId() {
		return R.layout.wellebex_fragment_user_register_phone_v1;
	}

	@Override
	protected void initLayout() {

		// 设置手机号输入框的提示信息
		String userPhoneHint = DynamicConfigUtil.getSysConfig("register", "3", "reminderInputPhone");
		// Only a non-blank configured text replaces the hint, so a missing config entry leaves the
		// layout's own hint in place.
		if (!Handler_String.isBlank(userPhoneHint)) {
			userEtPhone.setHint(userPhoneHint);
		}

		SpannableString userRegDealLabel = new SpannableString(userTvDeal.getText());
		// Characters from index 6 to the end get the link colour and the first six keep the
		// default colour. The label text therefore needs at least 6 characters, or setSpan throws
		// because start would exceed end.
		userRegDealLabel.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.wellebex_user_navibtn_color)), 6, userTvDeal.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		userTvDeal.setText(userRegDealLabel);

		// This value is written by a previous successful protocol fetch.
		regProtocol = SharedPreferencesUtil.getXmlStringData("userRegProtocol");
		if (!Handler_String.isBlank(regProtocol)) {
			// With a cached address, a silent refresh runs so the next tap can use a newer value.
			// Without one, nothing is fetched until the user taps the agreement label.
			updateRegPotocol(true);
		}

		userEtPhone.requestFocus(); // 默认获取焦点
		userTvDeal.setOnClickListener(viewOnClickListener); // 《用户协议》
		userBtnNext.setOnClickListener(viewOnClickListener); // 下一步
		userIvNotice.setOnClickListener(viewOnClickListener); // 软件使用提示
		userIvInviteNotice.setOnClickListener(viewOnClickListener); // 推荐码提示
	}

	/**
	 * Dispatches by view id to the four clickable views wired in initLayout. Any other id does
	 * nothing.
	 */
	OnClickEffectiveListener viewOnClickListener = new OnClickEffectiveListener() {

		@Override
		public void onClickEffective(View v) {
			if (v.getId() == R.id.userTvDeal) { // 《用户协议》
				// A known address opens the protocol page at once. Otherwise a foreground fetch
				// runs, and it opens the page itself if the fetch succeeds.
				if (!Handler_String.isBlank(regProtocol)) {
					openRegPotocolActivity(regProtocol);
				} else {
					updateRegPotocol(false);
				}
			} else if (v.getId() == R.id.userBtnNext) { // 下一步
				doNextStepEvent();
			} else if (v.getId() == R.id.userIvNotice) { // 软件使用提示
				new MaterialDialog.Builder(mParent).theme(Theme.LIGHT).title(R.string.wellebex_user_name_dialog_title).content(R.string.wellebex_user_name_dialog_content)
						.positiveText(R.string.wellebex_user_name_dialog_btn).positiveColor(getResources().getColor(R.color.wellebex_user_name_positive_color)).show();
			} else if (v.getId() == R.id.userIvInviteNotice) { // 推荐码提示
				new MaterialDialog.Builder(mParent).theme(Theme.LIGHT).title(R.string.wellebex_user_invite_dialog_title).content(R.string.wellebex_user_invite_dialog_content)
						.positiveText(R.string.wellebex_user_name_dialog_btn).positiveColor(getResources().getColor(R.color.wellebex_user_name_positive_color)).show();
			}
		}
	};

	/**
	 * 打开注册协议界面
	 * 
	 * @param potocolUrl
	 *            协议地址
	 */
	private void openRegPotocolActivity(String potocolUrl) {
		// The address travels under the same key that is used for the preference cache.
		BaseJSONObject param = new BaseJSONObject();
		param.put("userRegProtocol", potocolUrl);
		mParent.openNewActivity(UserCenterActionContants.ACTION_USER_PROTOCOL_V1.val(), param);
	}

	/**
	 * 获取注册协议地址
	 * 
	 * @param isBackGround
	 *            是否是后台更新
	 */
	private void updateRegPotocol(boolean isBackGround) {
		// isBackGround gates every visible effect: progress dialog, toasts and navigation. A
		// background call only updates the cache and the field.
		if (!isBackGround) { // 前台更新才打开网络请求提示
			mParent.showProgressDialog(mParent);
		}
		UserCenterRequestManager.getUserRegisterProRes(mParent, new IHttpRequestListener<RegisterProRes>() {

			@Override
			public void onSuccess(RegisterProRes data, List<RegisterProRes> dataList, String html) {
				if (!isBackGround) { // 前台更新才打开网络请求提示
					mParent.cancelProgressDialog();
				}

				// Only a non-blank URL is stored, so an empty response never overwrites a
				// previously cached address.
				if (data != null && !Handler_String.isBlank(data.getUrl())) {
					SharedPreferencesUtil.setData("userRegProtocol", data.getUrl());
					regProtocol = data.getUrl();
					if (!isBackGround) { // 前台更新直接跳转
						openRegPotocolActivity(data.getUrl());
					}
				} else {
					if (!isBackGround) { // 前台更新才打开网络请求提示
						ToastUtil.showCustomToast(mParent, R.string.wellebex_user_reg_phone_no_protocol_toast);
					}
				}
			}

			@Override
			public void onFail(String kind, String errMsg) {
				// Background failures stay silent and leave the existing cached address in place.
				if (!isBackGround) { // 前台更新才打开网络请求提示
					mParent.cancelProgressDialog();
					ToastUtil.showCustomToast(mParent, errMsg);
				}
			}
		});
	}

	/**
	 * 点击下一步后的事件处理
	 */
	private void doNextStepEvent() {
		// The trimmed number is stored in a field because transmitPhoneNum and openCheckCode read
		// it later from asynchronous callbacks.
		phoneNumber = userEtPhone.getText().toString().trim();
		// isPhoneNumCorrect already shows the matching toast, so this branch only moves focus back
		// to the field.
		if (!isPhoneNumCorrect(phoneNumber)) { // 1.对手机号格式进行验证
			userEtPhone.requestFocus();
		} else {
			String inviteCode = userEtInviteCode.getText().toString().trim();
			if (Handler_String.isBlank(inviteCode)) { // 2.未填写推荐码，直接验证手机号是否已注册
				transmitPhoneNum(null);
			} else {
				// Codes are rejected locally, with no request, if the trimmed text has an inner
				// space or more than 10 characters. For example, "AB 12" or an 11-character code
				// shows the toast and stops.
				if (inviteCode.contains(" ") || inviteCode.length() > 10) {
					ToastUtil.showCustomToast(mParent, "该推荐码无效，请重新输入");
					return;
				}
				// The server check continues to transmitPhoneNum only on success.
				checkInviteCodeValidity(inviteCode);
			}
		}
	}

	/**
	 * 验证手机号合法性
	 * 
	 * @param phoneNum
	 *            手机号
	 * @return 合法返回true
	 */
	private boolean isPhoneNumCorrect(String phoneNum) {
		// Checks run in order: blank first, then format. Each failure shows its own toast, so
		// callers only need the boolean.
		boolean isCorrect = false;
		if (Handler_String.isBlank(phoneNum)) {
			ToastUtil.showCustomToast(mParent, R.string.wellebex_user_reg_phone_no_phone_toast);
		} else if (!Handler_Verify.vaildPhone(phoneNum)) {
			ToastUtil.showCustomToast(mParent, R.string.wellebex_user_reg_phone_wrong_phone_toast);
		} else {
			isCorrect = true;
		}

		return isCorrect;
	}

	/**
	 * 验证推荐码合法性
	 * 
	 * @param inviteCode
	 *            推荐码
	 */
	private void checkInviteCodeValidity(String inviteCode) {
		mParent.showProgressDialog(mParent);
		UserCenterRequestManager.checkInviteCodeValidityRes(mParent, inviteCode, true, new IHttpRequestListener<Boolean>() {

			@Override
			public void onSuccess(Boolean data, List<Boolean> dataList, String html) {
				// This dialog is closed before transmitPhoneNum opens its own, so two dialogs are
				// never stacked.
				mParent.cancelProgressDialog();
				// 验证成功，提交手机号
				transmitPhoneNum(inviteCode);
			}

			@Override
			public void onFail(String kind, String errMsg) {
				mParent.cancelProgressDialog();
				ToastUtil.showCustomToast(mParent, errMsg);
			}
		});
	}

	/**
	 * 验证手机号是否已经注册
	 */
	private void transmitPhoneNum(String inviteCode) {
		mParent.showProgressDialog(mParent);
		// inviteCode is null when the field was left empty, otherwise it is the server-validated
		// code.
		UserCenterRequestManager.phoneIsReged(mParent, phoneNumber, new IHttpRequestListener<RegedInfoRes>() {

			@Override
			public void onSuccess(RegedInfoRes data, List<RegedInfoRes> dataList, String html) {
				mParent.cancelProgressDialog();
				// A null response counts as not registered and lets the flow continue.
				if ((data != null) && data.getFlag()) { // 手机号已经被注册
					ToastUtil.showCustomToast(mParent, R.string.wellebex_user_reg_phone_reged_phone_toast);
				} else { // 手机号未被注册
					openCheckCode(inviteCode);
				}
			}

			@Override
			public void onFail(String kind, String errMsg) {
				mParent.cancelProgressDialog();
				ToastUtil.showCustomToast(mParent, errMsg);
			}
		});
	}

	/**
	 * 跳转到验证码填写界面
	 */
	private void openCheckCode(String inviteCode) {
		// If the host does not implement IUserRegisterListener, the step silently ends. The invite
		// code may be put as null.
		if (mParent instanceof IUserRegisterListener) {
			Bundle param = new Bundle();
			param.putString("userRegPhoneNum", phoneNumber);
			param.putString("userRegRecommend", inviteCode);
			((IUserRegisterListener) mParent).onDoRegisterEvent(param);
		}
	}
}
