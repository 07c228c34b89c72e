/*
 * Click handler shared by the booking and today buttons. It stops with a toast until the agreement
 * checkbox is ticked. Then it records the register type on the activity and starts the
 * hospital-area check, which either loads the area list or goes straight to the next screen.
 */
package com.wellebex.register.v1.activity;

import android.view.View;

import com.ali.fixHelper;
import com.wellebex.R;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.office.v1.contants.OfficeContants;

class RegNoticeActivity$1
  extends OnClickEffectiveListener
{
    RegNoticeActivity this$0;

    static
    {
        fixHelper.fixfunc(new int[]{5036, 5037});
    }

    static RegNoticeActivity access$0(RegNoticeActivity$1 listener)
    {
        return listener.this$0;
    }

    RegNoticeActivity$1(RegNoticeActivity activity)
    {
        this.this$0 = activity;
    }

    @Override
    public void onClickEffective(View view)
    {
        // 须先勾选同意预约须知
        if (!RegNoticeActivity.access$0(this$0).isChecked())
        {
            ToastUtil.showCustomToast(this$0, R.string.wellebex_reg_notice_agree_toast);
            return;
        }
        // Any clicked view other than regBtnToday, such as regBtnRegister, maps to the booking
        // type. This value is later sent on as appointmentDayType.
        this$0.registerType = view.getId() == R.id.regBtnToday ? OfficeContants.BUNDLE_DATA_REGISTER_TYPE_TODAY
                : OfficeContants.BUNDLE_DATA_REGISTER_TYPE_BOOKING;
        RegNoticeActivity.access$1(this$0);
    }
}
