/*
 * Dialog anchored to the bottom of the screen with three wheels for picking a year, a month and a
 * day. The year wheel lists the current year and the 17 before it, newest first. Months come from
 * a string array, or from a built-in list if the array is null. Selections are kept as display
 * strings with a one-character unit suffix. Changing the year or the month rebuilds the day wheel
 * so its length fits that month. OK cancels the dialog and passes the three strings to
 * IPatientChildAddListener.onDateSelectResult, while Cancel, back or an outside touch close it
 * without calling the listener.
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
import com.wellebex.core.app.Ioc;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_Time;
import com.wellebex.core.util.PixValue;
import com.wellebex.patient.v1.adapter.PatientWheelAdapter;
import com.wellebex.patient.v1.listener.IPatientChildAddListener;
import com.wellebex.ui.wheel.AbstractWheel;
import com.wellebex.ui.wheel.OnWheelChangedListener;
import com.wellebex.ui.wheel.OnWheelClickedListener;
import com.wellebex.ui.wheel.WheelVerticalView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PatientDateDialog extends AlertDialog {
	private Context mContext;
	private IPatientChildAddListener mListener;

	private TextView patDialogCancel;
	private TextView patDialogOK;
	private WheelVerticalView patDialogWVOne;
	private WheelVerticalView patDialogWVTwo;
	private WheelVerticalView patDialogWVThree;

	/**
	 * These keep their unit suffix, such as "3月"; updateDays strips the last character before use,
	 * and the listener receives them with it.
	 */
	private String selectedYear;
	private String selectedMonth;
	private String selectedDay;

	public PatientDateDialog(Context context, IPatientChildAddListener listener) {
		super(context, R.style.WellebexStyleAlertDialog);
		this.mContext = context;
		this.mListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.wellebex_dialog_patient_wheel_v1);

		// Closing by back or by an outside touch never reaches mListener; only the OK button
		// reports a date.
		setCancelable(true);
		setCanceledOnTouchOutside(true);

		final Window window = getWindow();
		window.getDecorView().setPadding(0, 0, 0, 0);
		window.setGravity(Gravity.BOTTOM);
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setWindowAnimations(R.style.WellebexStyleAlertDialogAnims);

		/** 改变默认弹出窗口的高度和宽度 */
		WindowManager.LayoutParams lp = window.getAttributes();
		// Half of heightPixels and the full widthPixels from PixValue.m, with the window pinned to
		// the bottom and its background made transparent.
		lp.height = PixValue.m.heightPixels / 2;
		lp.width = PixValue.m.widthPixels;

		patDialogCancel = (TextView) findViewById(R.id.patDialogCancel);
		patDialogOK = (TextView) findViewById(R.id.patDialogOK);

		patDialogWVOne = (WheelVerticalView) findViewById(R.id.patDialogWVOne);
		patDialogWVTwo = (WheelVerticalView) findViewById(R.id.patDialogWVTwo);
		patDialogWVThree = (WheelVerticalView) findViewById(R.id.patDialogWVThree);
		// The third wheel is the day wheel filled by updateDays.
		patDialogWVThree.setVisibility(View.VISIBLE);

		patDialogCancel.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				cancel();
			}
		});
		patDialogOK.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				// The listener receives the current strings, for example "3月", with their
				// suffixes.
				cancel();
				mListener.onDateSelectResult(selectedYear, selectedMonth, selectedDay);
			}
		});

		initWheelView();
	}

	@SuppressWarnings("deprecation")
	private void initWheelView() {
		try {
			// Index 0 is the current year and index 17 is that year minus 17, so with current year
			// Y the wheel reads Y年 down to (Y-17)年.
			List<String> yearList = new ArrayList<String>(18);
			List<String> monthList = new ArrayList<String>(12);

			int nowYear = Calendar.getInstance().get(Calendar.YEAR);
			for (int i = 0; i < 18; i++) {
				yearList.add((nowYear - i) + "年");
			}

			// updateDays passes each entry minus its last character to Handler_Time, in the same
			// way as the fallback entries "1月" to "12月".
			String[] monthArray = mContext.getResources().getStringArray(R.array.wellebex_patient_month_array);
			if (monthArray == null) {
				for (int i = 0; i < 12; i++) {
					monthList.add((i + 1) + "月");
				}
			} else {
				for (int i = 0; i < monthArray.length; i++) {
					monthList.add(monthArray[i]);
				}
			}

			// Defaults match position 0 of each wheel, so pressing OK without scrolling reports
			// the newest year, the first month and "1日".
			selectedYear = yearList.get(0);
			selectedMonth = monthList.get(0);
			selectedDay = "1日";

			PatientWheelAdapter yearAdapter = new PatientWheelAdapter(mContext, yearList);
			PatientWheelAdapter monthAdapter = new PatientWheelAdapter(mContext, monthList);

			patDialogWVOne.setCurrentItem(0);
			patDialogWVOne.setVisibleItems(5);
			patDialogWVOne.setViewAdapter(yearAdapter);
			// A tap scrolls this wheel to the tapped item with animation.
			patDialogWVOne.addClickingListener(new OnWheelClickedListener() { // 点击事件
				@Override
				public void onItemClicked(AbstractWheel wheel, int itemIndex) {
					patDialogWVOne.setCurrentItem(itemIndex, true);
				}
			});
			patDialogWVOne.addChangingListener(new OnWheelChangedListener() { // 选中改变事件
				@Override
				public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
					// Reads the label at the new index, then rebuilds the day list for the new
					// year and month pair.
					selectedYear = patDialogWVOne.getViewAdapter().getItemText(newValue).toString();
					updateDays();
				}
			});

			patDialogWVTwo.setCurrentItem(0);
			patDialogWVTwo.setVisibleItems(5);
			patDialogWVTwo.setViewAdapter(monthAdapter);
			patDialogWVTwo.addClickingListener(new OnWheelClickedListener() {
				@Override
				public void onItemClicked(AbstractWheel wheel, int itemIndex) {
					patDialogWVTwo.setCurrentItem(itemIndex, true);
				}
			});
			patDialogWVTwo.addChangingListener(new OnWheelChangedListener() {
				@Override
				public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
					selectedMonth = patDialogWVTwo.getViewAdapter().getItemText(newValue).toString();
					updateDays();
				}
			});

			// Builds the day wheel once for the default year and month.
			updateDays();
		} catch (Exception e) {
			Ioc.getIoc().getLogger().e(e);
		}
	}

	/**
	 * Replaces the day wheel's adapter with one sized to the selected month, moves the wheel to
	 * its first item and adds new click and change listeners on every call.
	 */
	private void updateDays() {
		// Guards against a call before initWheelView has set the defaults.
		if (selectedYear == null || selectedMonth == null)
			return;

		// 去掉末尾的“年”“月”字
		String year = selectedYear.substring(0, selectedYear.length() - 1);
		String month = selectedMonth.substring(0, selectedMonth.length() - 1);
		// The stripped values go to Handler_Time; if it reports 30 for the month, the list below
		// becomes "1日" to "30日".
		int maxDay = Handler_Time.getInstance(year, month).getMaxDayOfTheMonth();

		List<String> dayList = new ArrayList<String>(maxDay);
		for (int i = 0; i < maxDay; i++) {
			dayList.add((i + 1) + "日");
		}

		PatientWheelAdapter dayAdapter = new PatientWheelAdapter(mContext, dayList);
		// Moves the wheel back to its first position before the new adapter is set.
		patDialogWVThree.setCurrentItem(0);
		patDialogWVThree.setVisibleItems(5);
		patDialogWVThree.setViewAdapter(dayAdapter);
		patDialogWVThree.addClickingListener(new OnWheelClickedListener() {
			@Override
			public void onItemClicked(AbstractWheel wheel, int itemIndex) {
				patDialogWVThree.setCurrentItem(itemIndex, true);
			}
		});
		patDialogWVThree.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
				// Records the day label at the new index, such as "15日".
				selectedDay = patDialogWVThree.getViewAdapter().getItemText(newValue).toString();
			}
		});
	}
}
