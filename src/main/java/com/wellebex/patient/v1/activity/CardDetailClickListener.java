/*
 * Handles the two action buttons of the card detail screen and tells them apart by view id. The
 * release button opens a light confirm dialog, and ReleaseConfirmButtonCallback handles its
 * positive press by reaching back here for the activity. The insurance button shows a progress
 * dialog and asks the server for the card's current details. The listener that the activity
 * supplies receives that result.
 */
package com.wellebex.patient.v1.activity;

import android.view.View;

import com.ali.fixHelper;
import com.wellebex.R;
import com.wellebex.netbus.v1.request.PatientRequestManager;
import com.wellebex.ui.materialdialogs.MaterialDialog;
import com.wellebex.ui.materialdialogs.Theme;
import com.wellebex.core.listener.OnClickEffectiveListener;

/**
 * Click handler for the detail screen. It holds the activity, and the listener chain reaches it
 * through its activity field.
 */
class CardDetailClickListener extends OnClickEffectiveListener
{
  PatientCardDetailActivity activity;

  // Method bodies are supplied at runtime by the hot-fix framework.
  static
  {
    fixHelper.fixfunc(new int[]{6875, 6876});
  }

  CardDetailClickListener(PatientCardDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClickEffective(View view)
  {
    // A click on any other view id matches neither branch and does nothing.
    if (view.getId() == R.id.patRcbDetailRelease)
    {
      // 解除绑定：确认后请求
      new MaterialDialog.Builder(activity).theme(Theme.LIGHT)
          .content(R.string.wellebex_pat_card_detail_release_toast)
          .positiveText(android.R.string.yes).negativeText(android.R.string.cancel)
          .positiveColor(activity.getResources().getColor(R.color.wellebex_pat_list_del_positive_color))
          .negativeColor(activity.getResources().getColor(R.color.wellebex_pat_list_del_negative_color))
          .callback(new ReleaseConfirmButtonCallback(this)).show();
    }
    else if (view.getId() == R.id.patRcbDetailInsurence)
    {
      // 参保认证：先向医院查询卡的最新状态
      activity.showProgressDialog(activity);
      // The patient id and card id are read from the activity through its static accessors.
      // Nothing here dismisses the progress dialog shown above, so the result listener must
      // dismiss it.
      PatientRequestManager.getCardNewDetail(activity, PatientCardDetailActivity.getPatId(activity),
          PatientCardDetailActivity.getPcId(activity), PatientCardDetailActivity.getCardNewDetailListener(activity));
    }
  }
}
