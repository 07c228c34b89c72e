/*
 * Shows a light-themed list dialog of font-size levels read from a string array resource,
 * appending a "current" marker string to the entry whose index equals curLevel. A tap on any other
 * entry reaches the listener as its zero-based index; tapping the marked entry, or tapping with no
 * listener set, does nothing. The listener field is read at tap time, so it may be set before or
 * after show().
 */
package com.wellebex.wiki.v1.dialog;

import android.content.Context;
import android.view.View;

import com.wellebex.R;
import com.wellebex.ui.materialdialogs.MaterialDialog;
import com.wellebex.ui.materialdialogs.Theme;

/**
 * <p>
 * 描述: wiki文章字体大小选择框, 选中的级别(从0起)交给监听
 * </p>
 */
public class WikiArticleFontSetDialog {

	private final Context context;

	/**
	 * Zero-based index into the level array; a value outside it marks no entry and lets every tap
	 * through to the listener.
	 */
	private final int curLevel;

	private ArticleFontSizeChageListener listener;

	public WikiArticleFontSetDialog(Context context, int curLevel) {
		this.context = context;
		this.curLevel = curLevel;
	}

	public void setArticleFontSizeChageListener(ArticleFontSizeChageListener listener) {
		this.listener = listener;
	}

	public void show() {
		String[] levels = context.getResources().getStringArray(R.array.wellebex_wiki_article_font_levels);
		CharSequence[] items = new CharSequence[levels.length];
		for (int i = 0; i < levels.length; i++) {
			// 当前的级别带上标记
			items[i] = i == curLevel ? levels[i] + context.getString(R.string.wellebex_wiki_article_font_current) : levels[i];
		}
		new MaterialDialog.Builder(context).theme(Theme.LIGHT).title(R.string.wellebex_wiki_article_font_title)
				.items(items).itemsCallback(new MaterialDialog.ListCallback() {
					@Override
					public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
						if (listener != null && which != curLevel) {
							listener.onFontSizeChage(which);
						}
					}
				}).show();
	}

	/**
	 * 字体级别改变的监听
	 */
	public interface ArticleFontSizeChageListener {
		void onFontSizeChage(int suit);
	}
}
