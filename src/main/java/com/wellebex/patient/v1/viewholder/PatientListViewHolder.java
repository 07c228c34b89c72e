/*
 * Binds one row of the patient list: name, default-patient label, card type and number, and
 * insurance label. The constructor flag decides whether the card part is shown. When it equals
 * "1", the card layout is hidden and the rest of showData is skipped.
 */
package com.wellebex.patient.v1.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.core.util.Handler_String;
import com.wellebex.netbus.v1.response.patient.PatientListRes;

/**
 * 就诊人列表
 * 
 */
public class PatientListViewHolder extends ViewHolderBase<PatientListRes> {

    // 就诊人名称
    private TextView patTvPatItemName;
    // 就诊人默认标志
    private TextView patTvPatItemDefault;
    // 默认就诊卡类型
    private TextView patTvPatItemCardType;
    // 默认就诊卡号
    private TextView patTvPatItemCard;
    // 是否参保
    private TextView patTvPatItemInsurence;
    // 显示或隐藏就诊卡
    private LinearLayout patLlCardLayout;
    
    /**
     * Compared with "1" in showData; null or any other value leaves the card section shown as the
     * layout defines it.
     */
    private String isNeedBindPatCard;
    
    public PatientListViewHolder(String isNeedBindPatCard) {
        this.isNeedBindPatCard = isNeedBindPatCard;
    }

    @Override
    public View createView(LayoutInflater layoutInflater) {
        View view = layoutInflater.inflate(R.layout.wellebex_item_patient_list_v1, null);

        patTvPatItemName = (TextView) view.findViewById(R.id.patTvPatItemName);
        patTvPatItemDefault = (TextView) view.findViewById(R.id.patTvPatItemDefault);
        patTvPatItemCardType = (TextView) view.findViewById(R.id.patTvPatItemCardType);
        patTvPatItemCard = (TextView) view.findViewById(R.id.patTvPatItemCard);
        patTvPatItemInsurence = (TextView) view.findViewById(R.id.patTvPatItemInsurence);

        patLlCardLayout = (LinearLayout) view.findViewById(R.id.patLlCardLayout);

        return view;
    }

    @Override
    public void showData(int position, PatientListRes itemData, View convertView) {
        if (null != itemData) {

            patTvPatItemName.setText(itemData.getPatName());
            // INVISIBLE rather than GONE keeps the label's space in the row when it is hidden.
            if (null != itemData.getDefaultPatFlag() && "Y".equals(itemData.getDefaultPatFlag())) {
                patTvPatItemDefault.setVisibility(View.VISIBLE);
            } else {
                patTvPatItemDefault.setVisibility(View.INVISIBLE);
            }
            // Returning here also skips the insurance label setup for every row when cards are not
            // needed.
            if (null != isNeedBindPatCard && "1".equals(isNeedBindPatCard)) {
                patLlCardLayout.setVisibility(View.GONE);
                return;
            }
            // 卡类型，默认"无号"
            if (itemData.getPcId() == 0) {
                // A pcId of 0 is treated as no card bound, so the no-card text is shown with an
                // empty number.
                patTvPatItemCardType.setText(R.string.wellebex_pat_list_item_no_card);
                patTvPatItemCard.setText("");
            } else {
                // For example, card name "就诊卡" with a blank number shows "就诊卡：" followed by the
                // no-number hint instead of the number.
                patTvPatItemCardType.setText(Handler_String.isBlank(itemData.getPatCardName()) ? "" : itemData.getPatCardName() + "\uff1a");
                patTvPatItemCard.setText(Handler_String.isBlank(itemData.getPatCardNo()) ? convertView.getContext().getString(R.string.wellebex_pat_list_nonum_hint)
                        : itemData.getPatCardNo());
            }

            // 是否参保
            if ((null != itemData.getPsvFlag()) && ("Y".equals(itemData.getPsvFlag()) || "N".equals(itemData.getPsvFlag()))) {
                // Only "Y" or "N" reach here; text and background choose the insured or uninsured
                // style by the flag.
                patTvPatItemInsurence.setVisibility(View.VISIBLE);
                patTvPatItemInsurence.setText("Y".equals(itemData.getPsvFlag()) ? R.string.wellebex_pat_list_state_insurenced : R.string.wellebex_pat_list_state_uninsurenced);
                patTvPatItemInsurence.setBackgroundResource("Y".equals(itemData.getPsvFlag()) ? R.drawable.wellebex_shape_pat_square_enable : R.drawable.wellebex_shape_pat_square_disenable);

                // An "N" flag is styled and then hidden, so in practice only insured patients show
                // the label; null or other values hide it too.
                if ("N".equals(itemData.getPsvFlag())) {
                    patTvPatItemInsurence.setVisibility(View.INVISIBLE);
                }
            } else {
                patTvPatItemInsurence.setVisibility(View.INVISIBLE);
            }
        }

    }

}
