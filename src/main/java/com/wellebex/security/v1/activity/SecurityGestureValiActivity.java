/*
 * Verifies the saved gesture before it is changed. The intent, or a restored bundle, supplies
 * securityGestureIsModify. After a correct pattern, true opens the setup screen and false deletes
 * the stored pattern, and the screen closes in both cases. A wrong pattern is shown as wrong and
 * cleared after two seconds. Forgetting the pattern leads to an identity check (request 1004)
 * whose success has the same effect as a correct pattern, and with no stored pattern the screen
 * closes immediately.
 */
package com.wellebex.security.v1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.util.SharedPreferencesUtil;
import com.wellebex.bridge.contants.SecurityActionContants;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.netbus.v1.listener.IUserStatusListener;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.ui.patternview.PatternUtils;
import com.wellebex.ui.patternview.PatternView;

import java.util.List;

/**
 * 安全设置-手势验证界面
 * 
 */
public class SecurityGestureValiActivity extends WellebexBaseActivity implements
		IUserStatusListener, PatternView.OnPatternListener {

	@InjectView
	private PatternView securityGesturePvVali;
	/** 忘记手势 View */
	@InjectView
	private View securityGestureTvForget;
	/** 手势是用来修改还是删除 */
	private boolean isModify;
	/** 设置的手势信息 */
	private String patternInfo;
	@InjectView
	private Toolbar wellebexToolBar;

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_activity_security_gesture_vali_v1;
    }
    
	@Override
	protected void initLayout() {
		setToolBar(wellebexToolBar);
		WellebexUserManager.getInstance().register(this);
		Intent intent = getIntent();
		if(intent != null){
			// A missing extra gives false, which selects the delete path. The value is also
			// written in onSaveInstanceState.
			isModify = intent.getBooleanExtra("securityGestureIsModify", false);
		}
		// Uses the same per-phone key as the lock and settings screens and holds the SHA-1 string
		// produced by PatternUtils.
		patternInfo = SharedPreferencesUtil.getXmlStringData("securityGesture_" + WellebexUserManager.getInstance().getPhoneNo());
		if(patternInfo != null){
			securityGesturePvVali.setOnPatternListener(this);
			securityGestureTvForget.setOnClickListener(new OnClickEffectiveListener() {
				@Override
				public void onClickEffective(View view) {
					BaseJSONObject param = new BaseJSONObject();
					param.put("securityUserAuthType", 1);
					// onActivityResult checks for request code 1004; passing the identity check
					// stands in for drawing the pattern.
					openNewActivityForResult(
							SecurityActionContants.ACTION_SECURITY_USER_AUTH_V1.val(),
									1004, param);
				}
			});
		}else{
			finish();
		}
		
	}
	
	private final Runnable clearPatternRunnable = new Runnable() {
		public void run() {
			securityGesturePvVali.clearPattern();
		}
	};
	

	@Override
	public void onPatternStart() {
		removeClearPatternRunnable();
		securityGesturePvVali.setDisplayMode(PatternView.DisplayMode.Correct);
	}

	@Override
	public void onPatternCleared() {
		removeClearPatternRunnable();
	}

	@Override
	public void onPatternCellAdded(List<PatternView.Cell> pattern) {
	}

	@Override
	public void onPatternDetected(List<PatternView.Cell> pattern) {
		// Compares hash strings. patternInfo is non-null here because the listener is only
		// attached when a stored pattern exists.
		if (PatternUtils.patternToSha1String(pattern).equals(patternInfo)) {
			if(isModify){
				openNewActivity(SecurityActionContants.ACTION_SECURITY_GESTURE_SET_V1.val());
			}else{
				// Only the pattern key is removed; the settings screen's onResume then finds no
				// pattern and forces its open flag to false.
				SharedPreferencesUtil.clearXmlDataByKey("securityGesture_" + WellebexUserManager.getInstance().getPhoneNo());
			}
			// Finishing right after openNewActivity keeps this screen out of the back stack
			// beneath the setup screen.
			finish();
			// The return stops the wrong-pattern handling below from running after a match.
			return;
		}
		// Unlike the lock screen, a miss shows no toast, only the Wrong mode and a delayed clear.
		securityGesturePvVali.setDisplayMode(PatternView.DisplayMode.Wrong);
		postClearPatternRunnable();
	}
	
	private void removeClearPatternRunnable() {
		securityGesturePvVali.removeCallbacks(clearPatternRunnable);
	}

	private void postClearPatternRunnable() {
		// Keeps at most one clear pending; a second miss restarts the 2000 ms wait.
		removeClearPatternRunnable();
		securityGesturePvVali.postDelayed(clearPatternRunnable, 2000L);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other result, including a cancelled identity check, leaves the screen open for
		// another try.
		if(requestCode == 1004 && resultCode == RESULT_OK){
			if(isModify){
				openNewActivity(SecurityActionContants.ACTION_SECURITY_GESTURE_SET_V1.val());
			}else{
				SharedPreferencesUtil.clearXmlDataByKey("securityGesture_" + WellebexUserManager.getInstance().getPhoneNo());
			}
			finish();
		}
	}
	
	@Override
    public void onUserLogin() {
    }

    @Override
    public void onUserLogout() {
        finish();
    }
    
    @Override
    protected void onDestroy() {
    	WellebexUserManager.getInstance().unRegister(this);
    	super.onDestroy();
    }

	@Override
	protected void initBundle(Bundle bundle) {
		// Restores the mode saved in onSaveInstanceState, so recreating the screen does not switch
		// between modify and delete.
		isModify = bundle.getBoolean("securityGestureIsModify", false);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Saved so the modify-or-delete mode survives recreation.
		outState.putBoolean("securityGestureIsModify", isModify);
		super.onSaveInstanceState(outState);
	}
	
}
