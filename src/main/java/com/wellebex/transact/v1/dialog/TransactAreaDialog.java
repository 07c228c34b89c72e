package com.wellebex.transact.v1.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.ali.fixHelper;
import com.wellebex.transact.v1.entity.db.AreaItemDB;
import com.wellebex.ui.wheel.OnWheelChangedListener;
import com.wellebex.ui.wheel.OnWheelClickedListener;
import com.wellebex.ui.wheel.OnWheelScrollListener;
import com.wellebex.ui.wheel.WheelVerticalView;
import com.wellebex.ui.wheel.adapters.AbstractWheelTextAdapter;

/*** 地区选择框 */
public class TransactAreaDialog extends AlertDialog implements View.OnClickListener {

    /**
     * Receives the chosen province, city and region names.
     */
    private OnAreaSelectListener onAreaSelectListener;

    private WheelVerticalView transactWheelProvince;

    WheelVerticalView transactWheelCity;

    WheelVerticalView transactWheelRegion;

    /**
     * The listeners are built during field initialisation and only store this dialog. The wheels
     * are still null at that point.
     */
    OnWheelChangedListener wheelChangedListener = new AreaWheelChangeListener(this);

    OnWheelClickedListener wheelClickListener = new AreaWheelClickListener(this);

    OnWheelScrollListener wheelScrollListener = new AreaWheelScrollListener(this);

    // Registers the hot-fixed native method implementations
    static {
        fixHelper.fixfunc(new int[]{7335, 7336, 7337, 7338, 7339, 7340});
    }

    public native void setOnAreaSelectListener(OnAreaSelectListener onAreaSelectListener);

    @Override
    protected native void onCreate(Bundle savedInstanceState);

    @Override
    public native void onClick(View view);

    /**
     * Package-private so the wheel listeners can restyle a wheel after it changes or stops
     * scrolling.
     */
    final native void resetTextView(String curriteItemText, AbstractWheelTextAdapter adapter);

    public TransactAreaDialog(Context context) {
        super(context);
    }

    /*** 获取地区配置 */
    final native AreaItemDB[] getAreaConfig(String queryCode, String spellCode);

    public interface OnAreaSelectListener {
        void onSelect(String province, String city, String region);
    }
}
