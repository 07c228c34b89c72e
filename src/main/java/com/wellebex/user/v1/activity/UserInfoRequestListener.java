/*
 * Turns the user-info response into the activity's view state. A non-null body shows the data,
 * while a null body or any failure shows the reload view.
 */
package com.wellebex.user.v1.activity;

import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.response.user.UserInfoRes;

import java.util.List;

class UserInfoRequestListener implements IHttpRequestListener<UserInfoRes> {
	final UserInfoActivity activity;

	UserInfoRequestListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(UserInfoRes data, List<UserInfoRes> dataList, String html) {
		if (data != null) {
			this.activity.showSuccessView(data);
		} else {
			this.activity.showFailView();
		}
	}

	public void onFail(String kind, String errMsg) {
		this.activity.showFailView();
	}

}
