/*
 * Shows the user-centre page: avatar, display name, counts of followed doctors, followed articles
 * and invitations, plus entries that each open another screen. initLayout registers the fragment
 * with the user manager and the IM manager, builds the optional consultation badge and attaches
 * one shared click listener to every entry; onDestroy removes both registrations. Each onResume
 * refills the avatar, name and the three counts through asynchronous requests when the user is
 * really logged in, and otherwise resets them to the default avatar and blank text. The IM
 * callback shows or hides the badge, and a logout from the menu runs only after a confirmation
 * dialog.
 */
package com.wellebex.user.v1.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.fragment.WellebexBaseFragment;
import com.wellebex.base.util.SharedPreferencesUtil;
import com.wellebex.bridge.contants.InterrogationnetActionContants;
import com.wellebex.bridge.contants.MenuActionContants;
import com.wellebex.bridge.contants.PatientActionContants;
import com.wellebex.bridge.contants.SecurityActionContants;
import com.wellebex.bridge.contants.UserCenterActionContants;
import com.wellebex.bridge.event.MessageRedpointEvent;
import com.wellebex.core.app.Ioc;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.manager.ActivityManager;
import com.wellebex.core.util.Handler_String;
import com.wellebex.multimedia.manager.MultimediaIMManager;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.listener.IUserStatusListener;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.netbus.v1.request.HosRequestManager;
import com.wellebex.netbus.v1.request.UserCenterRequestManager;
import com.wellebex.netbus.v1.request.UserRequestManager;
import com.wellebex.netbus.v1.request.WikiRequestManager;
import com.wellebex.netbus.v1.response.hos.HosMyDocNumRes;
import com.wellebex.netbus.v1.response.user.InvitationNumRes;
import com.wellebex.netbus.v1.response.wiki.WikiMyArticleNumRes;
import com.wellebex.ui.materialdialogs.MaterialDialog;
import com.wellebex.ui.materialdialogs.Theme;
import com.wellebex.ui.roundImageView.RoundedImageView;
import com.wellebex.ui.viewbadger.BadgeView;
import com.wellebex.user.v1.callback.SimpleImCallBack;
import com.wellebex.user.v1.callback.SimpledDotCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Implementing IUserStatusListener lets the user manager call onUserLogin and onUserLogout once
 * initLayout has registered this fragment.
 */
public class UserCenterFragment extends WellebexBaseFragment implements IUserStatusListener {
    /**
     * 圆角图片ImageView
     */
    @InjectView
    private RoundedImageView userCenterIvLogo;

    /**
     * 用户名称TextView
     */
    @InjectView
    private TextView userCenterTvName;

    /**
     * 关注医生TextView
     */
    @InjectView
    private View userCenterTvDoc;

    /**
     * 关注医生数量TextView
     */
    @InjectView
    private TextView userCenterTvDocNum;

    /**
     * 收藏、关注文章TextView
     */
    @InjectView
    private View userCenterTvCol;

    /**
     * 收藏、关注文章数量TextView
     */
    @InjectView
    private TextView userCenterTvColNum;

    /**
     * 挂号记录TextView
     */
    @InjectView
    private View userCenterTvRecord;

    /**
     * 线上问诊TextView
     */
    @InjectView
    private View userCenterTvInterrogtion;

    /**
     * 线上问诊代表性的ImageView
     */
    @InjectView
    private View userCenterIvInterrogtion;

    /**
     * 用户信息TextView
     */
    @InjectView
    private View userCenterTvUserInfo;

    /**
     * 就诊人管理TextView
     */
    @InjectView
    private View userCenterTvPatManager;

    /**
     * 账号安全TextView
     */
    @InjectView
    private View userCenterTvSecurity;

    /**
     * 邀请好友TextView
     */
    @InjectView
    private View userCenterTvInvite;

    /**
     * 退出登录TextView
     */
    @InjectView
    private View userCenterTvLogout;

    /**
     * 邀请人数TextView
     */
    @InjectView
    private TextView userCenterTvInviteNum;


    /**
     * 设置显示图片属性
     */
    private DisplayImageOptions imageOption;

