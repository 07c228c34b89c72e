/*
 * This activity hosts the patient picker for report lookup. initLayout sets up the toolbar and
 * places a PatientInfoFragment in the frame. When a patient and card are chosen, onSelectPatient
 * builds a query string and navigates to the report list web page with it. getNoticeInfo and
 * getSearchBtnText supply the notice and search-button texts from string resources through the
 * select-listener interface.
 */
package com.wellebex.report.v1.activity;

import android.net.Uri;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;

import com.ali.fixHelper;
import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.enums.StepFlag;
import com.wellebex.patient.v1.entity.PatientCardInfoEntity;
import com.wellebex.patient.v1.entity.PatientInfoEntity;
import com.wellebex.patient.v1.fragment.PatientInfoFragment;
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
    protected int getLayoutId() {
        return R.layout.wellebex_activity_report_patient_v1;
    }

    @Override
    public void onSelectPatient(PatientInfoEntity patient, PatientCardInfoEntity card) {
        // 报告查询页(网页)按就诊人与就诊卡查询
        StringBuilder params = new StringBuilder();
        jointParam(params, "patId", patient.getPatId());
        // Only the name is URI-encoded, so any reserved or non-ASCII characters in it cannot break
        // the query string; the other values are appended as they are.
        jointParam(params, "patName", Uri.encode(patient.getPatName()));
        jointParam(params, "idCardNo", patient.getIdCardNo());
        // A null card still sends the key with an empty value, ending the query with "&cardNo=".
        jointParam(params, "cardNo", card == null ? "" : card.getCardNo());
        getRouterService().gotoWellebexNavi(StepFlag.MODULE_MAIN,
                getString(R.string.wellebex_report_list_url) + "?" + params, getString(R.string.wellebex_report_list_title));
    }

    @Override
    public String getNoticeInfo() {
        return getString(R.string.wellebex_report_patient_notice);
    }

    @Override
    protected void initLayout() {
        setToolBar(wellebexToolBar);
        initFragment(R.id.frameLayout, 0);
    }

    @Override
    public String getSearchBtnText() {
        return getString(R.string.wellebex_report_search_btn);
    }

    /**
     * 初始化Fragment
     * @param frameId   布局中Fragment容器的id
     */
    private void initFragment(int frameId, int index) {
        fragmentManager = getSupportFragmentManager();
        // When the activity is recreated, the manager restores the fragment already in the
        // container, so adding only when it is absent avoids a second copy.
        if (fragmentManager.findFragmentById(frameId) == null) {
            fragmentManager.beginTransaction().add(frameId, new PatientInfoFragment()).commit();
        }
    }

    /**
     * 拼接url参数
     */
    private void jointParam(StringBuilder url, String key, Object value) {
        // The separator goes only before the second and later pairs, and a null value becomes
        // empty: patId 7 then a null name gives "patId=7&patName=".
        if (url.length() > 0) {
            url.append("&");
        }
        url.append(key).append("=").append(value == null ? "" : value);
    }
}
