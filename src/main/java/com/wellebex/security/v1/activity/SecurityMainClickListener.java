/*
 * Maps each of the security entry screen's three rows to an action constant and asks the activity
 * to open it. A click from any other view id is ignored.
 */
package com.wellebex.security.v1.activity;

import android.view.View;

import com.wellebex.R;
import com.wellebex.bridge.contants.SecurityActionContants;
import com.wellebex.core.listener.OnClickEffectiveListener;

class SecurityMainClickListener extends OnClickEffectiveListener {
	/**安全界面*/
	final SecurityMainActivity activity;

	/**
	 * The activity is stored once in a final field and used for every openNewActivity call.
	 */
	SecurityMainClickListener(SecurityMainActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClickEffective(View view) {
		//判断是那个控件触发的
		if(view.getId() == R.id.securityMainTvPsw){
			//修改密码 处理
			activity.openNewActivity(SecurityActionContants.ACTION_SECURITY_PSW_V1.val());
		}else if(view.getId() == R.id.securityMainTvSecret){
			//密保 处理
			activity.openNewActivity(SecurityActionContants.ACTION_SECURITY_SECRET_MAIN_V1.val());
		}else if(view.getId() == R.id.securityMainTvGesture){
			//手势锁设置 处理
			activity.openNewActivity(SecurityActionContants.ACTION_SECURITY_GESTURE_MAIN_V1.val());
		}
	}
	
}
