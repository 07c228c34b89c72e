/*
 * Shows a bottom-anchored dialog with three linked wheels for picking a province, a city and a
 * region, loaded from the local area table by parent code. onCreate attaches the same click,
 * scroll and change listeners to every wheel and fills the province wheel with top-level entries.
 * It then runs the change listener once to cascade into cities and regions, and that listener
 * keeps swapping the city and region adapters as the user moves. Sure dismisses the dialog and
 * reports the three selected names to the registered OnAreaSelectListener; Cancel only dismisses.
 */
package com.wellebex.transact.v1.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ali.fixHelper;
import com.wellebex.R;
import com.wellebex.core.app.Ioc;
import com.wellebex.core.db.sqlite.Selector;
import com.wellebex.core.util.PixValue;
import com.wellebex.transact.v1.adapter.TransactAreaAdapter;
import com.wellebex.transact.v1.entity.db.AreaItemDB;
import com.wellebex.ui.wheel.OnWheelChangedListener;
import com.wellebex.ui.wheel.OnWheelClickedListener;
import com.wellebex.ui.wheel.OnWheelScrollListener;
import com.wellebex.ui.wheel.WheelVerticalView;
import com.wellebex.ui.wheel.adapters.AbstractWheelTextAdapter;

import java.util.List;

/*** 地区选择框 */
public class TransactAreaDialog extends AlertDialog implements View.OnClickListener {

    /**
     * Optional; while it is null, Sure just closes the dialog.
     */
    private OnAreaSelectListener onAreaSelectListener;

    private WheelVerticalView transactWheelProvince;

    /**
     * Package-visible so AreaWheelChangeListener can replace its adapter and reset its index when
     * the province changes.
     */
    WheelVerticalView transactWheelCity;

    WheelVerticalView transactWheelRegion;

    /**
     * Created during field initialisation with this dialog, before the constructor body and
     * onCreate run. The same instance is added to all three wheels.
     */
    OnWheelChangedListener wheelChangedListener = new AreaWheelChangeListener(this);

    OnWheelClickedListener wheelClickListener = new AreaWheelClickListener(this);

    OnWheelScrollListener wheelScrollListener = new AreaWheelScrollListener(this);

    // Registers the hot-fixed native method implementations
    static {
        fixHelper.fixfunc(new int[]{7335, 7336, 7337, 7338, 7339, 7340});
    }

    public void setOnAreaSelectListener(OnAreaSelectListener onAreaSelectListener) {
        this.onAreaSelectListener = onAreaSelectListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wellebex_dialog_transact_area_v1);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setWindowAnimations(R.style.WellebexStyleAlertDialogAnims);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog params are sized to the full screen width and a third of its height. For
        // example, a 1920 px tall screen gives 640 px.
        lp.height = PixValue.m.heightPixels / 3;
        lp.width = PixValue.m.widthPixels;

        findViewById(R.id.transactDialogCancelBtn).setOnClickListener(this);
        findViewById(R.id.transactDialogSureBtn).setOnClickListener(this);
        transactWheelProvince = (WheelVerticalView) findViewById(R.id.transactWheelProvince);
        transactWheelCity = (WheelVerticalView) findViewById(R.id.transactWheelCity);
        transactWheelRegion = (WheelVerticalView) findViewById(R.id.transactWheelRegion);
        for (WheelVerticalView wheel : new WheelVerticalView[]{transactWheelProvince, transactWheelCity, transactWheelRegion}) {
            wheel.setVisibleItems(3);
            wheel.addClickingListener(wheelClickListener);
            wheel.addScrollingListener(wheelScrollListener);
            wheel.addChangingListener(wheelChangedListener);
        }
        // 省份为顶级(上级编码 0)，选中第一个省份带出其城市与区县
        transactWheelProvince.setViewAdapter(new TransactAreaAdapter(getContext(), getAreaConfig("0", null)));
        transactWheelProvince.setCurrentItem(0);
        // Calling the listener directly fills the city wheel for the first province and the region
        // wheel for that province's first city, without waiting for a change event.
        wheelChangedListener.onChanged(transactWheelProvince, 0, 0);
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed for either button. Only Sure, with a listener set, reports a
        // choice.
        dismiss();
        if (view.getId() == R.id.transactDialogSureBtn && onAreaSelectListener != null) {
            onAreaSelectListener.onSelect(selectedName(transactWheelProvince), selectedName(transactWheelCity),
                    selectedName(transactWheelRegion));
        }
    }

    /**
     * Gives the area name at the wheel's current index, or null when that slot has no item or the
     * wheel has no area adapter.
     */
    private static String selectedName(WheelVerticalView wheel) {
        if (wheel.getViewAdapter() instanceof TransactAreaAdapter) {
            AreaItemDB item = ((TransactAreaAdapter) wheel.getViewAdapter()).getItem(wheel.getCurrentItem());
            return item == null ? null : item.getAreaName();
        }
        return null;
    }

    final void resetTextView(String curriteItemText, AbstractWheelTextAdapter adapter) {
        for (TextView textview : adapter.getCacheViewList()) {
            // Views are matched by text, so every cached view showing the same label as the
            // current item is styled as selected.
            boolean selected = curriteItemText.equals(textview.getText().toString());
            int size = selected ? adapter.getMaxSize() : adapter.getMinSize();
            int color = selected ? adapter.getSelectedColor() : adapter.getUnSelectedColor();
            // A zero size or colour leaves that attribute unchanged. For example, a max size of 18
            // and a min size of 14 give 18 to the matching view and 14 to the rest.
            if (size != 0) {
                textview.setTextSize(size);
            }
            if (color != 0) {
                textview.setTextColor(color);
            }
            // Bold is cleared on every unselected view, and on the selected view it is set only
            // when the adapter enables it.
            textview.getPaint().setFakeBoldText(selected && adapter.isUseBoldText());
        }
    }

    public TransactAreaDialog(Context context) {
        super(context);
    }

    /*** 获取地区配置 */
    final AreaItemDB[] getAreaConfig(String queryCode, String spellCode) {
        // Returns the rows whose parentId equals queryCode, ordered by areaId. A non-null
        // spellCode narrows them to spell codes starting with it; for example, "b" becomes the
        // pattern b%.
        Selector selector = Selector.from(AreaItemDB.class).where("parentId", "=", queryCode);
        if (spellCode != null) {
            selector.and("spellCode", "like", spellCode + "%");
        }
        List<AreaItemDB> list = Ioc.getIoc().getDb().findAll(selector.orderBy("areaId"));
        // A null query result becomes an empty array, so callers can always build an adapter from
        // the returned value.
        return list == null ? new AreaItemDB[0] : list.toArray(new AreaItemDB[list.size()]);
    }

    /**
     * Receives the names of the selected province, city and region; any of them may be null.
     */
    public interface OnAreaSelectListener {
        void onSelect(String province, String city, String region);
    }
}
