/*
 * Shows a bottom-anchored, half-screen picker with one visible wheel of sex labels, and reports
 * the chosen index. The constructor stores the starting index oldSex, where -1 means none.
 * onCreate hides the second and third wheels of the shared layout, wires the buttons, then fills
 * the first wheel. selectedSex starts from oldSex or 0, is replaced with each new wheel index by
 * SexWheelChangeListener, and is passed to onSexSelected by SexConfirmClickListener.
 */
package com.wellebex.patient.v1.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.core.util.PixValue;
import com.wellebex.patient.v1.adapter.PatientWheelAdapter;
import com.wellebex.patient.v1.listener.IPatientChildAddListener;
import com.wellebex.ui.wheel.WheelVerticalView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的档案--选择性别对话框
 * 
 */

public class PatientSexDialog extends AlertDialog {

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
	 * wheel第三列滚动条集合
	 */
	private WheelVerticalView patDialogWVThree;

	/**
	 * 上下文
	 */
	private Context mContext;

	/**
	 * 选择结果监听器
	 */
	private IPatientChildAddListener mListener;

	/**
	 * 初始性别
	 */
	private int oldSex = -1;

	/**
	 * 选中性别
	 */
	private int selectedSex = -1;

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param listener
	 */
	public PatientSexDialog(Context context, int oldSex, IPatientChildAddListener listener) {
		super(context, R.style.WellebexStyleAlertDialog);
		this.mContext = context;
		this.oldSex = oldSex;
		this.mListener = listener;
	}

	// 供运行时 native 实现的监听器访问字段
	static int getSelectedSex(PatientSexDialog dialog) {
		return dialog.selectedSex;
	}

	/**
	 * Any int is stored as given, with no range check against the label list.
	 */
	static void setSelectedSex(PatientSexDialog dialog, int selectedSex) {
		dialog.selectedSex = selectedSex;
	}

	static IPatientChildAddListener getResultListener(PatientSexDialog dialog) {
		return dialog.mListener;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wellebex_dialog_patient_wheel_v1);
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		
		Window mWindow = getWindow();
		mWindow.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams mParams = mWindow.getAttributes();
		mWindow.setGravity(Gravity.BOTTOM);
		mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mWindow.setWindowAnimations(R.style.WellebexStyleAlertDialogAnims);
		
		// The sizing matches the relation dialog: half the screen height by the full screen width,
		// in pixels.
		mParams.height = PixValue.m.heightPixels/2 ; // dialog的高度
		mParams.width = PixValue.m.widthPixels ;// dialog的宽
		patDialogCancel = (TextView) findViewById(R.id.patDialogCancel);
		patDialogOK = (TextView) findViewById(R.id.patDialogOK);
		patDialogWVOne = (WheelVerticalView) findViewById(R.id.patDialogWVOne);
		patDialogWVTwo = (WheelVerticalView) findViewById(R.id.patDialogWVTwo);
		patDialogWVThree = (WheelVerticalView) findViewById(R.id.patDialogWVThree);
		// Both dialogs inflate the same three-wheel layout, and only the first wheel is used for
		// sex, so the other two are set to GONE and take no space.
		patDialogWVTwo.setVisibility(View.GONE);
		patDialogWVThree.setVisibility(View.GONE);
		
		// 设置取消按钮的事件监听器
		patDialogCancel.setOnClickListener(new SexCancelClickListener(this));
		
		// 设置确定按钮的事件监听器
		patDialogOK.setOnClickListener(new SexConfirmClickListener(this));
		// This call comes last because initWheelView needs patDialogWVOne, which is assigned by
		// findViewById above.
		initWheelView();
	}

	/**
	 * selectedSex is assigned directly here because the change listener is attached only at the
	 * end, after the start position is set.
	 */
	private void initWheelView(){
		// 一个wheel的adapter
		String[] sexArray = PatientSexDialog.this.mContext
		.getResources().getStringArray(R.array.wellebex_patient_sex_array);
		// 构造性别list
		List<String> sexList = new ArrayList<String>(2);
		// Resource entries are copied in order, so each label's array index is the value reported
		// as the selected sex. Otherwise, a fixed two-entry list with indexes 0 and 1 is used.
		if(sexArray != null){
			for(int i=0; i<sexArray.length; i++){
				sexList.add(sexArray[i]);
			}
		}else {
			sexList.add("女");
			sexList.add("男");
		}
		PatientWheelAdapter mAdapter = new PatientWheelAdapter(PatientSexDialog.this.mContext, sexList);
		patDialogWVOne.setVisibleItems(5);
		patDialogWVOne.setViewAdapter(mAdapter);
		// 设置wheel第一列默认值
		// oldSex = -1 时默认选择第一项,否则设置原来设置的数据
		if(oldSex != -1){
			// A prior value is kept as the selection even when no wheel item matches it.
			selectedSex = oldSex;
			// The wheel moves only when oldSex is a valid index. With two labels, oldSex 1 shows
			// item 1, while oldSex 5 leaves the wheel unmoved and selectedSex stays 5.
			for(int i=0;i<sexList.size();i++){
				if(oldSex == i){
					patDialogWVOne.setCurrentItem(i);
					break;
				}
			}
		}else {
			// With no prior value, the first label, index 0, is both shown and selected.
			selectedSex = 0;
			patDialogWVOne.setCurrentItem(0);
		}
		// 设置wheel的滚动条事件监听器
		patDialogWVOne.addClickingListener(new SexWheelClickListener(this));
		// 添加滚动条事件监听器
		patDialogWVOne.addChangingListener(new SexWheelChangeListener(this));
	}
}
