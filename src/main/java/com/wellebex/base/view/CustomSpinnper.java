/*
 * A TextView that acts as a dropdown. Its own click listener builds a ListPopupWindow anchored to
 * itself and filled from the adapter. Picking an item writes the item's text, closes the popup,
 * then notifies the listener. Width, direction, height cap and arrow behaviour come from setters
 * and are read each time the list opens, so a change applies to the next open. destroy closes any
 * open popup and drops the listener.
 */
package com.wellebex.base.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * 下拉选择框: 点击时在下方(或上方)弹出适配器的列表, 选中后显示该项文字并回调 OnItemSeletedListener。
 * 调用方 setOnClickListener(null) 后不再弹出。
 */
public class CustomSpinnper extends TextView {

    /**
     * Called after a pick, with the popup list's parent, row view, position and id.
     */
    public interface OnItemSeletedListener {
        void onItemSeleted(AdapterView<?> parent, View view, int position, long id);
    }

    private ListAdapter adapter;
    private OnItemSeletedListener listener;
    private ListPopupWindow popup;
    /**
     * The next four settings are read when the list opens, not when they are set.
     */
    private boolean animeArrow;
    private boolean showListDown = true;
    private boolean showWholeWidth;
    /**
     * 0 or less means no cap.
     */
    private int listMaxHeight;

    public CustomSpinnper(Context context) {
        this(context, null);
    }

    public CustomSpinnper(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view's own click listener is what opens the list, so setting any other click
        // listener also stops the popup.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showList();
            }
        });
    }

    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
    }

    public void setDataList(List<String> dataList) {
        setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, dataList));
    }

    public void setOnItemClickListener(OnItemSeletedListener listener) {
        this.listener = listener;
    }

    /**
     * Same as setOnItemClickListener.
     */
    public void setOnMyItemSeletedListener(OnItemSeletedListener listener) {
        setOnItemClickListener(listener);
    }

    /**
     * 打开和关闭时切换右侧箭头图标的 level(0 关, 10000 开), 供旋转或层级图标使用
     */
    public void setAnimeArrow(boolean animeArrow) {
        this.animeArrow = animeArrow;
    }

    public void setShowListDown(boolean showListDown) {
        this.showListDown = showListDown;
    }

    public void setShowWholeWidth(boolean showWholeWidth) {
        this.showWholeWidth = showWholeWidth;
    }

    public void setListMaxHeight(int listMaxHeight) {
        this.listMaxHeight = listMaxHeight;
    }

    void showList() {
        // With no adapter, an empty adapter, or a disabled view, nothing opens.
        if (adapter == null || adapter.getCount() == 0 || !isEnabled()) {
            return;
        }
        popup = new ListPopupWindow(getContext());
        popup.setAdapter(adapter);
        popup.setAnchorView(this);
        popup.setModal(true);
        // Either the full screen width or the spinner's current width; getWidth is 0 before the
        // first layout.
        popup.setWidth(showWholeWidth ? getResources().getDisplayMetrics().widthPixels : getWidth());
        int height = listHeight();
        popup.setHeight(height);
        if (!showListDown) {
            // Moves the list above the view by its height plus the view's own height. For a 300px
            // list and a 48px view the offset is -348, so the list's bottom meets the view's top.
            popup.setVerticalOffset(-(height + getHeight()));
        }
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The shown text is the item's toString; a null item shows empty text.
                Object item = adapter.getItem(position);
                setText(item == null ? "" : item.toString());
                // Dismissing first lets the dismiss listener reset the arrow before the caller's
                // callback runs.
                popup.dismiss();
                if (listener != null) {
                    listener.onItemSeleted(parent, view, position, id);
                }
            }
        });
        popup.setOnDismissListener(new android.widget.PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs for every dismissal, including a tap outside, so the arrow always returns
                // to its closed level.
                setArrowLevel(0);
            }
        });
        setArrowLevel(10000);
        popup.show();
    }

    /**
     * 各项高度之和, 超过 listMaxHeight(大于 0 时)则取 listMaxHeight
     */
    private int listHeight() {
        int total = 0;
        // Each row is inflated through getView with no recycled view and measured unconstrained,
        // so the cost grows with the item count until the cap is reached.
        int widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, (ViewGroup) getParent());
            item.measure(widthSpec, widthSpec);
            total += item.getMeasuredHeight();
            // For 48px rows and a 200px cap, the total reaches 240 after five rows and 200 is
            // returned early.
            if (listMaxHeight > 0 && total >= listMaxHeight) {
                return listMaxHeight;
            }
        }
        // A total of 0 falls back to WRAP_CONTENT.
        return total > 0 ? total : ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    private void setArrowLevel(int level) {
        // Index 2 of the compound drawables is the right-hand one.
        Drawable arrow = getCompoundDrawables()[2];
        if (animeArrow && arrow != null) {
            arrow.setLevel(level);
        }
    }

    public void destroy() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        // The click listener is not removed, so a later tap still builds a new popup.
        popup = null;
        listener = null;
    }
}
