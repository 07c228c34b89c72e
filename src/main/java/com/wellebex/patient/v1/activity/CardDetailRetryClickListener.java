package com.wellebex.patient.v1.activity;

import android.view.View;

import com.wellebex.core.listener.OnClickEffectiveListener;

/**
 * Retry click. It reruns initData, which shows progress and sends the detail request again.
 */
class CardDetailRetryClickListener extends OnClickEffectiveListener
{
  final CardDetailRequestListener this$1;

  CardDetailRetryClickListener(CardDetailRequestListener listener)
  {
    this$1 = listener;
  }

  @Override
  public void onClickEffective(View view)
  {
    this$1.this$0.initData();
  }
}
