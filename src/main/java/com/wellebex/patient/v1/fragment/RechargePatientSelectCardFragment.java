/*
 * Card-selection variant used for recharge. It drops cards of the no-number type, supplies
 * recharge-specific binding dialog text, and inverts the patient's add-card flag.
 */
package com.wellebex.patient.v1.fragment;

import com.wellebex.R;
import com.wellebex.netbus.v1.response.patient.PatientBaseRes;
import com.wellebex.netbus.v1.response.patient.PatientCardListRes;

import java.util.ArrayList;
import java.util.List;

public class RechargePatientSelectCardFragment extends PatientSelectCardFragment {

    public RechargePatientSelectCardFragment() {
    }

    @Override
    protected List<PatientCardListRes> filterPatientCardList(List<PatientCardListRes> cardList) {

        // A new list is always returned, empty for null or empty input, so callers never receive
        // null.
        List<PatientCardListRes> filterCardList = new ArrayList<PatientCardListRes>();

        if (null != cardList && !cardList.isEmpty()) {
            for (PatientCardListRes card : cardList) {
                // 过滤掉无号类型的卡
                if (!PackageInfoUtil.CARD_TYPE_NONE.equals(card.getCardType())) {
                    filterCardList.add(card);
                }
            }
        }
        
        return filterCardList;
    }

    @Override
    protected String getBindingCardDialogContent() {
        return getString(R.string.wellebex_pat_binding_card_tips_recharge);
    }

    @Override
    protected void initPatientExtraInfo(PatientBaseRes patientInfo) {
        // Null or "N" becomes "Y", and any other value, including "Y", becomes "N"; for example
        // "Y" turns into "N".
        patientInfo.setAddCardFlag((null == patientInfo.getAddCardFlag() || "N".equals(patientInfo.getAddCardFlag())) ? "Y" : "N");
    }
    
    

}
