/*
 * Binds one visit-card row: createView inflates the row and finds its views, and showData fills
 * them from a PatientCardListRes. A card whose default flag is "Y" shows the default mark. Any
 * other card shows a "设为默认" action, which calls the holder's listener with that card through
 * SetDefaultClickListener.
 */
package com.wellebex.patient.v1.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.core.util.Handler_String;
import com.wellebex.netbus.v1.response.patient.PatientCardListRes;
import com.wellebex.patient.v1.listener.IPatientSetDefaultListener;

/**
 * 就诊卡列表
 * 
 */
public class PatientCardListViewHolder extends ViewHolderBase<PatientCardListRes> {

    // 数据事件监听
    IPatientSetDefaultListener listener;

    // 卡类型
    private TextView patTvCardItemNo;
    // 卡号
    private TextView patTvCardItemName;
    // 默认就诊卡标志
    private ImageView patIvCardItemDefault;
    // 设置默认就诊卡
    private TextView patTvCardItemInsurence;

    @Override
    public View createView(LayoutInflater layoutInflater) {
        // Inflating with a null parent drops the root element's layout_ attributes from the XML.
        View view = layoutInflater.inflate(R.layout.wellebex_item_patient_card_list_v1, null);
        patIvCardItemDefault = (ImageView) view.findViewById(R.id.patIvCardItemDefault);
        patTvCardItemNo = (TextView) view.findViewById(R.id.patTvCardItemNo);
        patTvCardItemName = (TextView) view.findViewById(R.id.patTvCardItemName);
        patTvCardItemInsurence = (TextView) view.findViewById(R.id.patTvCardItemInsurence);
        return view;
    }

    /**
     * 构造
     * @param listener
     */
    public PatientCardListViewHolder(IPatientSetDefaultListener listener) {
        this.listener = listener;
    }

    @Override
    public void showData(int position, PatientCardListRes itemData, View convertView) {
        // A null item leaves the row showing whatever it last displayed.
        if (null != itemData) {

            // 卡名
            String cardName = Handler_String.isBlank(itemData.getPatCardName()) ? "" : itemData.getPatCardName() + "\uff1a";
            // The card name gets a full-width colon appended, or is empty when blank; for example
            // "社保卡" shows as "社保卡：".
            patTvCardItemNo.setText(cardName);
            patTvCardItemName.setText(itemData.getPatCardNo());

            // 默认就诊卡显示逻辑
            if (null != itemData.getDefaultFlag() && itemData.getDefaultFlag().equals("Y")) {
                // Default card: the mark is shown and the set-default action hidden.
                patIvCardItemDefault.setVisibility(View.VISIBLE);
                patTvCardItemInsurence.setVisibility(View.GONE);
            } else {
                // A new listener bound to this item is set on each call, because the row view is
                // reused for other items.
                patIvCardItemDefault.setVisibility(View.GONE);
                patTvCardItemInsurence.setText("设为默认");
                patTvCardItemInsurence.setVisibility(View.VISIBLE);
                patTvCardItemInsurence.setOnClickListener(new SetDefaultClickListener(PatientCardListViewHolder.this, itemData));
            }

        }
    }

}
