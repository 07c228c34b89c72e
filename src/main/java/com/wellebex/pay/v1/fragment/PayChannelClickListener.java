/*
 * Handles a tap on a pay channel row. It reads the PayRequestManager.PayChannel stored as the
 * row's tag and records it on the owning PayFragment. It then checks only the tapped RadioButton
 * among the channel layout's direct children, and reports the fragment's stored pay method to the
 * host listener when one is set.
 */
package com.wellebex.pay.v1.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.ali.fixHelper;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.netbus.v1.request.PayRequestManager;
import com.wellebex.pay.v1.listener.IPayChannelResListener;

/**
 * Click listener of a pay channel row; it keeps its owning fragment in the fragment field.
 */
class PayChannelClickListener extends OnClickEffectiveListener {
     PayFragment fragment;

     // 由 fixHelper 绑定本类的 native 方法
     static {
       fixHelper.fixfunc(new int[]{3943, 3944});
     }
      
     PayChannelClickListener(PayFragment payFragment) {
       fragment = payFragment;
     }
    
          @Override
          public void onClickEffective(View v) {
            // 单选：只有点中的一行选中
            PayRequestManager.PayChannel channel = (PayRequestManager.PayChannel) v.getTag();
            // The channel must be stored first, because the callback below reads it back through
            // getPayMethod instead of using the local value.
            PayFragment.setPayMethod(fragment, channel);
            LinearLayout layout = PayFragment.getPayChannelLayout(fragment);
            // The check compares views by identity, so only the clicked view ends up checked.
            // Children that are not RadioButton are left as they are.
            for (int i = 0; i < layout.getChildCount(); i++) {
              View child = layout.getChildAt(i);
              if (child instanceof RadioButton) {
                ((RadioButton) child).setChecked(child == v);
              }
            }
            IPayChannelResListener listener = PayFragment.getPayChannelResListener(fragment);
            if (listener != null) {
              listener.onPayChannelSelected(PayFragment.getPayMethod(fragment));
            }
          }
  }
