/*
 * Handles the server reply to a cancel request sent from RegCancelActivity. On success it
 * dismisses the progress dialog and posts MyRegUpdateEvent so subscribers reload. It then shows a
 * confirmation dialog whose text depends on activity.hasPayed, and its single button finishes the
 * activity. On failure it only dismisses the progress dialog, leaving the cancel screen open so
 * the user can submit again.
 */
package com.wellebex.register.v1.activity;

import com.wellebex.R;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.register.v1.event.MyRegUpdateEvent;
import com.wellebex.ui.materialdialogs.MaterialDialog;
import com.wellebex.ui.materialdialogs.Theme;

import de.greenrobot.event.EventBus;

import java.util.List;

class CancelRegResultListener implements IHttpRequestListener<Boolean> {
    final RegCancelActivity activity;

    CancelRegResultListener(RegCancelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Boolean data, List<Boolean> dataList, String rawData) {
        activity.cancelProgressDialog();
        // 刷新预约页数据
        EventBus.getDefault().post(new MyRegUpdateEvent());

        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity).theme(Theme.LIGHT)
                .cancelable(false);
        if (activity.hasPayed) {
            builder.content(R.string.wellebex_reg_cancel_suc_payed_toast);
        } else {
            builder.content(R.string.wellebex_reg_cancel_suc_unpayed_toast);
        }
        builder.positiveText(android.R.string.yes)
                .positiveColor(
                        activity.getResources().getColor(
                                R.color.wellebex_reg_detail_dialog_positive_color))
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        activity.finish();
                    }
                }).show();
    }

    @Override
    public void onFail(final String errNo, String errMsg) {
        activity.cancelProgressDialog();
    }
}
