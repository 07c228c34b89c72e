/*
 * Receives the user's push setting for UserSettingActivity. On success it ends the loading state,
 * keeps the record id that later saves send, sets the switch from the first record and shows the
 * content view. On failure it switches the screen to its fail view.
 */
package com.wellebex.user.v1.activity;

import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.response.user.UserSetRes;

import java.util.List;

class PushSettingCallback implements IHttpRequestListener<UserSetRes> {
    UserSettingActivity activity;

    PushSettingCallback(UserSettingActivity activity) {
        this.activity = activity;
    }

    public void onSuccess(UserSetRes result, List<UserSetRes> dataList, String response) {
        UserSettingActivity.finishProgress(activity);
        // A null or empty list ends loading but leaves the setId, the switch and the view status
        // unchanged.
        if (dataList != null && dataList.size() > 0) {
            UserSettingActivity.updateSetId(activity, (dataList).get(0).getId());
            // currentStat 0 turns the switch on, and any other value turns it off.
            boolean checked = ((UserSetRes) (dataList).get(0)).getCurrentStat() == 0;
            if (checked) UserSettingActivity.getSwitchButton(activity).setToggleOn(false);
            else UserSettingActivity.getSwitchButton(activity).setToggleOff(false);
            activity.setViewByStatus(0);
        }
    }

    public void onFail(String code, String msg) {
        try {
            // Any exception thrown while showing the fail view is caught and dropped.
            UserSettingActivity.handleFail(activity);
        } catch (Exception e) {
        }

    }
}
