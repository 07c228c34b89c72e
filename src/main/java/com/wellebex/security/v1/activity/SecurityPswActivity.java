/*
 * Changes the login password. The submit button reads the three fields, trims them and checks them
 * in a fixed order. Only when every check passes does it show a progress dialog and send the old
 * and new passwords through UserCenterRequestManager, with SecurityPswModifyCallback built on this
 * activity taking the reply. The screen registers for user status so a logout closes it.
 */
package com.wellebex.security.v1.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.base.view.RoundCornerButton;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_String;
import com.wellebex.netbus.v1.listener.IUserStatusListener;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.netbus.v1.request.UserCenterRequestManager;
import com.wellebex.ui.edittext.CustomEditText;

/**
 * 安全设置-修改登录密码
 */
public class SecurityPswActivity extends WellebexBaseActivity implements IUserStatusListener{


	@InjectView
	private RoundCornerButton securityPswBtnSubmit;
    @InjectView
    private CustomEditText securityPswTvOld;
    @InjectView
    private CustomEditText securityPswTvNew;
    @InjectView
    private CustomEditText securityPswTvConfirm;
	@InjectView
	private Toolbar wellebexToolBar;

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_activity_security_psw_v1;
    }
    
	@Override
	protected void initLayout() {
		setToolBar(wellebexToolBar);
		WellebexUserManager.getInstance().register(this);
		//原密码默认获得焦点
        securityPswTvOld.requestFocus();
        //按钮添加事件
		securityPswBtnSubmit.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                doModifyPswEvent();
            }
        });
	}
	/**
	 * 修改密码请求
	 */
	private void doModifyPswEvent(){
        // After trimming, leading and trailing spaces are never sent, and a field of only spaces
        // becomes empty before the blank check.
        String oldPsw = securityPswTvOld.getText().toString().trim();
        String newPsw = securityPswTvNew.getText().toString().trim();
        String confirmPsw = securityPswTvConfirm.getText().toString().trim();
        //校验输入
        if (isInputCorrect(oldPsw, newPsw, confirmPsw)) {
            //进度框
            showProgressDialog(this);
            // Only the old and new passwords are sent; the confirm field is used just for the
            // match check.
            UserCenterRequestManager.setOldModifyPswRes(this, oldPsw, newPsw, new SecurityPswModifyCallback(this));
        }
	}
	
	
	/**
	 * 输入是否符合条件
	 * @return true 输入合法 false 输入不合法
	 */
	private boolean isInputCorrect(String oldPsw, String newPsw, String confirmPsw){
		// The checks run in order and stop at the first failure, so at most one toast appears.
		// Example: with both old and new blank, only the no-old-password toast is shown.
		boolean isCorrect = false;
        int toastSource = 0;
        if(Handler_String.isBlank(oldPsw)){
            toastSource = R.string.wellebex_security_psw_no_old_psw_toast;
        }else if(Handler_String.isBlank(newPsw)){
            toastSource = R.string.wellebex_security_psw_no_new_psw_toast;
        }else if(Handler_String.isBlank(confirmPsw)){
            toastSource = R.string.wellebex_security_psw_no_confirm_psw_toast;
        }else if (!newPsw.equals(confirmPsw)) {
            //两次输入的新密码不一致
            toastSource = R.string.wellebex_security_psw_no_equal_confirm_toast;
        }else if(newPsw.equals(oldPsw)){
            // Rejects a new password equal to the old one even when every other check passes.
            toastSource = R.string.wellebex_security_psw_old_equal_new_toast;
        }else {
        	isCorrect = true;
        }
        // toastSource stays 0 only when every check passed, so success shows no toast.
        if (toastSource != 0) {
            ToastUtil.showCustomToast(getApplicationContext(), toastSource);
        }
        return isCorrect;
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
    

    
}
