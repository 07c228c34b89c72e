/*
 * Activity base that registers itself with ActivityManager under getTag(), can draw under a
 * translucent status bar, sets the layout, injects annotated fields and then calls initLayout().
 * The status bar height found in onCreate is later added once to a toolbar or a top view so
 * content is not hidden under the bar. Loading is shown either through a WholeViewHelper, made by
 * initWholeView or on first use, or through a progress dialog, and startProgress and endProgress
 * choose between them. Other screens are opened by implicit intents limited to this package, with
 * the JSON parameters as extras.
 */
package com.wellebex.base.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.contants.BackAwayContants;
import com.wellebex.base.router.WellebexRouterService;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.base.util.WholeViewHelper;
import com.wellebex.bridge.contants.AppContants;
import com.wellebex.bridge.contants.MainActionContants;
import com.wellebex.core.app.Ioc;
import com.wellebex.core.image.Image;
import com.wellebex.core.util.Handler_String;
import com.wellebex.core.manager.ActivityManager;
import com.wellebex.ui.materialdialogs.MaterialDialog;
import com.wellebex.ui.materialdialogs.Theme;

import java.io.Serializable;
import java.util.Iterator;

/**
 * 界面基类<br>
 * 加载getLayoutId()的布局, 按字段名注入@InjectView控件, 再调用initLayout();
 * 提供标题栏、返回键方式、整体状态视图(成功/失败/空/加载)、进度框、对话框、提示和按action打开界面
 */
public abstract class WellebexBaseActivity extends BaseActivity {

    /** 整体视图的状态 */
    public static final int SUCCESS_VIEW = WholeViewHelper.SUCCESS_VIEW;
    public static final int FAIL_VIEW = WholeViewHelper.FAIL_VIEW;
    public static final int EMPTY_VIEW = WholeViewHelper.EMPTY_VIEW;
    public static final int ERROR_VIEW = WholeViewHelper.ERROR_VIEW;
    public static final int LOADING_VIEW = WholeViewHelper.LOADING_VIEW;
    public static final int CHILD_TYPE_2 = WholeViewHelper.CHILD_TYPE_2;

    /** 两次返回键的最大间隔(毫秒) */
    private static final long DOUBLE_BACK_INTERVAL = 2000;

    /** 内容绘制在状态栏下方时状态栏的高度, 否则为0 */
    protected int statusBarHeight = 0;

    /**
     * Set by setToolBar. onTitleChanged and getTitleView use it, and showTitle looks up a toolbar
     * only while it is null.
     */
    private Toolbar mToolbar;

    /**
     * Read by onBackPressed. setBackAwayMode turns a null mode back into Click.
     */
    private BackAwayContants backAwayMode = BackAwayContants.Click;

    /**
     * Time of the last tip-showing press in Double mode. At 0 the next press is always treated as
     * a first press.
     */
    private long lastBackPressTime = 0;

    /**
     * Made by initWholeView or on first use through getWholeViewHelper. While it is null,
     * startProgress falls back to the progress dialog.
     */
    private WholeViewHelper wholeViewHelper;

    /**
     * Current progress dialog. It is set back to null on dismiss, so isProgressDialogShow reports
     * false afterwards.
     */
    private MaterialDialog progressDialog;

    /**
     * Made on the first getRouterService call and reused after that.
     */
    private WellebexRouterService routerService;

    protected abstract int getLayoutId();

