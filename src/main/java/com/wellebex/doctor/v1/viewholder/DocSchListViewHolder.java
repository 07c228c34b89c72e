/*
 * Binds one schedule entry (ScheduleListRes) to a list row. createView inflates the row layout and
 * caches its four views, and showData then fills them from the entry and attaches a click handler
 * to the order button. The handler holds the entry and its reformatted date and passes both to the
 * ISelectDocSchListener given to the constructor. createView must run before showData, because the
 * bindings and the resource helpers read the cached views.
 */
package com.wellebex.doctor.v1.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.base.view.RoundCornerButton;
import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_Time;
import com.wellebex.doctor.v1.listener.ISelectDocSchListener;
import com.wellebex.netbus.v1.response.schedule.ScheduleListRes;
import com.wellebex.netbus.v1.util.Handler_Serve;

/**
 * 医生排班列表项
 */
public class DocSchListViewHolder extends ViewHolderBase {

    /**日期文本框*/
    private TextView docSchDateView;
    /**就诊类型*/
    private TextView docSchTypeView;
    /**费用文本框*/
    private TextView docSchCostView;
    /**预约按钮*/
    private RoundCornerButton docSchOrderView;

    /**
     * May be null, in which case presses on the order button do nothing.
     */
    private ISelectDocSchListener mListener;

    public DocSchListViewHolder(ISelectDocSchListener listener) {
        this.mListener = listener;
    }

    /**读取颜色资源*/
    private int getResColor(int resId) {
        // The resource helpers take their Context from docSchCostView, so calling them before
        // createView throws a NullPointerException.
        return docSchCostView.getContext().getResources().getColor(resId);
    }

    /**读取字符串资源*/
    private String getResString(int resId) {
        return docSchCostView.getContext().getString(resId);
    }

    /**读取带格式参数的字符串资源*/
    private String getResString(int resId, Object... formatArgs) {
        return docSchCostView.getContext().getString(resId, formatArgs);
    }

    @Override
    public View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.wellebex_timetable_listitem_v1, null);
        docSchDateView = (TextView) view.findViewById(R.id.docSchDateView);
        docSchTypeView = (TextView) view.findViewById(R.id.docSchTypeView);
        docSchCostView = (TextView) view.findViewById(R.id.docSchCostView);
        docSchOrderView = (RoundCornerButton) view.findViewById(R.id.docSchOrderView);
        return view;
    }

    @Override
    public void showData(int position, Object itemData, View convertView) {
        // Any item that is not a ScheduleListRes fails here with a ClassCastException.
        showData(position, (ScheduleListRes) itemData, convertView);
    }

    public void showData(int position, ScheduleListRes itemData, View convertView) {
        // A null item leaves the views with whatever text and listener they held from an earlier
        // bind.
        if (itemData != null) {
            String schDate = itemData.scheDate;
            //时间格式转换。原格式：yyyyMMdd，目标格式：yyyy-MM-dd
            schDate = Handler_Time.getInstance(schDate).toString("yyyy-MM-dd");

            // The reformatted date is both shown here and later passed to the listener, so both
            // see the same yyyy-MM-dd text.
            docSchDateView.setText(schDate);
            docSchTypeView.setText(Handler_Serve.convertToClinicType(itemData.cliType));
            // A positive fee is shown in red through the format string, for example a fee of 15
            // passed as the argument "15". A fee of zero or less gets the green unpaid text.
            if (itemData.fee > 0) {
                docSchCostView.setTextColor(getResColor(R.color.wellebex_app_text_light_red));
                docSchCostView.setText(getResString(R.string.wellebex_schedule_payfee_format, itemData.fee + ""));
            } else {
                docSchCostView.setTextColor(getResColor(R.color.wellebex_app_text_under_green));
                docSchCostView.setText(getResString(R.string.wellebex_schedule_unpayfee));
            }
            docSchOrderView.setButtonText(getResString(R.string.wellebex_do_order));
            // A new listener is set on every bind, so a reused row always reports the entry it
            // currently shows.
            docSchOrderView.setOnClickListener(new DocSchItemClickListener(itemData, schDate));
        }
    }

    /**
     * Holds the entry and date captured at bind time, so a later bind of the same row cannot
     * change what an earlier listener reports.
     */
    private class DocSchItemClickListener extends OnClickEffectiveListener {

        private ScheduleListRes itemData;
        private String dateInfo;

        public DocSchItemClickListener(ScheduleListRes itemData,String dateInfo) {
            this.itemData = itemData;
            this.dateInfo = dateInfo;
        }

        @Override
        public void onClickEffective(View v) {
            if(mListener != null){
                mListener.onSelectDocSch(itemData,dateInfo);
            }
        }
    }
}
