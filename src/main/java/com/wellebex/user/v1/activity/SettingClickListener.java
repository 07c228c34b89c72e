/*
 * Asks for confirmation before the push switch changes. A click reads the switch state, builds a
 * light dialog whose title depends on that state, and attaches SettingDialogCallback, which starts
 * the save only on the positive button. The switch itself is not changed here.
 */
package com.wellebex.user.v1.activity;

import android.view.View;

import com.wellebex.R;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.ui.materialdialogs.MaterialDialog;
import com.wellebex.ui.materialdialogs.Theme;

class SettingClickListener extends OnClickEffectiveListener {
   UserSettingActivity activity;

    SettingClickListener(UserSettingActivity activity) {
        this.activity = activity;
    }

    public void onClickEffective(View view) {
        // The dialog title follows the current switch state; both states confirm with the positive
        // button.
        final boolean userPushBtn = UserSettingActivity.getSwitchButton(this.activity).isToggleOn();
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity).theme(Theme.LIGHT);
        if (userPushBtn) {
            builder.title(R.string.dialog_switch_message_title).positiveText(R.string.dialog_switch_message_positive);
        } else {
            builder.title(R.string.dialog_switch_message_title_open).positiveText(R.string.dialog_switch_message_positive);
        }
        // SettingDialogCallback overrides only onPositive, so cancelling the dialog starts no
        // save.
        builder.negativeText(R.string.dialog_switch_message_negative).positiveColor(activity.getResources().getColor(R.color.wellebex_user_name_positive_color))
                .callback(new SettingDialogCallback(this)).show();
    }
}
