package com.wellebex.menu.v1.activity;

import android.graphics.Bitmap;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.core.app.Ioc;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_String;
import com.wellebex.core.util.PixValue;
import com.wellebex.menu.v1.contants.MenuContants;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.request.MenuRequestManager;
import com.wellebex.netbus.v1.response.menu.AboutMsgRes;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

/**
 * Function: 关于医院
 */
public class AboutActivity extends WellebexBaseActivity {
    /**
     * Number of quick consecutive logo taps needed to open debug settings; the count is compared
     * with >=.
     */
    private static final int GOAL_COUNT = 10;

    @InjectView
    private Toolbar wellebexToolBar;
    @InjectView
    private ImageView aboutLogoIv;
    @InjectView
    private TextView aboutNameTv;

    @InjectView
    private View aboutRlHosIntro;
    @InjectView
    private View aboutRlStatement;
    @InjectView
    private View aboutEvaluationTv;
    @InjectView
    private TextView aboutCopyRightTv;

    /**
     * Time of the previous logo tap in ms, and how many taps in a row each came within 1000 ms of
     * the one before; only the debug listener touches these.
     */
    private long lastClickTime = 0;
    private int curClickTimes = 0;
    /**
     * Set in doSuccessEvent before the matching row gets its click listener, so a row can only be
     * clicked once its text is stored.
     */
    private String remark = null;
    private String statement = null;
    private String evaluation = null;
    /**
     * Built lazily on the first logo load and reused for later loads.
     */
    private DisplayImageOptions imageOption;

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_activity_about_v1;
    }

    @Override
    protected void initLayout() {
        setToolBar(wellebexToolBar);

        ViewGroup.LayoutParams params = aboutLogoIv.getLayoutParams();
        // Square logo whose side is the screen width divided by 4.5; a 1080 px wide screen gives
        // 240 px.
        params.width = (int) (PixValue.width() / 4.5);
        params.height = params.width;

        // Outside debug mode the logo has no click listener, so the debug screen cannot be reached
        // from here.
        if (Ioc.getIoc().isDebug()) {
            aboutLogoIv.setOnClickListener(viewToDebugClickListener);
        }

        getAboutUsMsg();
    }

    private void getAboutUsMsg() {
        // The dialog is cancelled in both callbacks, on success and on failure.
        showProgressDialog(this);
        MenuRequestManager.getAboutMsgRes(this, new IHttpRequestListener<AboutMsgRes>() {
            @Override
            public void onSuccess(AboutMsgRes t, List<AboutMsgRes> list, String tag) {
                cancelProgressDialog();
                doSuccessEvent(t);
            }

            @Override
            public void onFail(String code, String msg) {
                cancelProgressDialog();
                ToastUtil.showCustomToast(AboutActivity.this, msg);
            }
        });
    }

    private void doSuccessEvent(AboutMsgRes data) {
        // Each value is applied only when non-blank, so missing data leaves the layout defaults in
        // place, including hidden rows.
        if (!Handler_String.isBlank(data.getFb1())) {
            initImageDisplayOption();
            ImageLoader.getInstance().displayImage(data.getFb1(), aboutLogoIv, imageOption);
        }
        if (!Handler_String.isBlank(data.getName())) {
            aboutNameTv.setText(data.getName());
        }
        if (!Handler_String.isBlank(data.getCateValue())) {
            remark = data.getCateValue();
            aboutRlHosIntro.setVisibility(View.VISIBLE);
            aboutRlHosIntro.setOnClickListener(viewOnClickListener);
        }
        if (!Handler_String.isBlank(data.getMeno())) {
            statement = data.getMeno();
            aboutRlStatement.setVisibility(View.VISIBLE);
            aboutRlStatement.setOnClickListener(viewOnClickListener);
        }
        StringBuffer copyRightSb = new StringBuffer();
        if (data.getCopyright() != null) {
            copyRightSb.append(data.getCopyright()).append("\n");
        }
        if (data.getCopyrightEng() != null) {
            copyRightSb.append(data.getCopyrightEng());
        }
        aboutCopyRightTv.setText(copyRightSb.toString());
    }

    private void initImageDisplayOption() {
        if (imageOption == null) {
            // RGB_565 uses 2 bytes per pixel; the app logo is shown while loading, for an empty
            // URI and on failure.
            imageOption = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(ImageScaleType.EXACTLY).showImageOnLoading(R.drawable.wellebex_app_logo)
                    .showImageForEmptyUri(R.drawable.wellebex_app_logo).showImageOnFail(R.drawable.wellebex_app_logo)
                    .cacheInMemory(true).cacheOnDisk(true).build();
        }
    }

    OnClickEffectiveListener viewOnClickListener = new OnClickEffectiveListener() {

        @Override
        public void onClickEffective(View v) {
            // 简介、声明在声明页以文字显示
            BaseJSONObject param = new BaseJSONObject();
            if (v.getId() == R.id.aboutRlHosIntro) {
                param.put(MenuContants.BUNDLE_DATA_MENU_STATEMENT_TITLE, getString(R.string.wellebex_menu_about_intro));
                param.put(MenuContants.BUNDLE_DATA_MENU_STATEMENT_CONTENT, remark);
            } else if (v.getId() == R.id.aboutRlStatement) {
                param.put(MenuContants.BUNDLE_DATA_MENU_STATEMENT_TITLE, getString(R.string.wellebex_menu_about_statement));
                param.put(MenuContants.BUNDLE_DATA_MENU_STATEMENT_CONTENT, statement);
            } else {
                // Clicks from any other view open nothing.
                return;
            }
            // The target class name is the app's package name plus a fixed suffix.
            openNewActivity(getPackageName() + ".menu.v1.StatementActivity", param);
        }
    };

    View.OnClickListener viewToDebugClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // 1秒内连点 GOAL_COUNT 次打开调试设置
            long now = System.currentTimeMillis();
            // A tap within 1000 ms of the last one extends the run, otherwise the run restarts at
            // 1; e.g. ten taps 300 ms apart reach 10 on the tenth tap.
            curClickTimes = now - lastClickTime < 1000 ? curClickTimes + 1 : 1;
            lastClickTime = now;
            if (curClickTimes >= GOAL_COUNT) {
                // Reset so the next quick tap starts a new run rather than reopening the screen at
                // once.
                curClickTimes = 0;
                openNewActivity(getPackageName() + ".menu.v1.DebugSettingActivity");
            }
        }
    };
}
