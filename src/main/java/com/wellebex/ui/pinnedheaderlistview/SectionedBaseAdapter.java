/*
 * Flattens sections into one list in which each section takes one header row followed by its
 * items, so section s spans getCountForSection(s)+1 positions. Each flat-position query walks the
 * sections from the start, so lookups are linear in the number of sections. getView and
 * getItemViewType use the header check to choose between the subclass's header view and item view.
 */
package com.wellebex.ui.pinnedheaderlistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 分组列表的适配器: 每组先是组头一行, 再是组内各项。子类按(组, 组内位置)给出数据和视图。
 */
public abstract class SectionedBaseAdapter extends BaseAdapter {

	private static final int TYPE_ITEM = 0;
	private static final int TYPE_HEADER = 1;

	public abstract Object getItem(int section, int position);

	public abstract long getItemId(int section, int position);

	public abstract int getSectionCount();

	public abstract int getCountForSection(int section);

	public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

	public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

	@Override
	public int getCount() {
		int count = 0;
		for (int s = 0; s < getSectionCount(); s++) {
			// Two sections of 2 and 3 items give 3 + 4 = 7 rows.
			count += getCountForSection(s) + 1;
		}
		return count;
	}

	/**
	 * 列表中的位置所在的组
	 */
	public int getSectionForPosition(int position) {
		int start = 0;
		for (int s = 0; s < getSectionCount(); s++) {
			// With sections of 2 and 3 items, section 0 covers positions 0 to 2 and section 1
			// covers 3 to 6; position 7 or beyond gives -1.
			int end = start + getCountForSection(s) + 1;
			if (position < end) {
				return s;
			}
			start = end;
		}
		return -1;
	}

	/**
	 * 列表中的位置在组内的序号, 组头为 -1
	 */
	public int getPositionInSectionForPosition(int position) {
		int start = 0;
		for (int s = 0; s < getSectionCount(); s++) {
			int end = start + getCountForSection(s) + 1;
			if (position < end) {
				// In that example position 4 has start 3, so 4-3-1 = 0, the first item of section
				// 1, while position 3 gives -1, the header; a position out of range also gives -1
				// and so counts as a header.
				return position - start - 1;
			}
			start = end;
		}
		return -1;
	}

	public boolean isSectionHeader(int position) {
		return getPositionInSectionForPosition(position) == -1;
	}

	@Override
	public Object getItem(int position) {
		return isSectionHeader(position) ? null
				: getItem(getSectionForPosition(position), getPositionInSectionForPosition(position));
	}

	@Override
	public long getItemId(int position) {
		// Header rows report id -1.
		return isSectionHeader(position) ? -1
				: getItemId(getSectionForPosition(position), getPositionInSectionForPosition(position));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int section = getSectionForPosition(position);
		if (isSectionHeader(position)) {
			return getSectionHeaderView(section, convertView, parent);
		}
		return getItemView(section, getPositionInSectionForPosition(position), convertView, parent);
	}

	@Override
	public int getItemViewType(int position) {
		return isSectionHeader(position) ? TYPE_HEADER : TYPE_ITEM;
	}

	@Override
	public int getViewTypeCount() {
		// Must match the two type constants above.
		return 2;
	}
}
