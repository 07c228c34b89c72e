/*
 * Lazily created singleton that assembles the JSON parameters passed when opening another module's
 * screen. getSelfpayPendingMap packs a patient id and, when a card is given, that card's details.
 */
package com.wellebex.bridge.manager;

import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.patient.v1.entity.PatientCardInfoEntity;

/**
 * 组装跨模块打开界面的参数
 */
public class MapParamManager {

    private static MapParamManager instance;

    public static MapParamManager getInstance() {
        if (instance == null) {
            instance = new MapParamManager();
        }
        return instance;
    }

    private MapParamManager() {
    }

    /**
     * 自助缴费待缴费用: 就诊人、就诊卡id、卡号和卡类型(与待缴详情读取的key同名)
     */
    public BaseJSONObject getSelfpayPendingMap(long patientId, PatientCardInfoEntity card) {
        BaseJSONObject param = new BaseJSONObject();
        param.put("patientId", Long.valueOf(patientId));
        // With a null card only patientId is put, so the receiver must cope with missing card
        // keys. Ids are boxed as Long and cardType as Integer.
        if (card != null) {
            param.put("patientCardId", Long.valueOf(card.getPcId()));
            param.put("cardNo", card.getCardNo());
            param.put("cardType", Integer.valueOf(card.cardType));
        }
        return param;
    }
}
