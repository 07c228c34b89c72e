/*
 * Sends taps on the finish button to the fragment's doRegistener and ignores every other view id.
 */
package com.wellebex.user.v1.fragment;

import android.view.View;

import com.wellebex.R;
import com.wellebex.core.listener.OnClickEffectiveListener;

class RegSetPswClickListener extends OnClickEffectiveListener {
	final RegSetPswFragment fragment;

	RegSetPswClickListener(RegSetPswFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClickEffective(View v) {
		if (v.getId() == R.id.userBtnFin) { // 完成
			fragment.doRegistener();
		}
	}
}
