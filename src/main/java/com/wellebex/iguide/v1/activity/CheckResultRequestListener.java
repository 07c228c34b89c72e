/*
 * Receives the department-list response for CheckResultActivity and turns it into a screen state:
 * rows, an empty view or a retry view.
 */
package com.wellebex.iguide.v1.activity;

import android.view.View;

import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_Verify;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.response.iguide.IguideDeptRes;

import java.util.List;

class CheckResultRequestListener implements IHttpRequestListener<IguideDeptRes>{

    final CheckResultActivity activity ;

    CheckResultRequestListener(CheckResultActivity activity){
        this.activity = activity ;
    }

    @Override
    public void onSuccess(IguideDeptRes iguideRes, List<IguideDeptRes> data, String interfaceNo) {
        // A null or empty list is shown as the empty view rather than as a failure.
        if (!Handler_Verify.isListTNull(data)) {
            activity.doSuccessEvent(data);
        } else {
        	activity.endProgress();
            activity.setViewByStatus(CheckResultActivity.EMPTY_VIEW);
        }
    }

    @Override
    public void onFail(String kind, String errMsg) {
        activity.endProgress();
        // The failure view gets a click listener that sends the same request again through the
        // activity.
        activity.setViewByStatus(CheckResultActivity.FAIL_VIEW).setOnClickListener(new OnClickEffectiveListener() {
			
			@Override
			public void onClickEffective(View v) {
				activity.getIguideDeptListHtp();
			}
		});

    }
 
}
