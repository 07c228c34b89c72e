package com.wellebex.pay.v1.fragment;

import com.ali.fixHelper;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.response.pay.PayChannelRes;

import java.util.List;

/**
 * Listener for the pay-channel request. The typed onSuccess takes the channel result; the Object
 * form is the one declared by IHttpRequestListener.
 */
class PayFragment$2 implements IHttpRequestListener {
      PayFragment this$0;

      // 由 fixHelper 绑定本类的 native 方法
      static {
        fixHelper.fixfunc(new int[]{3903, 3904, 3905, 3906});
      }

      PayFragment$2(PayFragment payFragment) {
        this$0 = payFragment;
      }

      public native void onSuccess(PayChannelRes res, List<PayChannelRes> reslutList,
          String errorCode);

      @Override
      public native void onSuccess(Object res, List reslutList,
          String errorCode);

      /**
       * Called instead of onSuccess when the request fails.
       */
      @Override
      public native void onFail(String status, String error);

      }
