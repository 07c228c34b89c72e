package com.wellebex.patient.v1.activity;

import android.view.View;

import com.ali.fixHelper;
import com.wellebex.core.listener.OnClickEffectiveListener;

/**
 * Click handler for the detail screen. It holds the activity, and the listener chain reaches it
 * through this$0.
 */
class PatientCardDetailActivity$1 extends OnClickEffectiveListener
{
  PatientCardDetailActivity this$0;

  // Method bodies are supplied at runtime by the hot-fix framework.
  static
  {
    fixHelper.fixfunc(new int[]{6875, 6876});
  }

  PatientCardDetailActivity$1(PatientCardDetailActivity activity)
  {
    this$0 = activity;
  }

  @Override
  public native void onClickEffective(View view);
}
