/*
 * Activity that shows one doctor's details. It reads doctor and appointment values from the launch
 * intent, loads the doctor detail from the server, and then fills two fragment hosts whose
 * fragment class names come from string resources. Toolbar menu clicks either fetch server share
 * info and start a share, or follow or unfollow the doctor; the icon changes before the request
 * and is put back if it fails. InterceptTouchListener drags the header container between Y 0 and
 * -baseContainerHeight, fading the background bar and title in step. EventBus tab events show or
 * hide a notice bar, and the activity registers with the user manager and EventBus in initLayout
 * and unregisters both in onDestroy.
 */
package com.wellebex.doctor.v1.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.view.menu.ActionMenuItemView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.bridge.contants.RegisterActionContants;
import com.wellebex.core.app.Ioc;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_String;
import com.wellebex.core.util.Handler_System;
import com.wellebex.core.util.PixValue;
import com.wellebex.doctor.v1.dialog.DocSchDialog;
import com.wellebex.doctor.v1.event.AttentionDocUpdateEvent;
import com.wellebex.doctor.v1.event.DocExtrTabInitEvent;
import com.wellebex.doctor.v1.listener.IResetDocNoticeListner;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.config.DynamicConfigUtil;
import com.wellebex.netbus.v1.listener.IUserStatusListener;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.netbus.v1.request.HosRequestManager;
import com.wellebex.netbus.v1.response.hos.HosDocDetailRes;
import com.wellebex.netbus.v1.response.hos.HosDocFollowRes;
import com.wellebex.netbus.v1.response.hos.HosDocShareRes;
import com.wellebex.netbus.v1.response.schedule.SourceListRes;
import com.wellebex.ui.layout.CustomTouchFrameLayout;
import com.wellebex.ui.layout.CustomTouchFrameLayout.MoveState;
import com.wellebex.umeng.manager.ShareContentManager;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 医生详情
 */
