/*
 * Reacts to the relation wheel in PatientRelationDialog by recording the chosen relation. Only for
 * the child key "2" does it show and fill a second wheel, whose choice goes into the dialog's
 * selectedHasID. Any other relation hides that wheel and clears the value.
 */
package com.wellebex.patient.v1.dialog;

import android.view.View;

import com.ali.fixHelper;
import com.wellebex.R;
import com.wellebex.netbus.v1.config.db.SysEnumDB;
import com.wellebex.patient.v1.adapter.PatientWheelAdapter;
import com.wellebex.ui.wheel.WheelVerticalView;

import java.util.Arrays;
import java.util.List;
import com.wellebex.ui.wheel.AbstractWheel;
import com.wellebex.ui.wheel.OnWheelChangedListener;

class RelationWheelChangeListener
  implements OnWheelChangedListener
{
  PatientRelationDialog dialog;
  /**
   * Keeps a HasIdWheelChangeListener from being added each time the child relation is picked
   * again; without it, one change would fire several listeners.
   */
  private boolean hasIdListenerAdded;

  // 注册由运行时提供实现的 native 方法
  static
  {
    // Runs once at class load, ahead of the first instance, so registration precedes any wheel
    // change.
    fixHelper.fixfunc(new int[]{2349, 2350});
  }

  RelationWheelChangeListener(PatientRelationDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void onChanged(AbstractWheel wheel, int oldValue, int newValue)
  {
    // newValue is used directly as an index into the relation list, so that list must be in the
    // same order as the wheel's rows.
    SysEnumDB relation = (SysEnumDB) PatientRelationDialog.getRelationList(dialog).get(newValue);
    PatientRelationDialog.setSelectedRelation(dialog, relation);
    WheelVerticalView hasIdWheel = PatientRelationDialog.getHasIdWheel(dialog);
    // 子女("2")要选择是否有身份证，其他关系不显示第二列
    if ("2".equals(relation.getKey()))
    {
      PatientRelationDialog.setHasIdNumList(dialog, Arrays.asList(PatientRelationDialog.getDialogContext(dialog).getResources()
          .getStringArray(R.array.wellebex_patient_has_idnum_array)));
      List<String> hasIdNum = PatientRelationDialog.getHasIdNumList(dialog);
      hasIdWheel.setVisibility(View.VISIBLE);
      hasIdWheel.setCurrentItem(0);
      hasIdWheel.setVisibleItems(5);
      hasIdWheel.setViewAdapter(new PatientWheelAdapter(PatientRelationDialog.getDialogContext(dialog), hasIdNum));
      if (!hasIdListenerAdded)
      {
        hasIdWheel.addChangingListener(new HasIdWheelChangeListener(this));
        hasIdListenerAdded = true;
      }
      // Matches setCurrentItem(0) above, so confirming without moving the second wheel still
      // returns the first entry.
      dialog.selectedHasID = hasIdNum.get(0);
    }
    else
    {
      hasIdWheel.setVisibility(View.GONE);
      // null is what onRelationSelect receives for every non-child relation.
      dialog.selectedHasID = null;
    }
  }
}
