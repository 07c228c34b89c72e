/*
 * Retry handler for the category error view that reloads the category list and shows its progress
 * indicator.
 */
package com.wellebex.office.v1.fragment;

import android.view.View;

import com.wellebex.core.listener.OnClickEffectiveListener;

class OfficeRetryClickListener extends OnClickEffectiveListener
{
	final OfficeCateListFragment fragment;

	OfficeRetryClickListener(OfficeCateListFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClickEffective(View view)
	{
		fragment.loadParentListData();
	}
}
