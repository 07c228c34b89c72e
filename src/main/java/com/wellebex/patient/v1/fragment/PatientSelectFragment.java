/*
 * Shows the currently chosen patient and lets the user switch or confirm it. The selection starts
 * from the host activity's intent extras and can be replaced by a detail response through
 * setPatientInfo or by the result of the patient list screen. A patient-delete event arriving over
 * EventBus clears it. PatientSelectClickListener and PatientDetailRequestListener read and write
 * the package-private fields here directly. initLayout registers the fragment with EventBus, and
 * onDestroy unregisters it.
 */
package com.wellebex.patient.v1.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.fragment.WellebexBaseFragment;
import com.wellebex.base.view.RoundCornerButton;
import com.wellebex.bridge.contants.PatientActionContants;
import com.wellebex.bridge.wigdet.notice.CustomNoticeView;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.netbus.v1.response.patient.PatientBaseRes;
import com.wellebex.netbus.v1.response.patient.PatientListRes;
import com.wellebex.patient.v1.entity.PatientInfoEntity;
import com.wellebex.patient.v1.event.PatientDeleteEvent;
import com.wellebex.patient.v1.listener.IPatientSelectListener;
import com.wellebex.ui.textview.CustomTextView;

import java.io.Serializable;

import de.greenrobot.event.EventBus;

/**
 * 选择患者
 */
public class PatientSelectFragment extends WellebexBaseFragment {



    @InjectView
    private RoundCornerButton patSelectBtnSearch;       // 确定按钮
    @InjectView
    CustomTextView patSelectTvName;            // 患者名称
    @InjectView
    private TextView patSelectBtnSelect;                // 切换其他患者按钮
    @InjectView
    private CustomNoticeView patSelectTvNotice;
    
    /** 选择的患者数据 */
    PatientInfoEntity patientSelected;
    /** 患者选择事件处理通知 */
    IPatientSelectListener patientSelectListener;
    /** 是否可添加就诊卡 */
    boolean canAddCardFlag;

    /**
     * One instance serves both buttons; it tells them apart by view id.
     */
    OnClickEffectiveListener viewOnCliclListener;

    /**
     * Registers for EventBus events and adopts the host activity as the select listener when it
     * implements IPatientSelectListener. It then reads the initial patient and add-card flag from
     * the activity's intent extras.
     */
    private boolean getInitData() {
        EventBus.getDefault().register(this);
        if (mParent instanceof IPatientSelectListener) {
            patientSelectListener = (IPatientSelectListener) mParent;
        }

        Bundle bundle = mParent.getIntent().getExtras();
        if (null != bundle) {
            Serializable pInfo = bundle.getSerializable(PatientActionContants.BUNDLE_KEY_PATIENT_INFO);
            // Extras of any other Serializable type are ignored, leaving patientSelected as it
            // was.
            if (null != pInfo && pInfo instanceof PatientInfoEntity) {
                patientSelected = (PatientInfoEntity) pInfo;
            }
            // A missing key defaults to false, so adding a card is off unless the caller passes
            // the flag.
            canAddCardFlag = bundle.getBoolean(PatientActionContants.BUNDLE_KEY_ADD_CARD_FLAG, false);
        }

        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_fragment_patient_select;
    }

    @Override
    protected void initLayout() {
        // Must run before the name display below, since it sets patientSelected; it also registers
        // for the delete event.
        getInitData();
        
        patSelectTvNotice.setIvBgResource(R.drawable.wellebex_general_bg_grey);

        viewOnCliclListener = new PatientSelectClickListener(PatientSelectFragment.this);
        
        patSelectBtnSelect.setOnClickListener(viewOnCliclListener);
        patSelectBtnSearch.setOnClickListener(viewOnCliclListener);
        
        // With no patient from the intent the name stays blank, which is the condition
        // PatientDetailRequestListener checks before filling it.
        if (null != patientSelected) {
            patSelectTvName.setText(patientSelected.getPatName());
        }

    }

    /**
     * 设置patientInfo
     */
    final void setPatientInfo(PatientBaseRes patientInfo) {
        // A null response is ignored and the current selection stays.
        if (null == patientInfo) {
            return;
        }
        // Wrapping the response in PatientBase gives a value that can be stored as
        // patientSelected.
        PatientBase pInfo = new PatientBase(patientInfo);

        patSelectTvName.setText(pInfo.getPatName());
        // Card number and type are blanked on the stored selection, so no card from the detail
        // response travels with it.
        pInfo.setCardNo("");
        pInfo.setCardType("");
        patientSelected = pInfo;
    }

    @Override
    public void onDestroy() {
        // The isRegistered check keeps unregister from running when this fragment was never
        // registered.
        if (null != EventBus.getDefault() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 选择患者，不选择患者时，默认为选中本人
        if (null != data && requestCode == 1001) {
            Bundle bundle = data.getExtras();
            if (null != bundle) {
                // The list screen returns the chosen patient as a PatientListRes parcel under
                // "patientDetail"; without it the selection is unchanged.
                PatientListRes chosen = bundle.getParcelable("patientDetail");
                Serializable pInfo = chosen == null ? null : new PatientBase(chosen);
                if (null != pInfo && pInfo instanceof PatientInfoEntity) {
                    patientSelected = (PatientInfoEntity) pInfo;
                    patSelectTvName.setText(patientSelected.getPatName());
                }
            }
        }
    }
    
    /**
     * EventBus calls this on the main thread, so views can be updated directly; event types other
     * than delete are ignored.
     */
    public void onEventMainThread(PatientDeleteEvent event) {
        if (null != event && event.eventType == PatientDeleteEvent.PATIENT_DELETE_EVENT_TYPE_DELETE) {
            // 患者被删除
            patientSelected = null;
            // Clearing the name also lets a later detail response fill the selection again.
            patSelectTvName.setText("");
        }
    }
}
