package com.wellebex.hosinfo.v1.activity;

import com.wellebex.doctor.v1.activity.DocDetailActivity;

/**
 * 医院介绍中的医生详情
 *
 * @see com.wellebex.doctor.v1.activity.DocDetailActivity
 */
public class HosDocDetActivity extends DocDetailActivity {
}
