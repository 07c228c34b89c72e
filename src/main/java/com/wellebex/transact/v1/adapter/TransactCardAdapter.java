/*
 * Wheel adapter over card types that keeps its own array reference for bounds-checked lookups and
 * shows each row's card name.
 */
package com.wellebex.transact.v1.adapter;

import android.content.Context;

import com.wellebex.netbus.v1.response.patient.PatientCardTypeListRes;
import com.wellebex.ui.wheel.adapters.ArrayWheelAdapter;

/**
 * 可办理的就诊卡类型滚轮，显示卡名称
 */
public class TransactCardAdapter extends ArrayWheelAdapter<PatientCardTypeListRes> {
    private final PatientCardTypeListRes[] items;

    public TransactCardAdapter(Context context, PatientCardTypeListRes[] items) {
        super(context, items);
        this.items = items;
    }

    public PatientCardTypeListRes getItem(int index) {
        return items != null && index >= 0 && index < items.length ? items[index] : null;
    }

    @Override
    public CharSequence getItemText(int index) {
        // Out-of-range indexes and a null array give null text instead of throwing; index 0 of a
        // two-card array shows the first card's name.
        PatientCardTypeListRes item = getItem(index);
        return item == null ? null : item.getCardName();
    }
}
