package com.wellebex.patient.v1.activity;

import android.view.View;

import com.wellebex.core.listener.OnClickEffectiveListener;

/**
 * Retry click. It reruns initData, which shows progress and sends the detail request again.
 */
class PatientCardDetailActivity$3$1 extends OnClickEffectiveListener
{
  final PatientCardDetailActivity$3 this$1;

  PatientCardDetailActivity$3$1(PatientCardDetailActivity$3 listener)
  {
    this$1 = listener;
  }

  @Override
  public void onClickEffective(View view)
  {
    this$1.this$0.initData();
  }
}
