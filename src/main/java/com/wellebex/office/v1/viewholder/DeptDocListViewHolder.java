/*
 * Binds one schedule entry from the hospital schedule response into a doctor row: createView
 * inflates the row layout and keeps its child views in fields, and showData later fills those same
 * views. showData therefore relies on createView having run first on this holder. The constructor
 * reads the two label prefixes once from resources, so each bind only joins strings. An entry with
 * a doctor id is shown as an expert doctor; any other entry is shown by its general name.
 */
package com.wellebex.office.v1.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.netbus.v1.response.hos.HosGeneralSchListRes;
import com.wellebex.ui.roundImageView.RoundedImageView;

public class DeptDocListViewHolder extends ViewHolderBase<HosGeneralSchListRes> {

	private RoundedImageView logoView;// logo图标
	private TextView docNameView;// 医生名字
	private TextView docTitleView;// 医生职称
	private TextView goodAtView;// 擅长
	private TextView numView;// 排班数量
	private View spaceView;// 底部间隔
	private String regNumPrefix;
	private String goodAtPrefix;
	private View expertSchDocArrowView;

	/**
	 * The context is used only here, to resolve both prefixes up front.
	 */
	public DeptDocListViewHolder(Context context) {
		regNumPrefix = context.getString(R.string.wellebex_dept_doc_regnum_prefix);
		goodAtPrefix = context.getString(R.string.wellebex_dept_doc_goodat_prefix);
	}

	@Override
	public View createView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.wellebex_item_dept_doc_v1, null);
		logoView = findViewById(view, R.id.deptDocIvLogo);
		docNameView = findViewById(view, R.id.deptDocTvName);
		docTitleView = findViewById(view, R.id.deptDocTvTitle);
		goodAtView = findViewById(view, R.id.deptDocTvGoodAt);
		numView = findViewById(view, R.id.deptDocTvNum);
		spaceView = findViewById(view, R.id.deptDocSpace);
		expertSchDocArrowView = findViewById(view, R.id.deptDocArrow);
		return view;
	}

	@Override
	public void showData(int position, HosGeneralSchListRes itemData,
			View convertView) {
		// A null item leaves the row exactly as its last bind left it.
		if (itemData == null) {
			return;
		}
		// 专家显示医生, 普通号显示门诊
		boolean isExpert = itemData.getDocId() != null;
		docNameView.setText(isExpert ? itemData.getDocName() : itemData.getName());
		docTitleView.setText(isExpert ? itemData.getTitleShown() : "");
		goodAtView.setVisibility(isExpert && itemData.getGoodAt() != null ? View.VISIBLE : View.GONE);
		// The text is set even when the line is gone, so the view keeps a value ready if it is
		// shown again.
		goodAtView.setText(goodAtPrefix + itemData.getGoodAt());
		// The schedule count is appended to the prefix; for example, a count of 3 gives the prefix
		// followed by "3".
		numView.setText(regNumPrefix + itemData.getSchCount());
		// Every row uses the same default avatar, whatever the entry.
		logoView.setImageResource(R.drawable.wellebex_app_default_doc_avatar);
		spaceView.setVisibility(View.VISIBLE);
		expertSchDocArrowView.setVisibility(View.VISIBLE);
	}
}
