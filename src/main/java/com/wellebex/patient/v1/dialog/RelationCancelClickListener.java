/*
 * Closes the relation dialog through cancel() when the cancel button is activated. The result
 * listener is not called, so the caller receives no selection.
 */
package com.wellebex.patient.v1.dialog;

import android.view.View;

import com.ali.fixHelper;
import com.wellebex.core.listener.OnClickEffectiveListener;

class RelationCancelClickListener extends OnClickEffectiveListener
{
  PatientRelationDialog dialog;

  // 注册由运行时提供实现的 native 方法
  static
  {
    fixHelper.fixfunc(new int[]{2478, 2479});
  }

  RelationCancelClickListener(PatientRelationDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void onClickEffective(View view)
  {
    dialog.cancel();
  }
}
