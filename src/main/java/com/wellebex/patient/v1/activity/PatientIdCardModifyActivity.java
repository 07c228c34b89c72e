/*
 * Lets the user edit a patient's ID number. The patient and current number come from the intent,
 * and the input is filled and focused only when a patient id is found. The toolbar save item goes
 * to IdCardSaveMenuListener, which validates the number and sends it. IdCardModifyRequestListener
 * then returns the saved number as the result. patId survives recreation through the saved bundle,
 * and a logout closes the screen.
 */
package com.wellebex.patient.v1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.ali.fixHelper;
import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.netbus.v1.listener.IUserStatusListener;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.netbus.v1.response.patient.PatientListRes;
import com.wellebex.ui.edittext.CustomEditText;

public class PatientIdCardModifyActivity extends WellebexBaseActivity
        implements IUserStatusListener {

    @InjectView
    private TextView patTvModifyPhoneTitle;
    @InjectView
    private TextView noticeTvTitle;
    @InjectView
    private TextView noticeTvContent;
    /**
     * Despite its name, this field holds the ID number input; IdCardSaveMenuListener reads it on
     * save.
     */
    @InjectView
    CustomEditText patTvModifyPhone;
    @InjectView
    private Toolbar wellebexToolBar;
    /**
     * Starting number from the intent, used only to fill the input.
     */
    private String idNum;

    /**
     * Package-private so IdCardSaveMenuListener can pass it to the modify request.
     */
    long patId;

    // Method bodies are supplied at runtime by the hot-fix framework.
    static {
        fixHelper.fixfunc(new int[]{6465, 6466, 6467, 6468, 6469, 6470, 6471, 6472, 6473});
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_activity_patient_idcard_modify_v1;
    }

    @Override
    protected void initLayout() {
        setToolBar(wellebexToolBar);
        WellebexUserManager.getInstance().register(this);
        wellebexToolBar.inflateMenu(R.menu.wellebex_menu_save);
        // The listener field is set during construction, so it already exists when initLayout
        // runs.
        wellebexToolBar.setOnMenuItemClickListener(OnMenuItemClickListener);
        patTvModifyPhoneTitle.setText(R.string.wellebex_pat_modify_idcard_label);
        noticeTvTitle.setText(R.string.wellebex_pat_modify_idcard_notice_title);
        noticeTvContent.setText(R.string.wellebex_pat_modify_idcard_notice);
        // idNum is read even when this returns false, but it is shown only when a patient id
        // exists.
        if (getInitData()) {
            patTvModifyPhone.setText(idNum);
            patTvModifyPhone.requestFocus();
        }
    }

    /**
     * 要修改的就诊人("patientDetail")与原号码("patIdCardNo")
     */
    private boolean getInitData() {
        Intent intent = getIntent();
        PatientListRes patient = intent.getParcelableExtra("patientDetail");
        if (patient != null) {
            patId = patient.getPatId();
        }
        idNum = intent.getStringExtra("patIdCardNo");
        // True only when the patient extra gave a non-zero id.
        return patId != 0;
    }

    /**
     * Passes this activity so the listener can read the input and patId when save is tapped.
     */
    private Toolbar.OnMenuItemClickListener OnMenuItemClickListener = new IdCardSaveMenuListener(this);

    @Override
    public void onUserLogin() {
    }

    @Override
    public void onUserLogout() {
        // A logout closes the edit screen without saving.
        finish();
    }

    @Override
    protected void onDestroy() {
        WellebexUserManager.getInstance().unRegister(this);
        super.onDestroy();
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        // Bundle.getLong returns 0 when the key is missing, which leaves patId at 0.
        patId = bundle.getLong("patientId");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the key initBundle reads.
        outState.putLong("patientId", patId);
    }
}
