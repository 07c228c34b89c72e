package com.wellebex.wiki.v1.adapter;

import android.view.View;

import com.ali.fixHelper;
import com.wellebex.core.listener.OnClickEffectiveListener;

/**
 * Click handler tied to one adapter and one position, both captured at construction; the position
 * does not follow later data changes.
 */
class WikiSearchResultAdapter$1 extends OnClickEffectiveListener {
	
	WikiSearchResultAdapter adapter;
	
	private int pos;
	
	static {
		fixHelper.fixfunc(new int[]{248, 249});
	}
	
	WikiSearchResultAdapter$1(WikiSearchResultAdapter adapter, int pos) {
		this.adapter = adapter;
		this.pos = pos;
	}

	@Override
	public native void onClickEffective(View v);
}
