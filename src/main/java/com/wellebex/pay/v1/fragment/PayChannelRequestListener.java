/*
 * Receives the result of the pay-channel request for a PayFragment. On either outcome it first
 * ends the progress indicator, then shows either the channel list or a status view. It reports
 * success or failure to the host's IPayChannelResListener if one is set. On failure the status
 * view becomes a retry target that asks the fragment to request the channels again.
 */
package com.wellebex.pay.v1.fragment;

import com.ali.fixHelper;
import com.wellebex.core.util.Handler_String;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.response.pay.PayChannelRes;
import com.wellebex.pay.v1.listener.IPayChannelResListener;

import java.util.List;

/**
 * Listener for the pay-channel request. The typed onSuccess takes the channel result; the Object
 * form is the one declared by IHttpRequestListener.
 */
class PayChannelRequestListener implements IHttpRequestListener {
      PayFragment fragment;

      // 由 fixHelper 绑定本类的 native 方法
      static {
        fixHelper.fixfunc(new int[]{3903, 3904, 3905, 3906});
      }

      PayChannelRequestListener(PayFragment payFragment) {
        fragment = payFragment;
      }

      public void onSuccess(PayChannelRes res, List<PayChannelRes> reslutList,
          String errorCode) {
        PayFragment.finishProgress(fragment);
        List list = null;
        // The channels arrive as one comma-separated string, so "a,b" becomes {"a","b"} before the
        // fragment filters it. A null result or a blank value leaves list null, which leads to the
        // empty view.
        if (res != null && !Handler_String.isBlank(res.getPayChannel())) {
          list = PayFragment.filterChannelList(fragment, res.getPayChannel().split(","));
        }
        IPayChannelResListener listener = PayFragment.getPayChannelResListener(fragment);
        // A list that is empty after filtering also counts as failure, so the host gets
        // onPayChannelFail while the empty view is shown.
        if (list != null && !list.isEmpty()) {
          PayFragment.showChannelList(fragment, list);
          if (listener != null) {
            listener.onPayChannelSuccess();
          }
        } else {
          PayFragment.showViewByStatus(fragment, PayFragment.getEmptyViewStatus());
          if (listener != null) {
            listener.onPayChannelFail();
          }
        }
      }

      @Override
      public void onSuccess(Object res, List reslutList,
          String errorCode) {
        // These casts are unchecked, so a response of any other type throws ClassCastException
        // here.
        onSuccess((PayChannelRes) res, (List<PayChannelRes>) reslutList, errorCode);
      }

      /**
       * Called instead of onSuccess when the request fails.
       */
      @Override
      public void onFail(String status, String error) {
        PayFragment.finishProgress(fragment);
        // showViewByStatus returns the view it shows, and each failure attaches a new retry
        // listener to it.
        PayFragment.showViewByStatus(fragment, PayFragment.getFailViewStatus()).setOnClickListener(new PayChannelRetryClickListener(this));
        IPayChannelResListener listener = PayFragment.getPayChannelResListener(fragment);
        if (listener != null) {
          listener.onPayChannelFail();
        }
      }

      }
