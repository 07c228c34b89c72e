package com.wellebex.patient.v1.activity;

import com.ali.fixHelper;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.response.patient.PatientCardListRes;

import java.util.List;

/**
 * Handles the result of the detail request started in initData. $3$1 reaches the activity through
 * this$0 to retry.
 */
class PatientCardDetailActivity$3 implements IHttpRequestListener<PatientCardListRes>
{
  PatientCardDetailActivity this$0;

  // Method bodies are supplied at runtime by the hot-fix framework.
  static
  {
    fixHelper.fixfunc(new int[]{6961, 6962, 6963, 6964});
  }

  PatientCardDetailActivity$3(PatientCardDetailActivity activity)
  {
    this$0 = activity;
  }

  @Override
  public native void onFail(String kind, String errMsg);

  @Override
  public native void onSuccess(PatientCardListRes data, List<PatientCardListRes> dataList, String html);
}