    /**
     * 右上角的消息标识
     */
    BadgeView interrogtionMessageBadge;
    /**
     * IM消息订阅者回调
     */
    SimpleImCallBack imMessageCallBack = new SimpleImCallBack() {

        @Override
        public String getObserverName() {
            // Uses the runtime class of the enclosing fragment, not the anonymous callback class,
            // as the observer name.
            return UserCenterFragment.this.getClass().getName();
        }

        @Override
        public void onShowMessage() {
            // The badge exists only when the consultation module flag was true in initLayout, so
            // it can be null here.
            if (interrogtionMessageBadge != null) {
                // 在问诊列表或聊天界面中不显示
                ActivityManager activityManager = ActivityManager.getActivityManager();
                // The two keys come from string resources; the badge stays hidden while either the
                // consultation list or the chat screen is tracked by the activity manager.
                String activityKey = getString(R.string.wellebex_user_im_mytreatlist_activity);
                String activityImKey = getString(R.string.wellebex_user_im_chatview_activity);
                if (!activityManager.isActivityExist(activityKey)
                        && !activityManager.isActivityExist(activityImKey)) {
                    // show is called only when the badge is not already visible, so repeated
                    // message notifications do not show it again.
                    if (!interrogtionMessageBadge.isShown()) {
                        interrogtionMessageBadge.show(true);
                    }
                } else {
                    // Hides without the true argument that onHideMessage passes.
                    interrogtionMessageBadge.hide();
                }

            }
        }

        @Override
        public void onHideMessage() {
            if (interrogtionMessageBadge != null) {
                // Same null guard as onShowMessage, for when the module is disabled.
                interrogtionMessageBadge.hide(true);
            }
        }
    };

