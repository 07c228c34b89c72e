/*
 * Hosts a PatientInfoFragment for choosing a patient, then opens FeeListActivity for the chosen
 * patient and card. initLayout sets the toolbar and adds the fragment. As an
 * IPatientSelectListener the activity supplies the search button label and notice text and
 * receives onSelectPatient. That callback packs the patient's name, inpatient number, ID, phone,
 * card type and a date range into a Bundle. The range ends at the last millisecond of the
 * discharge day, or at the current time when there is no discharge date.
 */
package com.wellebex.fee.v1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;

import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.core.util.DateUtil;
import com.wellebex.core.util.Handler_Time;
import com.wellebex.patient.v1.entity.PatientCardInfoEntity;
import com.wellebex.patient.v1.entity.PatientInfoEntity;
import com.wellebex.patient.v1.fragment.PatientInfoFragment;
import com.wellebex.patient.v1.listener.IPatientSelectListener;

import java.util.Date;

public class FeePatientActivity extends WellebexBaseActivity implements IPatientSelectListener {
    @InjectView
    private Toolbar wellebexToolBar;

    private FragmentManager fragmentManager;

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_activity_fee_patient_v1;
    }

    @Override
    protected void initLayout() {
        setToolBar(wellebexToolBar);

        // The fragment goes into the R.id.frameLayout container, which initFragment also uses as
        // the lookup id.
        initFragment(R.id.frameLayout, R.layout.wellebex_fragment_patient_v1);
    }

    /**
     * 显示病人选择界面
     */
    private void initFragment(int layoutId, int fragmentId) {
        fragmentManager = getSupportFragmentManager();
        if (fragmentManager != null) {
            // Reusing a fragment already in the container, such as one restored after recreation,
            // keeps a second copy from being added.
            PatientInfoFragment fragment = (PatientInfoFragment) fragmentManager.findFragmentById(layoutId);
            if (fragment == null) {
                fragment = (PatientInfoFragment) Fragment.instantiate(this, PatientInfoFragment.class.getName());
                fragmentManager.beginTransaction().add(layoutId, fragment).commit();
            }
        }
    }

    @Override
    public String getSearchBtnText() {
        // Label for the search button that the IPatientSelectListener contract asks the host to
        // provide.
        return "查询账单";
    }

    @Override
    public void onSelectPatient(PatientInfoEntity patientInfoEntity, PatientCardInfoEntity
            patientCardInfoEntity) {
        // Both the patient and the card are required. If either is null, only a toast is shown.
        if (patientInfoEntity != null && patientCardInfoEntity != null) {
            Intent intent = new Intent(this, FeeListActivity.class);
            String chaName = patientInfoEntity.getPatName();//姓名
            String chaNum = patientCardInfoEntity.patientInCode;//住院号
            Date inDate = Handler_Time.getInstance(patientCardInfoEntity.inDate).getDate();//入院日期
            Date endTime = Handler_Time.getInstance(patientCardInfoEntity.outDays).getDate();//出院日期
            // A null parsed discharge date makes the range end at the current time.
            if (endTime == null)//出院日期为空,传当前日期
            {
                endTime = new Date(System.currentTimeMillis());
            } else {
                // 取出院日期当天的最后一毫秒
                long endTimeMills = endTime.getTime() + (24 * 60 * 60 * 1000 - 1);
                // Adds 86,399,999 ms. For example, 00:00:00.000 of the discharge day becomes
                // 23:59:59.999 of that day.
                endTime = new Date(endTimeMills);
            }
            int cardType = patientCardInfoEntity.cardType;//卡类型
            String patientIdentityNo = patientInfoEntity.getIdCardNo();//病人身份证号
            String patientMobile = patientInfoEntity.getPhoneNo();//病人手机号

            // FeeListActivity must read these exact key strings, spelling included.
            Bundle bundle = new Bundle();
            bundle.putString("PatientName", chaName);//姓名
            bundle.putString("PatientNum", chaNum);//住院号
            bundle.putString("PatientIdnetifyNo", patientIdentityNo);//病人身份证号
            bundle.putString("PatientMobile", patientMobile);//病人手机号
            // Both dates are sent as text in the DateUtil.MMddyyyy pattern, not as Date objects.
            bundle.putString("PatientInHosDate", DateUtil.DateToString(inDate, DateUtil.MMddyyyy));//病人入院日期
            bundle.putString("PatientOutHosDate", DateUtil.DateToString(endTime, DateUtil.MMddyyyy));//病人出院日期
            bundle.putInt("PatientCardType", cardType);//卡类型，门诊卡/住院卡
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            ToastUtil.showCustomToast(this, "选择病人不可用！");
        }
    }

    @Override
    public String getNoticeInfo() {
        // Returning null means the activity provides no notice text.
        return null;
    }

    /**
     * Appends "param=value" and puts "&" before it when the builder already has content. For
     * example, ("a", 1) then ("b", 2) on an empty builder gives "a=1&b=2".
     */
    private void jointParam(StringBuilder builder, String param, Object value) {
        if (builder.length() > 0) {
            builder.append("&");
        }

        builder.append(param).append("=").append(value);
    }
}
