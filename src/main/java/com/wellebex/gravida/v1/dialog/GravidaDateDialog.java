/*
 * Dialog that lets the user pick a date within fixed bounds and hands the year, month and day
 * strings to a listener. The constructor stores the title, bounds and listener; onCreate builds
 * the view, sets the picker's limits and wires Cancel and OK. OK closes the dialog only when there
 * is no listener or the listener returns true.
 */
package com.wellebex.gravida.v1.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.gravida.v1.listener.IGravidaDateFillterListener;

/**
 * 孕期日期选择框: 只能选 minDate 到 maxDate 之间的日子, 确定时把年、月、日(补零)交给监听
 */
public class GravidaDateDialog extends Dialog {

	private final String title;

	private final long minDate;

	private final long maxDate;

	private final IGravidaDateFillterListener listener;

	/**
	 * Set in onCreate and read by the OK handler.
	 */
	private DatePicker gravidaDatePicker;

	public GravidaDateDialog(Context context, String title, long minDate, long maxDate, IGravidaDateFillterListener listener) {
		super(context);
		this.title = title;
		this.minDate = minDate;
		this.maxDate = maxDate;
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wellebex_dialog_gravida_date_v1);
		((TextView) findViewById(R.id.gravidaDialogTitle)).setText(title);
		gravidaDatePicker = (DatePicker) findViewById(R.id.gravidaDatePicker);
		// Bounds are set max first, so a min later than the picker's default max is not clipped.
		gravidaDatePicker.setMaxDate(Math.max(minDate, maxDate));
		// If maxDate is earlier than minDate, the max was raised to minDate just above, so only
		// the single day minDate can be chosen.
		gravidaDatePicker.setMinDate(minDate);
		findViewById(R.id.gravidaDialogCancel).setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				dismiss();
			}
		});
		findViewById(R.id.gravidaDialogOk).setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				String year = String.valueOf(gravidaDatePicker.getYear());
				// DatePicker months count from zero, hence the +1; %02d pads to two digits, so
				// month index 2 gives "03" and day 7 gives "07".
				String month = String.format("%02d", gravidaDatePicker.getMonth() + 1);
				String day = String.format("%02d", gravidaDatePicker.getDayOfMonth());
				// A false return keeps the dialog open for another pick.
				if (listener == null || listener.onDateSelectResult(year, month, day)) {
					dismiss();
				}
			}
		});
	}

}
