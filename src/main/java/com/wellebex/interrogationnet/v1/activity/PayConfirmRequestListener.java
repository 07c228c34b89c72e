package com.wellebex.interrogationnet.v1.activity;

import com.ali.fixHelper;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.response.interrogationnet.InterrogationnetRegRes;

import java.util.List;

/**
 * Response handler for InterrogationnetRegRes requests made from the pay confirmation screen.
 */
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
    public native void onSuccess(InterrogationnetRegRes response,
                                 List<InterrogationnetRegRes> recordList, String content);

    @Override
    public native void onFail(String state, String message);

}
