package com.wellebex.patient.v1.dialog;

import android.view.View;

import com.ali.fixHelper;
import com.wellebex.core.listener.OnClickEffectiveListener;

class SexConfirmClickListener extends OnClickEffectiveListener
{
  PatientSexDialog this$0;

  // 注册由运行时提供实现的 native 方法
  static
  {
    // Runs once at class load, before any instance is built, so registration precedes the first
    // click.
    fixHelper.fixfunc(new int[]{7150, 7151});
  }

  SexConfirmClickListener(PatientSexDialog dialog)
  {
    this$0 = dialog;
  }

  @Override
  public void onClickEffective(View view)
  {
    this$0.cancel();
    PatientSexDialog.access$0(this$0).onSexSelected(PatientSexDialog.access$1(this$0));
  }
}
