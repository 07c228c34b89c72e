package com.wellebex.interrogationnet.v1.activity;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;

import com.ali.fixHelper;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.multimedia.callback.MultimediaDataInteractionCallBack;
import com.wellebex.netbus.v1.listener.IUserStatusListener;

import java.util.ArrayList;

/**
 * Reacts to login and logout through IUserStatusListener. Logging in does nothing here.
 */
public class InterrogationnetDocChatActivity extends WellebexBaseActivity implements IUserStatusListener {

    /**
     * Extra key. GoHomeButtonCallback uses the same literal when it starts the home screen.
     */
    private static final String INIT_POSITION = "initPosition";

    /**
     * 医生Id
     */
    long docId;

    /**
     * 患者Id
     */
    long patId;

    /**
     * 问诊开始时间
     */
    public String createTime;
    /**
     * 问诊结束时间
     */
    public String finishTime;

    /**
     * 过期时间
     */
    public String expireTime;

    /**
     * 支付状态
     */
    int payStatus;

    /**
     * 问诊状态
     */
    public String consStatus;

    /**
     * These doctor, patient and hospital fields are filled from the consultation record in
     * ConsultRegRequestListener.
     */
    public String docName;
    public String docTitle;
    public String docSect;
    public String docPic;
    public String patName;
    public String hosName;

    /**
     * 问诊描述
     */
    public String consultWords;

    /**
     * 问诊图片地址列表
     */
    private ArrayList<String> consultPics;

    /**
     * 患者给医生备注
     */
    public String remark;

    /*************标题*************/
    @InjectView
    private Toolbar wellebexToolBar;

    private int fromSource;

    /**
     * Package-private so RefreshTitleRunnable can repost itself on it.
     */
    Handler refreshQueHandler;
    private Runnable refreshQueRunnable;

    private MultimediaDataInteractionCallBack dataInteractionCallBack;

    private FragmentManager fragmentManager;
    private long regId;

    static {
        fixHelper.fixfunc(new int[]{1472, 1473, 1474, 1475, 1476, 1477, 1478, 1479, 1480, 1481, 1482, 1483, 1484, 1485,
                1486, 1487});
    }

    /**
     * 返回键、返回按钮事件处理
     */
    @Override
    protected native void backConfirmEvent();

    @Override
    protected native int getLayoutId();

    @Override
    protected native void initLayout();

    /**
     * 解析bundle中的参数
     */
    private native boolean getBundleData();

    /**
     * 初始化fragment
     */
    final void initFragment(int layoutId, final Fragment fragment) {

        // Replaces whatever the container holds with the given fragment. commit() applies the
        // change later and throws if the activity state is already saved.
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(layoutId, fragment);

        transaction.commit();

    }

    /**
     * 获取问诊记录详细信息
     */
    private native void getRecordDetailRes();

    final native void showTitleView();

    final native void refreshTitleTime();

    private native void refreshTitleTimeEvent();

    private native void refreshConsuTitle(String titlePrefix);

    private native void backMainmineView();

    @Override
    protected native void onDestroy();

    /**
     * 用户登录回调
     */
    @Override
    public void onUserLogin() {
    }

    /**
     * 注销回调
     */
    @Override
    public native void onUserLogout();

    @Override
    public native boolean onKeyDown(int keyCode, KeyEvent event);

}
