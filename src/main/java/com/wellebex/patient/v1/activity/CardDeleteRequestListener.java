/*
 * Handles the reply to the card delete request sent from the release confirm dialog, reaching the
 * detail activity through the callback's click listener. A failure closes the progress dialog and
 * shows the server message. A success closes the dialog, posts three events so other screens
 * refresh and drop the card, then closes the detail screen.
 */
package com.wellebex.patient.v1.activity;

import com.wellebex.base.util.ToastUtil;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.patient.v1.event.PatientCardDeleteEvent;
import com.wellebex.patient.v1.event.PatientCardRefreshEvent;
import com.wellebex.patient.v1.event.PatientRefreshEvent;

import de.greenrobot.event.EventBus;

import java.util.List;

class CardDeleteRequestListener implements IHttpRequestListener<Boolean> {
    final ReleaseConfirmButtonCallback buttonCallback;

    CardDeleteRequestListener(ReleaseConfirmButtonCallback callback) {
        buttonCallback = callback;
    }

    public void onFail(String kind, String errMsg) {
        buttonCallback.clickListener.activity.cancelProgressDialog();
        ToastUtil.showCustomToast(buttonCallback.clickListener.activity, errMsg);
    }

    public void onSuccess(Boolean data, List<Boolean> dataList, String html) {
        buttonCallback.clickListener.activity.cancelProgressDialog();
        EventBus.getDefault().post(new PatientRefreshEvent());
        EventBus.getDefault().post(new PatientCardRefreshEvent());
        // Reads the card id from cardData, so a detail load must have stored cardData before a
        // delete can succeed.
        EventBus.getDefault().post(new PatientCardDeleteEvent(buttonCallback.clickListener.activity.cardData.getPcId()));
        buttonCallback.clickListener.activity.finish();
    }
}
