/*
 * Moves the relation wheel to whichever item is tapped, passing true as setCurrentItem's second
 * argument. It sets no dialog field itself.
 */
package com.wellebex.patient.v1.dialog;

import com.ali.fixHelper;
import com.wellebex.ui.wheel.AbstractWheel;
import com.wellebex.ui.wheel.OnWheelClickedListener;

class RelationWheelClickListener
  implements OnWheelClickedListener
{
  PatientRelationDialog dialog;

  // 注册由运行时提供实现的 native 方法
  static
  {
    fixHelper.fixfunc(new int[]{2341, 2342});
  }

  RelationWheelClickListener(PatientRelationDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void onItemClicked(AbstractWheel wheel, int itemIndex)
  {
    wheel.setCurrentItem(itemIndex, true);
  }
}
