/*
 * Fills the card detail screen from the detail response. Each outcome first ends the progress view
 * and then picks the fail, empty or success state through the activity's static helpers. On
 * success the card is stored on the activity and the name, number and insurance badge are filled.
 * The insurance and release buttons get the activity's click listener only at that point, so they
 * respond only after details have loaded.
 */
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
    PatientCardDetailActivity.doEndProgress(activity);
    // doSetViewByStatus returns the view shown for that state, so the retry listener is attached
    // to the fail view itself.
    PatientCardDetailActivity.doSetViewByStatus(activity, PatientCardDetailActivity.getFailViewStatus())
        .setOnClickListener(new CardDetailRetryClickListener(this));
  }

  @Override
  public void onSuccess(PatientCardListRes data, List<PatientCardListRes> dataList, String html)
  {
    PatientCardDetailActivity.doEndProgress(activity);
    if (data == null)
    {
      // With null data the card is not stored and neither button gets a click listener, so release
      // and insurance stay inert.
      PatientCardDetailActivity.doSetViewByStatus(activity, PatientCardDetailActivity.getEmptyViewStatus());
      return;
    }
    PatientCardDetailActivity.doSetViewByStatus(activity, PatientCardDetailActivity.getSuccessViewStatus());
    // The card is stored before the buttons get their listener, because the release path later
    // reads the card back from the activity.
    PatientCardDetailActivity.setCardData(activity, data);
    PatientCardDetailActivity.getCardNameView(activity).setText(data.getPatCardName());
    PatientCardDetailActivity.getCardNoView(activity).setText(data.getPatCardNo());
    // Only an exact "Y" counts as insured. A null value, "N" or a lowercase "y" shows the
    // uninsured text and the disabled square background.
    boolean insured = "Y".equals(data.getPsvFlag());
    TextView state = PatientCardDetailActivity.getInsuranceStateView(activity);
    state.setText(insured ? R.string.wellebex_pat_list_state_insurenced : R.string.wellebex_pat_list_state_uninsurenced);
    state.setBackgroundResource(insured ? R.drawable.wellebex_shape_pat_square_enable : R.drawable.wellebex_shape_pat_square_disenable);
    // 已参保时不再显示参保认证入口
    View insurence = PatientCardDetailActivity.getInsuranceButton(activity);
    insurence.setVisibility(insured ? View.GONE : View.VISIBLE);
    insurence.setOnClickListener(PatientCardDetailActivity.getViewOnClickListener(activity));
    PatientCardDetailActivity.getReleaseButton(activity).setOnClickListener(PatientCardDetailActivity.getViewOnClickListener(activity));
  }
}
