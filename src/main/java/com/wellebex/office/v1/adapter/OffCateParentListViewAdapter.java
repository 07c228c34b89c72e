/*
 * Adapter for the category list in the left column. It highlights the one row at selectedPosition,
 * and setSelectedPosition triggers a redraw to move the highlight. getView inflates a row only
 * when no recycled view is supplied.
 */
package com.wellebex.office.v1.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellebex.office.R;
import com.wellebex.office.v1.entity.OffCateParentListViewEntity;

import java.util.List;

/**
 * 科室分类(左栏)的适配器, 选中项高亮
 */
public class OffCateParentListViewAdapter extends BaseAdapter {

	private final List<OffCateParentListViewEntity> list;
	/**
	 * The first row starts out highlighted.
	 */
	private int selectedPosition = 0;

	public OffCateParentListViewAdapter(List<OffCateParentListViewEntity> list) {
		this.list = list;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
		// Redraws the rows so the highlight moves to the new position.
		notifyDataSetChanged();
	}

	/** 选中分类的名称 */
	public String getSelectedOffName() {
		// Needs a non-empty list and an in-range selection, because list.get throws
		// IndexOutOfBoundsException otherwise.
		return list.get(selectedPosition).getName();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public OffCateParentListViewEntity getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the row id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled row when one is given.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.offfragment_parent_item, parent, false);
		}
		TextView name = (TextView) convertView.findViewById(R.id.offParentItemName);
		name.setText(list.get(position).getName());
		// Selected state and background are set on every call, because a recycled row still
		// carries the previous row's state.
		convertView.setSelected(position == selectedPosition);
		convertView.setBackgroundResource(position == selectedPosition ? R.color.wellebex_office_parent_selected
				: R.color.wellebex_office_parent_normal);
		return convertView;
	}
}
