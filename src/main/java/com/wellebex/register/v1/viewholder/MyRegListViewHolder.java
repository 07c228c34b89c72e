/*
 * List row for one registration. It shows the doctor or department, the patient, the schedule date
 * and the status-driven buttons. createView inflates the layout and caches the child views.
 * showData stores the item and fills those views. onClicked opens the registration detail for the
 * stored item.
 */
package com.wellebex.register.v1.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.bridge.contants.RegisterActionContants;
import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.netbus.v1.response.register.RegisterListRes;
import com.wellebex.register.v1.activity.MyRegListActivity;
import com.wellebex.register.v1.config.OrderStatusConfig;
import com.wellebex.register.v1.contants.IntentSourceFlag;

/**
 * 我的挂号列表项: 医生(或门诊)、就诊人、就诊日期、状态与按状态的操作按钮; 点击打开详情
 */
public class MyRegListViewHolder extends ViewHolderBase<RegisterListRes> {

	private final MyRegListActivity activity;
	private TextView myRegTvDoc, myRegTvPat, myRegTvDate, myRegTvStatus;
	private TextView myRegBtn1, myRegBtn2, myRegBtn3;
	private View myRegBtnContainer;
	/**
	 * The item from the latest showData call. onClicked reads it.
	 */
	private RegisterListRes data;

	public MyRegListViewHolder(MyRegListActivity activity) {
		this.activity = activity;
	}

	@Override
	public View createView(LayoutInflater inflater) {
		// Inflated without a parent, so the root's layout parameters from the XML are not applied.
		View view = inflater.inflate(R.layout.wellebex_item_my_register_v1, null);
		myRegTvDoc = findViewById(view, R.id.myRegTvDoc);
		myRegTvPat = findViewById(view, R.id.myRegTvPat);
		myRegTvDate = findViewById(view, R.id.myRegTvDate);
		myRegTvStatus = findViewById(view, R.id.myRegTvStatus);
		myRegBtn1 = findViewById(view, R.id.myRegBtn1);
		myRegBtn2 = findViewById(view, R.id.myRegBtn2);
		myRegBtn3 = findViewById(view, R.id.myRegBtn3);
		myRegBtnContainer = findViewById(view, R.id.myRegBtnContainer);
		return view;
	}

	@Override
	public void showData(int position, RegisterListRes itemData, View convertView) {
		// Stored before the null check, so a row bound to null opens no detail when clicked.
		data = itemData;
		if (itemData == null) {
			return;
		}
		// The doctor name is preferred and the department name is the fallback. A non-null title
		// is appended after two spaces.
		StringBuilder doc = new StringBuilder(itemData.getDocName() != null ? itemData.getDocName()
				: String.valueOf(itemData.getDeptName()));
		if (itemData.getTitleShown() != null) {
			doc.append("  ").append(itemData.getTitleShown());
		}
		myRegTvDoc.setText(doc);
		myRegTvPat.setText(itemData.getPatName());
		myRegTvDate.setText(itemData.getSchDate());
		// A new config is built on each bind. It gets the buttons, status view, context and
		// schedule date before doOperation runs.
		OrderStatusConfig config = new OrderStatusConfig(itemData);
		config.setViews(myRegBtn1, myRegBtn2, myRegBtn3, myRegTvStatus, myRegBtnContainer);
		config.setContext(activity);
		config.setOrderTime(itemData.getSchDate());
		config.doOperation();
	}

	/** 点击行: 打开挂号详情 */
	public void onClicked() {
		// 列表在点击时被禁用, 打开详情后恢复
		activity.findViewById(R.id.myRegLvList).setEnabled(true);
		// The list is re-enabled before this check, so it is enabled again even when no detail
		// opens.
		if (data == null) {
			return;
		}
		BaseJSONObject param = new BaseJSONObject();
		param.put("regDetailId", data.getRegId());
		// Source flag 1 marks the list as the origin. The success page passes 2.
		param.put("regDetailType", IntentSourceFlag.FROM_ACTIVITY_REGLIST);
		activity.openNewActivity(RegisterActionContants.ACTION_REGISTER_DETAIL_V1.val(), param);
	}
}
