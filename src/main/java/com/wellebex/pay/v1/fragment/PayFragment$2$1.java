package com.wellebex.pay.v1.fragment;

import android.view.View;

import com.wellebex.core.listener.OnClickEffectiveListener;

/**
 * Retry click. It requests the pay channels again through the fragment held by the outer listener.
 */
class PayFragment$2$1 extends OnClickEffectiveListener {
      final PayFragment$2 this$1;

      PayFragment$2$1(PayFragment$2 outer) {
        this$1 = outer;
      }

      @Override
      public void onClickEffective(View v) {
        this$1.this$0.getPayChannelHttp();
      }
    }
