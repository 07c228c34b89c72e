/*
 * On confirm, closes the sex dialog, then sends its stored selectedSex to onSexSelected. That
 * value is either the start value or the last wheel index.
 */
package com.wellebex.patient.v1.dialog;

import android.view.View;

import com.ali.fixHelper;
import com.wellebex.core.listener.OnClickEffectiveListener;

class SexConfirmClickListener extends OnClickEffectiveListener
{
  PatientSexDialog dialog;

  // 注册由运行时提供实现的 native 方法
  static
  {
    fixHelper.fixfunc(new int[]{7150, 7151});
  }

  SexConfirmClickListener(PatientSexDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void onClickEffective(View view)
  {
    dialog.cancel();
    PatientSexDialog.getResultListener(dialog).onSexSelected(PatientSexDialog.getSelectedSex(dialog));
  }
}
