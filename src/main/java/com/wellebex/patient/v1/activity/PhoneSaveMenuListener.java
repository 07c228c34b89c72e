/*
 * Validates and saves a changed patient phone from the toolbar. The save item reads the trimmed
 * input and rejects a blank number, then a badly formatted one, each with a toast and a refocus.
 * Otherwise it sends only the phone through modifyPatientRes, and PhoneModifyRequestListener
 * handles the reply.
 */
package com.wellebex.patient.v1.activity;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.ali.fixHelper;
import com.wellebex.R;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.core.util.Handler_String;
import com.wellebex.core.util.Handler_Verify;
import com.wellebex.netbus.v1.request.PatientRequestManager;
import com.wellebex.ui.edittext.CustomEditText;

class PhoneSaveMenuListener implements Toolbar.OnMenuItemClickListener {
	PatientPhoneModifyActivity activity;

	static {
		fixHelper.fixfunc(new int[]{7957, 7958});
	}

	PhoneSaveMenuListener(PatientPhoneModifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onMenuItemClick(MenuItem menuItem) {
		if (menuItem.getItemId() == R.id.toolbarSaveBtn) {
			CustomEditText phoneView = PatientPhoneModifyActivity.getPhoneEdit(activity);
			String phone = phoneView.getText().toString().trim();
			if (Handler_String.isBlank(phone)) {
				ToastUtil.showCustomToast(activity, R.string.wellebex_pat_add_no_phone_toast);
				phoneView.requestFocus();
			} else if (!Handler_Verify.vaildPhone(phone)) {
				ToastUtil.showCustomToast(activity, R.string.wellebex_pat_add_error_phone_toast);
				phoneView.requestFocus();
			} else if (PatientPhoneModifyActivity.getPatientData(activity) != null) {
				activity.showProgressDialog(activity);
				PatientRequestManager.modifyPatientRes(activity, PatientPhoneModifyActivity.getPatientData(activity).getPatId(),
						null, phone, null, null, null, new PhoneModifyRequestListener(this));
			}
		}
		// False is returned on every path, including after a save has been sent.
		return false;
	}
}
