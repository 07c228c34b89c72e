/*
 * Fills one row per fee item of a paid record: name, labelled unit price, spec, total with two
 * decimals, quantity, and the self-paid share as a percentage. Each inflated row keeps a
 * ViewHolder in its tag, so a recycled row skips findViewById. The adapter keeps the list
 * reference it is given, so changes to that list show after the next notify.
 */
package com.wellebex.selfpay.v1.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.core.util.Handler_String;
import com.wellebex.netbus.v1.response.selfpay.SelfpayHisDetailItemRes;
import com.wellebex.selfpay.v1.utils.SelfpayUtils;

import java.util.List;

/**
 * 缴费历史详情list适配器
 */
@SuppressLint("InflateParams")
public class SelfpayHistroyDetailListAdapter extends BaseAdapter{

	private List<SelfpayHisDetailItemRes> hisDetailList;
	/**
	 * Used only to read the label strings; rows are inflated with the parent's context.
	 */
	Context context;
	
	public SelfpayHistroyDetailListAdapter(Context context ,List<SelfpayHisDetailItemRes> list) {
		this.context = context;
		this.hisDetailList = list;
	}

	@Override
	public int getCount() {
		// The list passed to the constructor must not be null.
		return hisDetailList.size();
	}

	@Override
	public Object getItem(int position) {
		return hisDetailList.get(position);
	}

	@Override
	public long getItemId(int id) {
		// The position doubles as the row id.
		return id;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflating with a null root means the item root's own layout parameters from XML are
			// not applied.
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.wellebex_item_selfpay_histroy_detail_v1, null);
			holder.itemTvName = (TextView) convertView.findViewById(R.id.itemTvName);
			holder.itemTvUnitPrice = (TextView) convertView.findViewById(R.id.itemTvUnitPrice);
			holder.itemTvSpec = (TextView) convertView.findViewById(R.id.itemTvSpec);
			holder.itemTvCost = (TextView) convertView.findViewById(R.id.itemTvCost);
			holder.itemTvCount = (TextView) convertView.findViewById(R.id.itemTvCount);
			holder.itemTvSelf = (TextView) convertView.findViewById(R.id.itemTvSelf);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		SelfpayHisDetailItemRes itemData = (SelfpayHisDetailItemRes) getItem(position);
		if (itemData != null) {
			holder.itemTvName.setText(Handler_String.isEmpty(itemData.getItemName()) ? "" : itemData.getItemName());
			String unitPrice = itemData.getItemUintPrice();
			if (!Handler_String.isEmpty(unitPrice)) {
				// Built as unit-price label, Chinese colon, currency sign, then the raw price
				// string, which is shown unformatted.
				holder.itemTvUnitPrice.setText(new StringBuffer(context.getString(R.string.wellebex_selfpay_unit_price_hint)).
						append(context.getString(R.string.wellebex_selfpay_colon_china_hint)).
						append(context.getString(R.string.wellebex_selfpay_money_unit)).
						append(unitPrice).toString());
			}else {
				holder.itemTvUnitPrice.setText("");
			}
			holder.itemTvSpec.setText(Handler_String.isEmpty(itemData.getItemSpec()) ? "" : itemData.getItemSpec());
			//计算费用合计
			double totalFee = itemData.getTotalFee();
			// The total is rounded to two decimals by keepDecimal, so 12.5 shows as the currency
			// sign followed by 12.50 if that helper pads.
			holder.itemTvCost.setText(new StringBuffer(context.getString(R.string.wellebex_selfpay_money_unit)).
					append(Handler_String.keepDecimal(totalFee, 2)).toString());
			holder.itemTvCount.setText("X" + itemData.getItemNum());
			//计算自付
			if (itemData.getSelfFee() >= 0 && totalFee != 0.0) {
				holder.itemTvSelf.setVisibility(View.VISIBLE);
				try {
					double selfFee = itemData.getSelfFee();
					String selfPercentStr =  SelfpayUtils.getNumberFormat(0, selfFee*100/totalFee);
					holder.itemTvSelf.setText(new StringBuffer(context.getString(R.string.wellebex_selfpay_self_hint)).
							append(context.getString(R.string.wellebex_selfpay_colon_china_hint)).
							append(selfPercentStr).
							append(context.getString(R.string.wellebex_selfpay_unit_percent_hint)).toString());
				} catch (Exception e) {
				}
			}else {
				// INVISIBLE rather than GONE keeps the row's space, so rows with and without a
				// percentage line up.
				holder.itemTvSelf.setVisibility(View.INVISIBLE);
			}
		}
		
		return convertView;
	}
	
	/**
	 * Holds the six text views of one row, looked up once when the row is inflated.
	 */
	private class ViewHolder {
		public TextView itemTvName;
		public TextView itemTvUnitPrice;
		public TextView itemTvSpec;
		public TextView itemTvCost;
		public TextView itemTvCount;
		public TextView itemTvSelf;
	}
	
}
