/*
 * Handles the save button on the sex selection screen. If no row has been chosen it shows a toast.
 * Otherwise it copies the chosen enum's value into activity.sex and sends the enum as the only
 * field of a profile update.
 */
package com.wellebex.user.v1.activity;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.wellebex.R;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.netbus.v1.request.UserRequestManager;

class SexMenuItemClickListener implements Toolbar.OnMenuItemClickListener {
    final   UserInfoSexSelectActivity activity;

    SexMenuItemClickListener(UserInfoSexSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.toolbarSaveBtn) {
            if (activity.userSex == null) {
                ToastUtil.showCustomToast(activity.getApplicationContext(), R.string.wellebex_user_info_modify_no_sex_toast);
            } else {
                // sex is set before the request so that SexUpdateCallback can return it to the
                // calling screen.
                activity.sex = activity.userSex.val();
                activity.showProgressDialog(activity);
                UserRequestManager.updateUserInfoRes(activity, activity.userSex, null, null, null, new SexUpdateCallback(this));
            }
        }
        // Returns false even when the click is handled, so the click is reported as not consumed.
        return false;
    }
}
