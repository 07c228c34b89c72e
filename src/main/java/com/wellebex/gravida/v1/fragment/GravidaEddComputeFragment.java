package com.wellebex.gravida.v1.fragment;

import android.view.View;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.fragment.WellebexBaseFragment;
import com.wellebex.core.app.Ioc;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.gravida.v1.dialog.GravidaDateDialog;
import com.wellebex.gravida.v1.entity.event.GravidaEddSetEvent;
import com.wellebex.gravida.v1.listener.IGravidaDateFillterListener;
import com.wellebex.gravida.v1.listener.IGravidaEddSelectListener;
import com.wellebex.netbus.v1.request.GravidaRequestManager;

import java.text.SimpleDateFormat;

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

	private OnClickEffectiveListener btnClickListener;

	private String menstrualDate;
	private String eddDate;
	private SimpleDateFormat dateFormat;
	private GravidaDateDialog dateDialog;

	@Override
	protected int getLayoutId() {
		return R.layout.wellebex_fragment_gravida_pregnancy_cal_v1;
	}

	@Override
	protected void initLayout() {
		btnClickListener = new GravidaEddComputeClickListener(this);
		// getInitData always returns true, so the click listener is always attached. The date text
		// is filled here, after view injection.
		if (getInitData()) {
			gravidaContainerCompute.setOnClickListener(btnClickListener);
		}

		// Paired with the unregister in onDestroy, so that this fragment stops receiving
		// GravidaEddSetEvent once destroyed.
		EventBus.getDefault().register(this);

	}

	private boolean getInitData() {
		menstrualDate = "";
		eddDate = "";

		// The pattern zero-pads month and day, so the result is always ten characters long.
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		// The field starts with today's date.
		gravidaTvLastMenstrTime.setText(dateFormat.format(System.currentTimeMillis()));

		return true;
	}

	/**
	 * 处理孕预产期设置事件
	 * 
	 */
	public void onEventMainThread(GravidaEddSetEvent event) {
		// Only logs the payload. No field or view changes.
		Ioc.getIoc().getLogger().i("--接收到孕预产期设置事件--post数据" + event.getData());
	}

	@Override
	public void onDestroy() {
		// Must stay matched with the register in initLayout.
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

		return false;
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
		return false;
	}

	/**
	 * 获取预产期信息
	 * 
	 * @param type
	 *            日期类型
	 */
	@Override
	public String onGetEddDate(GravidaRequestManager.GravidaDateTypeEnums type) {
		return null;
	}
}
