/*
 * Shows a bottom-anchored, half-screen picker whose first wheel lists the value text of each
 * SysEnumDB in relationList, and remembers the chosen relation plus a second-column text. The
 * constructor only stores its arguments. onCreate, which the framework runs when the dialog is
 * first shown, inflates the layout, wires the cancel and confirm buttons, then fills the first
 * wheel. Listener classes in the same package hold the dialog and read or write its state through
 * the static accessors. The confirm listener hands selectedRelation and selectedHasID to
 * IPatientChildAddListener.onRelationSelect.
 */
package com.wellebex.patient.v1.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.core.util.PixValue;
import com.wellebex.netbus.v1.config.db.SysEnumDB;
import com.wellebex.patient.v1.adapter.PatientWheelAdapter;
import com.wellebex.patient.v1.listener.IPatientChildAddListener;
import com.wellebex.ui.wheel.WheelVerticalView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的档案--选择关系对话框
 * 
 */

public class PatientRelationDialog extends AlertDialog {

    /**
     * 取消按钮
     */
    private TextView patDialogCancel;

    /**
     * 确定按钮
     */
    private TextView patDialogOK;

    /**
     * Wheel第一列滚动条集合
     */
    private WheelVerticalView patDialogWVOne;

    /**
     * Wheel第二列滚动条集合
     */
    private WheelVerticalView patDialogWVTwo;

    /**
     * 上下文
     */
    private Context mContext;

    /**
     * 选择结果监听器
     */
    private IPatientChildAddListener mListener;

    /**
     * 被选中的关系
     */
    private SysEnumDB selectedRelation;

    /**
     * 第二列选中的文本
     */
    String selectedHasID;

    /**
     * 关系列表
     */
    private List<SysEnumDB> relationList;

    /**
     * 第二列数据列表
     */
    private List<String> hasIdNumArray;

    // 供运行时 native 实现的监听器访问字段
    static WheelVerticalView getHasIdWheel(PatientRelationDialog dialog) {
        // These static accessors hand private state to the listener classes. setHasIdNumList swaps the
        // list reference without copying it.
        return dialog.patDialogWVTwo;
    }

    static Context getDialogContext(PatientRelationDialog dialog) {
        return dialog.mContext;
    }

    static List getRelationList(PatientRelationDialog dialog) {
        return dialog.relationList;
    }

    static IPatientChildAddListener getResultListener(PatientRelationDialog dialog) {
        return dialog.mListener;
    }

    /**
     * The raw List parameter means nothing checks that the new list holds strings.
     */
    static void setHasIdNumList(PatientRelationDialog dialog, List hasIdNumArray) {
        dialog.hasIdNumArray = hasIdNumArray;
    }

    static List getHasIdNumList(PatientRelationDialog dialog) {
        return dialog.hasIdNumArray;
    }

    static SysEnumDB getSelectedRelation(PatientRelationDialog dialog) {
        return dialog.selectedRelation;
    }

    static void setSelectedRelation(PatientRelationDialog dialog, SysEnumDB selectedRelation) {
        dialog.selectedRelation = selectedRelation;
    }

    /**
     * Nothing in this class assigns selectedHasID, so it stays null until another class in the
     * package writes the field.
     */
    static String getSelectedHasId(PatientRelationDialog dialog) {
        return dialog.selectedHasID;
    }

    /**
     * 构造函数
     * @param context
     * @param listener
     */
    public PatientRelationDialog(Context context, List<SysEnumDB> relationList,
                                 IPatientChildAddListener listener) {
        // relationList is kept by reference, so later changes the caller makes to it are seen
        // through getRelationList.
        super(context, R.style.WellebexStyleAlertDialog);
        this.mContext = context;
        this.relationList = relationList;
        this.mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wellebex_dialog_patient_wheel_v1);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        Window mWindow = getWindow();
        // With the decor view's padding removed, the content is not inset inside the window, so
        // together with the full-width setting below it spans edge to edge.
        mWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams mParams = mWindow.getAttributes();
        mWindow.setGravity(Gravity.BOTTOM);
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mWindow.setWindowAnimations(R.style.WellebexStyleAlertDialogAnims);

        // This is integer half of the screen height from PixValue.m, so 1920 pixels gives 960,
        // while the width takes the full screen width.
        mParams.height = PixValue.m.heightPixels / 2; // dialog的高度
        mParams.width = PixValue.m.widthPixels; // dialog的宽
        patDialogCancel = (TextView) findViewById(R.id.patDialogCancel);
        patDialogOK = (TextView) findViewById(R.id.patDialogOK);
        patDialogWVOne = (WheelVerticalView) findViewById(R.id.patDialogWVOne);
        patDialogWVTwo = (WheelVerticalView) findViewById(R.id.patDialogWVTwo);

        // 设置取消按钮的事件监听器
        patDialogCancel.setOnClickListener(new RelationCancelClickListener(this));

        // 设置确定按钮的事件监听器
        patDialogOK.setOnClickListener(new RelationConfirmClickListener(this));
        // This call comes last because initWheelView uses patDialogWVOne, which is only assigned
        // by findViewById above.
        initWheelView();
    }

    private void initWheelView() {
        // A null list returns early, leaving the wheel without an adapter and selectedRelation
        // null, so a confirm then reports a null relation.
        if(relationList != null){
            // The first entry is the default selection, so a non-null list must hold at least one
            // entry.
            selectedRelation = relationList.get(0);
        } else {
            return;
        }
        // Labels are built in list order, so wheel index i shows relationList.get(i).getValue().
        // With three relations, the wheel has items 0 to 2.
        List<String> tmp = new ArrayList<String>(relationList.size());
        for(int i=0; i<relationList.size(); i++){
            tmp.add(relationList.get(i).getValue());
        }
        PatientWheelAdapter relationAdapter = new PatientWheelAdapter(mContext, tmp);
        // The start position is set before the change listener below is attached, so that listener
        // does not fire for it, and the default stays the first relation.
        patDialogWVOne.setCurrentItem(0);
        patDialogWVOne.setVisibleItems(5);
        patDialogWVOne.setViewAdapter(relationAdapter);

        // 设置wheel的滚动条事件监听器
        patDialogWVOne.addClickingListener(new RelationWheelClickListener(this));
        // 添加滚动条事件监听器
        patDialogWVOne.addChangingListener(new RelationWheelChangeListener(this));
    }
}
