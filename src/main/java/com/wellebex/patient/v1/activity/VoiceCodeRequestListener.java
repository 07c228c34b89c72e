package com.wellebex.patient.v1.activity;

import com.wellebex.base.util.ToastUtil;
import com.wellebex.net.listener.IHttpRequestListener;

import java.util.List;

class VoiceCodeRequestListener implements IHttpRequestListener<Boolean> {
    final AuthenticateClickListener this$1;

    VoiceCodeRequestListener(AuthenticateClickListener this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void onSuccess(Boolean res, List<Boolean> list, String plainText) {
        // Only a successful result reaches the activity. A failure just shows the server's
        // description as a toast.
        this$1.this$0.doModifyBindVoiceCodeSuccess();
    }

    @Override
    public void onFail(String kind, String desc) {
        ToastUtil.showCustomToast(this$1.this$0, desc);
    }
}
