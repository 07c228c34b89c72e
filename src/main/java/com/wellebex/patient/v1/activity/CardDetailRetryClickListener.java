/*
 * Retry handler for the card detail screen: each effective click calls the activity's initData,
 * which shows progress and sends the detail request again.
 */
package com.wellebex.patient.v1.activity;

import android.view.View;

import com.wellebex.core.listener.OnClickEffectiveListener;

class CardDetailRetryClickListener extends OnClickEffectiveListener
{
  final CardDetailRequestListener requestListener;

  CardDetailRetryClickListener(CardDetailRequestListener listener)
  {
    requestListener = listener;
  }

  @Override
  public void onClickEffective(View view)
  {
    requestListener.activity.initData();
  }
}
