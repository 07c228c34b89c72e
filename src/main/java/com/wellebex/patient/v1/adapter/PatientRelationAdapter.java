/*
 * List adapter that shows each relation entry's value text, with a check image on at most one row.
 * The checked index lives in clickPosition. It starts at -1, so no row is checked, and the owner
 * sets it through clickPosition(int). The owner must then call notifyDataSetChanged for the rows
 * to redraw. Rows are inflated once and reused through a ViewHolder kept in the view's tag.
 */
package com.wellebex.patient.v1.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.core.util.Handler_Verify;
import com.wellebex.netbus.v1.config.db.SysEnumDB;

import java.util.List;

public class PatientRelationAdapter extends BaseAdapter {
	private List<SysEnumDB> relationList;
	/**
	 * -1 means none; any index outside 0..count-1 checks no row.
	 */
	private int clickPosition;

	public PatientRelationAdapter(List<SysEnumDB> relationList) {
		this.relationList = relationList;
		clickPosition = -1;
	}

	@Override
	public int getCount() {
		return (Handler_Verify.isListTNull(relationList)) ? 0 : relationList.size();
	}

	@Override
	public SysEnumDB getItem(int position) {
		// Returns null where getCount is 0, so getView is only reached with a non-empty list.
		return (Handler_Verify.isListTNull(relationList)) ? null : relationList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(parent.getContext(), R.layout.wellebex_item_pat_relation_choice_v1, null);
			holder.patIvRelationChoosed = (ImageView) convertView.findViewById(R.id.patIvRelationChoosed);
			holder.patTvRelation = (TextView) convertView.findViewById(R.id.patTvRelation);
			// Holder stored in the tag so recycled views skip the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Label is the entry's value; the key is never shown.
		holder.patTvRelation.setText(getItem(position).getValue());
		// Both branches set visibility, because a recycled row may still show the check from an
		// earlier position.
		if (position == clickPosition) {
			holder.patIvRelationChoosed.setVisibility(View.VISIBLE);
		} else {
			holder.patIvRelationChoosed.setVisibility(View.GONE);
		}
		return convertView;
	}

	private class ViewHolder {
		public ImageView patIvRelationChoosed;
		public TextView patTvRelation;
	}

	public void clickPosition(int position) {
		clickPosition = position;
	}
}
