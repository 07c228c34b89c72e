package com.wellebex.patient.v1.activity;

import android.view.View;
import android.widget.TextView;

import com.ali.fixHelper;
import com.wellebex.R;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.response.patient.PatientCardListRes;

import java.util.List;

/**
 * Handles the result of the detail request started in initData. CardDetailRetryClickListener
 * reaches the activity through this listener to retry.
 */
class CardDetailRequestListener implements IHttpRequestListener<PatientCardListRes>
{
  PatientCardDetailActivity activity;

  // Method bodies are supplied at runtime by the hot-fix framework.
  static
  {
    fixHelper.fixfunc(new int[]{6961, 6962, 6963, 6964});
  }

  CardDetailRequestListener(PatientCardDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onFail(String kind, String errMsg)
  {
    PatientCardDetailActivity.access$4(activity);
    PatientCardDetailActivity.access$6(activity, PatientCardDetailActivity.access$15())
        .setOnClickListener(new CardDetailRetryClickListener(this));
  }

  @Override
  public void onSuccess(PatientCardListRes data, List<PatientCardListRes> dataList, String html)
  {
    PatientCardDetailActivity.access$4(activity);
    if (data == null)
    {
      PatientCardDetailActivity.access$6(activity, PatientCardDetailActivity.access$14());
      return;
    }
    PatientCardDetailActivity.access$6(activity, PatientCardDetailActivity.access$5());
    PatientCardDetailActivity.access$7(activity, data);
    PatientCardDetailActivity.access$8(activity).setText(data.getPatCardName());
    PatientCardDetailActivity.access$9(activity).setText(data.getPatCardNo());
    boolean insured = "Y".equals(data.getPsvFlag());
    TextView state = PatientCardDetailActivity.access$10(activity);
    state.setText(insured ? R.string.wellebex_pat_list_state_insurenced : R.string.wellebex_pat_list_state_uninsurenced);
    state.setBackgroundResource(insured ? R.drawable.wellebex_shape_pat_square_enable : R.drawable.wellebex_shape_pat_square_disenable);
    // 已参保时不再显示参保认证入口
    View insurence = PatientCardDetailActivity.access$11(activity);
    insurence.setVisibility(insured ? View.GONE : View.VISIBLE);
    insurence.setOnClickListener(PatientCardDetailActivity.access$12(activity));
    PatientCardDetailActivity.access$13(activity).setOnClickListener(PatientCardDetailActivity.access$12(activity));
  }
}
