package com.wellebex.office.v1.fragment;

import android.view.View;

import com.wellebex.core.listener.OnClickEffectiveListener;

class DeptDocListFragment$8 extends OnClickEffectiveListener
{
	final DeptDocListFragment fragment;

	DeptDocListFragment$8(DeptDocListFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClickEffective(View view)
	{
		// A click re-runs initSpinner, which rebuilds the filter spinners and their adapters.
		fragment.initSpinner();
	}
}
