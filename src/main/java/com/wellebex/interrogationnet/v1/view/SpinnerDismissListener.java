/*
 * Passes every dismissal of the popup on to the spinner's dismiss listener, if one is registered.
 */
package com.wellebex.interrogationnet.v1.view;

import android.widget.PopupWindow;

class SpinnerDismissListener implements PopupWindow.OnDismissListener {
	InterrogationnetDocSelectSpinner spinner;

	SpinnerDismissListener(InterrogationnetDocSelectSpinner spinner) {
		this.spinner = spinner;
	}

	@Override
	public void onDismiss() {
		if (null != spinner.getDismissListener()) {
			spinner.getDismissListener().onDismiss();
		}
	}
}
