/*
 * Lets the user pick the first day of the last menstrual period and derives a due date 280 days
 * later. initLayout wires the container to GravidaEddComputeClickListener, which opens a
 * GravidaDateDialog limited to the past 280 days. The dialog reports its pick through
 * onDateSelectResult, which checks the range, stores both dates as yyyy-MM-dd strings and updates
 * the label. onGetEddDate then returns one of the two stored strings, chosen by date type.
 * EventBus registration in initLayout is paired with unregistration in onDestroy, which also
 * dismisses a showing dialog.
 */
package com.wellebex.gravida.v1.fragment;

import android.view.View;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.fragment.WellebexBaseFragment;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.core.app.Ioc;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_String;
import com.wellebex.core.util.Handler_Time;
import com.wellebex.gravida.v1.dialog.GravidaDateDialog;
import com.wellebex.gravida.v1.entity.event.GravidaEddSetEvent;
import com.wellebex.gravida.v1.listener.IGravidaDateFillterListener;
import com.wellebex.gravida.v1.listener.IGravidaEddSelectListener;
import com.wellebex.netbus.v1.request.GravidaRequestManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import de.greenrobot.event.EventBus;

/**
 * 孕预产期推算
 *
 */
public class GravidaEddComputeFragment extends WellebexBaseFragment implements IGravidaDateFillterListener, IGravidaEddSelectListener {

	@InjectView
	private View gravidaContainerCompute;
	@InjectView
	private TextView gravidaTvLastMenstrTime;

	/**
	 * Created in initLayout and attached to the container only when getInitData returns true,
	 * which it always does here.
	 */
	private OnClickEffectiveListener btnClickListener;

	/**
	 * Both start as empty strings in getInitData and are replaced only after a valid pick, so
	 * onGetEddDate returns an empty string before any selection.
	 */
	private String menstrualDate;
	private String eddDate;
	/**
	 * Set in getInitData. isValidDate and onDateSelectResult both use it, so initLayout must have
	 * run before either is called.
	 */
	private SimpleDateFormat dateFormat;
	/** Package-private so that GravidaEddComputeClickListener can build and reuse it. */
	GravidaDateDialog dateDialog;

	/** One day in milliseconds. */
	private static final long DAY = 24L * 60 * 60 * 1000;

	@Override
	protected int getLayoutId() {
		return R.layout.wellebex_fragment_gravida_pregnancy_cal_v1;
	}

	@Override
	protected void initLayout() {
		btnClickListener = new GravidaEddComputeClickListener(this);
		if (getInitData()) {
			gravidaContainerCompute.setOnClickListener(btnClickListener);
		}

		EventBus.getDefault().register(this);

	}

	private boolean getInitData() {
		menstrualDate = "";
		eddDate = "";

		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		// Until a date is picked, the label shows today's date.
		gravidaTvLastMenstrTime.setText(dateFormat.format(System.currentTimeMillis()));

		return true;
	}

	/**
	 * 处理孕预产期设置事件
	 * 
	 */
	public void onEventMainThread(GravidaEddSetEvent event) {
		// EventBus calls this on the main thread for each posted GravidaEddSetEvent while the
		// fragment is registered. It only logs the event data.
		Ioc.getIoc().getLogger().i("--接收到孕预产期设置事件--post数据" + event.getData());
	}

	@Override
	public void onDestroy() {
		// Dismisses a dialog that is still visible so it does not outlive the fragment.
		// Unregistering then stops event delivery before the superclass teardown.
		if (dateDialog != null && dateDialog.isShowing()) {
			dateDialog.dismiss();
		}
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * 验证选择的日期
	 * 
	 * @param time
	 *            Long型日期
	 */
	public boolean isValidDate(long time) {
		// todayStart is the time Handler_Time gives for today's date-only yyyy-MM-dd string, so
		// the bound carries no time of day.
		long todayStart = Handler_Time.getInstance(dateFormat.format(System.currentTimeMillis())).getTimeInMillis();
		// Both ends are inclusive, from 280 days before todayStart up to todayStart. A pick 281
		// days back fails, and one later than todayStart fails too. DAY is a long, so 280 * DAY =
		// 24,192,000,000 is computed without int overflow.
		return time >= todayStart - 280 * DAY && time <= todayStart;
	}

	/**
	 * 日期选择的回调方法
	 * 
	 * @param subType
	 *            日期选择框切换的类型
	 * @param date1
	 *            a型的日期
	 * @param date2
	 *            b型的日期
	 */
	@Override
	public boolean onDateSelectResult(String subType, String date1, String date2) {
		// subType, date1 and date2 are the year, month and day the dialog picked.
		if (Handler_String.isBlank(subType) || Handler_String.isBlank(date1) || Handler_String.isBlank(date2)) {
			// A blank part returns true and leaves both stored dates as they were. Only an
			// out-of-range date makes this method return false.
			return true;
		}
		try {
			// The three parts are joined and parsed with the wellebex_gravida_date_format pattern
			// in the China locale. A parse failure goes to the catch below, which logs it, and the
			// method still returns true.
			Date selectDate = new SimpleDateFormat(getString(R.string.wellebex_gravida_date_format), Locale.CHINA)
					.parse(subType + date1 + date2);
			if (!isValidDate(selectDate.getTime())) {
				ToastUtil.showCustomToast(mParent, R.string.wellebex_gravida_date_invalid);
				return false;
			}
			// Both strings are written only after the range check passes.
			menstrualDate = dateFormat.format(selectDate);
			// Adds exactly 280 days of milliseconds to the pick. A pick 10 days before today gives
			// a due date 270 days after today.
			eddDate = dateFormat.format(selectDate.getTime() + 280 * DAY);
			gravidaTvLastMenstrTime.setText(menstrualDate);
		} catch (Exception ex) {
			Ioc.getIoc().getLogger().e(ex);
		}
		return true;
	}

	/**
	 * 获取预产期信息
	 * 
	 * @param type
	 *            日期类型
	 */
	@Override
	public String onGetEddDate(GravidaRequestManager.GravidaDateTypeEnums type) {
		// The server works the EDD out from the last period; the other type gets the EDD computed here.
		return type == GravidaRequestManager.GravidaDateTypeEnums.DATE_TYPE_LAST_MENSES ? menstrualDate : eddDate;
	}
}
