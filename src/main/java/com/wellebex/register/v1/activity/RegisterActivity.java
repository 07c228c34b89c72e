package com.wellebex.register.v1.activity;

/**
 * 预约挂号的入口: 预约须知与挂号类型选择(同 RegNoticeActivity)
 */
public class RegisterActivity extends RegNoticeActivity {
}
