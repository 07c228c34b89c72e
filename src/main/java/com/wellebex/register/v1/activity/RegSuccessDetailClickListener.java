/*
 * Handles taps on the success page's detail button by sending the page's regId with detail type 2
 * to the registration detail screen, then sliding in from the bottom and finishing the page.
 */
package com.wellebex.register.v1.activity;

import android.view.View;

import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.bridge.contants.RegisterActionContants;
import com.wellebex.core.listener.OnClickEffectiveListener;

/**
 * 预约挂号成功页面按钮点击事件
 */
class RegSuccessDetailClickListener extends OnClickEffectiveListener {

	RegSuccessActivity activity;

	/**
	 * Holds the page so the click can read its regId through getRegId and navigate from it.
	 */
	RegSuccessDetailClickListener(RegSuccessActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onClickEffective(View v) {
        // Only regBtnRegDetail reacts, and clicks from any other view are ignored.
        if (v.getId() == R.id.regBtnRegDetail) {
            BaseJSONObject param = new BaseJSONObject();
            param.put("regDetailId", RegSuccessActivity.getRegId(activity));
            param.put("regDetailType",2);
            //跳转到预约挂号的详情
            activity.openNewActivity(RegisterActionContants.ACTION_REGISTER_DETAIL_V1.val(),param);
            activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.wellebex_anim_default_out);

            // Finishing removes the success page, so going back from the detail screen does not
            // return to it.
            activity.finish();
        }
    }
}
