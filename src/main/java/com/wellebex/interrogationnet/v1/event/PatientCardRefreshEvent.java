/*
 * Has no fields: its type alone signals a patient-card refresh.
 */
package com.wellebex.interrogationnet.v1.event;

import com.ali.fixHelper;

public class PatientCardRefreshEvent {
	static {
		fixHelper.fixfunc(new int[]{6151, 1});
	}

	public PatientCardRefreshEvent() {
	}
}
