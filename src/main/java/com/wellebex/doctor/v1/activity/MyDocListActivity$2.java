package com.wellebex.doctor.v1.activity;

import android.view.View;
import android.widget.AdapterView;

import com.ali.fixHelper;
import com.wellebex.core.listener.OnItemClickEffectiveListener;

/**
 * Item click listener for the doctor list. onItemClickEffective is native and is set up by the
 * static fixHelper call.
 */
class MyDocListActivity$2 extends OnItemClickEffectiveListener
{
  MyDocListActivity this$0;

  static
  {
    fixHelper.fixfunc(new int[] { 5955, 5956 });
  }

  MyDocListActivity$2(MyDocListActivity activity)
  {
    this.this$0 = activity;
  }

  @Override
  public native void onItemClickEffective(AdapterView<?> parent, View view, int position, long id);
}
