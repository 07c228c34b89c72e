/*
 * Login screen whose name and password fields can be prefilled from the starting intent. The login
 * button is enabled only while both fields are non-empty, and LoginClickListener routes the
 * clicks. userLogin sends the request, and LoginUpdateCallback closes the progress dialog and
 * shows the outcome. When the registered listener gets onUserLogin, the screen returns its
 * starting intent with RESULT_OK, opens the forward action if there is one, and finishes.
 * Registration in initLayout is undone in onDestroy.
 */
package com.wellebex.user.v1.activity;

import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.netbus.v1.listener.IUserStatusListener;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.netbus.v1.request.UserRequestManager;
import com.wellebex.ui.edittext.CustomEditText;

public class UserLoginActivity extends WellebexBaseActivity implements IUserStatusListener {

    @InjectView
    private Toolbar wellebexToolBar;
    /**
     * Package-visible so that LoginClickListener can read the name and clear the password.
     */
    @InjectView
    CustomEditText userTvName;
    @InjectView
    CustomEditText userTvPsw;
    @InjectView
    private View userBtnLogin;
    @InjectView
    private View userBtnReg;
    @InjectView
    private View userBtnFor;
    @InjectView
    private View userIvNotice;
    private String forwardAction;

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_activity_user_login_v1;
    }

    @Override
    protected void initLayout() {
        setToolBar(wellebexToolBar);
        WellebexUserManager.getInstance().register(this);

        // 注册成功后带入的登录名、密码, 以及登录后要打开的界面
        forwardAction = getIntent().getStringExtra("userLoginForward");
        // Each extra is applied only when it is present, so a missing extra leaves the field as
        // laid out.
        if (getIntent().getStringExtra("userLoginName") != null) {
            userTvName.setText(getIntent().getStringExtra("userLoginName"));
        }
        if (getIntent().getStringExtra("userLoginPsw") != null) {
            userTvPsw.setText(getIntent().getStringExtra("userLoginPsw"));
        }
        // Sets the button state for any prefilled text, because the watcher added below reacts
        // only to later edits.
        userBtnLogin.setEnabled(isInputCorrect(userTvName.getText().toString(), userTvPsw.getText().toString()));
        initUserNameEdit();

        userBtnReg.setVisibility(View.VISIBLE);
        userBtnLogin.setOnClickListener(this.viewOnClickListener);
        userBtnFor.setOnClickListener(this.viewOnClickListener);
        userBtnReg.setOnClickListener(this.viewOnClickListener);
        userIvNotice.setOnClickListener(this.viewOnClickListener);
    }

    /**
     * Logout has no effect on this screen, which stays open.
     */
    @Override
    public void onUserLogout() {
    }

    @Override
    public void onUserLogin() {
        // 等待登录结果的界面取回打开时的参数(HANDLER_PARAM); 有去向时打开它
        setResult(RESULT_OK, getIntent());
        // Without a forward action the screen just finishes with its result.
        if (forwardAction != null) {
            openNewActivity(forwardAction);
        }
        this.finish();
    }

    OnClickEffectiveListener viewOnClickListener = new LoginClickListener(this);

    private void initUserNameEdit() {
        //判断文本框是否输入合法数据
        TextWatcher mTextWatcher = new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s,
                                      int start, int before, int count) {
                // One watcher is attached to both fields and re-checks both values on every edit,
                // so emptying either field disables login.
                if (isInputCorrect(userTvName.getText().toString(), userTvPsw.getText().toString())) {
                    userBtnLogin.setEnabled(true);
                } else {
                    userBtnLogin.setEnabled(false);
                }
            }
        };
        userTvName.addTextChangedListener(mTextWatcher);
        userTvPsw.addTextChangedListener(mTextWatcher);
        // When the name is prefilled, the cursor moves to the end of the name and focus moves to
        // the password field.
        if (userTvName.getText().toString() != null && !userTvName.getText().toString().isEmpty()) {
            userTvName.setSelection(userTvName.getText().toString().length());
            userTvPsw.requestFocus();
        }
    }

    /**
     * Only emptiness is checked: a single space in each field passes.
     */
    private boolean isInputCorrect(String name, String psw) {
        boolean isCorrect = true;
        if (TextUtils.isEmpty(name)) {
            isCorrect = false;
        } else if (TextUtils.isEmpty(psw)) {
            isCorrect = false;
        }
        return isCorrect;
    }

    final void userLogin() {
        String userName = userTvName.getText().toString();
        String userPsw = userTvPsw.getText().toString();

        showProgressDialog(UserLoginActivity.this);
        UserRequestManager.getLoginRequest(UserLoginActivity.this, userName,  userName, userPsw, null, new LoginUpdateCallback(this));
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        WellebexUserManager.getInstance().unRegister(this);
        super.onDestroy();
    }
}
