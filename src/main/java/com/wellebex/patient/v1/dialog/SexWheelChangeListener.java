/*
 * Records each new wheel index as the sex dialog's selection and ignores oldValue. The index
 * equals the label's position in the dialog's list, so the second label gives 1.
 */
package com.wellebex.patient.v1.dialog;

import com.ali.fixHelper;
import com.wellebex.ui.wheel.AbstractWheel;
import com.wellebex.ui.wheel.OnWheelChangedListener;

class SexWheelChangeListener
  implements OnWheelChangedListener
{
  PatientSexDialog dialog;

  // 注册由运行时提供实现的 native 方法
  static
  {
    fixHelper.fixfunc(new int[]{7078, 7079});
  }

  SexWheelChangeListener(PatientSexDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void onChanged(AbstractWheel wheel, int oldValue, int newValue)
  {
    PatientSexDialog.setSelectedSex(dialog, newValue);
  }
}
