/*
 * Screen that lists one inpatient's bills for a date range. initLayout reads the patient name and
 * number and the start and end dates from the intent extras, fills the header, then asks
 * FeeRequestManager for the bills. On success, showBills turns each bill into a text row and sums
 * the amounts; on failure, the error message takes the place of the total. With no extras, nothing
 * is requested.
 */
package com.wellebex.fee.v1.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.core.util.Handler_String;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.request.FeeRequestManager;
import com.wellebex.netbus.v1.response.fee.FeeListRes;

import java.util.ArrayList;
import java.util.List;

/**
 * 住院账单：FeePatientActivity 选定的住院病人在查询期间(MM/dd/yyyy)内的账单，从服务器取得
 */
public class FeeListActivity extends WellebexBaseActivity {
    @InjectView
    private Toolbar wellebexToolBar;
    @InjectView
    private TextView feeTvPatName;
    @InjectView
    private TextView feeTvPatNum;
    @InjectView
    private TextView feeTvPeriod;
    @InjectView
    private ListView feeLvBills;
    @InjectView
    private TextView feeTvTotal;

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_activity_fee_list_v1;
    }

    @Override
    protected void initLayout() {
        setToolBar(wellebexToolBar);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String start = bundle.getString("PatientInHosDate");
            String end = bundle.getString("PatientOutHosDate");
            feeTvPatName.setText(bundle.getString("PatientName"));
            feeTvPatNum.setText(getString(R.string.wellebex_fee_list_num, bundle.getString("PatientNum")));
            // 没有入院日期时只显示截止日期，账单不限开始日期
            feeTvPeriod.setText(start == null ? getString(R.string.wellebex_fee_list_period_end, end)
                    : getString(R.string.wellebex_fee_list_period, start, end));
            // The patient number and both dates go into the request as read, and start may be
            // null.
            FeeRequestManager.getFeeListRes(this, bundle.getString("PatientNum"), start, end, new IHttpRequestListener<FeeListRes>() {
                @Override
                public void onSuccess(FeeListRes data, List<FeeListRes> dataList, String html) {
                    showBills(dataList);
                }

                @Override
                public void onFail(String kind, String errMsg) {
                    // The error text fills the total line; the list gets no adapter on this path.
                    feeTvTotal.setText(errMsg);
                }
            });
        }
    }

    /**
     * Builds the rows and the total in one pass; a null list is handled like an empty one.
     */
    private void showBills(List<FeeListRes> bills) {
        List<String> rows = new ArrayList<String>();
        double total = 0;
        for (int i = 0; bills != null && i < bills.size(); i++) {
            FeeListRes bill = bills.get(i);
            // A missing amount counts as 0, so the bill still gets a row but adds nothing to the
            // total.
            double amount = bill.getAmount() == null ? 0 : bill.getAmount();
            rows.add(getString(R.string.wellebex_fee_list_item, bill.getFeeDate(), bill.getFeeName(), Handler_String.keepDecimal(amount, 2)));
            // The total adds the unrounded amounts and is formatted only once at the end, so it
            // can differ from the sum of the two-decimal row values.
            total += amount;
        }
        feeLvBills.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
        // An empty result shows the empty message instead of a zero total.
        feeTvTotal.setText(rows.isEmpty() ? getString(R.string.wellebex_fee_list_empty)
                : getString(R.string.wellebex_fee_list_total, Handler_String.keepDecimal(total, 2)));
    }
}
