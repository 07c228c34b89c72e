/*
 * Closes the sex dialog through cancel() when the cancel button is activated. The result listener
 * is not notified, so no index is reported.
 */
package com.wellebex.patient.v1.dialog;

import android.view.View;

import com.ali.fixHelper;
import com.wellebex.core.listener.OnClickEffectiveListener;

class SexCancelClickListener extends OnClickEffectiveListener
{
  PatientSexDialog dialog;

  // 注册由运行时提供实现的 native 方法
  static
  {
    fixHelper.fixfunc(new int[]{7109, 7110});
  }

  SexCancelClickListener(PatientSexDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void onClickEffective(View view)
  {
    dialog.cancel();
  }
}