    protected abstract void initLayout();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered under getTag(). onDestroy removes it only when the activity is finishing.
        ActivityManager.getActivityManager().putActivity(getTag(), this);
        // Translucent status bars exist only from KitKat on. Below it, or when a subclass turns
        // the mode off, statusBarHeight stays 0 and no offset is applied anywhere.
        if (isTransparentMode() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 内容绘制到状态栏下方, 标题栏让出状态栏的高度
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            // The platform dimen may be missing, in which case getIdentifier returns 0 and the
            // height stays 0.
            statusBarHeight = resId > 0 ? getResources().getDimensionPixelSize(resId) : 0;
        }
        setContentView(getLayoutId());
        // Order matters: the views must exist before injection, and injection must happen before
        // initLayout reads the fields.
        WholeViewHelper.injectViews(this, WellebexBaseActivity.class, getWindow().getDecorView());
        initLayout();
    }

    /**
     * 界面的标识, 默认为类名
     */
    protected String getTag() {
        return getClass().getSimpleName();
    }

    /**
     * 是否使用透明状态栏(内容绘制到状态栏下方)
     */
    protected boolean isTransparentMode() {
        return true;
    }

    /**
     * 界面被系统回收后重建时, 用保存的状态恢复数据
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The system calls this only when it recreates the activity with a saved bundle, so
        // handleBundle never sees a fresh start.
        handleBundle(savedInstanceState);
    }

    /**
     * 处理重建时的状态, 子类可先恢复自己的状态再交给initBundle
     */
    protected void handleBundle(Bundle savedInstanceState) {
        initBundle(savedInstanceState);
    }

    /**
     * 恢复onSaveInstanceState保存的数据, 只在重建界面时调用, bundle不为null
     */
    protected void initBundle(Bundle savedInstanceState) {
    }

    // ---------------------------------------------------------------- 标题栏

    /**
     * 使用布局中的标题栏: 显示界面标题, 返回箭头按返回键处理. 标题栏的菜单由界面自己inflate,
     * 所以不设为SupportActionBar(那样会清掉界面加入的菜单)
     */
    public void setToolBar(Toolbar toolbar) {
        if (toolbar == null) {
            return;
        }
        mToolbar = toolbar;
        // The tag on the toolbar marks that the offset was applied, so calling setToolBar again
        // with the same toolbar does not grow it twice.
        if (statusBarHeight != 0 && toolbar.getTag(R.id.wellebexToolBar) == null) {
            // 只让出一次
            toolbar.setTag(R.id.wellebexToolBar, Boolean.TRUE);
            // Only a fixed height is grown, because wrap_content and match_parent are negative.
            // Example: a 56px bar with a 24px status bar becomes 80px, and the 24px top padding
            // added next keeps its content below the status bar.
            if (toolbar.getLayoutParams() != null && toolbar.getLayoutParams().height > 0) {
                toolbar.getLayoutParams().height += statusBarHeight;
            }
            setNoToolbar(toolbar);
        }
        // Uses the current activity title. Later setTitle calls reach the toolbar through
        // onTitleChanged.
        toolbar.setTitle(getTitle());
        toolbar.setNavigationIcon(android.support.v7.appcompat.R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the arrow through onBackPressed, so the current back mode applies to it as
                // well.
                onBackPressed();
            }
        });
    }

    /**
     * setTitle的标题显示到标题栏
     */
    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // Before setToolBar there is no toolbar, so only the platform title changes.
        if (mToolbar != null) {
            mToolbar.setTitle(title);
        }
    }

    /**
     * 不使用标题栏的界面: 顶部的view在内容绘制到状态栏下方时让出状态栏的高度
     */
    public void setNoToolbar(View topView) {
        if (topView != null && statusBarHeight != 0) {
            topView.setPadding(topView.getPaddingLeft(), topView.getPaddingTop() + statusBarHeight,
                    topView.getPaddingRight(), topView.getPaddingBottom());
        }
    }

    /**
     * 标题栏中显示标题的TextView, 没有时为null
     */
    public View getTitleView() {
        // The toolbar does not expose its title view, so the child TextView whose text equals the
        // title is found by scanning.
        if (mToolbar == null || mToolbar.getTitle() == null) {
            return null;
        }
        for (int i = 0; i < mToolbar.getChildCount(); i++) {
            View child = mToolbar.getChildAt(i);
            // If another TextView child shows the same text earlier in the child order, that one
            // is returned.
            if (child instanceof TextView && mToolbar.getTitle().equals(((TextView) child).getText())) {
                return child;
            }
        }
        return null;
    }

    /**
     * 没有调用setToolBar的界面, 使用布局中的wellebexToolBar显示标题
     */
    public void showTitle(int titleRes) {
        if (mToolbar == null) {
            // Looked up by name in the app's resources. When no Toolbar is found, only the
            // activity title is set.
            View toolbar = findViewById(getResourcesId("wellebexToolBar", "id"));
            if (toolbar instanceof Toolbar) {
                setToolBar((Toolbar) toolbar);
            }
        }
        setTitle(titleRes);
    }

    /**
     * 标题栏高度(主题的actionBarSize)
     */
    public int getToolBarHeight() {
        // Reads actionBarSize from the theme and gives 0 when it has no dimension. The array is
        // recycled right after the read.
        TypedArray array = obtainStyledAttributes(new int[]{android.support.v7.appcompat.R.attr.actionBarSize});
        int height = array.getDimensionPixelSize(0, 0);
        array.recycle();
        return height;
    }

    // ---------------------------------------------------------------- 返回键

    public void setBackAwayMode(BackAwayContants mode) {
        this.backAwayMode = mode == null ? BackAwayContants.Click : mode;
    }

    @Override
    public void onBackPressed() {
        if (backAwayMode == BackAwayContants.Confirm) {
            backConfirmEvent();
        } else if (backAwayMode == BackAwayContants.Double) {
            // Example: presses at 10,000 and 11,500 ms are 1,500 ms apart, within the 2,000 ms
            // limit, so the second one exits. A press at 12,500 ms after a tip at 10,000 ms only
            // shows the tip again and restarts the window.
            long now = System.currentTimeMillis();
            if (now - lastBackPressTime > DOUBLE_BACK_INTERVAL) {
                lastBackPressTime = now;
                ToastUtil.showCustomToast(this, R.string.wellebex_base_press_again_exit);
            } else {
                // ActivityManager.exit runs first, then this activity finishes itself.
                ActivityManager.getActivityManager().exit();
                finish();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Confirm方式下按返回键时调用, 默认直接关闭
     */
    protected void backConfirmEvent() {
        finish();
    }

    // ---------------------------------------------------------------- 整体视图

    private WholeViewHelper getWholeViewHelper() {
        // Creates the helper on first use with the default content, which is left showing.
        if (wholeViewHelper == null) {
            initWholeView();
        }
        return wholeViewHelper;
    }

    /**
     * 先显示内容; 加载数据的界面自己调用startProgress/endProgress或setViewByStatus
     */
    public void initWholeView() {
        // No content id, no fail listener, default empty text, and no loading view at first.
        initWholeView(0, null, 0, false);
    }

    public void initWholeView(int contentId) {
        // These overloads show the loading view at once.
        initWholeView(contentId, null, 0, true);
    }

    public void initWholeView(int contentId, View.OnClickListener failClickListener) {
        initWholeView(contentId, failClickListener, 0, true);
    }

    public void initWholeView(int contentId, int emptyStrRes, boolean showLoading) {
        initWholeView(contentId, null, emptyStrRes, showLoading);
    }

    /**
     * 把内容视图(contentId, 为0时是布局中的wellebexWholeView, 没有时是整个布局)和失败、空、加载视图放在一起,
     * 由setViewByStatus切换
     *
     * @param failClickListener 点击失败视图时调用, 可为null
     * @param emptyStrRes       空视图的文字, 0为默认
     * @param showLoading       是否先显示加载视图
     */
    public void initWholeView(int contentId, View.OnClickListener failClickListener, int emptyStrRes,
                              boolean showLoading) {
        View content = findContentView(contentId);
        // Passes 0 as the last argument, where the fragment version passes its emptyImgRes.
        wholeViewHelper = new WholeViewHelper(this, content, failClickListener, emptyStrRes, 0);
        if (showLoading) {
            wholeViewHelper.setViewByStatus(LOADING_VIEW);
        }
    }

    private View findContentView(int contentId) {
        // Fallback order: the given id, then a view named wellebexWholeView, then the root that
        // setContentView put into the content frame.
        View content = contentId != 0 ? findViewById(contentId) : null;
        if (content == null) {
            content = findViewById(getResourcesId("wellebexWholeView", "id"));
        }
        if (content == null) {
            // android.R.id.content is the frame that setContentView fills, so its first child is
            // the inflated layout.
            content = ((android.view.ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        }
        return content;
    }

    /**
     * 切换整体视图的状态, 返回显示出来的视图
     */
    public View setViewByStatus(int status) {
        return getWholeViewHelper().setViewByStatus(status);
    }

    /**
     * 显示加载: 有整体视图时显示加载视图, 否则显示进度框
     */
    public void startProgress() {
        // Does not create a helper, so screens that never called initWholeView get the dialog
        // instead.
        if (wholeViewHelper != null) {
            wholeViewHelper.setViewByStatus(LOADING_VIEW);
        } else {
            showProgressDialog(this);
        }
    }

    /**
     * 结束加载: 关闭进度框, 正在显示的加载视图换成内容
     */
    public void endProgress() {
        // The dialog is closed regardless of which path opened it. Closing when none is open does
        // nothing.
        cancelProgressDialog();
        // Only a helper still in LOADING_VIEW switches to content, so a fail or empty status set
        // meanwhile is kept.
        if (wholeViewHelper != null && wholeViewHelper.getStatus() == LOADING_VIEW) {
            wholeViewHelper.setViewByStatus(SUCCESS_VIEW);
        }
    }

    public void showProgressView() {
        // Like the next method, this creates the helper on first use, unlike startProgress.
        getWholeViewHelper().setViewByStatus(LOADING_VIEW);
    }

    public void customShowContentLayout() {
        getWholeViewHelper().setViewByStatus(SUCCESS_VIEW);
    }

    /**
     * 用layoutId的布局替换内容显示, 用getContentViewVStub取得
     */
    public void setContentViewStub(int layoutId) {
        getWholeViewHelper().showStub(layoutId);
    }

    public View getContentViewVStub() {
        return getWholeViewHelper().getStubView();
    }

    // ---------------------------------------------------------------- 进度框和对话框

    public void showProgressDialog(final Context context) {
        // Skips when a dialog is already showing, so repeated starts do not stack dialogs. It also
        // skips while finishing, so no dialog opens on a closing screen.
        if (isProgressDialogShow() || isFinishing()) {
            return;
        }
        // The back key can cancel it but a touch outside cannot. A cancel is reported through
        // dialogCancelEvent with the context passed in.
        progressDialog = new MaterialDialog.Builder(context)
                .theme(Theme.LIGHT)
                .content(R.string.wellebex_base_loading)
                .progress(true, 0, false)
                .cancelable(true)
                .canceledOnTouchOutside(false)
                .cancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialogCancelEvent(context);
                    }
                })
                .show();
    }

    /**
     * 用户取消进度框时调用
     */
    protected void dialogCancelEvent(Context context) {
    }

    public void cancelProgressDialog() {
        dismissProgressDialog();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Cleared even when already hidden, so the next showProgressDialog builds a new
            // dialog.
            progressDialog = null;
        }
    }

    public boolean isProgressDialogShow() {
        return progressDialog != null && progressDialog.isShowing();
    }

    public void showDialog(String content) {
        showDialog(content, getString(android.R.string.ok), null);
    }

    /**
     * 只有一个按钮的提示框, 点击按钮时调用listener(可为null)
     */
    public void showDialog(String content, String btnText, final View.OnClickListener listener) {
        if (isFinishing()) {
            return;
        }
        new MaterialDialog.Builder(this)
                .theme(Theme.LIGHT)
                .content(content)
                .positiveText(btnText)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // The listener gets the positive button view as the clicked view. A null
                        // listener is simply not called.
                        if (listener != null) {
                            listener.onClick(dialog.getActionButton(com.wellebex.ui.materialdialogs.DialogAction.POSITIVE));
                        }
                    }
                })
                .show();
    }

    public void showMessageDialog(Context context, String content) {
        if (isFinishing()) {
            return;
        }
        new MaterialDialog.Builder(context)
                .theme(Theme.LIGHT)
                .content(content)
                .positiveText(android.R.string.ok)
                .show();
    }

    public void showAlert(String title, String content, String btnText, MaterialDialog.ButtonCallback callback) {
        if (isFinishing()) {
            return;
        }
        // The title is always set here and the content only when it is non-null, while
        // showConfirmDialog makes the title optional instead.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this).theme(Theme.LIGHT).title(title)
                .positiveText(btnText);
        if (content != null) {
            builder.content(content);
        }
        if (callback != null) {
            builder.callback(callback);
        }
        builder.show();
    }

    public void showConfirmDialog(String title, String content, int positiveRes, int negativeRes,
                                  MaterialDialog.ButtonCallback callback) {
        if (isFinishing()) {
            return;
        }
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this).theme(Theme.LIGHT);
        if (title != null) {
            builder.title(title);
        }
        builder.content(content).positiveText(positiveRes).negativeText(negativeRes);
        if (callback != null) {
            builder.callback(callback);
        }
        builder.show();
    }

    public void showToast(String msg) {
        ToastUtil.showCustomToast(this, msg);
    }

    /** 屏幕中间的提示 */
    public void showCustomToastOnCenter(String msg) {
        // A custom toast view with white text on a translucent dark grey box. The padding values
        // are raw pixels, not dp.
        TextView text = new TextView(this);
        text.setText(msg);
        text.setTextColor(0xFFFFFFFF);
        text.setBackgroundColor(0xCC333333);
        text.setPadding(32, 24, 32, 24);
        Toast toast = new Toast(this);
        toast.setView(text);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /** 带标题和一个按钮的提示框, 点击按钮时调用listener */
    public void showCustomDialog(String title, String content, String btnText,
                                 final DialogInterface.OnClickListener listener) {
        showAlert(title, content, btnText, new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                if (listener != null) {
                    // Adapts to a DialogInterface listener by reporting the dialog with
                    // BUTTON_POSITIVE.
                    listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the window goes away.
        dismissProgressDialog();
        super.onDestroy();
        // On a configuration change the activity is destroyed without finishing, so it stays
        // registered.
        if (isFinishing()) {
            // 关闭的界面不再留在界面容器中, 同名的新界面留着
            ActivityManager.getActivityManager().remove(this);
        }
    }

    // ---------------------------------------------------------------- 打开界面

    /**
     * 按action生成打开界面的Intent: param的每个key按值的类型放入extra, 整个param放在HANDLER_PARAM
     */
    public Intent processIntent(String action, BaseJSONObject param) {
        Intent intent = new Intent(action);
        // setPackage limits resolution to this app, so the action never opens another app's
        // activity.
        intent.setPackage(getPackageName());
        if (param != null) {
            Iterator<String> keys = param.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Each key goes in twice: as its own typed extra, and inside the whole object
                // under HANDLER_PARAM.
                putExtra(intent, key, param.opt(key));
            }
            intent.putExtra(HANDLER_PARAM, param);
        }
        return intent;
    }

    private static void putExtra(Intent intent, String key, Object value) {
        // Missing values and JSON nulls add no extra.
        if (value == null || value == org.json.JSONObject.NULL) {
            return;
        }
        // Boxed primitives are also Serializable, so they are tested first to keep their exact
        // extra types. Anything matching no branch is sent as its toString text. Example:
        // {"id":5,"name":"a"} gives an int extra id=5 and a String extra name=a.
        if (value instanceof String) {
            intent.putExtra(key, (String) value);
        } else if (value instanceof Integer) {
            intent.putExtra(key, (Integer) value);
        } else if (value instanceof Long) {
            intent.putExtra(key, (Long) value);
        } else if (value instanceof Double) {
            intent.putExtra(key, (Double) value);
        } else if (value instanceof Float) {
            intent.putExtra(key, (Float) value);
        } else if (value instanceof Boolean) {
            intent.putExtra(key, (Boolean) value);
        } else if (value instanceof Short) {
            intent.putExtra(key, (Short) value);
        } else if (value instanceof Parcelable) {
            intent.putExtra(key, (Parcelable) value);
        } else if (value instanceof Serializable) {
            intent.putExtra(key, (Serializable) value);
        } else {
            intent.putExtra(key, value.toString());
        }
    }

    public void openNewActivity(String action) {
        openNewActivity(action, null);
    }

    public void openNewActivity(String action, BaseJSONObject param) {
        try {
            startActivity(processIntent(action, param));
        } catch (android.content.ActivityNotFoundException e) {
            Ioc.getIoc().getLogger().e(e);
            ToastUtil.showCustomToast(this, R.string.wellebex_base_activity_not_found);
        }
    }

    public void openNewActivityForResult(String action, int requestCode, BaseJSONObject param) {
        try {
            startActivityForResult(processIntent(action, param), requestCode);
        } catch (android.content.ActivityNotFoundException e) {
            Ioc.getIoc().getLogger().e(e);
            ToastUtil.showCustomToast(this, R.string.wellebex_base_activity_not_found);
        }
    }

    /**
     * Same as the overload above, with the arguments in a different order.
     */
    public void openNewActivityForResult(String action, BaseJSONObject param, int requestCode) {
        openNewActivityForResult(action, requestCode, param);
    }

    /**
     * 打开界面(等待结果), 带切换动画
     */
    public void openNewActivityWithAnimation(String action, int requestCode, BaseJSONObject param) {
        openNewActivityForResult(action, requestCode, param);
        // Called right after starting, so the fade replaces the default transition.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public void openLoginActivity() {
        openLoginActivity(null);
    }

    public void openLoginActivity(BaseJSONObject param) {
        openNewActivity(AppContants.ACTION_LOGIN, param);
    }

    public void openLoginActivityForResult(int requestCode) {
        openLoginActivityForResult(null, requestCode);
    }

    public void openLoginActivityForResult(BaseJSONObject param, int requestCode) {
        openNewActivityForResult(AppContants.ACTION_LOGIN, requestCode, param);
    }

    /**
     * 回到首页, 关闭其上的界面
     */
    public void openHomeActivity() {
        Intent intent = processIntent(MainActionContants.ACTION_MAIN_MAIN_V1.val(), null);
        // CLEAR_TOP with SINGLE_TOP reuses an existing home instance and closes the screens above
        // it, rather than stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * 关闭当前显示的页面
     */
    public void closeCurShowFragmentPage(boolean withAnimation) {
        // Only finishes the activity. The animation override comes after finish so it applies to
        // the closing transition.
        finish();
        if (withAnimation) {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    public WellebexRouterService getRouterService() {
        if (routerService == null) {
            routerService = new WellebexRouterService(this);
        }
        return routerService;
    }

    // ---------------------------------------------------------------- 工具

    /**
     * 加载网络图片, 加载中、无地址和失败时显示defRes
     */
    public void loadIvContents(ImageView imageView, int defRes, String url) {
        if (imageView == null) {
            return;
        }
        // A blank url, or an ImageLoader that is not initialized, shows the default image directly
        // without calling the loader.
        if (Handler_String.isBlank(url) || !ImageLoader.getInstance().isInited()) {
            imageView.setImageResource(defRes);
            return;
        }
        Image.getInstance(imageView).displayImage(url, defRes);
    }

    /**
     * 按名字和类型取应用的资源id, 没有时为0
     */
    public int getResourcesId(String name, String type) {
        // Searches this package by name and gives 0 when nothing matches.
        return getResources().getIdentifier(name, type, getPackageName());
    }
}
