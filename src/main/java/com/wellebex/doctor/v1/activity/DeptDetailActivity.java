/*
 * Shows a department's detail screen: intent extras identify the clinic, its detail is fetched,
 * and then a header fragment and a schedule fragment are placed in two stacked containers. The
 * touch interceptor installed on the whole container collapses the header by sliding both
 * containers up by as much as baseContainerHeight, fading in the toolbar background and title in
 * step, and snaps them open or shut on release. When a schedule is chosen, onSelect packs it into
 * JSON parameters and opens the registration-confirm action. getNoticeHeight reports the measured
 * height of the optional notice line.
 */
package com.wellebex.doctor.v1.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.bridge.contants.RegisterActionContants;
import com.wellebex.core.app.Ioc;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_String;
import com.wellebex.core.util.Handler_System;
import com.wellebex.core.util.Handler_Verify;
import com.wellebex.core.util.PixValue;
import com.wellebex.doctor.v1.dialog.DocSchDialog;
import com.wellebex.doctor.v1.event.DocExtrTabInitEvent;
import com.wellebex.doctor.v1.listener.IResetDocNoticeListner;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.config.DynamicConfigUtil;
import com.wellebex.netbus.v1.request.HosRequestManager;
import com.wellebex.netbus.v1.response.hos.HosClinicDetailRes;
import com.wellebex.netbus.v1.response.schedule.SourceListRes;
import com.wellebex.ui.layout.CustomTouchFrameLayout;
import com.wellebex.ui.layout.IFragmentScrollListener;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

import de.greenrobot.event.EventBus;

import java.util.List;

public class DeptDetailActivity extends WellebexBaseActivity implements DocSchDialog.OnSelectDocSchListener, IResetDocNoticeListner {

    @InjectView
    private Toolbar deptToolBar;
    @InjectView
    private View bgToolBarView;
    @InjectView
    private View deptBaseContainer;
    @InjectView
    private View deptSchContainer;
    @InjectView
    private CustomTouchFrameLayout deptWholeContainer;
    @InjectView
    private TextView clinicFilterTvNotice;

