/*
 * Lets the user pick a prenatal exam reminder date between today and the due date, then saves it
 * to the server. The due date (eddSetValue) and any existing reminder date (examDateValue) come
 * from the launching Intent. Without a due date, the save menu and the picker are never wired.
 * Tapping the container opens a GravidaDateDialog whose callback stores the choice in alertDate as
 * yyyy-MM-dd. Save sends alertDate through GravidaRequestManager. On success it returns the date
 * as examAlertSetValue with RESULT_OK and finishes. The screen registers with WellebexUserManager
 * in initLayout, unregisters in onDestroy, and closes on logout.
 */
package com.wellebex.gravida.v1.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_String;
import com.wellebex.core.util.Handler_Time;
import com.wellebex.gravida.v1.dialog.GravidaDateDialog;
import com.wellebex.gravida.v1.listener.IGravidaDateFillterListener;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.listener.IUserStatusListener;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.netbus.v1.request.GravidaRequestManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 产检提醒设置界面
 */
public class GravidaAlertSettingActivity extends WellebexBaseActivity implements IGravidaDateFillterListener, IUserStatusListener {
	@InjectView
	private Toolbar wellebexToolBar;
	@InjectView
	private TextView gravidaTvExamDate;
	@InjectView
	private View gravidaContainerAlert;

	/**
	 * Due date text from the Intent. Handler_Time turns it into the dialog's upper bound in
	 * milliseconds.
	 */
	private String eddDate;

	/**
	 * Single pattern for alertDate, used for the label and for the value sent and returned.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

	private GravidaDateDialog dateDialog;
	/**
	 * Current reminder selection. A blank value means nothing is chosen yet, which blocks saving.
	 */
	private String alertDate;

	@Override
	protected int getLayoutId() {
		return R.layout.wellebex_activity_gravida_alert_setting_v1;
	}

	@Override
	protected void initLayout() {
		setToolBar(wellebexToolBar);
		// Registration happens before the Intent check, so even a screen with no due date closes
		// on logout. onDestroy undoes it.
		WellebexUserManager.getInstance().register(this);
		// When no due date arrived, the screen shows only the toolbar, with no save item and no
		// clickable container.
		if (getInitData()) {
			wellebexToolBar.inflateMenu(R.menu.wellebex_menu_save);
			wellebexToolBar.setOnMenuItemClickListener(menuItemClickListener);
			gravidaContainerAlert.setOnClickListener(btnClickListener);
			
			if (Handler_String.isBlank(alertDate)) {
				gravidaTvExamDate.setText(R.string.wellebex_gravida_no_select);			
			} else {
				gravidaTvExamDate.setText(alertDate);
			}
		}
	}

	/**
	 * 初始化数据
	 */
	private boolean getInitData() {
		Intent intent = getIntent();
		if (intent != null) {
			eddDate = intent.getStringExtra("eddSetValue");
			alertDate = intent.getStringExtra("examDateValue");
			// Only the due date is required. The reminder date may be absent, and the label then
			// shows the "no selection" text.
			if (!Handler_String.isBlank(eddDate)) {
				return true;
			}
		}
		return false;
	}

	Toolbar.OnMenuItemClickListener menuItemClickListener = new Toolbar.OnMenuItemClickListener() {
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			if (item.getItemId() == R.id.toolbarSaveBtn) {
				// A blank selection shows a prompt, and no request is sent.
				if (Handler_String.isBlank(alertDate)) {
					ToastUtil.showCustomToast(GravidaAlertSettingActivity.this, R.string.wellebex_gravida_no_select_alert);
				} else {
					showProgressDialog(GravidaAlertSettingActivity.this);
					GravidaRequestManager.setGravidaExamAlertDate(GravidaAlertSettingActivity.this, alertDate, new IHttpRequestListener<Boolean>() {
						@Override
						public void onSuccess(Boolean data, List<Boolean> dataList, String html) {
							cancelProgressDialog();
							Intent intent = new Intent();
							// The caller receives the saved date under examAlertSetValue.
							intent.putExtra("examAlertSetValue", alertDate);
							setResult(RESULT_OK, intent);
							finish();
						}

						@Override
						public void onFail(String kind, String errMsg) {
							cancelProgressDialog();
							// On failure the screen stays open and keeps alertDate, so the user
							// can press save again.
							ToastUtil.showCustomToast(GravidaAlertSettingActivity.this, errMsg);
						}
					});
				}
			}

			// Reports the menu click as not consumed, even when save was handled.
			return false;
		}
	};

	private OnClickEffectiveListener btnClickListener = new OnClickEffectiveListener() {
		@Override
		public void onClickEffective(View v) {
			// The dialog is built once and reused. Its bounds, from the current time at first open
			// to the due date, stay fixed after that.
			if (dateDialog == null) {
				dateDialog = new GravidaDateDialog(GravidaAlertSettingActivity.this, getString(R.string.wellebex_gravida_select_examine_time),
						System.currentTimeMillis(), Handler_Time.getInstance(eddDate).getTimeInMillis(), GravidaAlertSettingActivity.this);
			}

			// Checking isShowing avoids calling show on a dialog already on screen.
			if (!dateDialog.isShowing()) {
				dateDialog.show();
			}
		}
	};

	/*
	 * (non-Javadoc)
	 *
	 * @see com.wellebex.gravida.v1.listener.IGravidaDateFillterListener#onDateSelectResult(java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public boolean onDateSelectResult(String selectedYear, String selectedMonth, String selectedDay) {
		// If any part is blank, the selection is ignored and alertDate keeps its value.
		if (Handler_String.isBlank(selectedYear) || Handler_String.isBlank(selectedMonth) || Handler_String.isBlank(selectedDay)) {
			return true;
		}

		// A parse failure is swallowed, so alertDate and the label keep their previous values.
		try {
			// The three parts are joined without separators, so the pattern in
			// R.string.wellebex_gravida_date_format must match that joined form.
			StringBuffer sb = new StringBuffer(selectedYear).append(selectedMonth).append(selectedDay);
			Date selectDate = new SimpleDateFormat(getString(R.string.wellebex_gravida_date_format), Locale.CHINA).parse(sb.toString());
			// 格式化需赋给产检提醒的日期
			alertDate = dateFormat.format(selectDate);
			gravidaTvExamDate.setText(alertDate);
		} catch (Exception ex) {
		}

		return true;
	}

	@Override
	public void onUserLogin() {
	}

	@Override
	public void onUserLogout() {
		finish();
	}

	@Override
	public void onDestroy() {
		// Dismissing a visible dialog before the activity is destroyed keeps its window from
		// outliving the activity.
		if (dateDialog != null) {
			if (dateDialog.isShowing()) {
				dateDialog.dismiss();
			}
			dateDialog = null;
		}

		// Balances the register call in initLayout, so the manager stops calling back into a
		// destroyed activity.
		WellebexUserManager.getInstance().unRegister(this);
		super.onDestroy();
	}
}
