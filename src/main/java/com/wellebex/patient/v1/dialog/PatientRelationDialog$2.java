package com.wellebex.patient.v1.dialog;

import android.view.View;

import com.ali.fixHelper;
import com.wellebex.core.listener.OnClickEffectiveListener;

class PatientRelationDialog$2 extends OnClickEffectiveListener
{
  PatientRelationDialog this$0;

  // 注册由运行时提供实现的 native 方法
  static
  {
    // A static block runs once at class load, before the constructor, so registration happens
    // before any click can arrive.
    fixHelper.fixfunc(new int[]{2403, 2404});
  }

  PatientRelationDialog$2(PatientRelationDialog dialog)
  {
    this$0 = dialog;
  }

  @Override
  public native void onClickEffective(View view);
}
