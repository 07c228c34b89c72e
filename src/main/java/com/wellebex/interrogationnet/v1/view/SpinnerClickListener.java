/*
 * When onClickEffective fires, shows the spinner's popup list 15 pixels below the spinner, then
 * calls the show listener if one is set.
 */
package com.wellebex.interrogationnet.v1.view;

import android.view.View;

import com.wellebex.core.listener.OnClickEffectiveListener;

class SpinnerClickListener extends OnClickEffectiveListener {

	InterrogationnetDocSelectSpinner spinner;

	SpinnerClickListener(InterrogationnetDocSelectSpinner spinner) {
		this.spinner = spinner;
	}

	@Override
	public void onClickEffective(View view) {
		spinner.getPopupWindow().showAsDropDown(spinner, 0, 15);
		if (null != spinner.getShowListener()) {
			spinner.getShowListener().onShow();
		}
	}
}
