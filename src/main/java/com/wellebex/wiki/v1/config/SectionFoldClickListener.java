/*
 * Folds or unfolds one article section when its title is tapped. A visible body is hidden and the
 * title is marked selected; a hidden body is shown and the title is unselected, so the selected
 * state always mirrors the folded state.
 */
package com.wellebex.wiki.v1.config;

import android.view.View;
import android.widget.TextView;

import com.ali.fixHelper;

class SectionFoldClickListener implements View.OnClickListener {
	
	WikiArticleDetailConfig config;
	
	private TextView contentView;
	
	private TextView titleView;

	static {
		fixHelper.fixfunc(new int[]{1775, 1776});
	}
	
	SectionFoldClickListener(WikiArticleDetailConfig config, TextView contentView, TextView titleView) {
		this.config = config;
		this.contentView = contentView;
		this.titleView = titleView;
	}
	
	@Override
	public void onClick(View v) {
		boolean fold = contentView.getVisibility() == View.VISIBLE;
		contentView.setVisibility(fold ? View.GONE : View.VISIBLE);
		titleView.setSelected(fold);
	}
	
}
