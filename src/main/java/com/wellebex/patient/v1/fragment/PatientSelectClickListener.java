/*
 * Handles clicks on the patient-select fragment's two buttons. A user who is not really logged in
 * is sent to login, and neither button acts. The switch button opens the patient list screen for a
 * result, passing the current patient id and add-card flag. The confirm button hands the current
 * selection to the fragment's select listener, or shows a toast when nothing is selected.
 */
package com.wellebex.patient.v1.fragment;

import android.content.Intent;
import android.view.View;

import com.wellebex.R;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.bridge.contants.PatientActionContants;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.netbus.v1.manager.WellebexUserManager;

class PatientSelectClickListener extends OnClickEffectiveListener {

    final PatientSelectFragment fragment;

    PatientSelectClickListener(PatientSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClickEffective(View v) {

        // 未登录不可跳转到患者管理：引导登录过程
        if (!WellebexUserManager.isUserRealLogined()) {
            fragment.mParent.openLoginActivity();
            return;
        }

        if (v.getId() == R.id.patSelectBtnSelect) {
            // Setting the package makes the implicit action resolve only inside this app; the
            // patient id extra is added only when a patient is selected.
            Intent intent = new Intent(PatientActionContants.ACTION_PATIENT_LIST_FOR_SELECT_V1.val());
            intent.setPackage(fragment.mParent.getPackageName());
            if (null != fragment.patientSelected) {
                intent.putExtra("patientId", fragment.patientSelected.getPatId());
            }
            intent.putExtra("patientCanAddCardFlag", fragment.canAddCardFlag);
            // Request code 1001 must match the check in PatientSelectFragment.onActivityResult,
            // which reads the chosen patient back.
            fragment.mParent.startActivityFromFragment(fragment, intent, 1001);
        } else if (v.getId() == R.id.patSelectBtnSearch) {
            // 已选就诊人则回调选中，没有则提示
            if (null == fragment.patientSelected) {
                ToastUtil.showCustomToast(fragment.mParent, R.string.wellebex_pat_select_no_pat_toast);
            } else {
                // The host activity must implement IPatientSelectListener, since
                // patientSelectListener is only set from it in getInitData.
                fragment.patientSelectListener.onSelectPatient(fragment.patientSelected, null);
            }
        }

    }

}
