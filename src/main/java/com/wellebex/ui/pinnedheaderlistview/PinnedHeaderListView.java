/*
 * A ListView that, after drawing its children, draws one more header at the top: the header of the
 * section holding the first visible row. The header comes from a SectionedBaseAdapter and is
 * passed back as convertView on later frames. The nested click listener turns raw list positions
 * into section and in-section indices using the same adapter.
 */
package com.wellebex.ui.pinnedheaderlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 分组列表(适配器为 SectionedBaseAdapter): 开启 setPinHeaders 时首个可见项所在组的组头固定画在顶部
 */
public class PinnedHeaderListView extends ListView {

	/**
	 * 把列表点击分成组头点击和组内项点击
	 */
	public abstract static class OnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int rawPosition, long id) {
			// Clicks are dropped unless the adapter is a SectionedBaseAdapter.
			ListAdapter adapter = (ListAdapter) adapterView.getAdapter();
			if (!(adapter instanceof SectionedBaseAdapter)) {
				return;
			}
			SectionedBaseAdapter sectioned = (SectionedBaseAdapter) adapter;
			int section = sectioned.getSectionForPosition(rawPosition);
			if (sectioned.isSectionHeader(rawPosition)) {
				onSectionClick(adapterView, view, section, id);
			} else {
				onItemClick(adapterView, view, section, sectioned.getPositionInSectionForPosition(rawPosition), id);
			}
		}

		public abstract void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id);

		public abstract void onSectionClick(AdapterView<?> adapterView, View view, int section, long id);
	}

	private boolean pinHeaders = true;
	private View pinnedHeader;

	public PinnedHeaderListView(Context context) {
		super(context);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPinHeaders(boolean pinHeaders) {
		this.pinHeaders = pinHeaders;
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// Nothing is pinned when pinning is off, when the adapter is of another type, or when the
		// list is empty.
		if (!pinHeaders || !(getAdapter() instanceof SectionedBaseAdapter) || getAdapter().getCount() == 0) {
			return;
		}
		SectionedBaseAdapter adapter = (SectionedBaseAdapter) getAdapter();
		int section = adapter.getSectionForPosition(getFirstVisiblePosition());
		if (section < 0) {
			return;
		}
		// Passing the previous pinnedHeader lets the adapter reuse it as convertView.
		pinnedHeader = adapter.getSectionHeaderView(section, pinnedHeader, this);
		// The header is measured on each frame at the full list width and its natural height, then
		// laid out at the top left and drawn over the list without being added as a child, so it
		// receives no touches.
		pinnedHeader.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		pinnedHeader.layout(0, 0, getWidth(), pinnedHeader.getMeasuredHeight());
		pinnedHeader.draw(canvas);
	}
}
