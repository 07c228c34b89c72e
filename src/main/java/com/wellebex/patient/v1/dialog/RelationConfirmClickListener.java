package com.wellebex.patient.v1.dialog;

import android.view.View;

import com.ali.fixHelper;
import com.wellebex.core.listener.OnClickEffectiveListener;

class RelationConfirmClickListener extends OnClickEffectiveListener
{
  PatientRelationDialog this$0;

  // 注册由运行时提供实现的 native 方法
  static
  {
    // A static block runs once at class load, before the constructor, so registration happens
    // before any click can arrive.
    fixHelper.fixfunc(new int[]{2403, 2404});
  }

  RelationConfirmClickListener(PatientRelationDialog dialog)
  {
    this$0 = dialog;
  }

  @Override
  public void onClickEffective(View view)
  {
    this$0.cancel();
    PatientRelationDialog.access$0(this$0).onRelationSelect(PatientRelationDialog.access$1(this$0), PatientRelationDialog.access$2(this$0));
  }
}
