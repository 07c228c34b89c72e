/*
 * Lets the user enter an expected due date directly instead of deriving it. initLayout hooks the
 * container to GravidaEddEnterClickListener, whose GravidaDateDialog reports back through
 * onDateSelectResult. A pick between today and 280 days ahead is stored as a yyyy-MM-dd string and
 * shown. onGetEddDate returns that string for any date type. The EventBus registration made in
 * initLayout is undone in onDestroy, which also dismisses a showing dialog.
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
 * 孕产期维护
 * 
 */
public class GravidaEddEnterFragment extends WellebexBaseFragment implements IGravidaDateFillterListener, IGravidaEddSelectListener {

	@InjectView
	private View gravidaContainerEDD;
	@InjectView
	private TextView gravidaTvEDD;
	@InjectView
	private TextView gravidaTvEddReminder;

	private OnClickEffectiveListener btnClickListener;

	/**
	 * Nothing initialises this field, so it stays null until the first valid pick, and
	 * onGetEddDate returns null before then.
	 */
	private String eddDate;
	private SimpleDateFormat dateFormat;
	/**
	 * Package-private so GravidaEddEnterClickListener can create and reuse it. It is null until
	 * the first click.
	 */
	GravidaDateDialog dateDialog;

	/** One day in milliseconds. */
	private static final long DAY = 24L * 60 * 60 * 1000;

	@Override
	protected int getLayoutId() {
		return R.layout.wellebex_fragment_gravida_primary_main_v1;
	}

	@Override
	protected void initLayout() {
		btnClickListener = new GravidaEddEnterClickListener(this);
		if (getInitData()) {
			gravidaContainerEDD.setOnClickListener(btnClickListener);
		} 
		EventBus.getDefault().register(this);
	}

	private boolean getInitData() {

		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String strCurDate = dateFormat.format(System.currentTimeMillis());
		// Shows today's date as a placeholder, while eddDate stays unset until a pick.
		gravidaTvEDD.setText(strCurDate);
		return true;
	}

	/**
	 * 处理孕预产期设置事件
	 * 
	 */
	public void onEventMainThread(GravidaEddSetEvent event) {
		// EventBus calls this on the main thread for each GravidaEddSetEvent while the fragment is
		// registered. It only logs the data.
		Ioc.getIoc().getLogger().i("--接收到孕预产期设置事件--post数据" + event.getData());
	}

	@Override
	public void onDestroy() {
		// Dismisses a visible dialog before unregistering from EventBus and running the superclass
		// teardown.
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
		long todayStart = Handler_Time.getInstance(dateFormat.format(System.currentTimeMillis())).getTimeInMillis();
		// This is the compute fragment's window turned forward: todayStart through todayStart plus
		// 280 days, both ends inclusive. A pick 280 days ahead passes and 281 fails. DAY is a
		// long, so the product does not overflow int.
		return time >= todayStart && time <= todayStart + 280 * DAY;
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
			// A blank part returns true without touching eddDate. Only an out-of-range date
			// returns false.
			return true;
		}
		try {
			// Parse errors are caught below and logged, and the method still returns true.
			Date selectDate = new SimpleDateFormat(getString(R.string.wellebex_gravida_date_format), Locale.CHINA)
					.parse(subType + date1 + date2);
			if (!isValidDate(selectDate.getTime())) {
				ToastUtil.showCustomToast(mParent, R.string.wellebex_gravida_date_invalid);
				return false;
			}
			// Stored and shown only after the range check passes.
			eddDate = dateFormat.format(selectDate);
			gravidaTvEDD.setText(eddDate);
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
		// Returns eddDate whatever the type, because this fragment keeps only the one date.
		return eddDate;
	}
}
