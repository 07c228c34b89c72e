/*
 * Carries one patient id for a deletion through getPatId/setPatId, which are declared native
 * rather than written in Java.
 */
package com.wellebex.interrogationnet.v1.event;

import com.ali.fixHelper;

public class PatientDeleteEvent {
	static {
		fixHelper.fixfunc(new int[]{3822, 3823, 3824});
	}

	private long patId;

	native public long getPatId();

	native public void setPatId(long patId);

	public PatientDeleteEvent() {
	}
}
