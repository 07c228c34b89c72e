/*
 * Moves the sex wheel to the tapped item, passing true as setCurrentItem's second argument. It
 * does not set selectedSex itself.
 */
package com.wellebex.patient.v1.dialog;

import com.ali.fixHelper;
import com.wellebex.ui.wheel.AbstractWheel;
import com.wellebex.ui.wheel.OnWheelClickedListener;

class SexWheelClickListener
  implements OnWheelClickedListener
{
  PatientSexDialog dialog;

  // 注册由运行时提供实现的 native 方法
  static
  {
    fixHelper.fixfunc(new int[]{7057, 7058});
  }

  SexWheelClickListener(PatientSexDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void onItemClicked(AbstractWheel wheel, int itemIndex)
  {
    wheel.setCurrentItem(itemIndex, true);
  }
}
