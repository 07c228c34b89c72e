/*
 * Hosts the main screen: a row of bottom tabs, one content fragment per tab, a toolbar set up per
 * tab, and an optional drawer menu on the end side. initLayout reads the tab configuration from
 * MainV1Controller, turns it into fragment class names and click listeners, builds one
 * BottomBarTab view per listener and selects the initial tab. Each tab click goes through
 * BarTabClickListener. For a tab that needs login it opens login first and onActivityResult
 * repeats the click; otherwise it applies the tab's toolbar settings through setSelectedBaseInfo
 * and swaps the fragment through setSelectedTab. Fragments are kept in the FragmentManager, tagged
 * by their tab position.
 */
package com.wellebex.main.v1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.view.menu.ActionMenuItemView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.wellebex.BuildConfig;
import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.activity.BaseActivity;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.fragment.BaseFragment;
import com.wellebex.base.util.SharedPreferencesUtil;
import com.wellebex.bridge.event.MessageRedpointEvent;
import com.wellebex.core.app.Ioc;
import com.wellebex.core.manager.ActivityManager;
import com.wellebex.core.util.WellebexThreadPoolUtil;
import com.wellebex.main.v1.entity.config.BottomBarTabConfigEntity;
import com.wellebex.main.v1.manager.MainV1Controller;
import com.wellebex.main.v1.view.BottomBarTab;
import com.wellebex.main.v1.view.MonitorDrawerLayout;
import com.wellebex.netbus.v1.listener.IUserStatusListener;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.ui.materialdialogs.MaterialDialog;
import com.wellebex.user.v1.callback.SimpleImCallBack;
import com.wellebex.user.v1.callback.SimpledDotCallBack;
import com.wellebex.user.v1.fragment.WellebexUserCenterMenuFragment_V1;

import java.util.ArrayList;
import java.util.List;

/**
 * 该类继承自{@link com.wellebex.base.activity.WellebexBaseActivity}
 * <p/>
 * 担任APP模块碎片的管理功能
 * <p/>
 * 具体关于图标封装，切换，操作流程是：
 * <p/>
 * 1.在控制类{@link com.wellebex.main.v1.manager.MainV1Controller}中存储了所有要显示的按钮的配置信息
 * <p/>
 * 2.提供给Tab碎片管理框架
 * <p/>
 * 3.该类查询Tab配置按照信息分类设置显示，点击。释放，创建碎片，碎片通信，通讯方式，IM存存在与即时通讯的点
 */
public class MainActivity extends WellebexBaseActivity implements IUserStatusListener, SimpledDotCallBack {

    /**
     * 存储登录回调
     */
    private static final int LOGIN_REQUEST_CDOE = 0x0682;

    /**
     * Fragment的Manager
     */
    private FragmentManager fragmentManager;
    /**
     * 初始化选中的位置
     */
    private int initSelectedPosition;
    /**
     * 当前选中的位置
     */
    private int currentSelectedPosition;
    /**
     * ToolBar的Title
     */
    private String toolBarTitle;
    /**
     * 该Tab页是否显示ToolBar
     */
    private boolean isShowToolBar;
    /**
     * 该Tab页是否可滑动
     */
    private boolean isCanSlide;
    /**
     * 该Tab页是否显示搜索按钮
     */
    private boolean isShowSearchBtn;
    /**
     * 该Tab页是否显示设置按钮按钮
     */
    private boolean isShowSettingBtn;
    /**
     * 该Tab页是否显示标题点击
     */
    private boolean isTitleClickAble;
    /**
     * 底部Tab页的监听点击
     */
    private List<View.OnClickListener> bottomTabOnClickListener;

    /**
     * CURRENT_POSITION is used twice: as the saved-state key for the current tab and as the
     * parameter that carries a clicked position through the login screen.
     */
    private static final String CURRENT_POSITION = "currentPosition";
    private static final String TOOLBAR_TITLE = "toolBarTitle";
    private static final String IS_SHOW_TOOLBAR = "isShowToolBar";
    private static final String IS_CAN_SILDE = "isCanSlide";
    private static final String IS_SHOW_SEARCHBTN = "isShowSearchBtn";
    /**
     * Intent extra naming the tab to show first; without it the controller's default position is
     * used.
     */
    private static final String INIT_POSITION = "initPosition";

