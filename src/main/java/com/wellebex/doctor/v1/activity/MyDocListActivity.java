/*
 * Lists the doctors the user follows, page by page. initLayout registers the activity with the
 * user manager and EventBus and wires a PagedListDataModel, an adapter using
 * MyDocViewHolderCreator, and the list view. loadData, called back through the model's page
 * handler, requests each page and hands the result to MyDocPageRequestListener. shouldRefresh
 * triggers an automatic load on the first resume and after an AttentionDocUpdateEvent. Logout
 * closes the screen, and onDestroy undoes both registrations.
 */
package com.wellebex.doctor.v1.activity;

import android.graphics.Bitmap;
import android.support.v7.widget.Toolbar;

import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.contants.ListPageContants;
import com.wellebex.base.view.RefreshAndMoreListView;
import com.wellebex.core.adapter.PagedListDataModel;
import com.wellebex.core.adapter.PagedListViewDataAdapter;
import com.wellebex.doctor.v1.event.AttentionDocUpdateEvent;
import com.wellebex.netbus.v1.listener.IUserStatusListener;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.netbus.v1.request.HosRequestManager;
import com.wellebex.netbus.v1.response.hos.HosMyDocListRes;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import de.greenrobot.event.EventBus;

public class MyDocListActivity extends WellebexBaseActivity implements
        IUserStatusListener, PagedListDataModel.PagedListDataHandler {

    @InjectView
    private Toolbar wellebexToolBar;

    @InjectView
    private RefreshAndMoreListView myDocLvList;

    private PagedListViewDataAdapter<HosMyDocListRes> mAdapter;
    private PagedListDataModel<HosMyDocListRes> pageListDataModel;

    /**
     * Starts true so the first onResume loads; it is set again by AttentionDocUpdateEvent.
     */
    private boolean shouldRefresh = true;

    // accessors used by the hot-fixed helper classes
    static RefreshAndMoreListView docListViewOf(MyDocListActivity activity) {
        return activity.myDocLvList;
    }

    static PagedListViewDataAdapter docAdapterOf(MyDocListActivity activity) {
        return activity.mAdapter;
    }

    static PagedListDataModel pageListDataModelOf(MyDocListActivity activity) {
        return activity.pageListDataModel;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_activity_my_doctor_v1;
    }

    @Override
    protected void initLayout() {
        setToolBar(wellebexToolBar);
        WellebexUserManager.getInstance().register(this);
        EventBus.getDefault().register(this);
        initListView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (shouldRefresh) {
            // Cleared before loading so each flag set causes exactly one reload.
            shouldRefresh = false;
            myDocLvList.autoLoadData();
        }
    }

    private void initListView() {
        //设置分页列表模型
        pageListDataModel = new PagedListDataModel<>(ListPageContants.PAGE_SIZE);
        pageListDataModel.setPageListDataHandler(this);

        // RGB_565 uses two bytes per pixel instead of ARGB_8888's four. The default avatar covers
        // loading, an empty URI and failure.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .showImageOnLoading(R.drawable.wellebex_app_default_doc_avatar)
                .showImageForEmptyUri(R.drawable.wellebex_app_default_doc_avatar)
                .showImageOnFail(R.drawable.wellebex_app_default_doc_avatar)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        mAdapter = new PagedListViewDataAdapter<>();
        mAdapter.setViewHolderCreator(new MyDocViewHolderCreator(this, options));

        // The adapter and the model share one page-info object.
        mAdapter.setListPageInfo(pageListDataModel.getListPageInfo());

        myDocLvList.setPagedListDataModel(pageListDataModel);
        myDocLvList.setAdapter(mAdapter);
        myDocLvList.setOnItemClickListener(new MyDocItemClickListener(this));
    }

    @Override
    public void loadData(int mNumPerPage, int mPageOff, final boolean isRefresh) {
        // The request takes the offset before the size, the reverse of loadData's parameter order;
        // isRefresh tells the listener whether to replace or append.
        HosRequestManager.getFollowDocListRes(this, mPageOff, mNumPerPage,
                new MyDocPageRequestListener(this, isRefresh));
    }

    @Override
    public void onUserLogin() {

    }

    @Override
    public void onUserLogout() {
        finish();
    }

    /**
     * Only marks the list stale, so the reload waits for the next onResume.
     */
    public void onEventMainThread(AttentionDocUpdateEvent attentionDocUpdateEvent) {
        shouldRefresh = true;
    }

    @Override
    protected void onDestroy() {
        // Undoes both registrations made in initLayout.
        WellebexUserManager.getInstance().unRegister(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
