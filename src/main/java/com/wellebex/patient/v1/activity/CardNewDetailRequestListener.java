/*
 * Handles the fresh card details fetched when the insurance button is pressed. Both outcomes
 * dismiss the progress dialog first, and a failure toasts the server message. On success the
 * authenticate screen opens only if the card has a phone number that passes the phone check and a
 * verify flag of exactly "Y".
 */
package com.wellebex.patient.v1.activity;

import com.ali.fixHelper;
import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.bridge.contants.PatientActionContants;
import com.wellebex.core.util.Handler_Verify;
import com.wellebex.net.listener.IHttpRequestTimeListener;
import com.wellebex.netbus.v1.response.patient.PatientCardListRes;

import java.util.List;

/**
 * Timed listener for the card detail. onSuccess also gets the server timestamp and the total time
 * the request took.
 */
class CardNewDetailRequestListener implements IHttpRequestTimeListener<PatientCardListRes>
{
  PatientCardDetailActivity activity;

  // Method bodies are supplied at runtime by the hot-fix framework.
  static
  {
    fixHelper.fixfunc(new int[]{6895, 6896, 6897, 6898});
  }

  CardNewDetailRequestListener(PatientCardDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onFail(String kind, String errMsg)
  {
    activity.cancelProgressDialog();
    ToastUtil.showCustomToast(activity, errMsg);
  }

  /**
   * 卡登记了有效手机号且可认证时进入身份认证(请求码 1004)，否则提示不能认证
   */
  @Override
  public void onSuccess(PatientCardListRes data, List<PatientCardListRes> dataList, String html, String currTimestamp, String totalTimeCost)
  {
    activity.cancelProgressDialog();
    // A null response, an invalid phone and any flag other than "Y" all lead to the same
    // cannot-authenticate toast.
    if (data != null && Handler_Verify.vaildPhone(data.getPhoneNo()) && "Y".equals(data.getVerifyFlag()))
    {
      BaseJSONObject param = new BaseJSONObject();
      // The patient id comes from the activity. The card id and phone come from this fresh
      // response, not from the card data shown on screen.
      param.put("patientId", PatientCardDetailActivity.getPatId(activity));
      param.put("patientCardId", data.getPcId());
      param.put("patientCardPhoneNo", data.getPhoneNo());
      // identityFlag is sent as false on this path.
      param.put("identityFlag", false);
      activity.openNewActivityForResult(PatientActionContants.ACTION_PATIENT_CARD_AUTHENTICATE_V1.val(), 1004, param);
    }
    else
    {
      ToastUtil.showCustomToast(activity, R.string.wellebex_pat_select_card_no_authenticate_toast);
    }
  }
}
