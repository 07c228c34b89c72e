/*
 * Click handler for the department list in CheckResultActivity: it copies the clicked department's
 * ids and name into a JSON parameter object and opens the department schedule screen through the
 * activity.
 */
package com.wellebex.iguide.v1.activity;

import android.view.View;
import android.widget.AdapterView;

import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.bridge.contants.RegisterActionContants;
import com.wellebex.core.listener.OnItemClickEffectiveListener;
import com.wellebex.netbus.v1.response.iguide.IguideDeptRes;

class ResultItemClickListener extends OnItemClickEffectiveListener {

    final CheckResultActivity activity ;

    ResultItemClickListener(CheckResultActivity activity){
        this.activity = activity ;
    }

    @Override
    public void onItemClickEffective(AdapterView<?> parent, View view,
				int pos, long id) {
        Object obj = parent.getItemAtPosition(pos);
		// Rows whose item is null or of another type are ignored.
		if (obj != null && obj instanceof IguideDeptRes) {
			IguideDeptRes iguideOffRes = (IguideDeptRes) obj;

			BaseJSONObject param = new BaseJSONObject();
			param.put("appointmentDayType", 1);
			// The department id and name are sent under the clinic keys, and the hospital district
			// id under hosAreaId.
			param.put("clinicId", iguideOffRes.getDeptId());
			param.put("clinicName", iguideOffRes.getDeptName());
			param.put("hosAreaId", iguideOffRes.getHosDistId());

			activity.openNewActivity(
					RegisterActionContants.ACTION_REGISTER_DEPARTMENTSCH_V1
							.val(), param);
		}
    }
}
