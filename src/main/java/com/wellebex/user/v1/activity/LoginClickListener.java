/*
 * Routes clicks on the login screen's views by id. The login button submits the form and the
 * register button opens the registration screen. Forgot-password empties the password field and
 * passes the typed name to the forgot-password screen. The notice icon shows a light information
 * dialog with one confirm button.
 */
package com.wellebex.user.v1.activity;

import android.view.View;

import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.bridge.contants.UserCenterActionContants;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.ui.materialdialogs.MaterialDialog;
import com.wellebex.ui.materialdialogs.Theme;

class LoginClickListener extends OnClickEffectiveListener {
    final  UserLoginActivity activity;

    LoginClickListener(UserLoginActivity activity) {
        this.activity = activity;
    }

    public void onClickEffective(View view) {
        // Ids that match none of the four views are ignored.
        int id = view.getId();
        if (id == R.id.userBtnLogin) {
            activity.userLogin();
        } else if (id == R.id.userBtnReg) {
            activity.openNewActivity(UserCenterActionContants.ACTION_USER_REGISTER_V1.val());
        } else if (id == R.id.userBtnFor) {
            // The password is cleared before the next screen opens, and only the login name is
            // sent, under the userLoginName key.
            activity.userTvPsw.setText("");
            BaseJSONObject jsonParam = new BaseJSONObject();
            jsonParam.put("userLoginName", activity.userTvName.getText().toString());
            activity.openNewActivity(UserCenterActionContants.ACTION_USER_FORPSW_V1.val(), jsonParam);
        } else if (id == R.id.userIvNotice) {
            new MaterialDialog.Builder(activity).theme(Theme.LIGHT).title(R.string.wellebex_user_name_dialog_title).content(R.string.wellebex_user_name_dialog_content).positiveText(R.string.wellebex_user_name_dialog_btn).positiveColor(activity.getResources().getColor(R.color.wellebex_user_name_positive_color)).show();
        }
    }
}
