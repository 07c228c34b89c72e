package com.wellebex.patient.v1.activity;

import com.ali.fixHelper;
import com.wellebex.net.listener.IHttpRequestTimeListener;
import com.wellebex.netbus.v1.response.patient.PatientCardListRes;

import java.util.List;

/**
 * Timed listener for the card detail. onSuccess also gets the server timestamp and the total time
 * the request took.
 */
class PatientCardDetailActivity$2 implements IHttpRequestTimeListener<PatientCardListRes>
{
  PatientCardDetailActivity this$0;

  // Method bodies are supplied at runtime by the hot-fix framework.
  static
  {
    fixHelper.fixfunc(new int[]{6895, 6896, 6897, 6898});
  }

  PatientCardDetailActivity$2(PatientCardDetailActivity activity)
  {
    this$0 = activity;
  }

  @Override
  public native void onFail(String kind, String errMsg);

  @Override
  public native void onSuccess(PatientCardListRes data, List<PatientCardListRes> dataList, String html, String currTimestamp, String totalTimeCost);
}