    private FragmentManager fragmentManager;
    /**
     * Collapse distance in pixels: the header's Y runs from 0 (expanded) to -baseContainerHeight
     * (collapsed), and every alpha and snap threshold is a fraction of it.
     */
    private float baseContainerHeight;
    /**
     * offId, hosAreaId and clinicId default to 0 when their extras are absent; only a zero
     * clinicId stops the screen from loading.
     */
    private long offId = 0;
    private long hosAreaId = 0;
    private long clinicId = 0;
    private String clinicName;
    private String clinicDate;
    /**
     * -1 means the extra was absent; a value of 1 picks the schAccessInfo notice config and any
     * other value picks schRegNowAccessInfo.
     */
    private int regType = -1;
    /**
     * Stays 0 when the init data is incomplete or measuring the notice throws.
     */
    private int noticeHeight;

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_activity_dept_detail_v1;
    }

    @Override
    protected void initLayout() {
        // bgToolBarView is either the toolbar itself or a wrapper holding wellebexToolBar. In both
        // cases the inner toolbar is what setNoToolbar receives.
        if (bgToolBarView instanceof Toolbar) {
            setNoToolbar(bgToolBarView);
        } else {
            setNoToolbar(bgToolBarView.findViewById(R.id.wellebexToolBar));
        }
        // Start fully expanded: the toolbar background and title are invisible and onMove raises
        // their alpha as the header collapses, while deptToolBar stays transparent so the header
        // shows through it.
        ViewHelper.setAlpha(bgToolBarView, 0);
        deptToolBar.setBackgroundColor(Color.TRANSPARENT);
        setToolBar(deptToolBar);
        if (getTitleView() != null) {
            ViewHelper.setAlpha(getTitleView(), 0);
        }

        // Sizes the containers and installs the touch listener before any fragment exists.
        resetContainerHeight();
        initWholeView();

        // The notice and the network load happen only when clinicId and regType were both
        // supplied; otherwise the layout stays without content.
        if (getInitData()) {
            String deptNoticeConfig = DynamicConfigUtil.getSysConfig("schedule", "3", regType == 1 ? "schAccessInfo" : "schRegNowAccessInfo");
            // A blank config leaves the notice's visibility unchanged.
            if (!Handler_String.isBlank(deptNoticeConfig)) {
                clinicFilterTvNotice.setCompoundDrawablesWithIntrinsicBounds(R.drawable.wellebex_warm_prompt, 0, 0, 0);
                clinicFilterTvNotice.setCompoundDrawablePadding(Handler_System.dip2px(5f));
                clinicFilterTvNotice.setText(deptNoticeConfig);
                clinicFilterTvNotice.setVisibility(View.VISIBLE);
            }

            try {
                // UNSPECIFIED specs let the TextView report its natural height regardless of its
                // parent; a failure is swallowed and noticeHeight keeps its previous value.
                int moi = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int moh = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                clinicFilterTvNotice.measure(moi, moh);
                noticeHeight = clinicFilterTvNotice.getMeasuredHeight();
            } catch (Exception ex) {
            }

            loadDeptDetail();
        }
    }

    private boolean getInitData() {
        Intent intent = getIntent();
        if (intent != null) {
            hosAreaId = intent.getLongExtra("hosAreaId", 0);
            clinicDate = intent.getStringExtra("clinicDate");
            clinicId = intent.getLongExtra("clinicId", 0);
            clinicName = intent.getStringExtra("clinicName");
            // The extra named sectionId is stored in offId.
            offId = intent.getLongExtra("sectionId", 0);
            regType = intent.getIntExtra("appointmentDayType", -1);
        }

        return clinicId != 0 && regType != -1;
    }

    private void resetContainerHeight() {
        // Example: a 200 px base height and a 56 px toolbar give a collapse distance of 144 px.
        baseContainerHeight = getResources().getDimensionPixelSize(
                R.dimen.wellebex_dimen_doc_base_height)
                - getResources().getDimensionPixelSize(R.dimen.wellebex_app_toolbar_height);

        // When a status bar height is known, the header grows by it and the schedule container
        // gets that much extra top padding. The schedule container is made taller than
        // PixValue.height() by the collapse distance so it still reaches the same bottom after
        // sliding up; for example, 1920 + 144 gives 2064.
        if (statusBarHeight != 0) {
            deptBaseContainer.getLayoutParams().height += statusBarHeight;
            deptSchContainer.setPadding(deptSchContainer.getPaddingLeft(),
                    deptSchContainer.getPaddingTop() + statusBarHeight,
                    deptSchContainer.getPaddingRight(),
                    deptSchContainer.getPaddingBottom());
            deptSchContainer.getLayoutParams().height = (int) (PixValue.height() + baseContainerHeight);
        } else {
            float statusHeight = getResources().getDimensionPixelSize(R.dimen.wellebex_app_status_height);
            deptSchContainer.getLayoutParams().height = (int) (PixValue.height() + baseContainerHeight - statusHeight);
        }

        deptWholeContainer.setTouchEvent(interceptTouchListener);
    }

    /**
     * Decides which gestures the frame takes from its children and moves the header while it holds
     * them.
     */
    CustomTouchFrameLayout.OnInterceptTouchEvent interceptTouchListener = new CustomTouchFrameLayout.OnInterceptTouchEvent() {

        // The last direction handled by onMove; it stays null until the first move, and onUp needs
        // it to choose a snap.
        private CustomTouchFrameLayout.MoveState lastState = null;

        @Override
        public boolean onIntercept(CustomTouchFrameLayout.MoveState state) {
            float baseContainerY = ViewHelper.getY(deptBaseContainer);
            // The exact float comparisons work because onMove clamps the header to exactly 0 or
            // -baseContainerHeight. At either end a gesture pushing further outward is not
            // intercepted, so it reaches the children.
            if (baseContainerY == 0 && state == CustomTouchFrameLayout.MoveState.MOVE_DOWN
                    || baseContainerY == -baseContainerHeight && state == CustomTouchFrameLayout.MoveState.MOVE_UP) {
                return false;
            }

            // header fully collapsed and pulling down: let the visible child list decide
            if (baseContainerY == -baseContainerHeight && state == CustomTouchFrameLayout.MoveState.MOVE_DOWN
                    && fragmentManager != null) {
                // Defaults to intercepting. The first visible, user-visible child fragment that
                // implements IFragmentScrollListener decides, and the header reopens only when
                // that list is scrolled to its top. The break leaves only the inner loop, so a
                // child of a later visible fragment can overwrite the result.
                boolean intercept = true;
                for (Fragment f : fragmentManager.getFragments()) {
                    if (f != null && f.isVisible()) {
                        FragmentManager childFM = f.getChildFragmentManager();
                        if (childFM != null && !Handler_Verify.isListTNull(childFM.getFragments())) {
                            for (Fragment cf : childFM.getFragments()) {
                                if (cf != null && cf.isVisible() && cf.getUserVisibleHint()) {
                                    if (cf instanceof IFragmentScrollListener) {
                                        intercept = ((IFragmentScrollListener) cf).isScrollTop();
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                return intercept;
            }
            // Otherwise the frame intercepts while the header is anywhere in its travel range.
            return baseContainerY <= 0 && baseContainerY >= -baseContainerHeight;
        }

        @Override
        public boolean onMove(CustomTouchFrameLayout.MoveState state, float offset) {
            // Recorded before the bounds check, so onUp knows the direction even when this move is
            // refused.
            lastState = state;
            float baseContainerY = ViewHelper.getY(deptBaseContainer);
            // Refuses the move when the header is outside its range or is pushing past an end; the
            // method returns true only when a move is applied.
            if (baseContainerY > 0 || baseContainerY < -baseContainerHeight
                    || baseContainerY == 0 && state == CustomTouchFrameLayout.MoveState.MOVE_DOWN
                    || baseContainerY == -baseContainerHeight && state == CustomTouchFrameLayout.MoveState.MOVE_UP) {
                return false;
            }

            float newHeight;
            if (state == CustomTouchFrameLayout.MoveState.MOVE_UP) {
                // The offset is negative going up and positive going down, and it is clamped to
                // the range. Example: Y -100, offset -60 and range 144 give max(-144, -160) =
                // -144.
                newHeight = Math.max(-baseContainerHeight, baseContainerY + offset);
            } else {
                newHeight = Math.min(0, baseContainerY + offset);
            }

            if (getTitleView() != null) {
                // Alpha is the fraction collapsed: a Y of -72 with a range of 144 gives 0.5.
                ViewHelper.setAlpha(getTitleView(), Math.abs(newHeight) / baseContainerHeight);
            }
            ViewHelper.setAlpha(bgToolBarView, Math.abs(newHeight) / baseContainerHeight);
            // Both containers share one translation, so the schedule stays directly under the
            // header.
            ViewHelper.setTranslationY(deptBaseContainer, newHeight);
            ViewHelper.setTranslationY(deptSchContainer, newHeight);

            return true;
        }

        @Override
        public void onDown() {
        }

        @Override
        public void onUp() {
            // Without a recorded move there is nothing to snap.
            if (lastState == null) {
                return;
            }

            float moveHeight = ViewHelper.getY(deptBaseContainer);
            // A release while moving up, past one fifth of the range but not fully collapsed,
            // animates to collapsed over 250 ms. With a range of 144 the threshold is -28.8, so a
            // Y of -50 snaps to -144. Running animations are cancelled first so they don't fight
            // the new ones.
            if (moveHeight > -baseContainerHeight
                    && moveHeight < -(baseContainerHeight * 1f / 5)
                    && lastState == CustomTouchFrameLayout.MoveState.MOVE_UP) {
                ViewPropertyAnimator.animate(deptBaseContainer).cancel();
                ViewPropertyAnimator.animate(deptSchContainer).cancel();
                ViewPropertyAnimator.animate(deptBaseContainer).translationY(-baseContainerHeight).setDuration(250).start();
                ViewPropertyAnimator.animate(deptSchContainer).translationY(-baseContainerHeight).setDuration(250).start();
                ViewPropertyAnimator.animate(bgToolBarView).cancel();
                ViewPropertyAnimator.animate(bgToolBarView).alpha(1).setDuration(250).start();

                if (getTitleView() != null) {
                    ViewPropertyAnimator.animate(getTitleView()).cancel();
                    ViewPropertyAnimator.animate(getTitleView()).alpha(1).setDuration(250).start();
                }
            } else if (moveHeight < 0
                    && moveHeight > -(baseContainerHeight * 4f / 5)
                    && lastState == CustomTouchFrameLayout.MoveState.MOVE_DOWN) {
                ViewPropertyAnimator.animate(deptBaseContainer).cancel();
                ViewPropertyAnimator.animate(deptSchContainer).cancel();
                ViewPropertyAnimator.animate(deptBaseContainer).translationY(0).setDuration(250).start();
                ViewPropertyAnimator.animate(deptSchContainer).translationY(0).setDuration(250).start();
                ViewPropertyAnimator.animate(bgToolBarView).cancel();
                ViewPropertyAnimator.animate(bgToolBarView).alpha(0).setDuration(250).start();
                if (getTitleView() != null) {
                    ViewPropertyAnimator.animate(getTitleView()).cancel();
                    ViewPropertyAnimator.animate(getTitleView()).alpha(0).setDuration(250).start();
                }
            }
        }

    };

    private void loadDeptDetail() {
        // Failure shows the fail view, and a click on it retries this whole load. A non-null
        // response builds both fragments, using the intent's clinicName when the department name
        // is null; a null response shows the empty view.
        startProgress();
        HosRequestManager.getOffClinicDetailRes(this, clinicId, new IHttpRequestListener<HosClinicDetailRes>() {
            @Override
            public void onFail(String kind, String msg) {
                endProgress();
                setViewByStatus(FAIL_VIEW)
                        .setOnClickListener(new OnClickEffectiveListener() {
                            @Override
                            public void onClickEffective(View v) {
                                loadDeptDetail();
                            }
                        });
            }

            @Override
            public void onSuccess(HosClinicDetailRes response, List<HosClinicDetailRes> list, String kind) {
                endProgress();
                if (response != null) {
                    setViewByStatus(SUCCESS_VIEW);
                    initDeptBaseFragment(response.getDeptName() == null ? clinicName : response.getDeptName(), response.getRegCount());
                    initDeptSchFragment(response.getDeptName() == null ? clinicName : response.getDeptName());
                } else {
                    setViewByStatus(EMPTY_VIEW);
                }
            }
        });
    }

    @Override
    public void onSelect(String regDate, Double regFee, String clinicAdress, String clinicArea, final String registerAdress, long scheduleId, String hosDistName, SourceListRes sourceInfo) {
        BaseJSONObject regParams = new BaseJSONObject();
        regParams.put("docName", getString(R.string.wellebex_dept_main_doc_hint));
        regParams.put("sectionName", clinicAdress);
        regParams.put("hosAreaName", hosDistName);
        if (regFee != null) {
            regParams.put("schRegFee", regFee);
        }
        regParams.put("schWaitArea", registerAdress);
        regParams.put("schVisitArea", clinicArea);
        regParams.put("schVisitDate", regDate);
        regParams.put("schId", scheduleId);

        if (sourceInfo != null) {
            regParams.put("expectStime", sourceInfo.getExpectStime());
            regParams.put("expectEtime", sourceInfo.getExpectEtime());

            regParams.put("takeIndex", sourceInfo.getTakeIndex());
            regParams.put("signalId", sourceInfo.getSignalId());
        }
        regParams.put("appointmentDayType", regType);

        openNewActivity(RegisterActionContants.ACTION_REGISTER_REGCONFIRM_V1.val(), regParams);
    }

    //科室基本信息
    private void initDeptBaseFragment(String clinicName, int docRegNum) {
        Bundle bundle = new Bundle();
        // The header fragment receives only the registration count.
        bundle.putInt("docRegNum", docRegNum);
        initFragment(R.id.deptBaseContainer, R.string.wellebex_dept_base_fragment, bundle);
    }

    //科室排班
    private void initDeptSchFragment(String clinicName) {
        Bundle deptSchBundle = new Bundle();
        // The schedule fragment gets docId 0 and tab position 0, along with the section, hospital
        // area, clinic and date taken from the intent.
        deptSchBundle.putLong("docId", 0);
        deptSchBundle.putInt("docExtraTabPosition", 0);
        deptSchBundle.putLong("sectionId", offId);
        deptSchBundle.putInt("appointmentDayType", regType);
        deptSchBundle.putLong("hosAreaId", hosAreaId);
        deptSchBundle.putLong("clinicId", clinicId);
        deptSchBundle.putString("clinicName", clinicName);
        deptSchBundle.putString("clinicDate", clinicDate);
        initFragment(R.id.deptSchContainer, R.string.wellebex_dept_sch_fragment, deptSchBundle);
        // The transaction commits asynchronously, so the tab-init event for position 0 is posted
        // 50 ms later to give the new fragment time to attach. A receiver that registers later
        // than that misses the event.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new DocExtrTabInitEvent(0));
            }
        }, 50);
    }

    /**
     * Reuses any fragment already in the container and otherwise instantiates it by reflection
     * from the class name stored in a string resource. Arguments are set only on a fragment not
     * yet added, so a reused one keeps its old arguments. commitAllowingStateLoss avoids a throw
     * when the response arrives after state is saved. A bad class name or a failed instantiation
     * is logged and leaves the container empty.
     */
    private void initFragment(int targetViewId, int fragmentNameRes, Bundle bundle) {
        try {
            String fragmentName = getResources().getString(fragmentNameRes);
            // Assigned lazily here, so the interceptor's child-list check is skipped until the
            // first fragment is placed.
            if (fragmentManager == null) {
                fragmentManager = getSupportFragmentManager();
            }
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.wellebex_anim_fade_in,
                    R.anim.wellebex_anim_fade_out);
            Fragment targetFragment = fragmentManager.findFragmentById(targetViewId);
            if (targetFragment == null) {
                targetFragment = (Fragment) Class.forName(fragmentName).newInstance();
            }
            if (bundle != null && !targetFragment.isAdded()) {
                targetFragment.setArguments(bundle);
            }
            if (targetFragment.isAdded()) {
                fragmentTransaction.show(targetFragment);
            } else {
                fragmentTransaction.add(targetViewId, targetFragment);
            }

            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception ex) {
            Ioc.getIoc().getLogger().e(ex);
        }
    }

    @Override
    public int getNoticeHeight() {
        // Returns the pixel height measured in initLayout, or 0.
        return noticeHeight;
    }
}
