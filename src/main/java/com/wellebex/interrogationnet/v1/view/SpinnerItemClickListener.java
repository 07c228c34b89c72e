/*
 * Hands an item chosen from the popup list to the spinner's selection listener, if one is set,
 * with the list's parent, view, position and id. It then closes the popup, and the popup closes
 * even when no listener is registered.
 */
package com.wellebex.interrogationnet.v1.view;

import android.view.View;
import android.widget.AdapterView;

import com.wellebex.core.listener.OnItemClickEffectiveListener;

class SpinnerItemClickListener extends OnItemClickEffectiveListener {
	InterrogationnetDocSelectSpinner spinner;

	SpinnerItemClickListener(InterrogationnetDocSelectSpinner spinner) {
		this.spinner = spinner;
	}

	@Override
	public void onItemClickEffective(AdapterView<?> parent, View view, int position, long id) {
		if (null != spinner.getSelectedListener()) {
			spinner.getSelectedListener().onItemSelected(parent, view, position, id);
		}
		spinner.dismissPopupWindow();
	}
}
