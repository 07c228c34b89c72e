/*
 * Builds a filter bar of area, visit-date and clinic dropdowns above a child schedule fragment,
 * and reloads that child whenever a filter changes. Starting filter values come from the fragment
 * arguments. Nothing loads until a DocExtrTabInitEvent arrives for this fragment's tab position,
 * and then only once. Loading is a chain of network callbacks: the area list (only if an area id
 * was passed in), then the date summary, then the clinic list, ending in doSuccessEvent, which
 * sets up the spinners and loads the child; any failure shows a retry view that restarts the
 * chain. Each selection posts DocClinicLoadEvent(true), which this fragment also receives to
 * disable all three spinners.
 */
package com.wellebex.doctor.v1.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.wellebex.R;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.fragment.WellebexBaseFragment;
import com.wellebex.base.view.CustomSpinnper;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_Verify;
import com.wellebex.core.util.PixValue;
import com.wellebex.office.v1.entity.HosClinicDateEntity;
import com.wellebex.doctor.v1.event.DocClinicLoadEvent;
import com.wellebex.doctor.v1.event.DocExtrTabInitEvent;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.request.HosRequestManager;
import com.wellebex.netbus.v1.response.hos.HosAreaListRes;
import com.wellebex.netbus.v1.response.hos.HosClinicDateRes;
import com.wellebex.netbus.v1.response.hos.HosClinicListRes;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 出诊列表的筛选界面
 */
public class DocClinicFragment extends WellebexBaseFragment {

	@InjectView
	private View docClinicDevideArea;

	@InjectView
	private CustomSpinnper docClinicSpnArea;

	@InjectView
	private View docClinicDevideClinic;

	@InjectView
	private CustomSpinnper docClinicSpnClinic;

	@InjectView
	private CustomSpinnper docClinicSpnDate;

	@InjectView
	private View docClinicSpnContainer;

	/**
	 * Created lazily from getChildFragmentManager() in initFragment, so the schedule fragment is
	 * nested inside this one.
	 */
	private FragmentManager fragmentManager;

	/**
	 * Set on the first matching tab event so the load chain starts at most once.
	 */
	private boolean isInited = false;

	/**
	 * 数据是否从外部拿到
	 */
	private boolean isDataInited = false;

	/**
	 * 当前的位置
	 */
	private int position = -1;

	/**
	 * 就诊日期的类型
	 */
	private int regType = -1;

	/**
	 * 医院的区域列表
	 */
	private List<HosAreaListRes> hosAreaList = null;

	/**
	 * 就诊日期的周汇总
	 */
	private HosClinicDateRes hosClinicDate = null;

	/**
	 * 就诊日期的列表
	 */
	private List<HosClinicDateEntity> clinicDateList = null;

	/**
	 * 科室列表
	 */
	private List<HosClinicListRes> clinicList = null;

	/**
	 * 医生Id
	 */
	private long docId;

	/**
	 * 科室Id
	 */
	private long offId;

	/**
	 * 区域Id
	 */
	private long hosAreaId;

	/**
	 * 门诊id
	 */
	private long clinicId;

	/**
	 * 门诊name
	 */
	private String clinicName;

	/**
	 * 时间
	 */
	private String clinicDate;

	@Override
	protected int getLayoutId() {
		return R.layout.wellebex_fragment_doc_clinic_v1;
	}

	@Override
	protected void initLayout() {
		// Registered here and unregistered in onDestroy; the tab-init event can only be handled
		// after this call.
		EventBus.getDefault().register(this);
		initWholeView();
		// Without valid arguments this stays false and the tab event never starts loading.
		isDataInited = getInitData();
	}

	/**
	 * 读取传入的参数，位置和就诊日期类型都有效时返回true
	 */
	private boolean getInitData() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			// Missing keys fall back to -1 for position and regType, 0 for the ids and null for
			// the strings.
			position = bundle.getInt("docExtraTabPosition", -1);
			docId = bundle.getLong("docId", 0);
			offId = bundle.getLong("sectionId", 0);
			hosAreaId = bundle.getLong("hosAreaId", 0);
			clinicId = bundle.getLong("clinicId", 0);
			clinicName = bundle.getString("clinicName");
			clinicDate = bundle.getString("clinicDate");
			regType = bundle.getInt("appointmentDayType", -1);

			// Both values are required; docId, hosAreaId and clinicId may legitimately stay 0.
			if (position != -1 && regType != -1) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 执行初始化，如果已经过了执行的点，等在执行
	 */
	private void initExtraData() {
		startProgress();

		// An area id of 0 skips the area request, so hosAreaList stays null and the area spinner
		// is hidden later.
		if (hosAreaId == 0) {
			loadClinicDateList();
		} else {
			loadHosAreaList();
		}
	}

