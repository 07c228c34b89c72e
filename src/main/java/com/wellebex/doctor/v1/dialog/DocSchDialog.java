/*
 * Dialog listing the number sources of one schedule, titled with the schedule date. The
 * constructor stores the schedule fields and builds the list straight away, so the dialog is
 * complete before it is shown. On a valid tap the stored fields travel with the chosen source to
 * the listener.
 */
package com.wellebex.doctor.v1.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.wellebex.R;
import com.wellebex.netbus.v1.response.schedule.SourceListRes;

import java.util.ArrayList;
import java.util.List;

/**
 * 号源选择框: 列出一个排班的号源, 点有号的一项即回调 OnSelectDocSchListener 并关闭
 */
public class DocSchDialog extends Dialog {

	/** 选中号源 */
	public interface OnSelectDocSchListener {
		void onSelect(String schDate, Double regFee, String clinicName, String clinicArea, String waitArea,
				long schId, String hosDistName, SourceListRes sourceInfo);
	}

	private final String schDate, clinicName, clinicArea, waitArea, hosDistName;
	private final Double regFee;
	private final long schId;
	private final List<SourceListRes> sources;
	private OnSelectDocSchListener listener;

	public DocSchDialog(Context context, String schDate, Double regFee, String clinicName, String clinicArea,
			String waitArea, long schId, String hosDistName, List<SourceListRes> sources) {
		super(context);
		this.schDate = schDate;
		this.regFee = regFee;
		this.clinicName = clinicName;
		this.clinicArea = clinicArea;
		this.waitArea = waitArea;
		this.schId = schId;
		this.hosDistName = hosDistName;
		// The list is kept by reference and must not be null, since createList loops over it.
		this.sources = sources;
		setTitle(context.getString(R.string.wellebex_doc_source_dialog_title, schDate));
		setContentView(createList(context));
	}

	/**
	 * The listener is read at tap time, so it can be set any time before a tap; with none set, a
	 * valid tap only dismisses.
	 */
	public void setOrderBtnClickListener(OnSelectDocSchListener listener) {
		this.listener = listener;
	}

	private View createList(final Context context) {
		List<String> items = new ArrayList<String>();
		for (SourceListRes source : sources) {
			boolean full = "2".equals(source.getTakenStatus());
			// One text per source in list order, so an adapter position equals its index into
			// sources; a full source uses the full format with the same three arguments.
			items.add(context.getString(full ? R.string.wellebex_doc_source_full_format : R.string.wellebex_doc_source_format,
					source.getTakeIndex(), source.getExpectStime(), source.getExpectEtime()));
		}
		ListView list = new ListView(context);
		list.setId(R.id.docSchDialogList);
		list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items));
		list.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SourceListRes source = sources.get(position);
				// 已挂完的号源不能选
				if ("2".equals(source.getTakenStatus())) {
					return;
				}
				// Dismiss runs before the callback, so the listener acts with the dialog already
				// closed.
				dismiss();
				if (listener != null) {
					listener.onSelect(schDate, regFee, clinicName, clinicArea, waitArea, schId, hosDistName, source);
				}
			}
		});
		return list;
	}

}
