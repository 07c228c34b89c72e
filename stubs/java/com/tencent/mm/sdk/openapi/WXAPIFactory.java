/*
 * Stand-in for the WeChat SDK's factory (com.tencent.mm.sdk.openapi.WXAPIFactory) and for the
 * WeChat client behind it, a billing device that answers unpaid.
 * - WeChat counts as installed when the package manager knows com.tencent.mm (a test installs it
 *   through Robolectric's package manager shadow).
 * - registerApp needs the client and an app id; sendReq needs a registered app and a PayReq whose
 *   checkArgs passes. WeChat then answers as the real one does: it starts
 *   <app package>.wxapi.WXPayEntryActivity with the response in its extras, which that activity
 *   reads with handleIntent. The response is ERR_USER_CANCEL (not paid) unless a test has
 *   called setPaidForTest(true).
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.VisibleForTesting;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {
	public static final String WECHAT_PACKAGE = "com.tencent.mm";
	private static final String EXTRA_TYPE = "_wxapi_command_type";
	private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
	private static final String EXTRA_ERR_STR = "_wxapi_baseresp_errstr";
	private static final String EXTRA_TRANSACTION = "_wxapi_baseresp_transaction";
	private static final String EXTRA_PREPAY_ID = "_wxapi_payresp_prepayid";
	private static final String EXTRA_EXT_DATA = "_wxapi_payresp_extdata";

	private static volatile boolean paid;

	/** Test only: makes the stand-in WeChat answer payments as paid (true) or not paid (false). */
	@VisibleForTesting
	public static void setPaidForTest(boolean paidForTest) {
		paid = paidForTest;
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		// as with the real SDK, the app id only counts once registerApp is called
		return new StandInApi(context.getApplicationContext());
	}

	private static final class StandInApi implements IWXAPI {
		private final Context context;
		private String registeredAppId;

		StandInApi(Context context) {
			this.context = context;
		}

		@Override
		public boolean isWXAppInstalled() {
			try {
				context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
				return true;
			} catch (PackageManager.NameNotFoundException e) {
				return false;
			}
		}

		@Override
		public boolean registerApp(String appId) {
			if (!isWXAppInstalled() || appId == null || appId.length() == 0) {
				return false;
			}
			registeredAppId = appId;
			return true;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			if (registeredAppId == null || !isWXAppInstalled() || !(req instanceof PayReq) || !req.checkArgs()
					|| !registeredAppId.equals(((PayReq) req).appId)) {
				return false;
			}
			PayReq pay = (PayReq) req;
			Intent answer = new Intent()
					.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity")
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
					.putExtra(EXTRA_TYPE, ConstantsAPI.COMMAND_PAY_BY_WX)
					.putExtra(EXTRA_ERR_CODE, paid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL)
					.putExtra(EXTRA_ERR_STR, paid ? null : "用户取消")
					.putExtra(EXTRA_TRANSACTION, pay.transaction)
					.putExtra(EXTRA_PREPAY_ID, pay.prepayId)
					.putExtra(EXTRA_EXT_DATA, pay.extData);
			context.startActivity(answer);
			return true;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent == null || handler == null
					|| intent.getIntExtra(EXTRA_TYPE, 0) != ConstantsAPI.COMMAND_PAY_BY_WX) {
				return false;
			}
			PayResp resp = new PayResp();
			resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
			resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
			resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
			resp.prepayId = intent.getStringExtra(EXTRA_PREPAY_ID);
			resp.extData = intent.getStringExtra(EXTRA_EXT_DATA);
			handler.onResp(resp);
			return true;
		}
	}
}
