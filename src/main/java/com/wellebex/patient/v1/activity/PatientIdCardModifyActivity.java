package com.wellebex.patient.v1.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.ali.fixHelper;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.netbus.v1.listener.IUserStatusListener;
import com.wellebex.ui.edittext.CustomEditText;

/**
 * Edits a patient's ID card number. A successful save returns the new number under "patientIdCard"
 * and finishes.
 */
public class PatientIdCardModifyActivity extends WellebexBaseActivity
        implements IUserStatusListener {

    @InjectView
    private TextView patTvModifyPhoneTitle;
    @InjectView
    private TextView noticeTvTitle;
    @InjectView
    private TextView noticeTvContent;
    /**
     * Despite its name, this field holds the ID number input; $1 reads it on save.
     */
    @InjectView
    CustomEditText patTvModifyPhone;
    @InjectView
    private Toolbar wellebexToolBar;
    private String idNum;

    /**
     * Package-private so $1 can pass it to the modify request.
     */
    long patId;

    // Method bodies are supplied at runtime by the hot-fix framework.
    static {
        fixHelper.fixfunc(new int[]{6465, 6466, 6467, 6468, 6469, 6470, 6471, 6472, 6473});
    }

    @Override
    protected native int getLayoutId();

    @Override
    protected native void initLayout();

    private native boolean getInitData();

    /**
     * Toolbar menu listener; only toolbarSaveBtn triggers a save.
     */
    private Toolbar.OnMenuItemClickListener OnMenuItemClickListener = new PatientIdCardModifyActivity$1(this);

    @Override
    public native void onUserLogin();

    @Override
    public native void onUserLogout();

    @Override
    protected native void onDestroy();

    @Override
    protected native void initBundle(Bundle bundle);

    @Override
    protected native void onSaveInstanceState(Bundle outState);
}
