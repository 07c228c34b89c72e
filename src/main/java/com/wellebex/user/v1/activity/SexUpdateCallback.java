/*
 * Finishes the sex update. On success it closes the screen and returns the new sex value with type
 * 0 to the caller. On failure it only closes the progress dialog and shows the message.
 */
package com.wellebex.user.v1.activity;

import android.content.Intent;

import com.wellebex.base.util.ToastUtil;
import com.wellebex.net.listener.IHttpRequestListener;

import java.util.List;

class SexUpdateCallback implements IHttpRequestListener<Boolean> {
	SexMenuItemClickListener listener;

	SexUpdateCallback(SexMenuItemClickListener listener) {
		this.listener = listener;
	}

	public void onSuccess(Boolean result, List<Boolean> dataList, String response) {
		listener.activity.cancelProgressDialog();
		Intent intent = new Intent();
		intent.putExtra("userModifyType", 0);
		intent.putExtra("userModifyData", listener.activity.sex);
		// -1 is the value of Activity.RESULT_OK.
		listener.activity.setResult(-1, intent);
		listener.activity.finish();
	}

	public void onFail(String code, String msg) {
		listener.activity.cancelProgressDialog();
		ToastUtil.showCustomToast(listener.activity.getApplicationContext(), msg);
	}
}
