/*
 * Click handler that repeats the payment channel request: each effective click calls
 * getPayChannelHttp on the fragment held by the request listener it was built with.
 */
package com.wellebex.pay.v1.fragment;

import android.view.View;

import com.wellebex.core.listener.OnClickEffectiveListener;

class PayChannelRetryClickListener extends OnClickEffectiveListener {
      final PayChannelRequestListener requestListener;

      PayChannelRetryClickListener(PayChannelRequestListener outer) {
        requestListener = outer;
      }

      @Override
      public void onClickEffective(View v) {
        requestListener.fragment.getPayChannelHttp();
      }
    }
