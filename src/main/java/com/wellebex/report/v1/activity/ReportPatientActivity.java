package com.wellebex.report.v1.activity;

import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;

import com.ali.fixHelper;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.patient.v1.entity.PatientCardInfoEntity;
import com.wellebex.patient.v1.entity.PatientInfoEntity;
import com.wellebex.patient.v1.listener.IPatientSelectListener;

/**
 * 报告查询-->选择就诊人
 */
public class ReportPatientActivity extends WellebexBaseActivity implements IPatientSelectListener {
    /** FragmentManager */
    private FragmentManager fragmentManager;

    @InjectView
    private Toolbar wellebexToolBar;

    static {
        fixHelper.fixfunc(new int[]{6273, 6274, 6275, 6276, 6277, 6278, 6279, 6280});
    }

    @Override
    protected native int getLayoutId();

    /**
     * Callback from IPatientSelectListener, invoked with both the chosen patient and that
     * patient's card.
     */
    @Override
    public native void onSelectPatient(PatientInfoEntity patient, PatientCardInfoEntity card);

    /**
     * Both text getters are part of IPatientSelectListener and supply wording for the patient
     * picker screen.
     */
    @Override
    public native String getNoticeInfo();

    @Override
    protected native void initLayout();

    @Override
    public native String getSearchBtnText();

    /**
     * 初始化Fragment
     * @param frameId   布局中Fragment容器的id
     */
    private native void initFragment(int frameId, int index);

    /**
     * 拼接url参数
     */
    private native void jointParam(StringBuilder url, String key, Object value);
}
