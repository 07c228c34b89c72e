/*
 * Handles the relation dialog's confirm button. It closes the dialog first, then reads the stored
 * relation and second-column text and passes both to the dialog's result listener.
 */
package com.wellebex.patient.v1.dialog;

import android.view.View;

import com.ali.fixHelper;
import com.wellebex.core.listener.OnClickEffectiveListener;

class RelationConfirmClickListener extends OnClickEffectiveListener
{
  PatientRelationDialog dialog;

  // 注册由运行时提供实现的 native 方法
  static
  {
    fixHelper.fixfunc(new int[]{2403, 2404});
  }

  RelationConfirmClickListener(PatientRelationDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void onClickEffective(View view)
  {
    dialog.cancel();
    // The fields can still be read after cancel(). A null relation or null text is passed on
    // unchanged.
    PatientRelationDialog.getResultListener(dialog).onRelationSelect(PatientRelationDialog.getSelectedRelation(dialog), PatientRelationDialog.getSelectedHasId(dialog));
  }
}
