/*
 * Carries no fields, so an instance conveys nothing beyond its type.
 */
package com.wellebex.patient.v1.event;

import com.ali.fixHelper;

public class PatientRefreshEvent {
	public PatientRefreshEvent(){
		super();
	}

	static {
		fixHelper.fixfunc(new int[]{4202, 1});
	}
}
