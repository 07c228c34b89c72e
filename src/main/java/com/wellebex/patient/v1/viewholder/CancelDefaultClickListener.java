/*
 * Click handler for one card row: it asks the view holder's IPatientSetDefaultListener to cancel
 * that card as default, and does nothing when the holder has no listener.
 */
package com.wellebex.patient.v1.viewholder;

import android.view.View;

import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.netbus.v1.response.patient.PatientCardListRes;

class CancelDefaultClickListener extends OnClickEffectiveListener {

    final PatientCardListViewHolder holder;

    /**
     * The card is captured at construction, so the click acts on the item bound when this listener
     * was made.
     */
    private final PatientCardListRes itemData;

    CancelDefaultClickListener(PatientCardListViewHolder holder, PatientCardListRes itemData) {
        this.holder = holder;
        this.itemData = itemData;
    }

    @Override
    public void onClickEffective(View v) {
        if (null != holder.listener) {
            holder.listener.cancelDefault(itemData);
        }
    }

}