    /**
     * view点击监听
     */
    OnClickEffectiveListener viewOnClickListener = new OnClickEffectiveListener() {
        @Override
        public void onClickEffective(View v) {
            // Clicks are ignored when the user is not really logged in; no screen opens and no
            // prompt appears.
            if (WellebexUserManager.isUserRealLogined()) {
                // Dispatches on the id of the clicked view; an id outside the nine wired views
                // matches no branch and does nothing.
                if (v.getId() == R.id.userCenterTvDoc) {
                    // 我的关注医生
                    mParent.openNewActivity(UserCenterActionContants.ACTION_USER_MYDOC_V1.val());
                } else if (v.getId() == R.id.userCenterTvCol) {
                    // 我的关注文章
                    mParent.openNewActivity(UserCenterActionContants.ACTION_USER_MYWIKI_V1.val());
                } else if (v.getId() == R.id.userCenterTvRecord) {
                    // 挂号记录
                    mParent.openNewActivity(UserCenterActionContants.ACTION_USER_MYREG_V1.val());
                } else if (v.getId() == R.id.userCenterTvInterrogtion) {
                    // 线上问诊
                    if (interrogtionMessageBadge != null && interrogtionMessageBadge.isShown()) {
                        // Runs only when the badge is visible: it is hidden here and a
                        // MessageRedpointEvent tagged USERCENTER is posted on the default EventBus
                        // so other subscribers learn the dot was cleared from this page.
                        interrogtionMessageBadge.hide(true);
                        EventBus.getDefault().post(new MessageRedpointEvent(MessageRedpointEvent.MessagewFromSource.USERCENTER));
                    }
                    // The consultation order list opens whether or not the badge was showing.
                    mParent.openNewActivity(InterrogationnetActionContants.ACTION_INTERROGATIONNET_CONS_ORDER_LIST_V1.val());
                } else if (v.getId() == R.id.userCenterTvUserInfo) {
                    // 用户信息
                    mParent.openNewActivity(UserCenterActionContants.ACTION_USER_INFO_V1.val());
                } else if (v.getId() == R.id.userCenterTvPatManager) {
                    // 就诊人管理
                    mParent.openNewActivity(PatientActionContants.ACTION_PATIENT_LIST_V1.val());
                } else if (v.getId() == R.id.userCenterTvSecurity) {
                    // 帐号安全
                    mParent.openNewActivity(SecurityActionContants.ACTION_SECURITY_MAIN_V1.val());
                } else if (v.getId() == R.id.userCenterTvInvite) {
                    // 分享
                    mParent.openNewActivity(MenuActionContants.ACTION_MENU_SHARE_V1.val());
                } else if (v.getId() == R.id.userCenterTvLogout) {
                    // 用户退出逻辑
                    new MaterialDialog.Builder(mParent)
                            .theme(Theme.LIGHT)
                            .content(R.string.wellebex_user_center_logout_toast)
                            .positiveText(android.R.string.yes)
                            .negativeText(android.R.string.cancel)
                            .positiveColor(getResources().getColor(R.color.wellebex_user_logout_positive_color))
                            .negativeColor(getResources().getColor(R.color.wellebex_user_logout_negative_color))
                            .callback(new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    // Only the positive button has a callback, so cancelling the
                                    // dialog never reaches userLogout.
                                    userLogout();
                                }
                            }).show();
                }
            }
        }
    };


    @Override
    protected int getLayoutId() {
        // Layout whose views are bound to the fields annotated with InjectView.
        return R.layout.wellebex_fragment_user_center_v1;
    }

    @Override
    protected void initLayout() {
        // 注册监听
        WellebexUserManager.getInstance().register(this);
        // Both registrations made here are undone in onDestroy; the IM observer is the
        // imMessageCallBack field.
        MultimediaIMManager.getInstance().registerIMObserver(imMessageCallBack);
        // 初始化显示图片属性
        initImageLoaderOption();

        // 根据配置决定是否显示线上问诊
        boolean hasInterrogationModule = SharedPreferencesUtil.getXmlBooleanData("hasInterrogationModule");
        // Reads the "hasInterrogationModule" preference; when false the entry is GONE and the
        // badge stays null for the fragment's lifetime.
        userCenterTvInterrogtion.setVisibility(hasInterrogationModule ? View.VISIBLE : View.GONE);
        if (hasInterrogationModule) {
            // The badge is anchored to the consultation icon view rather than to the text entry.
            interrogtionMessageBadge = new BadgeView(mParent, userCenterIvInterrogtion);
            int margin = 10;
            // The badge gets a margin of 10 and a width and height of 8, so it is square; each
            // setter receives true as its last argument.
            interrogtionMessageBadge.setBadgeMargin(margin, margin, true);
            int width = 8;
            interrogtionMessageBadge.setWidth(width, true);
            int height = width;
            interrogtionMessageBadge.setHeight(height, true);
            // 加载时初始化
            if (mParent instanceof SimpledDotCallBack
                    && ((SimpledDotCallBack) mParent).shouldInitDot()) {
                // The initial dot state comes from the host activity: it is shown only if the host
                // implements SimpledDotCallBack and shouldInitDot returns true; any other host
                // starts with it hidden.
                interrogtionMessageBadge.show();
            } else {
                interrogtionMessageBadge.hide();
            }
        }

        // Listeners are attached after the module check, so the consultation entry gets its
        // listener even when it is GONE.
        initViewClickListener();
    }

    @Override
    public void onResume() {
        // The login state is checked on every resume; the three count requests run independently,
        // and each result updates only its own TextView, in whatever order they arrive.
        if (WellebexUserManager.isUserRealLogined()) {
            // 显示用户头像、姓名
            initUserBaseInfo();
            // 显示用户关注医生、文章、邀请数量
            updateFollowDocNum();
            updateFollowWikiNum();
            updateInvitationNum();
        } else {
            // Same reset as onUserLogout: default avatar and empty name and counts.
            userCenterIvLogo.setImageResource(R.drawable.wellebex_userinfo_defultavatar);
            userCenterTvName.setText("");
            userCenterTvDocNum.setText("");
            userCenterTvColNum.setText("");
            userCenterTvInviteNum.setText("");
        }
        // super.onResume runs after the views have been updated.
        super.onResume();
    }

    /**
     * <p>
     * 显示用户头像和姓名
     * </p>
     */
    private void initUserBaseInfo() {
        // With imageOption, the default avatar appears while loading, for an empty URI and on
        // failure.
        ImageLoader.getInstance().displayImage(WellebexUserManager.getInstance().getHeadPhoto(), userCenterIvLogo, imageOption);
        // Falls back to the phone number when the nickname is blank; for example an empty nickname
        // shows the phone number instead.
        String nickName = Handler_String.isBlank(WellebexUserManager.getInstance().getNickName()) ? WellebexUserManager.getInstance().getPhoneNo() : WellebexUserManager.getInstance().getNickName();
        userCenterTvName.setText(nickName);
    }

    /**
     * <p>
     * 显示用户关注医生的数量
     * </p>
     */

    private void updateFollowDocNum() {
        // onFail only logs the message, so the previous count text stays on screen.
        HosRequestManager.getFollowDocNumRes(mParent, new IHttpRequestListener<HosMyDocNumRes>() {

            @Override
            public void onFail(String kind, String errMsg) {
                Ioc.getIoc().getLogger().e(errMsg);
            }

            @Override
            public void onSuccess(HosMyDocNumRes data, List<HosMyDocNumRes> datas, String response) {
                // A null response or a count of zero or less shows an empty string rather than
                // "0"; for example 3 displays "3" and 0 displays nothing.
                if (data != null && data.getNum() > 0) {
                    userCenterTvDocNum.setText(String.valueOf(data.getNum()));
                } else {
                    userCenterTvDocNum.setText("");
                }
            }
        });
    }

    /**
     * <p>
     * 显示用户关注文章的数量
     * </p>
     */
    private void updateFollowWikiNum() {
        WikiRequestManager.getFollowWikiNumRes(mParent, new IHttpRequestListener<WikiMyArticleNumRes>() {

            @Override
            public void onFail(String kind, String errMsg) {
                Ioc.getIoc().getLogger().e(errMsg);
            }

            @Override
            public void onSuccess(WikiMyArticleNumRes data, List<WikiMyArticleNumRes> dataList, String response) {
                // Same rule as the doctor count, applied to getTotal; a total of 0 leaves the text
                // empty.
                if (data != null && data.getTotal() > 0) {
                    userCenterTvColNum.setText(String.valueOf(data.getTotal()));
                } else {
                    userCenterTvColNum.setText("");
                }
            }
        });
    }

    /**
     * <p>
     * 显示用户邀请好友的数量
     * </p>
     */
    private void updateInvitationNum() {
        UserCenterRequestManager.getInvitationNumRes(mParent, new IHttpRequestListener<InvitationNumRes>() {

            @Override
            public void onFail(String kind, String errMsg) {
                Ioc.getIoc().getLogger().e(errMsg);
            }

            @Override
            public void onSuccess(InvitationNumRes data, List<InvitationNumRes> dataList, String response) {
                // getCount can return null, so it is checked before the comparison with zero.
                if (data != null && data.getCount() != null && data.getCount() > 0) {
                    // The count is inserted into the wellebex_user_center_invite_num format string
                    // instead of being shown as a bare number.
                    userCenterTvInviteNum.setText(getString(R.string.wellebex_user_center_invite_num, data.getCount()));
                } else {
                    // Null, zero or negative counts clear the text.
                    userCenterTvInviteNum.setText("");
                }
            }
        });
    }

    /**
     * <p>
     * 初始化视图点击事件
     * </p>
     */
    private void initViewClickListener() {
        // All nine entries share viewOnClickListener, which tells them apart by view id.
        userCenterTvDoc.setOnClickListener(viewOnClickListener);
        userCenterTvCol.setOnClickListener(viewOnClickListener);
        userCenterTvRecord.setOnClickListener(viewOnClickListener);
        userCenterTvInterrogtion.setOnClickListener(viewOnClickListener);
        userCenterTvUserInfo.setOnClickListener(viewOnClickListener);
        userCenterTvPatManager.setOnClickListener(viewOnClickListener);
        userCenterTvSecurity.setOnClickListener(viewOnClickListener);
        userCenterTvInvite.setOnClickListener(viewOnClickListener);
        userCenterTvLogout.setOnClickListener(viewOnClickListener);
    }

    /**
     * <p>
     * 用户退出
     * </p>
     */
    private void userLogout() {
        // The progress dialog opens before the request and is cancelled in both onFail and
        // onSuccess.
        mParent.showProgressDialog(mParent);
        UserRequestManager.userLogout(mParent, new IHttpRequestListener<Boolean>() {
            @Override
            public void onFail(String kind, String errMsg) {
                // On failure only the dialog closes; user info is not cleared, so the app stays
                // logged in locally.
                mParent.cancelProgressDialog();
            }

            @Override
            public void onSuccess(Boolean data, List<Boolean> datas, String response) {
                mParent.cancelProgressDialog();
                // Local user info is cleared only after the server logout succeeds and the dialog
                // is closed.
                WellebexUserManager.clearUserInfo();
            }
        });


    }

    /**
     * 初始化图片的加载模式
     */
    private void initImageLoaderOption() {
        // RGB_565 decodes to two bytes per pixel with no alpha, EXACTLY scales to the target view
        // size, and results are cached in memory and on disk.
        imageOption = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY)
                .showImageOnLoading(R.drawable.wellebex_userinfo_defultavatar)
                .showImageForEmptyUri(R.drawable.wellebex_userinfo_defultavatar)
                .showImageOnFail(R.drawable.wellebex_userinfo_defultavatar)
                .cacheInMemory(true).cacheOnDisk(true).build();
    }

    @Override
    public void onUserLogin() {
        // Only the avatar and name are redrawn on login; the three counts wait until the next
        // onResume.
        initUserBaseInfo();
    }

    @Override
    public void onUserLogout() {
        // Resets the same five views as the logged-out branch of onResume.
        userCenterIvLogo.setImageResource(R.drawable.wellebex_userinfo_defultavatar);
        userCenterTvName.setText("");
        userCenterTvDocNum.setText("");
        userCenterTvColNum.setText("");
        userCenterTvInviteNum.setText("");
    }

    @Override
    public void onDestroy() {
        // 取消监听
        WellebexUserManager.getInstance().unRegister(this);
        MultimediaIMManager.getInstance().unRegisterIMObserver(imMessageCallBack);
        super.onDestroy();
    }

}