    /**
     * 存储注入的设置按钮
     */
    private ActionMenuItemView toolBarSettingBtn;

    /**
     * 存储注入的搜索按钮
     */
    private ActionMenuItemView toolBarSearchBtn;

    /**
     * 要显示的碎片的配置文件
     */
    private List<String> fragmentClassList;

    /**
     * 碎片对应的登录权限
     */
    private List<Boolean> fragmentLoginPowerList;

    /**
     * 存储注入的ToolBar条
     */
    @InjectView
    Toolbar wellebexToolBar;
    /**
     * 存储注入的侧滑栏
     */
    @InjectView
    protected DrawerLayout mainDrawerLayout;
    /**
     * 侧滑栏的面板
     */
    private Fragment menuFragment;

    /**
     * ToolBar的点击事件监听
     */
    private View.OnClickListener titleViewClickListener;

    /**
     * 底部Tab存储的控件组
     */
    @InjectView
    private LinearLayout mainBarGroup;

    /**
     * 在IM界面存储在未读消息
     */
    boolean hasUnReadMsg;
    
    /**
     * 存储在个人中心按钮上添加的红点视图
     */
    BottomBarTab userCenterBadgeView;

    /**
     * 切换院区的弹出框
     */
    PopupWindow mPopupWindow;

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_activity_main_v1;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        // The bundle is null on a fresh start, so the position keeps its default of 0.
        if (bundle != null) {
            currentSelectedPosition = bundle.getInt(CURRENT_POSITION);
        }
    }

    @Override
    protected void initLayout() {
        fragmentManager = getSupportFragmentManager();
        // Login and logout reach onUserLogin/onUserLogout; onDestroy removes the observer.
        WellebexUserManager.getInstance().register(this);
        // The FIRST.MAIN broadcast is sent on a worker thread, and only when this is exactly
        // MainActivity, not a subclass, in a non-release build.
        if (getClass().equals(MainActivity.class) && !BuildConfig.IS_RELEASE) {
            WellebexThreadPoolUtil.runInWorkThread(new MainActivityFirstMainRunnable(this));
        }
        int tabCount;
        //如果没有设置默认显示，则使用配置的默认位置
        if (getIntent() != null && getIntent().hasExtra(INIT_POSITION)) {
            initSelectedPosition = getIntent().getIntExtra(INIT_POSITION, 0);
        } else {
            initSelectedPosition = MainV1Controller.getInstance(this).getInitPosition();
        }
        //获取Tab控制类的配置信息
        if (bottomTabOnClickListener == null || bottomTabOnClickListener.size() == 0) {
            initBottomBarTabConfig();
        }
        // tabCount is reused here for the drawer's child count; the menu fragment is installed
        // only when the drawer holds exactly one child.
        tabCount = mainDrawerLayout.getChildCount();
        if (tabCount == 1) {
            menuFragment = MainV1Controller.getInstance(this).getMenuFragment();
            if (menuFragment != null) {
                ((BaseFragment) menuFragment).setMainMenuListener(this);
                initMenuFragment(R.id.mainLayout, R.id.mainDrawerMenu);
            }
        }
        //获取底部Tab按钮的监听点击事件
        bottomTabOnClickListener = MainV1Controller.getInstance(this).getBottomTabClickListenerList();
        if (bottomTabOnClickListener != null) {
            tabCount = bottomTabOnClickListener.size();
            // Views are rebuilt only when the counts differ; for example, 4 listeners and 4
            // existing tabs keep the current views.
            if (mainBarGroup.getChildCount() != tabCount) {
                mainBarGroup.removeAllViews();
                for (int i = 0; i < tabCount; i++) {
                    BarTabClickListener clickListener;
                    BottomBarTab bottomBarTab;
                    // Only the tab at initSelectedPosition starts selected; an index past the end
                    // selects none.
                    if (i == initSelectedPosition) {
                        bottomBarTab = new BottomBarTab(this, i, true);
                    } else {
                        bottomBarTab = new BottomBarTab(this, i, false);
                    }
                    clickListener = new BarTabClickListener(i, bottomBarTab.getTabInfo());
                    bottomBarTab.setOnClickListener(clickListener);
                    mainBarGroup.addView(bottomBarTab);
                }
            }
        }
        tabCount = mainBarGroup.getChildCount();
        // Called directly so that a launch intent carrying the push IM extra shows the badge the
        // same way a later intent would.
        onNewIntent(getIntent());
        // An out-of-range initial position leaves no tab selected and no fragment loaded.
        // The title opens the hospital switch, and the initial tab's toolbar shows as on a click.
        titleViewClickListener = new MainActivitySwitchHosClickListener(this);
        if (initSelectedPosition < tabCount) {
            setSelectedBaseInfo(((BottomBarTab) mainBarGroup.getChildAt(initSelectedPosition)).getTabInfo());
            setSelectedTab(initSelectedPosition);
        }
        // Once the tabs are built, the local class-name and login lists are released; later
        // fragment loads read the class names through MainV1Controller.getFragmentStrDatas.
        MainV1Controller.getInstance(this).clear();
        fragmentClassList = null;
        fragmentLoginPowerList = null;
    }

    /**
     * 设置侧滑面板和主面板
     */
    private void initMenuFragment(int mainLayoutId,int menuLayoutId){
        // The end drawer starts locked closed so it cannot be swiped open; openMenu unlocks it,
        // and onDrawerClosed locks it again.
        mainDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.END);
        mainDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View view, float v) {
                ((MonitorDrawerLayout)mainDrawerLayout).setDragEnable(v < 0.3);
            }

            @Override
            public void onDrawerOpened(View view) {

            }

            @Override
            public void onDrawerClosed(View view) {
                mainDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.END);
            }

            @Override
            public void onDrawerStateChanged(int i) {

            }
        });
        // The toolbar's navigation button opens and closes the drawer.
        wellebexToolBar.setNavigationIcon(android.support.v7.appcompat.R.drawable.abc_ic_menu_overflow_material);
        wellebexToolBar.setNavigationOnClickListener(new MainActivityMenuClickListener(this));
        // The configured menu fragment goes into the main layout and the user-center menu fragment
        // into the drawer panel, each in its own commit.
        getSupportFragmentManager().beginTransaction().replace(mainLayoutId,(BaseFragment) menuFragment).commit();
        getSupportFragmentManager().beginTransaction().replace(menuLayoutId,new WellebexUserCenterMenuFragment_V1()).commit();
    }

    /**
     * 根据控制类中的Tab配置信息，初始化碎片配置和底部Tab的点击事件
     */
    private void initBottomBarTabConfig() {
        MainV1Controller v1Controller;
        int tabCount;
        BottomBarTabConfigEntity barTabConfigEntity;
        // This repeats the caller's check, so the method does nothing once listeners exist.
        if (bottomTabOnClickListener == null || bottomTabOnClickListener.size() == 0) {
            v1Controller = MainV1Controller.getInstance(this);
            List<BottomBarTabConfigEntity> tabInfoList = v1Controller.getBottomBarTabConfigEntityList();
            if (mainBarGroup.getChildCount() > 0) {
                mainBarGroup.removeAllViews();
            }
            if (fragmentClassList != null) {
                fragmentClassList.clear();
            }
            if (fragmentLoginPowerList != null) {
                fragmentLoginPowerList.clear();
            }
            // A null configuration list pushes nothing to the controller and leaves the local
            // lists cleared or null.
            if (tabInfoList != null) {
                tabCount = tabInfoList.size();
                //创建碎片的资源
                fragmentClassList = new ArrayList<String>();
                //创建登录检测的资源
                fragmentLoginPowerList = new ArrayList<Boolean>();
                //创建监听事件的资源
                bottomTabOnClickListener = new ArrayList<View.OnClickListener>();
                //开始循环
                for (int i = 0; i < tabCount; i++) {
                    //获取Tab页的配置信息
                    barTabConfigEntity = tabInfoList.get(i);
                    //存储碎片的类名
                    fragmentClassList.add(barTabConfigEntity.getClassName());
                    //存储该碎片是否需要登录的检测
                    fragmentLoginPowerList.add(false);

                    //存储Tab按钮的点击事件
                    bottomTabOnClickListener.add(new BarTabClickListener(i, barTabConfigEntity));
                }

                // Class names and login flags go to the controller as parallel arrays indexed by
                // tab position; every flag added here is false, and BarTabClickListener decides
                // login from the tab's isNeedLogined.
                MainV1Controller.getInstance(this).setFragmentsStrData(
                        fragmentClassList.toArray(new String[0]),
                        fragmentLoginPowerList.toArray(new Boolean[0])
                );
            }
        }
    }

    /**
     * 开启菜单
     */
    public void openMenu() {
        // The drawer is unlocked before it opens because it is otherwise held locked closed.
        mainDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, GravityCompat.END);
        mainDrawerLayout.openDrawer(GravityCompat.END);
    }

    /**
     * 关闭菜单
     */
    public void closeMenu() {
        mainDrawerLayout.closeDrawer(GravityCompat.END);
    }

    /**
     * 检测侧滑是否开着
     */
    public boolean isMenuOpen() {
        return mainDrawerLayout.isDrawerOpen(GravityCompat.END);
    }

    /**
     * 底部标签页的点击监听
     */
    private class BarTabClickListener implements View.OnClickListener {

        private int clickPosition;
        private BottomBarTabConfigEntity tabInfo;

        public BarTabClickListener(int position, BottomBarTabConfigEntity tabInfo) {
            clickPosition = position;
            this.tabInfo = tabInfo;
        }

        @Override
        public void onClick(View v) {
            // A click on the tab that is already selected only writes a log line.
            if (clickPosition != currentSelectedPosition) {
                // A tab that needs login opens the login screen with its position and is not
                // selected yet; onActivityResult repeats the click afterwards.
                if (tabInfo.isNeedLogined() && !WellebexUserManager.isUserRealLogined()) {
                    BaseJSONObject param = new BaseJSONObject();
                    param.put(CURRENT_POSITION, clickPosition);
                    openLoginActivityForResult(param, LOGIN_REQUEST_CDOE);
                } else {
                    setSelectedBaseInfo(tabInfo);
                    setSelectedTab(clickPosition);
                }
            } else {
                Ioc.getIoc().getLogger().i("点击的是同一个Tab");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // The position comes back in the BaseJSONObject stored under HANDLER_PARAM and is
            // range-checked first, so -1 for a missing value, or 5 with 4 tabs, is ignored;
            // performClick sends the click through BarTabClickListener again.
            BaseJSONObject param = (BaseJSONObject) data.getSerializableExtra(BaseActivity.HANDLER_PARAM);
            if (param != null && param.containsName(CURRENT_POSITION)) {
                int clickPosition = param.optInt(CURRENT_POSITION, -1);
                if (clickPosition >= 0 && clickPosition < mainBarGroup.getChildCount()) {
                    mainBarGroup.getChildAt(clickPosition).performClick();
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Any exception here, such as one from a null intent, is caught and printed instead of
        // propagating.
        try {
            // The badge is shown only for a logged-in user whose intent carries the push IM extra,
            // and only once userCenterBadgeView is set.
            if (WellebexUserManager.isUserRealLogined() && intent.hasExtra(Ioc.getIoc().getApplication()
                    .getString(R.string.wellebex_user_push_im_message))) {
                if (userCenterBadgeView != null) {
                    userCenterBadgeView.showBadgeView();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        super.finish();
        //开启跳转动画
        overridePendingTransition(R.anim.wellebex_app_slide_in_from_left,
                R.anim.wellebex_app_slide_head_out_to_bottom);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按下返回键时确认是否退出
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back always asks for confirmation first; only the dialog's positive button finishes,
            // and returning true stops the default back handling.
            showConfirmDialog(null, getString(R.string.wellebex_app_check_exit), android.R.string.yes, android.R.string.no, new MaterialDialog.ButtonCallback() {
                @Override
                public void onPositive(MaterialDialog dialog) {
                    finish();
                }
            });
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 设置当前显示的Tab页
     *
     * @param currentPosition
     */
    private void setSelectedTab(int currentPosition) {
        //设置Bar按钮选中状态
        View barView;
        boolean isEditClick;
        int childCount = mainBarGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            barView = mainBarGroup.getChildAt(i);
            // Each child's selected state follows whether its index equals currentPosition.
            if (barView instanceof BottomBarTab) {
                ((BottomBarTab) barView).setSelectedStatus(i == currentPosition);
            }
            // Selecting a tab that is not of type EDIT locks the drawer closed again; an EDIT tab
            // leaves the lock state as it was.
            if (i == currentPosition) {
                isEditClick = ((BottomBarTab) barView).getTabInfo().getTabType() == BottomBarTabConfigEntity.TabType.EDIT;
                if (!isEditClick) {
                    mainDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, GravityCompat.END);
                }
            }
        }
        //设置加载Fragment
        setSelectedFragment(currentPosition);

        //记住当前点击的Tab页的位置
        currentSelectedPosition = currentPosition;
    }

    /**
     * 加载Fragment
     *
     * @param currentPosition
     */
    private void setSelectedFragment(int currentPosition) {
        String[] fragmentStrDatas;
        String tmpFragmentStr;
        Fragment activityFragment;
        FragmentTransaction fragmentTransaction;
        //获取碎片配置文件
        fragmentStrDatas = MainV1Controller.getInstance(this).getFragmentStrDatas();
        //查询目前要显示的碎片存不在
        activityFragment = fragmentManager.findFragmentByTag(String.valueOf(currentPosition));
        //如果已经创建了，则直接改
        //如果没有创建则现在创建一下
        if (activityFragment == null) {
            // A new fragment is created only when none is tagged with this position; for example,
            // going back to tab 2 reuses the fragment tagged "2". An empty class name throws.
            tmpFragmentStr = fragmentStrDatas[currentPosition];
            if (TextUtils.isEmpty(tmpFragmentStr)) {
                throw new NullPointerException("没有碎片置信息");
            }

            // Fragment.instantiate creates the fragment by reflection from its class name, which
            // requires a public no-argument constructor.
            activityFragment = Fragment.instantiate(this, tmpFragmentStr);
        }

        if (activityFragment != null) {
            //开启事务处理
            fragmentTransaction = fragmentManager.beginTransaction();
            //替换当前显示的碎片
            fragmentTransaction.replace(R.id.baseContent, activityFragment, String.valueOf(currentPosition));
            // commitAllowingStateLoss lets the swap happen even after the state has been saved, at
            // the cost of losing the change if the activity is then recreated.
            fragmentTransaction.commitAllowingStateLoss();
        }

        System.gc();
    }

    /**
     * 设置ToolBar的显示
     */
    private void setSelectedBaseInfo(BottomBarTabConfigEntity tabInfo) {
        // Copies the tab's flags into the fields that showToolbar reads, so this must happen
        // before showToolbar is called.
        toolBarTitle = tabInfo.getToolBarTitle();
        isShowToolBar = tabInfo.isShowToolBar();
        isCanSlide = tabInfo.isCanSlide();
        isShowSearchBtn = tabInfo.isShowSearchBtn();
        isShowSettingBtn = tabInfo.isShowSettingBtn();
        isTitleClickAble = tabInfo.isTitleClickAble();
        // 可点击切换医院的标题显示所选的医院(切换后保存，重启后仍在)
        String hosTitle = SharedPreferencesUtil.getXmlStringData("wellebexMainPageTitle");
        if (isTitleClickAble && !TextUtils.isEmpty(hosTitle)) {
            toolBarTitle = hosTitle;
        }
        // An empty title leaves whatever title the toolbar already had.
        if (!TextUtils.isEmpty(toolBarTitle)) {
            wellebexToolBar.setTitle(toolBarTitle);
        }
        if (isShowToolBar) {
            showToolbar();
        } else {
            hideToolBar();
        }

        // Runs after showToolbar, so for a clickable title a non-null titleViewClickListener
        // replaces the listener set there.
        if (isTitleClickAble && wellebexToolBar != null && titleViewClickListener != null) {
            wellebexToolBar.setOnClickListener(titleViewClickListener);
        }
    }

    /**
     * 显示ToolBar条
     */
    private void showToolbar() {
        //显示ToolBar
        wellebexToolBar.setVisibility(View.VISIBLE);

        // A slidable tab lets the toolbar scroll away and collapse; otherwise the flags are 0, so
        // it stays fixed.
        if (isCanSlide) {//是否可滑动
            AppBarLayout.LayoutParams params =
                    (AppBarLayout.LayoutParams) wellebexToolBar.getLayoutParams();
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL |
                    AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
            wellebexToolBar.setLayoutParams(params);
        } else {
            AppBarLayout.LayoutParams params =
                    (AppBarLayout.LayoutParams) wellebexToolBar.getLayoutParams();
            params.setScrollFlags(0);
            wellebexToolBar.setLayoutParams(params);
        }

        if (isShowSearchBtn) {//是否显示搜索
            // The button is looked up and given its listener only once; later calls only change
            // its visibility.
            if (toolBarSearchBtn == null) {
                int searchBtnID = MainV1Controller.getInstance(this).getToolBarSearchButtonID();
                //非发布版本没有配置ID时直接报错
                if (!BuildConfig.IS_RELEASE && searchBtnID == -1) {
                    throw new NullPointerException("没有配置搜索按钮");
                } else if (searchBtnID != -1) {
                    toolBarSearchBtn = (ActionMenuItemView) wellebexToolBar.findViewById(searchBtnID);
                }

                if (toolBarSearchBtn != null) {
                    toolBarSearchBtn.setOnClickListener(new MainActivitySearchClickListener(this));
                }
            }
            if (toolBarSearchBtn != null) {
                toolBarSearchBtn.setVisibility(View.VISIBLE);
            }
        } else {
            if (toolBarSearchBtn != null) {
                toolBarSearchBtn.setVisibility(View.GONE);
            }
        }
        if (isShowSettingBtn) {//是否显示设置
            // Same lookup as for the search button, using the controller's setting button ID.
            if (toolBarSettingBtn == null) {
                int settingBtnID = MainV1Controller.getInstance(this).getToolBarSettingButtonID();
                //非发布版本没有配置ID时直接报错
                if (!BuildConfig.IS_RELEASE && settingBtnID == -1) {
                    throw new NullPointerException("没有配置设置按钮");
                } else if (settingBtnID != -1) {
                    toolBarSettingBtn = (ActionMenuItemView) wellebexToolBar
                            .findViewById(settingBtnID);
                }

                if (toolBarSettingBtn != null) {
                    toolBarSettingBtn.setOnClickListener(new MainActivitySettingClickListener(this));
                }
            }
            if (toolBarSettingBtn != null) {
                toolBarSettingBtn.setVisibility(View.VISIBLE);
            }
        } else {
            if (toolBarSettingBtn != null) {
                toolBarSettingBtn.setVisibility(View.GONE);
            }
        }

        if (isTitleClickAble) {
            wellebexToolBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        } else {
            wellebexToolBar.setOnClickListener(null);
        }


    }

    /**
     * 隐藏ToolBar条
     */
    private void hideToolBar() {
        wellebexToolBar.setVisibility(View.GONE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the current tab position is stored, and initBundle reads it back.
        if (outState != null) {
            outState.putInt(CURRENT_POSITION, currentSelectedPosition);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the listener list, which holds the tab config entities.
        if (bottomTabOnClickListener != null) {
            bottomTabOnClickListener.clear();
            bottomTabOnClickListener = null;
        }
        WellebexUserManager.removeAppObserver(this);
        super.onDestroy();
        WellebexUserManager.removeAppObserver(this);

        // Debug builds log that the activity was released, plus a second message when this
        // activity is not the task root.
        if (BuildConfig.DEBUG) {
            Ioc.getIoc().getLogger().i("MainActivity被释放了");
            if (!isTaskRoot()) {
                Ioc.getIoc().getLogger()
                        .i("\n#######################################\n#                                     #\n#               有Bug老铁               #\n#                                     #\n#######################################");
            }
        }
    }

    @Override
    public void onUserLogin() {
        // After login, the push observer is registered with the app's ActivityManager.
        MainV1Controller
                .getInstance(MainActivity.this)
                .registerUnionPushObserverImpl(ActivityManager.getActivityManager(),null);
    }

    @Override
    public void onUserLogout() {
        // On logout, the push observer is unregistered and the toolbar subtitle is cleared.
        MainV1Controller.getInstance(MainActivity.this).unregisterUnionPushObserverImpl(ActivityManager.getActivityManager());
        if (wellebexToolBar != null) {
            wellebexToolBar.setSubtitle(null);
        }
    }

    /**
     * A red-point event resets the unread flag and runs onUserLogin again, which registers the
     * push observer again.
     */
    public void onEventMainThread(MessageRedpointEvent event) {
        hasUnReadMsg = false;
        onUserLogin();
    }
    
    
	@Override
	public boolean shouldInitDot() {
		// Dots are set up only for a logged-in user; this uses isUserLogined, while tab clicks
		// check isUserRealLogined.
		return WellebexUserManager.isUserLogined();
	}

	SimpleImCallBack imMessageCallBack;
}
