/*
 * Save action for the ID number edit screen. It reads the typed number and rejects a blank or
 * invalid one with a toast, putting focus back on the field. Otherwise it shows progress and sends
 * the modify request, whose reply IdCardModifyRequestListener handles.
 */
package com.wellebex.patient.v1.activity;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.wellebex.R;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.core.util.Handler_String;
import com.wellebex.core.util.Handler_Verify;
import com.wellebex.netbus.v1.request.PatientRequestManager;

class IdCardSaveMenuListener implements Toolbar.OnMenuItemClickListener {
    final PatientIdCardModifyActivity activity;

    IdCardSaveMenuListener(PatientIdCardModifyActivity activity) {
        this.activity = activity;
    }

    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.toolbarSaveBtn) {
            String idNum = activity.patTvModifyPhone.getText().toString();
            if (Handler_String.isBlank(idNum)) {
                ToastUtil.showCustomToast(activity, R.string.wellebex_pat_add_no_idNum_toast);
                activity.patTvModifyPhone.requestFocus();
                return false;
            }
            if (!Handler_Verify.vaildCardId(idNum)) {
                ToastUtil.showCustomToast(activity, R.string.wellebex_pat_add_error_idNum_toast);
                activity.patTvModifyPhone.requestFocus();
                return false;
            }
            activity.showProgressDialog(activity);
            // Only the ID number argument carries a value, and the other optional arguments are
            // null; the progress dialog shown above is closed by the reply listener.
            PatientRequestManager.modifyPatientRes(activity, Long.valueOf(activity.patId), null, null, idNum, null, null, new IdCardModifyRequestListener(this));
        }
        // Returns false in every case, including after the request has been sent.
        return false;
    }
}
