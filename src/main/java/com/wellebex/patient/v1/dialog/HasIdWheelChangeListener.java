/*
 * Copies the text of a wheel's current item into the relation dialog's selectedHasID each time
 * that wheel changes, reaching the dialog through the outer listener's dialog field. Wheels whose
 * adapter is not a PatientWheelAdapter are ignored.
 */
package com.wellebex.patient.v1.dialog;

import com.wellebex.patient.v1.adapter.PatientWheelAdapter;
import com.wellebex.ui.wheel.AbstractWheel;
import com.wellebex.ui.wheel.OnWheelChangedListener;

class HasIdWheelChangeListener
  implements OnWheelChangedListener
{
  final RelationWheelChangeListener outer;

  HasIdWheelChangeListener(RelationWheelChangeListener outer)
  {
    this.outer = outer;
  }

  @Override
  public void onChanged(AbstractWheel wheel, int oldValue, int newValue)
  {
    if ((wheel.getViewAdapter() instanceof PatientWheelAdapter)) {
      PatientWheelAdapter mAdapter = (PatientWheelAdapter)wheel.getViewAdapter();
      // The current item is read from the wheel rather than taken from newValue, and a null text
      // keeps the previously stored value.
      if (mAdapter.getItemText(wheel.getCurrentItem()) != null)
        this.outer.dialog.selectedHasID = mAdapter.getItemText(wheel.getCurrentItem()).toString();
    }
  }
}
