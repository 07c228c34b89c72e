/*
 * Routes taps on the gesture settings screen. Turning the toggle off and pressing reset both open
 * the verify screen and differ only in securityGestureIsModify: false deletes the pattern after
 * verification, true leads to setting a new one. Turning the toggle on opens the setup screen
 * directly.
 */
package com.wellebex.security.v1.activity;

import android.view.View;

import com.ali.fixHelper;
import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.bridge.contants.SecurityActionContants;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.ui.switchbtn.ToggleButton;

class SecurityGestureMainClickListener extends OnClickEffectiveListener {
	/**手势密码设置界面*/
	SecurityGestureMainActivity activity;

	static {
		fixHelper.fixfunc(new int[]{6691, 6692});
	}

	SecurityGestureMainClickListener(SecurityGestureMainActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClickEffective(View view) {
		if (view.getId() == R.id.securityGestureTbSwitch) {
			// The branch is chosen by isToggleOn at click time. The activity's onResume later sets
			// the toggle again from preferences.
			if (((ToggleButton) view).isToggleOn()) {
				// 关闭: 验证手势后删除
				BaseJSONObject param = new BaseJSONObject();
				param.put("securityGestureIsModify", false);
				// The verify screen is addressed by a name built from the package name plus a
				// relative class path, not by an action constant.
				activity.openNewActivity(activity.getPackageName() + ".security.v1.SecurityGestureValiActivity", param);
			} else {
				// 开启: 设置新手势
				activity.openNewActivity(SecurityActionContants.ACTION_SECURITY_GESTURE_SET_V1.val());
			}
		} else if (view.getId() == R.id.securityGestureTvReset) {
			// 重置: 验证手势后设置新手势
			BaseJSONObject param = new BaseJSONObject();
			param.put("securityGestureIsModify", true);
			activity.openNewActivity(activity.getPackageName() + ".security.v1.SecurityGestureValiActivity", param);
		}
	}
}
