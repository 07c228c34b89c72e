/*
 * Applies a confirmed push switch change after the save succeeds. open holds the switch state at
 * confirm time, so a successful save flips the switch to the other state. A failed save leaves the
 * switch as it was and shows the message.
 */
package com.wellebex.user.v1.activity;

import com.wellebex.R;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.net.listener.IHttpRequestListener;

import java.util.List;

class SwitchSaveCallback implements IHttpRequestListener<Boolean> {
    UserSettingActivity activity;
    private boolean open;

    SwitchSaveCallback(UserSettingActivity activity, boolean open) {
        this.activity = activity;
        this.open = open;
    }

    public void onSuccess(Boolean result, List<Boolean> dataList, String response) {
        activity.cancelProgressDialog();
        // If open is false the switch turns on; if open is true it turns off.
        if (!open) UserSettingActivity.getSwitchButton(activity).setToggleOn(false);
        else UserSettingActivity.getSwitchButton(activity).setToggleOff(false);
        ToastUtil.showCustomToast(activity, R.string.code_00000120_success);
    }

    public void onFail(String code, String msg) {
        activity.cancelProgressDialog();
        ToastUtil.showCustomToast(activity, msg);
    }
}
