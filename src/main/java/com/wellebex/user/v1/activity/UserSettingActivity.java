/*
 * Push notification setting screen with one toggle. On layout it loads the current setting;
 * PushSettingCallback then stores setId and sets the toggle, and if the load fails the fail view's
 * click reloads it. Clicking the toggle asks for confirmation. A confirmed change saves the
 * opposite of the current state under setId, and SwitchSaveCallback flips the toggle only after
 * the save succeeds. The static helpers let this package's listener classes reach the private
 * members and methods.
 */
package com.wellebex.user.v1.activity;

import android.support.v7.widget.Toolbar;

import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.netbus.v1.listener.IUserStatusListener;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.netbus.v1.request.UserSettingRequestManager;
import com.wellebex.ui.switchbtn.ToggleButton;

public class UserSettingActivity extends WellebexBaseActivity implements IUserStatusListener {

    @InjectView
    private Toolbar wellebexToolBar;
    @InjectView
    private ToggleButton userSettingTbSwitch;
    /**
     * Id of the loaded setting record. It is null until a load returns data, and every save sends
     * its current value.
     */
    private Long setId;

    // Accessors used by the listener classes of this screen
    static void finishProgress(UserSettingActivity activity) {
        activity.endProgress();
    }

    static ToggleButton getSwitchButton(UserSettingActivity activity) {
        return activity.userSettingTbSwitch;
    }

    static void updateSetId(UserSettingActivity activity, Long setId) {
        activity.setId = setId;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_activity_user_setting_v1;
    }

    @Override
    protected void initLayout() {
        setToolBar(wellebexToolBar);
        WellebexUserManager.getInstance().register(this);

        initWholeView();
        userSettingTbSwitch.setOnClickListener(viewOnClickListener);
        getUserPushSetting();
    }

    static void reloadPushSetting(UserSettingActivity activity) {
        activity.getUserPushSetting();
    }

    private void getUserPushSetting() {
        // Each startProgress is ended by finishProgress on success or by doFailEvent on failure.
        startProgress();
        WellebexUserManager.updatePushSetting(UserSettingActivity.this, false, new PushSettingCallback(this));
    }

    static void handleFail(UserSettingActivity activity) {
        activity.doFailEvent();
    }

    private void doFailEvent() {
        endProgress();
        // setViewByStatus returns the fail view, and a click on it repeats the load through
        // FailRetryClickListener.
        setViewByStatus(FAIL_VIEW).setOnClickListener(new FailRetryClickListener(this));

    }

    OnClickEffectiveListener viewOnClickListener = new SettingClickListener( this);

    static void changeSwitchStatus(UserSettingActivity activity, boolean open) {
        activity.setSwitchStatus(open);
    }

    private void setSwitchStatus(boolean open) {
        showProgressDialog(UserSettingActivity.this);
        // open is the switch state when the dialog is confirmed, and the saved state is its
        // opposite: true (on) is sent as 1 (off) and false as 0 (on), currentStat 0 being on.
        UserSettingRequestManager.saveUserSettingRes(UserSettingActivity.this, setId, open ? 1 : 0, new SwitchSaveCallback(this, open));
    }

    @Override
    public void onUserLogout() {
        UserSettingActivity.this.finish();
    }

    @Override
    public void onUserLogin() {

    }

    @Override
    protected void onDestroy() {
        WellebexUserManager.getInstance().unRegister(this);
        super.onDestroy();
    }
}