	/**
	 * 获取医院的区域列表
	 */
	private void loadHosAreaList() {
		HosRequestManager.getHosAreaListRes(mParent, new IHttpRequestListener() {
			@Override
			public void onSuccess(Object response, List responses, String position) {
				// Unchecked assignment from the raw list the listener hands back.
				List<HosAreaListRes> list = responses;
				hosAreaList = list;
				loadClinicDateList();
			}

			@Override
			public void onFail(String code, String msg) {
				doFailEvent();
			}
		});
	}

	/**
	 * 获取就诊日期周汇总
	 */
	private void loadClinicDateList() {
		HosRequestManager.getClinicDateListRes(mParent, new IHttpRequestListener() {
			@Override
			public void onSuccess(Object response, List responses, String position) {
				hosClinicDate = (HosClinicDateRes) response;
				loadClinicDeptList();
			}

			@Override
			public void onFail(String code, String msg) {
				doFailEvent();
			}
		});
	}

	/**
	 * 获取科室列表
	 */
	private void loadClinicDeptList() {
		// With no doctor id nothing is requested; the single entry built from the passed clinic id
		// and name makes the clinic spinner a fixed label.
		if (docId == 0) { // 科室列表的情况下
			clinicList = new ArrayList<HosClinicListRes>();
			clinicList.add(new HosClinicListRes(Long.valueOf(clinicId), clinicName));
			doSuccessEvent();
		} else { // 非科室列表的情况下
					// 获取科室列表
			HosRequestManager.getDocClinicListRes(mParent, docId == 0 ? null : Long.valueOf(docId), null,
					new IHttpRequestListener() {
						@Override
						public void onSuccess(Object response, List responses, String position) {
							// An empty result ends the chain on the empty view; the filters are
							// never shown and no child is loaded.
							if (Handler_Verify.isListTNull(responses)) {
								endProgress();
								setViewByStatus(EMPTY_VIEW);
							} else {
								clinicList = responses;
								doSuccessEvent();
							}
						}

						@Override
						public void onFail(String code, String msg) {
							doFailEvent();
						}
					});
		}
	}

