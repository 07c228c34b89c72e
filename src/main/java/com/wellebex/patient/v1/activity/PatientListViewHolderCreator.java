/*
 * Builds a PatientListViewHolder for each row and gives every holder the bind-card flag passed at
 * construction. The position is not consulted, so all rows get the same flag.
 */
package com.wellebex.patient.v1.activity;

import com.ali.fixHelper;
import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.core.adapter.ViewHolderCreator;
import com.wellebex.netbus.v1.response.patient.PatientListRes;
import com.wellebex.patient.v1.viewholder.PatientListViewHolder;

class PatientListViewHolderCreator implements ViewHolderCreator<PatientListRes> {
    PatientListActivity activity;
    private String isNeedBindPatCard;

    static {
        fixHelper.fixfunc(new int[]{7332, 7333});
    }
    
    PatientListViewHolderCreator(PatientListActivity activity, String isNeedBindPatCard){
        this.activity = activity;
        this.isNeedBindPatCard = isNeedBindPatCard;
    }
    
	@Override
	public ViewHolderBase<PatientListRes> createViewHolder(
			int position) {
		return new PatientListViewHolder(isNeedBindPatCard);
	}
}
