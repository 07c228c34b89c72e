/*
 * Opens the due-date dialog when the enter fragment's container is tapped. The dialog is created
 * once with a range from now to 280 days ahead, kept in the fragment's dateDialog field for reuse,
 * and given the fragment as its callback.
 */
package com.wellebex.gravida.v1.fragment;

import android.view.View;

import com.wellebex.R;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_Time;
import com.wellebex.gravida.v1.dialog.GravidaDateDialog;

class GravidaEddEnterClickListener extends OnClickEffectiveListener {

	final GravidaEddEnterFragment fragment;

	GravidaEddEnterClickListener(GravidaEddEnterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClickEffective(View v) {
		if (fragment.dateDialog == null) {
			fragment.dateDialog = new GravidaDateDialog(fragment.mParent, fragment.getString(R.string.wellebex_gravida_select_edd), System.currentTimeMillis(),
					Handler_Time.getInstance().getTimeHandlerNextDays(280).getTimeInMillis(), fragment);
		}

		if (!fragment.dateDialog.isShowing()) {
			fragment.dateDialog.show();
		}
	}

}
