/*
 * Starts deleting a patient on long press. The row's item must be a PatientListRes. A light
 * confirm dialog then opens, and PatientDeleteButtonCallback handles its positive press with that
 * patient's id, taken now from the row.
 */
package com.wellebex.patient.v1.activity;

import android.view.View;
import android.widget.AdapterView;

import com.ali.fixHelper;
import com.wellebex.R;
import com.wellebex.netbus.v1.response.patient.PatientListRes;
import com.wellebex.ui.materialdialogs.MaterialDialog;
import com.wellebex.ui.materialdialogs.Theme;

class PatientListRowLongClickListener implements AdapterView.OnItemLongClickListener {
	PatientListActivity activity;

	static {
		fixHelper.fixfunc(new int[]{7177, 7178});
	}

	PatientListRowLongClickListener(PatientListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (!(item instanceof PatientListRes)) {
			// Returning false reports the long press as not handled, and no dialog is shown.
			return false;
		}
		new MaterialDialog.Builder(activity).theme(Theme.LIGHT)
				.content(R.string.wellebex_pat_list_del_toast)
				.positiveText(android.R.string.yes).negativeText(android.R.string.cancel)
				.positiveColor(activity.getResources().getColor(R.color.wellebex_pat_list_del_positive_color))
				.negativeColor(activity.getResources().getColor(R.color.wellebex_pat_list_del_negative_color))
				.callback(new PatientDeleteButtonCallback(this, ((PatientListRes) item).getPatId())).show();
		// Returning true reports the long press as handled once the dialog is shown.
		return true;
	}
}
