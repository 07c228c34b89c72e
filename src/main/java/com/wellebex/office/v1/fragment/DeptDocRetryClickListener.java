/*
 * Retry handler for the schedule fragment's fail view that reruns setup from the doctor title
 * request.
 */
package com.wellebex.office.v1.fragment;

import android.view.View;

import com.wellebex.core.listener.OnClickEffectiveListener;

class DeptDocRetryClickListener extends OnClickEffectiveListener
{
	final DeptDocListFragment fragment;

	DeptDocRetryClickListener(DeptDocListFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClickEffective(View view)
	{
		fragment.initSpinner();
	}
}
