package com.wellebex.gravida.v1.fragment;

import android.view.View;

import com.wellebex.core.listener.OnClickEffectiveListener;

/**
 * Click handler for the compute container. It holds its owning fragment.
 */
class GravidaEddComputeClickListener extends OnClickEffectiveListener {

	GravidaEddComputeFragment fragment;

	GravidaEddComputeClickListener(GravidaEddComputeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClickEffective(View v) {
	}
}
