/*
 * Routes taps on UserInfoActivity's profile rows. The photo row opens a camera-or-gallery chooser,
 * and the sex row opens the sex picker with request code 1003. The nickname, work and address rows
 * open a shared edit screen with request code 1002 and a type of 1, 2 or 3. Every tap is ignored
 * while the activity has no loaded userInfo.
 */
package com.wellebex.user.v1.activity;

import android.view.View;

import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.bridge.contants.UserCenterActionContants;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.user.v1.dialog.UserSelPhotoDialog;
import com.wellebex.user.v1.listener.IUserPhotoListener;

class UserInfoClickListener extends OnClickEffectiveListener {
	final UserInfoActivity activity;

	UserInfoClickListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClickEffective(View v) {
		if (activity.userInfo == null) {
			return;
		}
		if (v.getId() == R.id.userBtnPhoto) {
			new UserSelPhotoDialog(activity, new IUserPhotoListener() {
				public void onSelTakePhoto() {
					activity.selectHeadPhoto(0);
				}

				public void onSelPhoto() {
					activity.selectHeadPhoto(1);
				}
			}).show();
			return;
		} else if (v.getId() == R.id.userBtnSex) {
			String title = activity.getString(R.string.wellebex_user_info_sex_label);
			// A null sex is sent as -1, so the picker always gets an int.
			int i = -1;
			if (activity.userInfo.getSex() != null) {
				i = activity.userInfo.getSex();
			}
			BaseJSONObject param = new BaseJSONObject();
			param.put("userModifyTitle", title);
			param.put("userModifyData", i);
			activity.openNewActivityForResult(UserCenterActionContants.ACTION_USER_INFOSEXSELECT_V1.val(),
					1003, param);
		} else {
			String title = null;
			String data = null;
			int type = 0;
			if (v.getId() == R.id.userBtnNickName) {
				type = 1;
				title = activity.getString(R.string.wellebex_user_info_nickname_label);
				data = activity.userInfo.getNickname();
			} else if (v.getId() == R.id.userBtnWork) {
				type = 2;
				title = activity.getString(R.string.wellebex_user_info_workunit_label);
				data = activity.userInfo.getWorkUnit();
			} else if (v.getId() == R.id.userBtnAddr) {
				type = 3;
				title = activity.getString(R.string.wellebex_user_info_address_label);
				data = activity.userInfo.getAddress();
			}
			// Type stays 0 for an unrecognised view, and then no screen opens.
			if (type != 0) {
				BaseJSONObject param = new BaseJSONObject();
				param.put("userModifyType", type);
				param.put("userModifyTitle", title);
				param.put("userModifyData", data);
				activity.openNewActivityForResult(UserCenterActionContants.ACTION_USER_INFOMODIFY_V1.val(),
						1002, param);
			}
		}
	}
}