	/**
	 * 失败的响应
	 */
	private void doFailEvent() {
		endProgress();
		// Retry restarts at initExtraData, which shows progress again and re-runs the whole
		// request chain.
		setViewByStatus(FAIL_VIEW).setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				initExtraData();
			}
		});
	}

	/**
	 * 数据加载成功后初始化区域、日期、门诊筛选控件
	 */
	private void doSuccessEvent() {
		endProgress();

		setViewByStatus(SUCCESS_VIEW);

		/*** *****************HOS AREA********************* */
		if (Handler_Verify.isListTNull(hosAreaList)) {
			docClinicSpnArea.setVisibility(View.GONE);
			docClinicSpnArea.setOnClickListener(null);
			docClinicDevideArea.setVisibility(View.GONE);
			hosAreaId = 0;
		} else if (hosAreaList.size() == 1) {
			// With exactly one area, the spinner loses its arrow and click handler and acts as a
			// fixed label for that area.
			docClinicSpnArea.setText(hosAreaList.get(0).getDistName());
			docClinicSpnArea.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			docClinicSpnArea.setOnClickListener(null);
			hosAreaId = hosAreaList.get(0).getHosDistId();
		} else {
			// 添加All选项
			HosAreaListRes hosArea = new HosAreaListRes();
			hosArea.setHosDistId(0L);
			hosArea.setDistName(getString(R.string.wellebex_district_dialog_all_section));
			// Prepending the id-0 entry makes list indexes match the adapter built from this same
			// list, which the item listener relies on.
			hosAreaList.add(0, hosArea);
			// Keeps the passed area if it is present, otherwise selects the prepended entry; e.g.
			// areas 5 and 7 become [0, 5, 7], so an incoming 7 matches at i=2, while an incoming 9
			// reaches i=2 without a match and falls back to id 0.
			for (int i = 0; i < hosAreaList.size(); i++) {
				if (hosAreaId == hosAreaList.get(i).getHosDistId()) {
					docClinicSpnArea.setText(hosAreaList.get(i).getDistName());
					hosAreaId = hosAreaList.get(i).getHosDistId();
					break;
				} else {
					if (i == hosAreaList.size() - 1) {
						docClinicSpnArea.setText(hosAreaList.get(0).getDistName());
						hosAreaId = hosAreaList.get(0).getHosDistId();
						break;
					}
				}
			}

			docClinicSpnArea.setShowListDown(true);// 设置列表展示在控件下方
			docClinicSpnArea.setShowWholeWidth(true);// 设置列表展示宽度满屏
			docClinicSpnArea.setAnimeArrow(true); // 设置打开或关闭的时候箭头变化的动画
			// Caps the dropdown at screen width / 2.5, e.g. 1080 px gives 432 px.
			docClinicSpnArea.setListMaxHeight((int) (PixValue.width() / 2.5));
			docClinicSpnArea.setAdapter(new ArrayAdapter<String>(mParent, R.layout.wellebex_item_doc_filter_spinner_v1,
					HosAreaListRes.parseData(hosAreaList)));
			// 配置点击响应事件
			docClinicSpnArea.setOnItemClickListener(new CustomSpinnper.OnItemSeletedListener() {
				@Override
				public void onItemSeleted(AdapterView<?> parent, View view, int position, long id) {
					// The position includes the prepended entry, so position 0 selects id 0.
					hosAreaId = hosAreaList.get(position).getHosDistId();

					loadDocSchFragment();
					EventBus.getDefault().post(new DocClinicLoadEvent(true));
				}
			});
		}

		// Only type 1 shows the date filter; any other value hides it and passes the incoming
		// clinicDate through unchanged.
		if (regType == 1) {
			clinicDateList = HosClinicDateEntity.parseData(hosClinicDate);
			// The prepended entry has a null value, so choosing it sends a null clinicDate to the
			// child.
			clinicDateList.add(0, new HosClinicDateEntity(null, getString(R.string.wellebex_clinic_data_dialog_all_section)));
			// 设置文本的显示
			if (clinicDate != null) {
				for (int i = 0; i < clinicDateList.size(); i++) {
					// Null values are skipped, so the match is against real dates only; an
					// unmatched date falls back to the first entry and becomes null.
					if (clinicDateList.get(i).getValue() != null && clinicDate.equals(clinicDateList.get(i).getValue())) {
						clinicDate = clinicDateList.get(i).getValue();
						docClinicSpnDate.setText(clinicDateList.get(i).getTxt());
						break;
					} else {
						if (i == clinicDateList.size() - 1) {
							clinicDate = clinicDateList.get(0).getValue();
							docClinicSpnDate.setText(clinicDateList.get(0).getTxt());
							break;
						}
					}
				}
			} else {
				clinicDate = clinicDateList.get(0).getValue();
				docClinicSpnDate.setText(clinicDateList.get(0).getTxt());
			}

			docClinicSpnDate.setShowListDown(true);// 设置列表展示在控件下方
			docClinicSpnDate.setShowWholeWidth(true);// 设置列表展示宽度满屏
			docClinicSpnDate.setAnimeArrow(true); // 设置打开或关闭的时候箭头变化的动画
			docClinicSpnDate.setListMaxHeight((int) (PixValue.width() / 2.5));
			docClinicSpnDate.setAdapter(new ArrayAdapter<String>(mParent, R.layout.wellebex_item_doc_filter_spinner_v1,
					HosClinicDateEntity.parseData(clinicDateList)));
			// 配置点击响应事件
			docClinicSpnDate.setOnItemClickListener(new CustomSpinnper.OnItemSeletedListener() {
				@Override
				public void onItemSeleted(AdapterView<?> parent, View view, int position, long id) {
					clinicDate = clinicDateList.get(position).getValue();

					loadDocSchFragment();

					EventBus.getDefault().post(new DocClinicLoadEvent(true));
				}
			});
		} else {
			// The divider hidden alongside the date spinner is the one named after clinics.
			docClinicSpnDate.setVisibility(View.GONE);
			docClinicDevideClinic.setVisibility(View.GONE);
		}

		// clinicList is non-null here, because doSuccessEvent is reached only after it has been
		// assigned.
		if (clinicList.size() == 1) {
			clinicId = clinicList.get(0).getDeptId();
			docClinicSpnClinic.setText(clinicList.get(0).getName());
			docClinicSpnClinic.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			docClinicSpnClinic.setOnClickListener(null);

		} else {
			// Prepended entry with id 0; the list and its adapter share indexes from here on.
			clinicList.add(0, new HosClinicListRes(Long.valueOf(0), "\u5168\u90e8\u95e8\u8bca"));
			// 设置文本的显示
			if (clinicId != 0) {
				for (int i = 0; i < clinicList.size(); i++) {
					if (clinicList.get(i).getDeptId() != null && clinicList.get(i).getDeptId().longValue() == clinicId) {
						clinicId = clinicList.get(i).getDeptId();
						docClinicSpnClinic.setText(clinicList.get(i).getName());
						break;
					} else {
						// An id not in the list falls back to the prepended entry, so clinicId
						// becomes 0.
						if (i == clinicList.size() - 1) {
							clinicId = clinicList.get(0).getDeptId();
							docClinicSpnClinic.setText(clinicList.get(0).getName());
							break;
						}
					}
				}
			}

			docClinicSpnClinic.setShowListDown(true);// 设置列表展示在控件下方
			docClinicSpnClinic.setShowWholeWidth(true);// 设置列表展示宽度满屏
			docClinicSpnClinic.setAnimeArrow(true); // 设置打开或关闭的时候箭头变化的动画
			docClinicSpnClinic.setListMaxHeight((int) (PixValue.width() / 2.5));
			docClinicSpnClinic.setAdapter(new ArrayAdapter<String>(mParent, R.layout.wellebex_item_doc_filter_spinner_v1,
					HosClinicListRes.parseData(clinicList)));
			// 配置点击响应事件
			docClinicSpnClinic.setOnItemClickListener(new CustomSpinnper.OnItemSeletedListener() {
				@Override
				public void onItemSeleted(AdapterView<?> parent, View view, int position, long id) {
					HosClinicListRes clinic = clinicList.get(position);
					// The choice is made by comparing the entry's name with a string resource, not
					// by its id: a match sends 0, anything else sends the entry's dept id.
					if (getString(R.string.wellebex_doc_search_all_clinic).equals(clinic.getName())) {
						clinicId = 0;
					} else {
						clinicId = clinic.getDeptId();
					}

					loadDocSchFragment();

					EventBus.getDefault().post(new DocClinicLoadEvent(true));
				}
			});
		}

		// Shown only after every spinner has been configured, so partial filters never appear.
		docClinicSpnContainer.setVisibility(View.VISIBLE);

		// The first child load uses the filter values resolved above, which may differ from the
		// passed arguments.
		loadDocSchFragment();
	}

	/**
	 * 加载门诊排班列表的显示
	 */
	private void loadDocSchFragment() {
		Bundle bundle = new Bundle();
		// Keys match those read in getInitData, so the child receives the same argument layout as
		// this fragment.
		bundle.putLong("docId", docId);
		bundle.putLong("sectionId", offId);
		bundle.putLong("hosAreaId", hosAreaId);
		bundle.putLong("clinicId", clinicId);
		bundle.putString("clinicDate", clinicDate);
		bundle.putInt("appointmentDayType", regType);
		// True only when three or more entries remain after the prepend, because a single area is
		// not expanded.
		bundle.putBoolean("hosAreaIsMultiple", hosAreaList != null && hosAreaList.size() > 1);

		initFragment(R.id.docSchFrameLayout, R.string.wellebex_doc_sch_fragment, bundle);
	}

	/**
	 * <p>
	 * 初始化页面Fragment []
	 * </p>
	 * 
	 * @param layoutId
	 *            Layout的id [入参说明]
	 * @param fragmentClass
	 *            Fragment 对象 [入参说明]
	 */
	private void initFragment(int layoutId, int fragmentClass, Bundle bundle) {
		try {
			// The fragment class name is stored as a string resource and instantiated by
			// reflection, which needs a public no-arg constructor.
			String className = getResources().getString(fragmentClass);
			if (fragmentManager == null)
				fragmentManager = getChildFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.setCustomAnimations(R.anim.wellebex_anim_fade_in, R.anim.wellebex_anim_fade_out);
			// Each call builds a new instance that is not yet added, so it takes the replace
			// branch and swaps out the previous schedule fragment.
			Fragment fragment = (Fragment) Class.forName(className).newInstance();
			if (bundle != null) {
				fragment.setArguments(bundle);
			}
			if (fragment.isAdded()) {
				fragmentTransaction.show(fragment);
			} else {
				fragmentTransaction.replace(layoutId, fragment);
			}
			// Commits even after state has been saved, accepting that the change may be lost if
			// the activity is restored.
			fragmentTransaction.commitAllowingStateLoss();
		} catch (Exception e) {
		}
	}

	public void onEventMainThread(DocExtrTabInitEvent docExtraTabInitEvent) {
		// Every tab fragment receives this event; only the one whose position matches starts
		// loading.
		if (docExtraTabInitEvent.getPosition() == position) {
			if (!isInited && isDataInited) {
				isInited = true;
				initExtraData();
			}
		}
	}

	public void onEventMainThread(DocClinicLoadEvent docClinicLoadEvent) {
		// Enabled state is the inverse of isLoading; selections here post true, so the spinners
		// stay disabled until an event with false arrives.
		docClinicSpnArea.setEnabled(!docClinicLoadEvent.isLoading());
		docClinicSpnClinic.setEnabled(!docClinicLoadEvent.isLoading());
		docClinicSpnDate.setEnabled(!docClinicLoadEvent.isLoading());
	}

	@Override
	public void onDestroy() {
		// Unregistered before super so no event reaches the fragment while it is being torn down.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

}
