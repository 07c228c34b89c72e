/*
 * Locks the app until the user draws the gesture pattern saved for the current phone number.
 * initLayout reads the stored SHA-1 string of the pattern; if none exists the screen closes at
 * once, otherwise each finished pattern is hashed and compared with it. A match finishes the
 * screen, and a miss shows a toast, marks the pattern wrong and clears it after two seconds. The
 * user can instead pass an identity check (request 1003, which deletes the pattern and opens
 * setup) or log in with an account (request 1002). The back key is swallowed, and a logout also
 * closes the screen.
 */
package com.wellebex.security.v1.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.util.SharedPreferencesUtil;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.bridge.contants.SecurityActionContants;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.netbus.v1.listener.IUserStatusListener;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.ui.patternview.PatternUtils;
import com.wellebex.ui.patternview.PatternView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

/**
 * 安全设置-手势解锁界面
 * 
 */
public class SecurityGestureLockedActivity extends WellebexBaseActivity implements
		IUserStatusListener, PatternView.OnPatternListener {

	/**用户头像*/
	@InjectView
	private ImageView userIvPhoto;
	@InjectView
	private PatternView securityGesturePvVali;
	/** 忘记手势 View */
	@InjectView
	private View securityGestureTvForget;
	/**其他登录方式 */
	@InjectView
	private View securityGestureTvAuth;
	/** 设置的手势信息 */
	private String patternInfo;
	/**头像参数*/
	private DisplayImageOptions imageOption;

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_activity_security_gesture_locked_v1;
    }
    
	@Override
	protected void initLayout() {
		// Registers for login status callbacks so onUserLogout can close the lock; onDestroy
		// unregisters.
		WellebexUserManager.getInstance().register(this);
		// 初始化图片库参数
		initImageLoaderOption();
		// Runs after initImageLoaderOption so that imageOption is already built when loadUserLogo
		// hands it to the loader.
		loadUserLogo();
		// The key is securityGesture_ plus the phone number, so each phone number has its own
		// entry. The stored value is in patternToSha1String form, not raw cells.
		patternInfo = SharedPreferencesUtil.getXmlStringData("securityGesture_" + WellebexUserManager.getInstance().getPhoneNo());
		if(patternInfo != null){
			securityGesturePvVali.setOnPatternListener(this);
			securityGestureTvForget.setOnClickListener(viewOnClickListener);
			securityGestureTvAuth.setOnClickListener(viewOnClickListener);
		}else{
			// With no stored pattern there is nothing to check, so the lock closes without any
			// listener being attached.
			finish();
		}
	}
	
	/**
	 * 加载用户头像
	 */
	private void loadUserLogo(){
		// The remote photo is requested only when isUserRealLogined returns true; in any other
		// state the bundled default avatar is set directly.
		if (WellebexUserManager.isUserRealLogined()) {
			ImageLoader.getInstance().displayImage(WellebexUserManager.getInstance().getHeadPhoto(), userIvPhoto, imageOption);
		}else{
			userIvPhoto.setImageResource(R.drawable.wellebex_userinfo_defultavatar);
		}
	}
	/**
	 * 初始化加载图片控件参数
	 */
	private void initImageLoaderOption(){
		// RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha. The default avatar is
		// shown while loading, for an empty URI and on failure, and loaded images are cached in
		// memory and on disk.
		imageOption = new DisplayImageOptions.Builder()
		.bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(ImageScaleType.EXACTLY)
		.showImageOnLoading(R.drawable.wellebex_userinfo_defultavatar)
		.showImageForEmptyUri(R.drawable.wellebex_userinfo_defultavatar)
		.showImageOnFail(R.drawable.wellebex_userinfo_defultavatar)
		.cacheInMemory(true)
		.cacheOnDisk(true).build();
	}
	

	/**
	 * 忘记手势、其他登录方式点击事件
	 */
	OnClickEffectiveListener viewOnClickListener = new OnClickEffectiveListener() {
		@Override
		public void onClickEffective(View view) {
			// Branches on view id, so one listener serves both text views wired in initLayout.
			if (view.getId() == R.id.securityGestureTvForget) {
				// 忘记手势: 身份验证通过后(1003)清除手势并重新设置
				BaseJSONObject param = new BaseJSONObject();
				// The identity screen receives securityUserAuthType 1, and its result returns to
				// onActivityResult under request code 1003.
				param.put("securityUserAuthType", 1);
				openNewActivityForResult(SecurityActionContants.ACTION_SECURITY_USER_AUTH_V1.val(), 1003, param);
			} else if (view.getId() == R.id.securityGestureTvAuth) {
				// 其他登录方式: 用账号密码登录后(1002)解锁
				openLoginActivityForResult(1002);
			}
		}
	};

	
	/**
	 * Posted on the pattern view after a wrong attempt, so the wrong pattern stays visible for a
	 * while before it is wiped.
	 */
	private final Runnable clearPatternRunnable = new Runnable() {
		public void run() {
			securityGesturePvVali.clearPattern();
		}
	};
	

	@Override
	public void onPatternStart() {
		// Starting a new drawing cancels any pending clear, so an old timer cannot wipe the
		// pattern being drawn now.
		removeClearPatternRunnable();
		// Resets the Wrong display mode left over from a failed attempt.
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
		// Compares hash strings, so patternInfo must be in the same patternToSha1String form.
		// patternInfo is non-null here because the listener is only attached when a stored pattern
		// was found.
		if (PatternUtils.patternToSha1String(pattern).equals(patternInfo)) {
			finish();
		} else {
			ToastUtil.showCustomToast(this, R.string.wellebex_security_gesture_locked_wrong_toast);
			securityGesturePvVali.setDisplayMode(PatternView.DisplayMode.Wrong);
			// Example: a wrong pattern drawn at time t stays on screen in Wrong mode until t plus
			// 2000 ms, unless the user starts drawing again first.
			postClearPatternRunnable();
		}
	}
	
	private void removeClearPatternRunnable() {
		securityGesturePvVali.removeCallbacks(clearPatternRunnable);
	}

	private void postClearPatternRunnable() {
		// Removing first keeps at most one clear pending, so repeated misses restart the 2000 ms
		// countdown instead of stacking timers.
		removeClearPatternRunnable();
		securityGesturePvVali.postDelayed(clearPatternRunnable, 2000L);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// After a passed identity check, the old pattern key is removed before the setup screen
		// opens, so setup starts with no pattern; the lock then closes.
		if (requestCode == 1003 && resultCode == RESULT_OK) {
			// 身份验证通过，清除旧手势并重新设置
			SharedPreferencesUtil.clearXmlDataByKey("securityGesture_" + WellebexUserManager.getInstance().getPhoneNo());
			openNewActivity(SecurityActionContants.ACTION_SECURITY_GESTURE_SET_V1.val());
			finish();
		} else if (requestCode == 1002 && resultCode == RESULT_OK) {
			// A successful account login counts as unlocking.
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
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 解锁界面屏蔽返回键
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// Returning true consumes the back press, so the lock cannot be left by going back;
			// all other keys go to the superclass.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
    protected void onDestroy() {
    	// Pairs with the register call in initLayout, so logout callbacks stop once the screen is
    	// destroyed.
    	WellebexUserManager.getInstance().unRegister(this);
    	super.onDestroy();
    }
}
