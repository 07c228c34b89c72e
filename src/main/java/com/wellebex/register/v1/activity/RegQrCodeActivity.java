/*
 * Shows a registration QR code built in the background from the take password and code type passed
 * in the intent. initLayout registers the screen with the user manager. If the password is not
 * blank, it starts a CreateQrCodeTask that reports back through the task callbacks: start shows
 * progress, success shows the bitmap, and failure shows a fail view whose click runs a new task. A
 * logout finishes the screen, and onDestroy unregisters it.
 */
package com.wellebex.register.v1.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.core.app.Ioc;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_String;
import com.wellebex.netbus.v1.listener.IUserStatusListener;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.register.v1.task.CreateQrCodeTask;

/**
 * 挂号二维码界面
 *
 */
public class RegQrCodeActivity extends WellebexBaseActivity implements IUserStatusListener, CreateQrCodeTask.QrTaskListener {

    @InjectView
    private Toolbar wellebexToolBar;
    @InjectView
    private ImageView regQrcodeIvImage;

    private String takePsw; // 获取二维码的密码

    private String codeType; // 二维码类型

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_activity_reg_qrcode_v1;
    }

    @Override
    protected void initLayout() {
        setToolBar(wellebexToolBar);
        WellebexUserManager.getInstance().register(this);
        initWholeView();

        if (getInitData()) {
            createQrCode();
        }
    }

    //获取初始参数
    private boolean getInitData() {
        Intent bundle = getIntent();
        if (bundle != null) {
            takePsw = bundle.getStringExtra("regDetailTakePsw");
            codeType = bundle.getStringExtra("regCodeType");
            // Only the password is checked; codeType may be null and is passed on as it is. With a
            // blank password no task starts.
            if (!Handler_String.isBlank(takePsw)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 启动创建二维码的异步线程
     */
    private void createQrCode() {
        CreateQrCodeTask qrTask = new CreateQrCodeTask(this, this, takePsw, codeType);
        // Each call builds a new task object, so a retry never executes an instance that has
        // already run.
        qrTask.execute(0);
    }

    @Override
    public void onTaskStart() {
        startProgress();
    }

    @Override
    public void onTaskSuccess(Bitmap entity) {
        endProgress();
        setViewByStatus(SUCCESS_VIEW);
        // Any exception while setting the bitmap is logged instead of closing the screen.
        try {
            regQrcodeIvImage.setImageBitmap(entity);
        } catch (Exception e) {
            Ioc.getIoc().getLogger().e(e);
        }
    }

    @Override
    public void onTaskFail() {
        endProgress();
        //加载失败的视图
        View emptyView = setViewByStatus(FAIL_VIEW);
        emptyView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                //重新加载
                createQrCode();
            }
        });
    }

    /**
     * A login needs no action on this screen.
     */
    @Override
    public void onUserLogin() {

    }

    @Override
    public void onUserLogout() {
        // The code belongs to the logged-in user, so the screen closes on logout.
        finish();
    }

    @Override
    protected void onDestroy() {
        WellebexUserManager.getInstance().unRegister(this);
        super.onDestroy();
    }
}
