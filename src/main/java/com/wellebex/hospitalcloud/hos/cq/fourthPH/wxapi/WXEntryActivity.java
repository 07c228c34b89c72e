/*
 * Activity that inherits all of its WeChat share handling from WXShareBaseActivity.
 */
package com.wellebex.hospitalcloud.hos.cq.fourthPH.wxapi;

import com.wellebex.umeng.activity.WXShareBaseActivity;

public class WXEntryActivity extends WXShareBaseActivity{

}
