/*
 * Positive-button handler for the push confirmation dialog: it reads the switch state again when
 * the user confirms and passes it to changeSwitchStatus, which saves the opposite state.
 */
package com.wellebex.user.v1.activity;

import com.wellebex.ui.materialdialogs.MaterialDialog;

class SettingDialogCallback extends MaterialDialog.ButtonCallback {
    SettingClickListener clickListener;

    SettingDialogCallback(SettingClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void onPositive(MaterialDialog dialog) {
        UserSettingActivity.changeSwitchStatus(clickListener.activity, UserSettingActivity.getSwitchButton(clickListener.activity).isToggleOn());
    }
}
