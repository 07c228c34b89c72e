/*
 * Shows a dialog anchored to the bottom of the screen, with a cancel/title/ok bar above a row of
 * wheel columns, one column per adapter up to wheelCount. The view is built on the first show from
 * the adapter list held at that moment, so setAdapterList must come before the first show. Each
 * wheel opens on the item whose value equals its selectValues entry. Ok dismisses the dialog and
 * hands the joined texts and per-column values to the listener.
 */
package com.wellebex.bridge.wigdet.multiWheelDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.bridge.wigdet.multiWheelDialog.adapter.base.MultiWheelBaseAdapter;
import com.wellebex.bridge.wigdet.multiWheelDialog.listener.IWheelDialogSelectListener;
import com.wellebex.ui.wheel.AbstractWheel;
import com.wellebex.ui.wheel.OnWheelClickedListener;
import com.wellebex.ui.wheel.WheelVerticalView;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的多列滚轮选择框: 每列一个适配器, 打开时选中 selectValues 中对应的值, 确定时回调各列的文字和值
 */
public class MultiWheelDialog<T> extends Dialog
{
    private final String[] selectValues;
    private final IWheelDialogSelectListener listener;
    private final int wheelCount;
    private final String title;
    /**
     * Set through setAdapterList. A null list, or one shorter than wheelCount, yields fewer
     * wheels.
     */
    private List<MultiWheelBaseAdapter<T>> adapterList;
    /**
     * Filled once by buildView. Being non-empty marks the view as built, and its size is the
     * column count that confirm reads.
     */
    private final List<WheelVerticalView> wheels = new ArrayList<WheelVerticalView>();

    public MultiWheelDialog(Context context, String[] selectValues, IWheelDialogSelectListener listener, int wheelCount)
    {
        this(context, selectValues, listener, wheelCount, null);
    }

    public MultiWheelDialog(Context context, String[] selectValues, IWheelDialogSelectListener listener, int wheelCount,
                            String title)
    {
        super(context);
        this.selectValues = selectValues;
        this.listener = listener;
        this.wheelCount = wheelCount;
        this.title = title;
        // A window feature must be requested before content is set, so this is done here rather
        // than in buildView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setAdapterList(List<MultiWheelBaseAdapter<T>> adapterList)
    {
        this.adapterList = adapterList;
    }

    @Override
    public void show()
    {
        // Builds only on the first show, so later show calls reuse the same wheels and keep their
        // current positions.
        if (wheels.isEmpty())
        {
            buildView();
        }
        super.show();
    }

    private void buildView()
    {
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barText(context.getString(R.string.wellebex_ui_wheel_cancel));
        TextView titleView = barText(title);
        titleView.setGravity(Gravity.CENTER);
        TextView ok = barText(context.getString(R.string.wellebex_ui_wheel_ok));
        bar.addView(cancel);
        // Zero width with weight 1 lets the title fill the space between cancel and ok.
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(ok);
        root.addView(bar);

        LinearLayout wheelRow = new LinearLayout(context);
        // With wheelCount 3 and two adapters, two wheels are made. A null list makes none, leaving
        // only the bar.
        int count = adapterList == null ? 0 : Math.min(wheelCount, adapterList.size());
        for (int i = 0; i < count; i++)
        {
            MultiWheelBaseAdapter<T> adapter = adapterList.get(i);
            WheelVerticalView wheel = new WheelVerticalView(context);
            wheel.setVisibleItems(5);
            wheel.setViewAdapter(adapter);
            // Column i uses selectValues[i] when it exists; a missing, null or unmatched value
            // selects item 0.
            wheel.setCurrentItem(indexOfValue(adapter, selectValues != null && i < selectValues.length ? selectValues[i] : null));
            wheel.addClickingListener(new OnWheelClickedListener()
            {
                @Override
                public void onItemClicked(AbstractWheel wheel, int itemIndex)
                {
                    // Tapping a visible item scrolls this wheel to it with animation.
                    wheel.setCurrentItem(itemIndex, true);
                }
            });
            wheels.add(wheel);
            // Every wheel gets an equal share of the width and a height of 200 dp.
            wheelRow.addView(wheel, new LinearLayout.LayoutParams(0, dp(200), 1f));
        }
        root.addView(wheelRow);

        cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The dialog is dismissed before confirm runs, so the listener is called while the
                // dialog is already closing.
                dismiss();
                confirm();
            }
        });

        setContentView(root);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 各列当前项的文字以空格相连, 值逐列给出; 空列的值为 null
     */
    void confirm()
    {
        if (listener == null)
        {
            return;
        }
        // There is one slot per built wheel. If a column's current index is not below its
        // adapter's count, as with an empty adapter, its value stays null and its text is left out
        // of the join instead of being added blank.
        String[] values = new String[wheels.size()];
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < wheels.size(); i++)
        {
            int index = wheels.get(i).getCurrentItem();
            // Index i matches the wheel built from adapterList.get(i), because buildView added the
            // wheels in adapter order.
            MultiWheelBaseAdapter<T> adapter = adapterList.get(i);
            if (index < adapter.getItemsCount())
            {
                values[i] = adapter.getItemValue(index);
                CharSequence text = adapter.getItemText(index);
                texts.add(text == null ? "" : text.toString());
            }
        }
        // Two columns showing A and B give the text "A B", and with default adapters the values
        // are their indices, such as {"3", "0"}.
        listener.onConfirmed(TextUtils.join(" ", texts), values);
    }

    private int indexOfValue(MultiWheelBaseAdapter<T> adapter, String value)
    {
        // A null value skips the loop and returns 0. Otherwise the first item whose getItemValue
        // equals it wins, so duplicate values resolve to the earliest index.
        for (int i = 0; value != null && i < adapter.getItemsCount(); i++)
        {
            if (value.equals(adapter.getItemValue(i)))
            {
                return i;
            }
        }
        return 0;
    }

    private TextView barText(String text)
    {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setTextColor(Color.parseColor("#DE000000"));
        view.setPadding(dp(16), dp(12), dp(16), dp(12));
        return view;
    }

    private int dp(int value)
    {
        // Converts dp to pixels using the screen density and truncates the result: 16 dp is 32 px
        // at density 2.0 and 24 px at density 1.5.
        return (int) (value * getContext().getResources().getDisplayMetrics().density);
    }
}
