/*
 * Shows one patient card and lets the user release it or mark it insured. The card and patient ids
 * come from the intent or a restored bundle, and a detail request is sent only when both are
 * non-zero. The static accessors give the package's listener classes access to private views, ids
 * and base-class status methods. A result for request 1004 marks the card insured locally, without
 * a reload. The screen registers for user status in initLayout, unregisters in onDestroy, and
 * closes on logout.
 */
package com.wellebex.patient.v1.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.bridge.wigdet.notice.CustomNoticeView;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.net.listener.IHttpRequestTimeListener;
import com.wellebex.netbus.v1.listener.IUserStatusListener;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.netbus.v1.request.PatientRequestManager;
import com.wellebex.netbus.v1.response.patient.PatientCardListRes;

/**
 * [就诊卡详情]<BR>
 */
public class PatientCardDetailActivity extends WellebexBaseActivity implements IUserStatusListener {
    @InjectView
    private TextView patTvCardItemName;
    @InjectView
    private TextView patTvCardItemNo;
    @InjectView
    private TextView patTvCardItemInsurence;
    /**
     * Zero means the id was not supplied; the detail request is sent only when both ids are
     * non-zero.
     */
    private long patId;
    private long pcId;
    @InjectView
    private CustomNoticeView wellebexNoticeView;
    @InjectView
    private View patRcbDetailInsurence;
    @InjectView
    private View patRcbDetailRelease;
    @InjectView
    private Toolbar wellebexToolBar;
    /**
     * Null until setCardData stores a loaded detail; onActivityResult checks it before use.
     */
    PatientCardListRes cardData;

    /**
     * Single click handler for this screen, built once per activity; getViewOnClickListener hands
     * it out to code outside the class.
     */
    private OnClickEffectiveListener viewOnClickListener = new CardDetailClickListener(this);

    /**
     * Detail listener kept in a field so getCardNewDetailListener can hand the same instance to
     * other code.
     */
    private IHttpRequestTimeListener<PatientCardListRes> getCardNewDetailListener = new CardNewDetailRequestListener(this);

    // Static accessors used by the listener classes of this activity.
    static long getPatId(PatientCardDetailActivity activity) {
        return activity.patId;
    }

    static long getPcId(PatientCardDetailActivity activity) {
        return activity.pcId;
    }

    static IHttpRequestTimeListener getCardNewDetailListener(PatientCardDetailActivity activity) {
        return activity.getCardNewDetailListener;
    }

    static void doEndProgress(PatientCardDetailActivity activity) {
        activity.endProgress();
    }

    /**
     * getSuccessViewStatus, getEmptyViewStatus and getFailViewStatus expose the status constants
     * that go with setViewByStatus through doSetViewByStatus.
     */
    static int getSuccessViewStatus() {
        return SUCCESS_VIEW;
    }

    static View doSetViewByStatus(PatientCardDetailActivity activity, int status) {
        return activity.setViewByStatus(status);
    }

    static void setCardData(PatientCardDetailActivity activity, PatientCardListRes cardData) {
        activity.cardData = cardData;
    }

    static TextView getCardNameView(PatientCardDetailActivity activity) {
        return activity.patTvCardItemName;
    }

    static TextView getCardNoView(PatientCardDetailActivity activity) {
        return activity.patTvCardItemNo;
    }

    static TextView getInsuranceStateView(PatientCardDetailActivity activity) {
        return activity.patTvCardItemInsurence;
    }

    static View getInsuranceButton(PatientCardDetailActivity activity) {
        return activity.patRcbDetailInsurence;
    }

    static OnClickEffectiveListener getViewOnClickListener(PatientCardDetailActivity activity) {
        return activity.viewOnClickListener;
    }

    static View getReleaseButton(PatientCardDetailActivity activity) {
        return activity.patRcbDetailRelease;
    }

    static int getEmptyViewStatus() {
        return EMPTY_VIEW;
    }

    static int getFailViewStatus() {
        return FAIL_VIEW;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_activity_patient_card_detail_v1;
    }

    @Override
    protected void initLayout() {
        setToolBar(wellebexToolBar);
        WellebexUserManager.getInstance().register(this);
        initWholeView();
        wellebexNoticeView.setContent("patient", "3", "reminderPatientRemoveCard");
        // Without both ids nothing is requested here.
        if (getInitData()) {
            initData();
        }
    }

    /**
     * Missing extras default to 0, so for example patientCardId 5 with no patientId returns false;
     * a null intent leaves both fields unchanged.
     */
    private boolean getInitData() {
        Intent intent = getIntent();
        if (intent != null) {
            pcId = intent.getLongExtra("patientCardId", 0);
            patId = intent.getLongExtra("patientId", 0);
        }
        return (pcId != 0 && patId != 0);
    }

    /**
     * Also called by the retry handler in CardDetailRetryClickListener, so every retry shows
     * progress and sends a fresh request.
     */
    final void initData() {
        startProgress();
        PatientRequestManager.getPatientCardDetailRes(this, patId, pcId, new CardDetailRequestListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request 1004 updates the screen, and only after cardData is
        // loaded.
        if (requestCode == 1004 && resultCode == Activity.RESULT_OK && cardData != null) {
            cardData.setPsvFlag("Y");
            // Hides the insurance button once the card is insured.
            patRcbDetailInsurence.setVisibility(View.GONE);
            // The flag was just set to Y, so these checks always choose the insured text and
            // enabled background.
            patTvCardItemInsurence.setText("Y".equals(cardData.getPsvFlag()) ? R.string
                    .wellebex_pat_list_state_insurenced : R.string.wellebex_pat_list_state_uninsurenced);
            patTvCardItemInsurence.setBackgroundResource("Y".equals(cardData.getPsvFlag()) ? R.drawable
                    .wellebex_shape_pat_square_enable : R.drawable.wellebex_shape_pat_square_disenable);
            patTvCardItemInsurence.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        // Missing keys default to 0, and the same rule as getInitData decides whether to request
        // the detail again.
        pcId = bundle.getLong("patientCardId", 0);
        patId = bundle.getLong("patientId", 0);
        if (pcId != 0 && patId != 0)
            initData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores both ids under the keys initBundle reads, so a recreated screen can reload the
        // card.
        outState.putLong("patientCardId", pcId);
        outState.putLong("patientId", patId);
    }

    @Override
    public void onUserLogin() {
    }

    @Override
    public void onUserLogout() {
        // A logout closes the screen, because its data belongs to the signed-in user.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in initLayout, so the manager keeps no reference after
        // destruction.
        WellebexUserManager.getInstance().unRegister(this);
        super.onDestroy();
    }
}
