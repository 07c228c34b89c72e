/*
 * Binds one DocConsBizRes into a consultation service row. createView caches the icon, text views
 * and divider, and showData fills them from the entity. The icon comes from a fixed
 * code-to-drawable table, the price is trimmed, and the state code picks a label and color. The
 * divider is hidden on the last row, which relies on the listCount passed to the constructor
 * matching the adapter's item count.
 */
package com.wellebex.interrogationnet.v1.viewholder;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.netbus.v1.response.interrogationnet.DocConsBizRes;

public class InterrogationnetConsBizViewHolder extends
		ViewHolderBase<DocConsBizRes> {
	private ImageView consBizImage;
	private TextView consBizName;
	private TextView consBizDesc;
	private TextView consBizPrice;
	private TextView consBizState;
	private View consBizDividerLine;
	private int listCount;

	public InterrogationnetConsBizViewHolder(int listCount) {
		this.listCount = listCount;
	}

	@SuppressLint("InflateParams")
	@Override
	public View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.wellebex_interrogationne_item_consbiz_a1, null);
        consBizImage = (ImageView) view.findViewById(R.id.InterrogationnetConsBizImage);
        consBizName = (TextView) view.findViewById(R.id.InterrogationnetConsBizName);
        consBizDesc = (TextView) view.findViewById(R.id.InterrogationnetConsBizDesc);
        consBizPrice = (TextView) view.findViewById(R.id.InterrogationnetConsBizPrice);
        consBizState = (TextView) view.findViewById(R.id.InterrogationnetConsBizState);
        consBizDividerLine = (View) view.findViewById(R.id.InterrogationnetConsBizDividerLine);
		return view;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void showData(int index, DocConsBizRes itemData, View convertView) {
		// A code with no table entry gives -1, which clears the icon instead of leaving the
		// previous row's icon.
		int bizImageResId = getImageResId(itemData.getBsnPicAddr(), false);
		consBizImage.setImageDrawable(bizImageResId == -1 ? null: (BitmapDrawable) convertView.getResources().getDrawable(bizImageResId));
		consBizName.setText(itemData.getBsnName());
		consBizDesc.setText(itemData.getDescription());
		String price = itemData.getPrice();
		if(!TextUtils.isEmpty(price)){
			// Everything from the unit 元/3次 onward is cut off, so 30元/3次 shows as 30. Prices
			// without that unit are shown as they are.
			if(price.contains("元/3次")){
				price = price.substring(0, price.indexOf("元/3次"));
			}
			consBizPrice.setText(price);
		}
		String status = itemData.getState();
		if(!TextUtils.isEmpty(status)){
			// The state is a numeric string. 1 shows "in progress" in green, 2 shows "paused" in
			// red, and any other number shows "done" in yellow.
			int statusInt = Integer.parseInt(status);
			switch (statusInt) {
				case 1:
					consBizState.setText("办理中");
					consBizState.setTextColor(convertView.getResources().getColor(R.color.wellebex_ui_basic_selection_text_green));
					break;
				case 2:
					consBizState.setText("已暂停");
					consBizState.setTextColor(convertView.getResources().getColor(R.color.wellebex_ui_basic_selection_text_red));
					break;
				default:
					consBizState.setText("已办理");
					consBizState.setTextColor(convertView.getResources().getColor(R.color.wellebex_ui_basic_selection_text_yellow));
					break;
			}
		}
		// Only index listCount - 1 hides its divider; with listCount 5 that is index 4. Visibility
		// is set in both branches because rows are reused.
		if(index == (listCount - 1)){
			consBizDividerLine.setVisibility(View.GONE);
		}else{
			consBizDividerLine.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Maps the picture codes biz-2 through biz-8 to bundled icons and returns -1 for anything
	 * else, including null.
	 */
	private int getImageResId(String bsnPicAddr,boolean isSmall){
		int resId = -1;
		if("biz-2".equals(bsnPicAddr)){
			resId = R.drawable.wellebex_interrogationnet_icon_biz_tuxpf_a1;
		}else if("biz-3".equals(bsnPicAddr)){
			resId = R.drawable.wellebex_interrogationnet_icon_biz_couyh_a1;
		}else if("biz-4".equals(bsnPicAddr)){
			resId = R.drawable.wellebex_interrogationnet_icon_biz_xiaozyy_a1;
		}else if("biz-5".equals(bsnPicAddr)){
			resId = R.drawable.wellebex_interrogationnet_icon_biz_dengjgh_a1;
		}else if("biz-6".equals(bsnPicAddr)){
			resId = R.drawable.wellebex_interrogationnet_icon_biz_xianshzx_a1;
		}else if("biz-7".equals(bsnPicAddr)){
			resId = R.drawable.wellebex_interrogationnet_icon_biz_guaghh_a1;
		}else if("biz-8".equals(bsnPicAddr)){
			resId = R.drawable.wellebex_interrogationnet_icon_biz_tuhff_a1;
		}
		return resId;
	}
}
