/*
 * List adapter for choosing a patient. Each row shows the name and default card, ticks the
 * selected row, and hands its edit button to an IPatientSelectEditClickListener. The ticked index
 * starts at the row whose patient id matches curPatId, and setSelectedPositiion moves it and
 * redraws the list.
 */
package com.wellebex.patient.v1.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.netbus.v1.response.patient.PatientListRes;
import com.wellebex.patient.v1.listener.IPatientSelectEditClickListener;

import java.util.List;

/**
 * 选择就诊人列表：姓名、默认就诊卡，当前选中的一行打勾；编辑按钮交给监听者
 */
public class PatientListForSelectAdapter extends BaseAdapter {
	private final List<PatientListRes> dataList;
	private final IPatientSelectEditClickListener listener;
	/** 系统参数 isBindPatientCard 为 "1" 时不显示就诊卡 */
	private final boolean hideCard;
	/**
	 * -1 means no row is ticked, which is what remains when no patient matches curPatId or the
	 * list is null.
	 */
	private int selectedPosition = -1;

	public PatientListForSelectAdapter(List<PatientListRes> dataList, String isNeedBindPatCard, long curPatId,
			IPatientSelectEditClickListener listener) {
		this.dataList = dataList;
		this.listener = listener;
		this.hideCard = "1".equals(isNeedBindPatCard);
		for (int i = 0; dataList != null && i < dataList.size(); i++) {
			if (dataList.get(i).getPatId() == curPatId) {
				selectedPosition = i;
			}
		}
	}

	public void setSelectedPositiion(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public PatientListRes getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(), R.layout.wellebex_item_patient_list_for_select_v1, null);
		}
		final PatientListRes item = getItem(position);
		((TextView) convertView.findViewById(R.id.patTvSelectItemName)).setText(item.getPatName());
		TextView card = (TextView) convertView.findViewById(R.id.patTvSelectItemCard);
		card.setVisibility(hideCard ? View.GONE : View.VISIBLE);
		// A pcId of 0 shows the no-card text. Otherwise the card name and a full-width colon
		// precede the number, or the number stands alone when the name is null.
		card.setText(item.getPcId() == 0 ? parent.getContext().getString(R.string.wellebex_pat_list_item_no_card)
				: (item.getPatCardName() == null ? "" : item.getPatCardName() + "\uff1a") + item.getPatCardNo());
		convertView.findViewById(R.id.patIvSelectItemChecked)
				.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
		// A new click listener is set on every bind, so a recycled view reports its current item
		// and position.
		convertView.findViewById(R.id.patIvSelectItemEdit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.selectDefaultCardListener(item, position);
				}
			}
		});
		return convertView;
	}
}
