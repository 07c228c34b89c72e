/*
 * Click handler for the settings screen's fail view: a click repeats the push-setting load through
 * the static reloadPushSetting accessor.
 */
package com.wellebex.user.v1.activity;

import android.view.View;

import com.wellebex.core.listener.OnClickEffectiveListener;

class FailRetryClickListener extends OnClickEffectiveListener {
    UserSettingActivity activity;

    FailRetryClickListener(UserSettingActivity activity) {
        this.activity = activity;
    }

    public void onClickEffective(View view) {
        UserSettingActivity.reloadPushSetting(activity);
    }
}
