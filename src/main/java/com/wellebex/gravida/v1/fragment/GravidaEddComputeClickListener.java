/*
 * Opens the last-period date dialog when the compute fragment's container is tapped. The dialog is
 * built on the first click and kept in the fragment's dateDialog field for reuse, with the
 * fragment as its selection callback.
 */
package com.wellebex.gravida.v1.fragment;

import android.view.View;

import com.wellebex.R;
import com.wellebex.core.util.Handler_Time;
import com.wellebex.gravida.v1.dialog.GravidaDateDialog;

import com.wellebex.core.listener.OnClickEffectiveListener;

class GravidaEddComputeClickListener extends OnClickEffectiveListener {

	GravidaEddComputeFragment fragment;

	GravidaEddComputeClickListener(GravidaEddComputeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClickEffective(View v) {
		// The last period lies within the 280 days (40 weeks) before now.
		if (fragment.dateDialog == null) {
			fragment.dateDialog = new GravidaDateDialog(fragment.mParent, fragment.getString(R.string.wellebex_gravida_select_last_menses),
					Handler_Time.getInstance().getTimeHandlerNextDays(-280).getTimeInMillis(), System.currentTimeMillis(), fragment);
		}
		// Shows the dialog only when it is not already on screen, so repeated clicks reuse the one
		// open instance.
		if (!fragment.dateDialog.isShowing()) {
			fragment.dateDialog.show();
		}
	}
}
