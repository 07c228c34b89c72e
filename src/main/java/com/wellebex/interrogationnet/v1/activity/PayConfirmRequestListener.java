/*
 * Handles each reply to the order status check. payStatus 1 counts as paid and hands off to
 * startPaySuccessActivity. A null response, any other status, or a request failure shows a dialog
 * whose button starts another check through PayConfirmDialogClickListener. Each path first
 * dismisses the progress dialog that checkStatus opened.
 */
package com.wellebex.interrogationnet.v1.activity;

import com.ali.fixHelper;
import com.wellebex.R;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.response.interrogationnet.InterrogationnetRegRes;

import java.util.List;

class PayConfirmRequestListener implements
        IHttpRequestListener<InterrogationnetRegRes> {

    InterrogationnetPayConfirmActivity activity;

    static {
        fixHelper.fixfunc(new int[]{698, 699, 700, 701});
    }

    PayConfirmRequestListener(InterrogationnetPayConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(InterrogationnetRegRes response,
                                 List<InterrogationnetRegRes> recordList, String content) {
        activity.cancelProgressDialog();
        if (response != null && response.getPayStatus() == 1) {
            activity.startPaySuccessActivity();
        } else {
            // 尚未到账: 由用户再次查询
            activity.showDialog(activity.getString(R.string.wellebex_interrogationnet_pay_unpaid),
                    activity.getString(R.string.wellebex_interrogationnet_pay_check_again), new PayConfirmDialogClickListener(this));
        }
    }

    @Override
    public void onFail(String state, String message) {
        activity.cancelProgressDialog();
        // The server message becomes the dialog text, with the same check-again button as in the
        // unpaid case.
        activity.showDialog(message, activity.getString(R.string.wellebex_interrogationnet_pay_check_again),
                new PayConfirmDialogClickListener(this));
    }

}
