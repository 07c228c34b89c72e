package com.wellebex.patient.v1.dialog;

import com.ali.fixHelper;
import com.wellebex.ui.wheel.AbstractWheel;
import com.wellebex.ui.wheel.OnWheelChangedListener;

class PatientRelationDialog$4
  implements OnWheelChangedListener
{
  PatientRelationDialog this$0;

  // 注册由运行时提供实现的 native 方法
  static
  {
    // Runs once at class load, ahead of the first instance, so registration precedes any wheel
    // change.
    fixHelper.fixfunc(new int[]{2349, 2350});
  }

  PatientRelationDialog$4(PatientRelationDialog dialog)
  {
    this$0 = dialog;
  }

  @Override
  public native void onChanged(AbstractWheel wheel, int oldValue, int newValue);
}
