package com.wellebex.base.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * 界面基类, 存放界面间传递参数的key
 */
public abstract class BaseActivity extends AppCompatActivity {
    /** 打开界面时传入的整个参数(BaseJSONObject) */
    public static final String HANDLER_PARAM = "handlerParam";
}
