/*
 * Handles the reply to the consultation-detail request made by the doctor chat screen. On success
 * it copies the doctor, patient, timing and status fields into the activity's public fields, then
 * builds the title and installs the chat message fragment. On failure it shows the server message
 * as a toast. Both paths dismiss the progress dialog the activity opened before the request.
 */
package com.wellebex.interrogationnet.v1.activity;

import com.wellebex.R;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.interrogationnet.v1.fragment.InterrogationnetChatMsgFragment;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.response.interrogationnet.InterrogationnetRegRes;

import java.util.List;

class ConsultRegRequestListener implements
        IHttpRequestListener<InterrogationnetRegRes> {

    final InterrogationnetDocChatActivity activity;

    ConsultRegRequestListener(InterrogationnetDocChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(InterrogationnetRegRes responseData,
                          List<InterrogationnetRegRes> recordList, String content) {
        activity.cancelProgressDialog();

        // A null response dismisses the dialog but leaves the screen with no timed title and no
        // chat fragment.
        if (responseData != null) {
            activity.docId = responseData.getDocId();
            activity.patId = responseData.getPatId();
            activity.docName = responseData.getDocName();
            activity.docTitle = responseData.getTitleShown();
            activity.docPic = responseData.getHeadPhoto();
            activity.docSect = responseData.getMediLevelName();
            activity.patName = responseData.getPatName();
            activity.hosName = responseData.getHosName();

            // 问诊开始时间
            activity.createTime = responseData.getCreateTime();
            // 问诊结束时间
            activity.finishTime = responseData.getEndTime();
            // 过期时间
            activity.expireTime = responseData.getExpireTime();

            activity.payStatus = responseData.getPayStatus();
            activity.consStatus = responseData.getConsStatus();

            // This call must follow the assignments above, because the title reads docName,
            // payStatus, consStatus and expireTime.
            activity.showTitleView();
            activity.initFragment(R.id.multimediaChattingFrame, new InterrogationnetChatMsgFragment());
        }
    }

    @Override
    public void onFail(String state, String message) {
        activity.cancelProgressDialog();
        ToastUtil.showCustomToast(activity, message);
    }

}
