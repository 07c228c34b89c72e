package com.wellebex.wiki.v1.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.ali.fixHelper;
import com.wellebex.core.listener.OnItemClickEffectiveListener;

/**
 * Row tap handler built on OnItemClickEffectiveListener; it keeps the fragment so it can reach its
 * state.
 */
class WikiArticleListFragment$2 extends OnItemClickEffectiveListener {

	WikiArticleListFragment fragment;
	
	static {
		fixHelper.fixfunc(new int[]{3170, 3171});
	}
	
	WikiArticleListFragment$2(WikiArticleListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public native void onItemClickEffective(AdapterView<?> parent, View view, int position, long id);
}