public abstract class DocDetailActivity extends WellebexBaseActivity
        implements DocSchDialog.OnSelectDocSchListener, IResetDocNoticeListner, IUserStatusListener {
    /**
     * Toolbar that carries the share and follow menu. Its own background is made fully transparent
     * in initLayout, so the visible bar colour comes only from bgToolBarView's fade.
     */
    @InjectView
    private Toolbar docToolBar;
    /**
     * Host for the base fragment (R.id.docBaseContainer). InterceptTouchListener moves its Y
     * between 0 (expanded) and -baseContainerHeight (collapsed).
     */
    @InjectView
    private View docBaseContainer;
    /**
     * Host for the extra fragment. resetContainerHeight sizes it, and the notice listeners shift
     * it by noticeHeight.
     */
    @InjectView
    private View docExtraContainer;
    /**
     * Notice bar whose text comes from dynamic config. Its measured height is kept in
     * noticeHeight.
     */
    @InjectView
    private TextView clinicFilterTvNotice;
    /**
     * Root layout that receives interceptTouchListener and passes drag states to it.
     */
    @InjectView
    private CustomTouchFrameLayout docWholeContainer;
    /**
     * Background bar whose alpha tracks the header position: 0 while the header is fully shown, 1
     * once it has slid up by baseContainerHeight.
     */
    @InjectView
    private View bgToolBarView;

    /**
     * Looked up only when the detail request succeeds. It stays null before that, which is why
     * onUserLogin and onUserLogout check it.
     */
    private ActionMenuItemView toolbarFollowBtn;
    /**
     * Taken from getSupportFragmentManager the first time initFragment runs.
     */
    private FragmentManager fragmentManager;

    /**
     * 0 means the intent carried no doctor id, and getInitData then refuses to load anything.
     */
    private long docId = 0;
    private String docName;
    private String docTitle;
    private String docGoodAt;
    /**
     * Filled from the "sectionId" extra and passed to the extra fragment under the same key.
     */
    private long offId = 0;
    /**
     * Whether the user follows this doctor; a follow-menu click checks it to choose unfollow or
     * follow. It is set from the detail response, from successful follow or unfollow responses,
     * from the status check after login, and on logout.
     */
    private boolean isFocused = false;
    private boolean showSch = false;
    private boolean showDis = false;
    /**
     * -1 means the extra is missing, which makes the launch data invalid. Value 1 picks the
     * "schAccessInfo" notice key and any other value picks "schRegNowAccessInfo". It is also
     * forwarded to the extra fragment and to the register-confirm screen.
     */
    private int regType = -1;
    private long hosAreaId = 0;
    private long clinicId = 0;
    private String clinicDate;

    /**
     * Measured pixel height of the notice bar, used as the slide distance when the notice shows or
     * hides. It stays 0 if measuring throws.
     */
    private int noticeHeight;
    /**
     * How far the header may slide up: the base height dimen minus the toolbar height dimen. For
     * example, 200px - 56px gives 144, so the header Y ranges from 0 down to -144.
     */
    private float baseContainerHeight;
    /**
     * Created on the first share click and reused after that. It also receives onActivityResult so
     * share results reach it.
     */
    ShareContentManager shareContentManager;
    /**
     * Last share response; it is written before the null check in ShareInfoRequestListener.
     */
    HosDocShareRes docShareInfo;

    /**
     * Both listeners are created once per activity and keep a reference back to it, so the static
     * nested classes can reach its fields.
     */
    Toolbar.OnMenuItemClickListener toolBarItemClickListener = new ToolBarItemClickListener(this);
    CustomTouchFrameLayout.OnInterceptTouchEvent interceptTouchListener = new InterceptTouchListener(this);

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_activity_doc_detail_v1;
    }

    @Override
    protected void initLayout() {
        // bgToolBarView is either a Toolbar itself or a container holding R.id.wellebexToolBar; in
        // both cases the toolbar found is handed to setNoToolbar.
        if (bgToolBarView instanceof Toolbar) {
            setNoToolbar(bgToolBarView);
        } else {
            setNoToolbar(bgToolBarView.findViewById(R.id.wellebexToolBar));
        }
        // The header starts expanded, so the background bar, the title and docToolBar's own colour
        // all start transparent; dragging fades them in later.
        ViewHelper.setAlpha(bgToolBarView, 0);
        docToolBar.setBackgroundColor(Color.argb(0, 0, 0, 0));

        setToolBar(docToolBar);
        docToolBar.inflateMenu(R.menu.wellebex_menu_doc_detail);
        // getTitleView can return null, so each use of it in this class is guarded.
        if (getTitleView() != null) ViewHelper.setAlpha(getTitleView(), 0);

        // Paired with unRegister in onDestroy. Between the two calls, login and logout reach
        // onUserLogin and onUserLogout.
        WellebexUserManager.getInstance().register(this);

        EventBus.getDefault().register(this);

        // Runs before the intent check, so sizes and the touch listener are set even when the
        // launch data is invalid.
        resetContainerHeight();

        initWholeView();

        // Only valid launch data (non-zero docId and a regType other than -1) leads to the notice
        // setup and the detail request. Otherwise nothing is loaded.
        if (getInitData()) {
            String deptNoticeConfig = DynamicConfigUtil.getSysConfig(
                    "schedule", "3", regType == 1 ?
                            "schAccessInfo" : "schRegNowAccessInfo");

            // A blank config value leaves the notice text and icon exactly as the layout defines
            // them.
            if (!Handler_String.isBlank(deptNoticeConfig)) {
                clinicFilterTvNotice.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.wellebex_warm_prompt, 0, 0, 0
                );
                clinicFilterTvNotice.setCompoundDrawablePadding(Handler_System.dip2px(5));
                clinicFilterTvNotice.setText(deptNoticeConfig);
            }

            // Measuring with UNSPECIFIED on both axes gives the notice's natural wrapped height
            // without waiting for layout. Any exception is swallowed and leaves noticeHeight at 0,
            // so the notice slide then moves nothing.
            try {
                int w = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                clinicFilterTvNotice.measure(w, h);

                noticeHeight = clinicFilterTvNotice.getMeasuredHeight();
            } catch (Exception e) {}

            loadDocDetailInfo();
        }
    }

    /**
     * With a non-zero statusBarHeight, the base container grows by it, the extra container's top
     * padding grows by it, and the extra height becomes baseContainerHeight + PixValue.height().
     * Otherwise the status height dimen is subtracted instead. Example: 144 + 1000 - 24 = 1120.
     */
    private void resetContainerHeight() {
        baseContainerHeight = getResources().getDimensionPixelSize(R.dimen.wellebex_dimen_doc_base_height)
                - getResources().getDimensionPixelSize(R.dimen.wellebex_app_toolbar_height);

        if (statusBarHeight != 0) {
            // += adds to the height given by the layout params rather than replacing it.
            docBaseContainer.getLayoutParams().height += statusBarHeight;
            docExtraContainer.setPadding(
                    docExtraContainer.getPaddingLeft(), docExtraContainer.getPaddingTop() + statusBarHeight,
                    docExtraContainer.getPaddingRight(), docExtraContainer.getPaddingBottom());
            docExtraContainer.getLayoutParams().height = (int) (baseContainerHeight + PixValue.height());
        } else {
            float statusHeight = getResources().getDimensionPixelSize(R.dimen.wellebex_app_status_height);
            docExtraContainer.getLayoutParams().height =
                    (int) (baseContainerHeight + PixValue.height() - statusHeight);
        }

        docWholeContainer.setTouchEvent(interceptTouchListener);
    }

    /**
     * Copies every launch extra into its field, with defaults when an extra is absent. It returns
     * true only when docId != 0 and regType != -1. A null intent returns false and leaves all
     * fields at their defaults. Names and strings are not checked.
     */
    private boolean getInitData() {
        boolean initDataValid = false;

        Intent intent = getIntent();
        if (intent != null) {
            docId = intent.getLongExtra("docId", 0);
            docName = intent.getStringExtra("docName");
            docTitle = intent.getStringExtra("docTitle");
            docGoodAt = intent.getStringExtra("docGoodAt");
            isFocused = intent.getBooleanExtra("docIsFocused", false);
            offId = intent.getLongExtra("sectionId", 0);
            showSch = intent.getBooleanExtra("appointmentShowSch", false);
            showDis = intent.getBooleanExtra("appointmentShowDis", false);
            regType = intent.getIntExtra("appointmentDayType", -1);
            hosAreaId = intent.getLongExtra("hosAreaId", 0);
            clinicId = intent.getLongExtra("clinicId", 0);
            clinicDate = intent.getStringExtra("clinicDate");

            if (docId != 0 && regType != -1) initDataValid = true;
        }

        return initDataValid;
    }

    /**
     * Shows progress and requests the detail; DocDetailRequestListener ends the progress. It is
     * package-private and final so ReloadClickListener can call it again after a failure.
     */
    final void loadDocDetailInfo() {
        startProgress();

        HosRequestManager.getDocDetailRes(this, docId,
                new DocDetailRequestListener(this));
    }

    /**
     * Shows the followed icon before the server answers; FollowDocRequestListener puts the icon
     * back on a null reply or a failure. isFocused changes only on success, so taps made before
     * the reply still choose follow.
     */
    private void followDoc() {
        toolbarFollowBtn.setIcon(getDrawableByResid(R.drawable.wellebex_reg_follow_selected));

        HosRequestManager.getFollowDocRes(this, docId,
                new FollowDocRequestListener(this));
    }

    /**
     * Mirror of followDoc: shows the unfollowed icon at once, and UnFollowDocRequestListener puts
     * it back if the request does not succeed.
     */
    private void upFollowDoc() {
        toolbarFollowBtn.setIcon(getDrawableByResid(R.drawable.wellebex_reg_follow_unselected));

        HosRequestManager.getUnFollowDocRes(this, docId,
                new UnFollowDocRequestListener(this));
    }

    /**
     * Disables the follow button until FollowStatusRequestListener re-enables it, on both success
     * and failure.
     */
    private void checkFollowDocStatus() {
        toolbarFollowBtn.setEnabled(false);

        HosRequestManager.getFollowStatusRes(this, docId,
                new FollowStatusRequestListener(this));
    }

    /**
     * Sets the followed state, icon and enabled button together, so all three stay consistent
     * after a status check.
     */
    private void setFollowStatus() {
        isFocused = true;// 关注状态

        toolbarFollowBtn.setIcon(getDrawableByResid(R.drawable.wellebex_reg_follow_selected));
        toolbarFollowBtn.setEnabled(true);
    }

    /**
     * Same as setFollowStatus for the unfollowed state. onUserLogout also uses it, without any
     * request.
     */
    private void setUnFollowStatus() {
        isFocused = false;// 未关注状态

        toolbarFollowBtn.setIcon(getDrawableByResid(R.drawable.wellebex_reg_follow_unselected));
        toolbarFollowBtn.setEnabled(true);
    }

    /**
     * Combines the launch values with server values (photo, clinic name, counts, hasDis) into the
     * arguments for the fragment named by wellebex_doc_base_fragment. The clinic name is stored
     * under "sectionName".
     */
    private void initDocBaseFragment(String docPhoto, String offName,
                                     int regNum, int disNum, int focusNum, boolean hasDis) {
        Bundle bundle = new Bundle();
        bundle.putLong("docId", docId);
        bundle.putString("docName", docName);
        bundle.putString("docTitle", docTitle);
        bundle.putString("docPhoto", docPhoto);
        bundle.putString("sectionName", offName);
        bundle.putInt("docRegNum", regNum);
        bundle.putInt("docDisNum", disNum);
        bundle.putInt("docFocusNum", focusNum);
        bundle.putBoolean("docHasDis", hasDis);

        initFragment(R.id.docBaseContainer, R.string.wellebex_doc_base_fragment, bundle);
    }

    /**
     * Passes the launch extras on under their original keys, plus the server photo and hasDis.
     * showDis goes in under "appointmentShowDis".
     */
    private void initDocExtraFragment(String docPhoto, boolean hasDis) {
        Bundle bundle = new Bundle();
        bundle.putLong("docId", docId);
        bundle.putString("docName", docName);
        bundle.putString("docTitle", docTitle);
        bundle.putString("docPhoto", docPhoto);
        bundle.putLong("sectionId", offId);
        bundle.putString("docGoodAt", docGoodAt);
        bundle.putBoolean("appointmentShowSch", showSch);
        bundle.putBoolean("appointmentShowDis", showDis);
        bundle.putInt("appointmentDayType", regType);
        bundle.putLong("hosAreaId", hosAreaId);
        bundle.putLong("clinicId", clinicId);
        bundle.putString("clinicDate", clinicDate);
        bundle.putBoolean("docHasDis", hasDis);

        initFragment(R.id.docExtraContainer, R.string.wellebex_doc_extra_fragment, bundle);
    }

    /**
     * Called when a schedule is picked in DocSchDialog. It builds the register-confirm payload
     * from the doctor fields, the picked schedule and regType. A null regFee leaves out
     * "schRegFee", and a null sourceInfo leaves out the four time-slot keys. clinicName is sent as
     * "sectionName" here.
     */
    @Override
    public void onSelect(String schDate, Double regFee, String clinicName, String clinicArea,
                         String waitArea, long schId, String hosDistName, SourceListRes sourceInfo) {
        BaseJSONObject Json = new BaseJSONObject();
        Json.put("docName", docName);
        Json.put("docTitle", docTitle);
        Json.put("sectionName", clinicName);
        Json.put("hosAreaName", hosDistName);
        if (regFee != null) Json.put("schRegFee", regFee);
        Json.put("schWaitArea", waitArea);
        Json.put("schVisitArea", clinicArea);
        Json.put("schVisitDate", schDate);
        Json.put("schId", schId);
        if (sourceInfo != null) {
            Json.put("expectStime", sourceInfo.getExpectStime());
            Json.put("expectEtime", sourceInfo.getExpectEtime());
            Json.put("takeIndex", sourceInfo.getTakeIndex());
            Json.put("signalId", sourceInfo.getSignalId());
        }
        Json.put("appointmentDayType", regType);

        openNewActivity(RegisterActionContants.ACTION_REGISTER_REGCONFIRM_V1.val(), Json);
    }

    /**
     * Resolves the fragment class name from a string resource and reuses any fragment already in
     * the container, so reloading after a failure shows the existing one instead of adding a
     * second. Arguments are set only on a fragment not yet added. Any exception, such as an
     * unknown class name, is logged and leaves the container empty.
     */
    private void initFragment(int layoutId, int fragmentClass, Bundle bundle) {
        try {
            Resources resource = getResources();
            String fragments = resource.getString(fragmentClass);

            if (fragmentManager == null) fragmentManager = getSupportFragmentManager();

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.wellebex_anim_fade_in, R.anim.wellebex_anim_fade_out);

            Fragment fragment = fragmentManager.findFragmentById(layoutId);
            // Reflection needs the named class to be a Fragment with a public no-argument
            // constructor; otherwise the catch below logs the error.
            if (fragment == null) fragment = (Fragment) Class.forName(fragments).newInstance();
            if (bundle != null && !fragment.isAdded()) fragment.setArguments(bundle);
            if (fragment.isAdded()) {
                fragmentTransaction.show(fragment);
            } else {
                fragmentTransaction.add(layoutId, fragment);
            }

            // Allows the commit even after the activity state has been saved, since this runs from
            // a network callback that may arrive late.
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            Ioc.getIoc().getLogger().e(e);
        }
    }

    /**
     * Restores the fields under the same keys that onSaveInstanceState writes. It reads without a
     * null check, so the caller must pass a non-null bundle.
     */
    @Override
    protected void initBundle(Bundle savedInstanceState) {
        docId = savedInstanceState.getLong("docId", 0);
        docName = savedInstanceState.getString("docName");
        docTitle = savedInstanceState.getString("docTitle");
        docGoodAt = savedInstanceState.getString("docGoodAt");
        isFocused = savedInstanceState.getBoolean("docIsFocused", false);
        offId = savedInstanceState.getLong("sectionId", 0);
        showSch = savedInstanceState.getBoolean("appointmentShowSch", false);
        regType = savedInstanceState.getInt("appointmentDayType", -1);
        hosAreaId = savedInstanceState.getLong("hosAreaId", 0);
        clinicId = savedInstanceState.getLong("clinicId", 0);
        clinicDate = savedInstanceState.getString("clinicDate");
    }

    /**
     * Saves the launch fields under their intent keys before calling super; isFocused is saved as
     * "docIsFocused".
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putLong("docId", docId);
        outState.putString("docName", docName);
        outState.putString("docTitle", docTitle);
        outState.putString("docGoodAt", docGoodAt);
        outState.putBoolean("docIsFocused", isFocused);
        outState.putLong("sectionId", offId);
        outState.putBoolean("appointmentShowSch", showSch);
        outState.putInt("appointmentDayType", regType);
        outState.putLong("hosAreaId", hosAreaId);
        outState.putLong("clinicId", clinicId);
        outState.putString("clinicDate", clinicDate);

        super.onSaveInstanceState(outState);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private Drawable getDrawableByResid(int resid) {
        Drawable result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            result = getResources().getDrawable(resid, null);
        } else {
            result = getResources().getDrawable(resid);
        }

        return result;
    }

    /**
     * Returns the measured notice height, or 0 if measuring failed or the launch data was invalid.
     */
    @Override
    public int getNoticeHeight() {
        return noticeHeight;
    }


    /**
     * Position 1 fades the notice in and any other position fades it out. The visibility checks
     * keep a second show or hide from running, so the extra container's offset shifts exactly once
     * each way. Cancelling first stops an unfinished fade from fighting the new one.
     */
    public void onEventMainThread(DocExtrTabInitEvent docExtraTabInitEvent) {
        if (docExtraTabInitEvent.getPosition() == 1) {

            if (clinicFilterTvNotice.getVisibility() == View.GONE) {
                ViewPropertyAnimator.animate(clinicFilterTvNotice).cancel();
                ViewPropertyAnimator.animate(clinicFilterTvNotice).alpha(1f).setDuration(250).setListener(new ShowNoticeAnimatorListener(this));
            }
        } else {
            if (clinicFilterTvNotice.getVisibility() == View.VISIBLE) {
                ViewPropertyAnimator.animate(clinicFilterTvNotice).cancel();
                ViewPropertyAnimator.animate(clinicFilterTvNotice).alpha(0f).setDuration(250).setListener(new HideNoticeAnimatorListener(this));
            }
        }
    }

    /**
     * The share manager gets results only after a share click has created it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (shareContentManager != null)
            shareContentManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * After login, re-checks whether the user follows this doctor, but only once the detail has
     * loaded and the button exists.
     */
    @Override
    public void onUserLogin() {
        if (toolbarFollowBtn != null) checkFollowDocStatus();
    }

    /**
     * After logout, shows the unfollowed state locally without a request.
     */
    @Override
    public void onUserLogout() {
        if (toolbarFollowBtn != null) setUnFollowStatus();
    }

    /**
     * Unregisters from both buses before super so no event reaches a destroyed activity.
     */
    @Override
    public void onDestroy() {
        WellebexUserManager.getInstance().unRegister(this);
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    /**
     * Reaches the activity through the click listener. Success stores the reply, gives title,
     * content, URL and head photo to the share manager and starts sharing; a null reply shows a
     * no-info toast. Failure shows the server message. Both paths close the progress dialog.
     */
    static class ShareInfoRequestListener implements IHttpRequestListener<HosDocShareRes> {
        final ToolBarItemClickListener toolBarListener;

        ShareInfoRequestListener(ToolBarItemClickListener toolBarListener) {
            this.toolBarListener = toolBarListener;
        }

        @Override
        public void onSuccess(HosDocShareRes hosDocShareRes, List<HosDocShareRes> res, String compress) {
            toolBarListener.activity.cancelProgressDialog();

            toolBarListener.activity.docShareInfo = hosDocShareRes;

            if (null != toolBarListener.activity.docShareInfo) {
                // The click handler creates shareContentManager before sending the request, so it
                // is non-null here.
                toolBarListener.activity.shareContentManager.addShareInfo(
                        toolBarListener.activity.docShareInfo.getTitle(), toolBarListener.activity.docShareInfo.getContent(),
                        toolBarListener.activity.docShareInfo.getUrl(), toolBarListener.activity.docShareInfo.getHeadPhoto());

                toolBarListener.activity.shareContentManager.startShare();
            } else {
                ToastUtil.showCustomToast(toolBarListener.activity, R.string.wellebex_doc_share_no_info_toast);
            }
        }

        @Override
        public void onFail(String eCode, String message) {
            toolBarListener.activity.cancelProgressDialog();
            ToastUtil.showCustomToast(toolBarListener.activity, message);
        }
    }

    /**
     * Handles the share and follow items and returns true for them. Any other item returns false
     * and is left unhandled here.
     */
    static class ToolBarItemClickListener implements Toolbar.OnMenuItemClickListener {
        DocDetailActivity activity;

        ToolBarItemClickListener(DocDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            int itemId = item.getItemId();
            if (itemId == R.id.wellebex_action_doc_share) {
                if (activity.shareContentManager == null) {
                    activity.shareContentManager = new ShareContentManager(activity);
                }

                // 分享内容由服务端提供
                activity.showProgressDialog(activity);
                HosRequestManager.getDocShareRes(activity, activity.docId, new ShareInfoRequestListener(this));

                return true;
            } else if (itemId == R.id.wellebex_action_doc_follow) {
                // isFocused decides the direction of the toggle: followed means unfollow,
                // otherwise follow.
                if (activity.isFocused) activity.upFollowDoc();
                else activity.followDoc();

                return true;
            }

            return false;
        }
    }

    /**
     * Decides whether drags are taken by the root layout, moves the header, and snaps it on
     * release. lastState holds the direction of the last handled move for onUp.
     */
    static class InterceptTouchListener implements CustomTouchFrameLayout.OnInterceptTouchEvent {
        DocDetailActivity activity;

        private MoveState lastState;

        InterceptTouchListener(DocDetailActivity activity) {
            this.activity = activity;
        }

        /**
         * An upward drag is taken while the header is not fully collapsed (Y > -h), and a downward
         * drag while Y <= 0. With h = 144: at Y = -144 an upward drag returns false; at Y = -50
         * both directions return true.
         */
        @Override
        public boolean onIntercept(MoveState state) {
            switch (state) {
                case MOVE_UP:
                    return ViewHelper.getY(activity.docBaseContainer) > -activity.baseContainerHeight;
                case MOVE_DOWN:
                    return ViewHelper.getY(activity.docBaseContainer) <= 0;
            }

            return false;
        }

        /**
         * Cancels any running bar fade and sets the bar and title alpha from the current position,
         * so a touch during a fade picks up from where the header is. f = Y / -h: Y 0 gives 0, Y
         * -72 gives 0.5, Y -144 gives 1 (for h = 144).
         */
        @Override
        public void onDown() {
            float f = ViewHelper.getY(activity.docBaseContainer) / -activity.baseContainerHeight;

            ViewPropertyAnimator.animate(activity.bgToolBarView).cancel();

            ViewHelper.setAlpha(activity.bgToolBarView, f);
            if (activity.getTitleView() != null) {
                ViewHelper.setAlpha(activity.getTitleView(), f);
            }
        }

        /**
         * Both directions add moveLen to the current Y as given, so its sign sets which way the
         * header moves, and then recompute the alpha as in onDown. Any other state returns false
         * and leaves lastState unchanged.
         */
        @Override
        public boolean onMove(MoveState state, float moveLen) {
            float startPoint = ViewHelper.getY(activity.docBaseContainer);

            if (state == MoveState.MOVE_UP) {
                ViewHelper.setY(activity.docBaseContainer, startPoint + moveLen);

                float f = ViewHelper.getY(activity.docBaseContainer) / -activity.baseContainerHeight;

                ViewPropertyAnimator.animate(activity.bgToolBarView).cancel();

                ViewHelper.setAlpha(activity.bgToolBarView, f);
                if (activity.getTitleView() != null) {
                    ViewHelper.setAlpha(activity.getTitleView(), f);
                }
            } else if (state == MoveState.MOVE_DOWN) {
                ViewHelper.setY(activity.docBaseContainer, startPoint + moveLen);

                float f = ViewHelper.getY(activity.docBaseContainer) / -activity.baseContainerHeight;

                ViewPropertyAnimator.animate(activity.bgToolBarView).cancel();

                ViewHelper.setAlpha(activity.bgToolBarView, f);
                if (activity.getTitleView() != null) {
                    ViewHelper.setAlpha(activity.getTitleView(), f);
                }
            } else return false;

            // Recorded only for handled moves, so onUp knows whether the gesture ended moving up
            // or down.
            lastState = state;

            return true;
        }

        /**
         * Snaps up when released at or past half of h after an upward move, and snaps back to 0
         * when released at or below Y 0 after a downward move. Otherwise the header stays put and
         * only the bar fades by the halfway line. With h = 144, release at -80 after moving up
         * snaps to -144; release at -80 after moving down stays there with the bar fading to 1.
         */
        @Override
        public void onUp() {
            float startPoint = ViewHelper.getY(activity.docBaseContainer);

            if (startPoint <= -activity.baseContainerHeight / 2 && lastState == MoveState.MOVE_UP) {
                ViewPropertyAnimator.animate(activity.docBaseContainer).translationY(-activity.baseContainerHeight).setDuration(250);
                ViewPropertyAnimator.animate(activity.bgToolBarView).alpha(1f).setDuration(250).setInterpolator(new AccelerateInterpolator());

                // The title alpha jumps at once while the bar animates over 250ms.
                if (activity.getTitleView() != null) ViewHelper.setAlpha(activity.getTitleView(), 1f);
            } else if (startPoint >= 0 && lastState == MoveState.MOVE_DOWN) {
                ViewPropertyAnimator.animate(activity.docBaseContainer).translationY(0f).setDuration(250);
                ViewPropertyAnimator.animate(activity.bgToolBarView).alpha(0f).setDuration(250).setInterpolator(new AccelerateInterpolator());

                if (activity.getTitleView() != null) ViewHelper.setAlpha(activity.getTitleView(), 0f);
            } else {
                if (startPoint <= -activity.baseContainerHeight / 2) {
                    ViewPropertyAnimator.animate(activity.bgToolBarView).alpha(1f).setDuration(250).setInterpolator(new AccelerateInterpolator());
                    if (activity.getTitleView() != null) ViewHelper.setAlpha(activity.getTitleView(), 1f);
                } else {
                    ViewPropertyAnimator.animate(activity.bgToolBarView).alpha(0f).setDuration(250).setInterpolator(new AccelerateInterpolator());
                    if (activity.getTitleView() != null) ViewHelper.setAlpha(activity.getTitleView(), 0f);
                }
            }
        }
    }

    /**
     * Tapping the fail view repeats the detail request for the same activity.
     */
    static class ReloadClickListener extends OnClickEffectiveListener {
        final DocDetailRequestListener requestListener;

        ReloadClickListener(DocDetailRequestListener requestListener) {
            this.requestListener = requestListener;
        }

        @Override
        public void onClickEffective(View v) {
            requestListener.activity.loadDocDetailInfo();
        }
    }

    /**
     * Ends progress either way. A non-null reply shows the success view, attaches the menu
     * listener, finds the follow button, sets its icon from the server follow flag and creates
     * both fragments. A null reply shows the empty view, and a failure shows the fail view with
     * reload.
     */
    static class DocDetailRequestListener implements IHttpRequestListener<HosDocDetailRes> {
        DocDetailActivity activity;

        DocDetailRequestListener(DocDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(HosDocDetailRes info, List<HosDocDetailRes> list, String compress) {
            activity.endProgress();

            if (info != null) {
                activity.setViewByStatus(SUCCESS_VIEW);

                // Menu clicks do nothing before this point, because the listener is attached only
                // once a detail reply has arrived.
                activity.docToolBar.setOnMenuItemClickListener(activity.toolBarItemClickListener);
                activity.toolbarFollowBtn = (ActionMenuItemView) activity.docToolBar.findViewById(R.id.wellebex_action_doc_follow);

                // 还原关注状态
                activity.isFocused = info.isFocused();
                if (activity.isFocused) activity.toolbarFollowBtn.setIcon(
                        activity.getDrawableByResid(R.drawable.wellebex_reg_follow_selected));
                else activity.toolbarFollowBtn.setIcon(
                        activity.getDrawableByResid(R.drawable.wellebex_reg_follow_unselected));

                activity.initDocBaseFragment(info.getPhoto(), info.getClinicName(),
                        info.getRegQuantity(), info.getReplyQuantity(), info.getFocusQuantity(), info.hasDis);
                activity.initDocExtraFragment(info.getPhoto(), info.hasDis);
            } else {
                activity.setViewByStatus(EMPTY_VIEW);
            }
        }

        @Override
        public void onFail(String eCode, String message) {
            activity.endProgress();

            View failView = activity.setViewByStatus(FAIL_VIEW);
            // setViewByStatus can return null; reload is wired only when a fail view is present.
            if (failView != null) failView.setOnClickListener(new ReloadClickListener(this));
        }
    }

    /**
     * A null reply counts as failure and puts back the unfollowed icon. A non-null reply sets
     * isFocused and posts AttentionDocUpdateEvent for other subscribers. Failure puts back the
     * icon without any message.
     */
    static class FollowDocRequestListener implements IHttpRequestListener<HosDocFollowRes> {
        DocDetailActivity activity;

        FollowDocRequestListener(DocDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(HosDocFollowRes info, List<HosDocFollowRes> list, String compress) {
            if (info == null) {
                activity.toolbarFollowBtn.setIcon(
                        activity.getDrawableByResid(R.drawable.wellebex_reg_follow_unselected));
            } else {
                activity.isFocused = true;// 关注状态
                EventBus.getDefault().post(new AttentionDocUpdateEvent());
            }
        }

        @Override
        public void onFail(String eCode, String message) {
            activity.toolbarFollowBtn.setIcon(
                    activity.getDrawableByResid(R.drawable.wellebex_reg_follow_unselected));
        }
    }

    /**
     * Mirror of FollowDocRequestListener: a null reply or a failure puts back the followed icon,
     * and success clears isFocused and posts the update event.
     */
    static class UnFollowDocRequestListener implements IHttpRequestListener<HosDocFollowRes> {
        DocDetailActivity activity;

        UnFollowDocRequestListener(DocDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(HosDocFollowRes info, List<HosDocFollowRes> list, String compress) {
            if (info == null) {
                activity.toolbarFollowBtn.setIcon(
                        activity.getDrawableByResid(R.drawable.wellebex_reg_follow_selected));
            } else {
                activity.isFocused = false;// 未关注状态
                EventBus.getDefault().post(new AttentionDocUpdateEvent());
            }
        }

        @Override
        public void onFail(String eCode, String message) {
            activity.toolbarFollowBtn.setIcon(
                    activity.getDrawableByResid(R.drawable.wellebex_reg_follow_selected));
        }
    }

    /**
     * The doctor counts as followed only for a non-null reply whose flag is true. Failure has the
     * same effect as setUnFollowStatus, so the button is always re-enabled.
     */
    static class FollowStatusRequestListener implements IHttpRequestListener<HosDocFollowRes> {
        DocDetailActivity activity;

        FollowStatusRequestListener(DocDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(HosDocFollowRes info, List<HosDocFollowRes> list, String compress) {
            if (info != null && info.isFocused()) {
                activity.setFollowStatus();
            } else {
                activity.setUnFollowStatus();
            }
        }

        @Override
        public void onFail(String eCode, String message) {
            activity.isFocused = false;

            activity.toolbarFollowBtn.setIcon(
                    activity.getDrawableByResid(R.drawable.wellebex_reg_follow_unselected));
            activity.toolbarFollowBtn.setEnabled(true);
        }
    }

    /**
     * Acts only when the fade-in starts; the other callbacks are empty.
     */
    static class ShowNoticeAnimatorListener implements Animator.AnimatorListener {
        DocDetailActivity activity;

        ShowNoticeAnimatorListener(DocDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            // Made visible at the start so the alpha fade from onEventMainThread can be seen.
            activity.clinicFilterTvNotice.setVisibility(View.VISIBLE);
            // The notice slides down from one height above into its place while the extra area is
            // pushed down by the same amount. HideNoticeAnimatorListener moves the extra area back,
            // so each show must be matched by one hide to keep the offset balanced.
            ObjectAnimator.ofFloat(activity.clinicFilterTvNotice, "translationY", -activity.noticeHeight, 0f)
                    .setDuration(150).start();
            // Uses the same 150ms as the notice slide so the content and notice move together,
            // inside the 250ms fade.
            ViewPropertyAnimator.animate(activity.docExtraContainer).translationYBy(activity.noticeHeight)
                    .setInterpolator(new AccelerateInterpolator()).setDuration(150);
        }

        @Override
        public void onAnimationEnd(Animator animation) {

        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }

    /**
     * Acts only when the fade-out ends; the other callbacks are empty.
     */
    static class HideNoticeAnimatorListener implements Animator.AnimatorListener {
        DocDetailActivity activity;

        HideNoticeAnimatorListener(DocDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // The notice is hidden only after it has faded. Its translation is reset to 0 and the
            // extra container moves back up by the same noticeHeight the show added.
            activity.clinicFilterTvNotice.setVisibility(View.GONE);
            ViewHelper.setTranslationY(activity.clinicFilterTvNotice, 0);
            ViewPropertyAnimator.animate(activity.docExtraContainer).translationYBy(-activity.noticeHeight)
                    .setInterpolator(new AccelerateInterpolator()).setDuration(150);
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }
}
