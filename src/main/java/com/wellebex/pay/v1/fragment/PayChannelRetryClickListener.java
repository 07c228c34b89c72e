package com.wellebex.pay.v1.fragment;

import android.view.View;

import com.wellebex.core.listener.OnClickEffectiveListener;

/**
 * Retry click. It requests the pay channels again through the fragment held by the outer listener.
 */
class PayChannelRetryClickListener extends OnClickEffectiveListener {
      final PayChannelRequestListener this$1;

      PayChannelRetryClickListener(PayChannelRequestListener outer) {
        this$1 = outer;
      }

      @Override
      public void onClickEffective(View v) {
        this$1.this$0.getPayChannelHttp();
      }
    }
