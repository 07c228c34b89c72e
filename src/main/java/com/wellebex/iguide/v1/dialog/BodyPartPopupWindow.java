/*
 * Shows a dropdown list of sub body regions next to the point where the user touched a body
 * picture. Call updateDatas before showAtLocation(View, PointF). updateDatas fills an adapter that
 * is created on first use, attaches it once and sizes the list height from its rows. The show
 * method then picks a horizontal offset from the touch x. Item taps go to whatever listener was
 * last set through setBodyItemOnClickListener.
 */
package com.wellebex.iguide.v1.dialog;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.wellebex.R;
import com.wellebex.core.adapter.ListViewDataAdapter;
import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.core.adapter.ViewHolderCreator;
import com.wellebex.core.util.Handler_Verify;
import com.wellebex.core.util.PixValue;
import com.wellebex.iguide.v1.viewholder.BodyListViewHolder;
import com.wellebex.netbus.v1.response.iguide.BodyRegionsRes;

import java.util.List;

public class BodyPartPopupWindow extends PopupWindow {

    private ListView bodyPartListView;

    /**
     * Created on the first non-empty update and reused for later updates, so the list keeps one
     * adapter instance.
     */
    private ListViewDataAdapter<BodyRegionsRes> bodyListAdapter;

    /**
     * Read at tap time by the internal list listener, so a listener set after construction still
     * takes effect; taps are dropped while it is null.
     */
    private android.widget.AdapterView.OnItemClickListener bodyItemOnClickListener;


    /**
     * 构造器
     *
     * @param context 上下文
     */
    public BodyPartPopupWindow(Context context) {
        super(context);
        LayoutInflater mLayoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View popProvinceList = mLayoutInflater.inflate(R.layout.wellebex_popup_bodypart_list_v1, null);
        bodyPartListView = (ListView) popProvinceList.findViewById(R.id.bodyPartListView);
        // The list is a quarter of the screen width, the same amount showAtLocation shifts the
        // popup left when the touch is on the left half of the screen.
        bodyPartListView.getLayoutParams().width = PixValue.m.widthPixels / 4;
        bodyPartListView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (bodyItemOnClickListener != null) {
                    bodyItemOnClickListener.onItemClick(parent, view, position, id);
                }
            }
        });
        this.setContentView(popProvinceList);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable lets a tap outside the popup or the back key close it;
        // the background drawable set below is what older platform versions need for that outside
        // dismissal.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setAnimationStyle(R.style.WellebexStylePopupWindow);
        // 设置背景
        this.setBackgroundDrawable(new ColorDrawable());
    }

    /**
     * 数据操作
     *
     * @param bodyInfos 区域列表
     */
    public void updateDatas(List<BodyRegionsRes> bodyInfos) {
        // A null or empty list is ignored, leaving the previous rows and height in place.
        if (bodyPartListView != null && !Handler_Verify.isListTNull(bodyInfos)) {
            if (bodyListAdapter == null) {
                bodyListAdapter = new ListViewDataAdapter<>();
                bodyListAdapter.setViewHolderCreator(new ViewHolderCreator<BodyRegionsRes>() {
                    @Override
                    public ViewHolderBase<BodyRegionsRes> createViewHolder(int position) {
                        return new BodyListViewHolder();
                    }
                });
            }

            // The adapter is attached only once; later updates only swap its data.
            if (bodyPartListView.getAdapter() == null) {
                bodyPartListView.setAdapter(bodyListAdapter);
            }
            bodyListAdapter.refreshDataList(bodyInfos);

            // Height is recomputed after the new data is in the adapter, because the calculation
            // counts adapter rows.
            resetListViewHeight(bodyPartListView);
        }
    }

    /**
     * 设置列表点击事件
     *
     * @param bodyItemOnClickListener
     */
    public void setBodyItemOnClickListener(android.widget.AdapterView.OnItemClickListener bodyItemOnClickListener) {
        this.bodyItemOnClickListener = bodyItemOnClickListener;
    }

    /**
     * 修改listView的高度
     *
     * @param absListView
     */
    private void resetListViewHeight(ListView absListView) {
        ListAdapter adp = absListView.getAdapter();
        // With no adapter or no rows, the height is left unchanged.
        if (adp == null || adp.getCount() == 0) {
            return;
        }
        int listHeight = 0;
        //获取单个item的高度
        View listViewItem = adp.getView(0, null, absListView);
        // Measuring with 0,0 (unspecified size) gives the row's natural height; only the first row
        // is measured, so every row is assumed to be equally tall.
        listViewItem.measure(0, 0);
        int perHeight = listViewItem.getMeasuredHeight();
        int divideHeight = absListView.getDividerHeight();
        for (int i = 0; i < adp.getCount(); i++) {
            listHeight += perHeight + divideHeight;
        }
        // n rows have only n-1 dividers: for 5 rows of 100 px with a 2 px divider, the loop gives
        // 5 × 102 = 510, and removing one divider gives 508.
        listHeight -= divideHeight;
        // Capped at half the screen height, for example 960 px on a 1920 px tall screen, beyond
        // which the list scrolls.
        if (listHeight > PixValue.m.heightPixels / 2) {
            listHeight = PixValue.m.heightPixels / 2;
        }
        absListView.getLayoutParams().height = listHeight;
    }

    /**
     * 展示
     *
     * @param parent
     * @param point
     */
    public void showAtLocation(final View parent, final PointF point) {
        //x小于屏幕宽度的1/2时  弹窗向左偏移1/4屏宽
        if (point.x < PixValue.m.widthPixels / 2) {
            // Example on a 1080 px wide screen: a touch at x = 300 is left of 540, so the popup
            // starts at 300 − 270 = 30 and its quarter-width list ends near the touch point; y in
            // both branches is the touch y plus PixValue.height() minus the parent's measured
            // height.
            this.showAtLocation(parent, Gravity.LEFT | Gravity.TOP, (int) point.x - PixValue.m.widthPixels / 4, (int) point.y + PixValue.height() - parent.getMeasuredHeight());
        } else {
            // On the right half of the screen, the popup starts at the touch x and extends to the
            // right.
            this.showAtLocation(parent, Gravity.LEFT | Gravity.TOP, (int) point.x, (int) point.y + PixValue.height() - parent.getMeasuredHeight());
        }
    }

}
