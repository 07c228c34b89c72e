package com.wellebex.patient.v1.activity;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.wellebex.R;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.core.util.Handler_String;
import com.wellebex.core.util.Handler_Verify;
import com.wellebex.netbus.v1.request.PatientRequestManager;

class IdCardSaveMenuListener implements Toolbar.OnMenuItemClickListener {
    final PatientIdCardModifyActivity this$0;

    IdCardSaveMenuListener(PatientIdCardModifyActivity activity) {
        this$0 = activity;
    }

    /**
     * Returns false on every path, including after a save.
     */
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.toolbarSaveBtn) {
            String idNum = this$0.patTvModifyPhone.getText().toString();
            // Blank input is checked before the format, so empty input gets its own message. Focus
            // returns to the field on either error.
            if (Handler_String.isBlank(idNum)) {
                ToastUtil.showCustomToast(this$0, R.string.wellebex_pat_add_no_idNum_toast);
                this$0.patTvModifyPhone.requestFocus();
                return false;
            }
            if (!Handler_Verify.vaildCardId(idNum)) {
                ToastUtil.showCustomToast(this$0, R.string.wellebex_pat_add_error_idNum_toast);
                this$0.patTvModifyPhone.requestFocus();
                return false;
            }
            this$0.showProgressDialog(this$0);
            // Only the ID number is sent; the other arguments are null.
            PatientRequestManager.modifyPatientRes(this$0, Long.valueOf(this$0.patId), null, null, idNum, null, null, new IdCardModifyRequestListener(this));
        }
        return false;
    }
}
