package com.wellebex.pay.v1.fragment;

import android.view.View;

import com.ali.fixHelper;
import com.wellebex.core.listener.OnClickEffectiveListener;

/**
 * Click listener that keeps its owning fragment in this$0. Its click handling is native.
 */
class PayFragment$1 extends OnClickEffectiveListener {
     PayFragment this$0;

     // 由 fixHelper 绑定本类的 native 方法
     static {
       fixHelper.fixfunc(new int[]{3943, 3944});
     }
      
     PayFragment$1(PayFragment payFragment) {
       this$0 = payFragment;
     }
    
          @Override
          public native void onClickEffective(View v);
  }
