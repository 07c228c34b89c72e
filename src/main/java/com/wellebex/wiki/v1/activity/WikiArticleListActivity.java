/*
 * Shows the articles of one wiki module as tabbed pages, one fragment per classify tab. initLayout
 * or initBundle reads the board and module ids from the intent or saved state, and only when both
 * are non-zero calls getWikiArticleList. One request returns the tab list, the first page of
 * articles and the total; the success callback stores them in fields that initWikiArticleList and
 * the adapter then read. Tab changes and the first render are announced on the default EventBus as
 * WikiArticleListInitEvent, and only the first tab is handed the preloaded articles.
 */
package com.wellebex.wiki.v1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.contants.ListPageContants;
import com.wellebex.base.fragment.WellebexBaseFragment;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_Verify;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.request.WikiRequestManager;
import com.wellebex.netbus.v1.response.wiki.WikiArticleClassifyRes;
import com.wellebex.netbus.v1.response.wiki.WikiArticleDigestRes;
import com.wellebex.netbus.v1.response.wiki.WikiArticleListRes;
import com.wellebex.ui.jazzyviewpager.JazzyViewPager;
import com.wellebex.ui.jazzyviewpager.OutlineContainer;
import com.wellebex.ui.tabstrip.PagerSlidingTabStrip;
import com.wellebex.wiki.v1.event.WikiArticleListInitEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Wiki百科文章列表
 */
public class WikiArticleListActivity extends WellebexBaseActivity {

    @InjectView
    private Toolbar wellebexToolBar;

    @InjectView
    private PagerSlidingTabStrip wikiArticleTabView;

    @InjectView
    private JazzyViewPager wikiArticleViewPager;

    /**
     * The page count and each page's title and classify id are read from this list, so it must be
     * filled before the adapter is created.
     */
    private List<WikiArticleClassifyRes> wikiArticleClassifyList;                                   // Wiki文章列表页面Tab数据
    /**
     * First page of articles from the response, passed only when tab 0 is current, through the
     * delayed event in getItem.
     */
    private List<WikiArticleDigestRes> wikiArticleDigestList;                                       // Wiki文章列表数据

    /**
     * Article count from the response, sent with the first page so the fragment has it from the
     * start.
     */
    private int total = 0;                                                                            // 总数，默认0

    /**
     * Both ids must be non-zero, or no request is made.
     */
    private long wikiBoardId;                                                                        // Wiki版块ID
    private long wikiModuleId;                                                                        // Wiki模块ID
    private String wikiModuleName;                                                                    // Wiki模块名称


    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_activity_wiki_article_list_v1;
    }

    @Override
    protected void initLayout() {
        setToolBar(wellebexToolBar);
        initWholeView();
        // getInitData returns false when the intent is null or either id is zero; then nothing is
        // requested and the screen stays as initWholeView left it.
        if (getInitData()) {
            //查询文章列表
            getWikiArticleList();
        }
    }

    /**
     * 获取页面传值
     */
    private boolean getInitData() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra reads as 0L, which counts as no data.
            wikiBoardId = intent.getLongExtra("wikiBoardId", 0L);
            wikiModuleId = intent.getLongExtra("wikiModuleId", 0L);
            wikiModuleName = intent.getStringExtra("wikiModuleName");
            setTitle(wikiModuleName);
            if (wikiBoardId != 0
                    && wikiModuleId != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 查询Wiki文章列表数据
     */
    private void getWikiArticleList() {

        startProgress();

        // Asks for page 1 with the shared page size; the tab list arrives in the same response as
        // the articles.
        WikiRequestManager.getWikiArticleListRes(WikiArticleListActivity.this, wikiModuleId,
                wikiBoardId, null, 1, ListPageContants.PAGE_SIZE, new IHttpRequestListener<WikiArticleListRes>() {
                    @Override
                    public void onSuccess(WikiArticleListRes m, List<WikiArticleListRes> ms, String html) {
                        endProgress();
                        // Either list being non-empty counts as data, e.g. tabs with no articles
                        // still build the pager; a null response or two empty lists shows the
                        // empty view.
                        if (m != null && (!Handler_Verify.isListTNull(m.getCfgMetadataVOList()) || !Handler_Verify.isListTNull(m.getKnowleggeVoList()))) {
                            wikiArticleClassifyList = m.getCfgMetadataVOList();
                            wikiArticleDigestList = m.getKnowleggeVoList();
                            total = m.getTotal();
                            //Wiki文章列表
                            initWikiArticleList();
                            setViewByStatus(SUCCESS_VIEW);
                        } else {
                            setViewByStatus(EMPTY_VIEW);
                        }
                    }

                    @Override
                    public void onFail(String kind, String errMsg) {
                        endProgress();
                        // Clicking the fail view repeats the whole request, progress indicator
                        // included.
                        setViewByStatus(FAIL_VIEW).setOnClickListener(new OnClickEffectiveListener() {

                            @Override
                            public void onClickEffective(View v) {
                                getWikiArticleList();
                            }
                        });
                    }
                });
    }

    /**
     * Wiki文章列表
     */
    private void initWikiArticleList() {
        // With no tab data, one blank entry is added so the pager still has a single page; its
        // title then falls back to the module name in getPageTitle.
        if (Handler_Verify.isListTNull(wikiArticleClassifyList)) {
            wikiArticleClassifyList = new ArrayList<WikiArticleClassifyRes>();
            wikiArticleClassifyList.add(new WikiArticleClassifyRes());

        }
        // The strip is hidden for a single tab and shown only for two or more.
        wikiArticleTabView.setVisibility(wikiArticleClassifyList.size() > 1 ? View.VISIBLE : View.GONE);
        wikiArticleTabView.setSelectedTextColorResource(R.color.wellebex_app_color_title_primary);
        wikiArticleTabView.setOnPageChangeListener(pageChangeListener);
        wikiArticleViewPager.setFadeEnabled(true);
        wikiArticleViewPager.setTransitionEffect(JazzyViewPager.TransitionEffect.Standard);
        wikiArticleViewPager.setPageMargin(30);
        wikiArticleViewPager.setCurrentItem(0);
        // The offscreen limit equals the tab count, so every tab's fragment is created up front
        // and kept.
        wikiArticleViewPager.setOffscreenPageLimit(wikiArticleClassifyList.size());
        // The adapter is set only after the tab list is final, because getCount reads its size;
        // the strip is given the pager afterwards, once it has an adapter.
        wikiArticleViewPager.setAdapter(new WikiArticleListAdapter(getSupportFragmentManager()));
        wikiArticleTabView.setViewPager(wikiArticleViewPager);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the ids and name are saved; the lists are fetched again when initBundle restores
        // them.
        outState.putLong("wikiBoardId", wikiBoardId);
        outState.putLong("wikiModuleId", wikiModuleId);
        outState.putString("wikiModuleName", wikiModuleName);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initBundle(Bundle savedInstanceState) {
        // Same rule as getInitData: the query runs only when both restored ids are non-zero.
        wikiBoardId = savedInstanceState.getLong("wikiBoardId", 0L);
        wikiModuleId = savedInstanceState.getLong("wikiModuleId", 0L);
        wikiModuleName = savedInstanceState.getString("wikiModuleName");
        setTitle(wikiModuleName);
        if (wikiBoardId != 0
                && wikiModuleId != 0) {
            //查询文章列表
            getWikiArticleList();
        }
    }

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // Only the new index is sent here, with no article list, unlike the delayed event
            // posted from getItem.
            EventBus.getDefault().post(new WikiArticleListInitEvent(position));
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };

    /**
     * Wiki文章列表页面适配器
     */
    class WikiArticleListAdapter extends FragmentPagerAdapter {

        public WikiArticleListAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The fragment class is named by a string resource and made by reflection; if that
            // fails, no arguments are set and null is returned as the page.
            WellebexBaseFragment fragment = getFragment();
            if (fragment != null) {
                Bundle param = new Bundle();
                param.putInt("wikiArticleClassifyPosition", position);
                param.putLong("wikiBoardId", wikiBoardId);
                param.putLong("wikiModuleId", wikiModuleId);
                // For the blank placeholder tab this is whatever default getMetaId gives.
                param.putLong("wikiArticleClassifyId", wikiArticleClassifyList.get(position).getMetaId());
                fragment.setArguments(param);
            }
            // Because the offscreen limit equals the count, building the last position means every
            // page has been requested; the event is then posted on this thread's looper after 50
            // ms.
            if (position == (getCount() - 1)) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // The pager selects no page at first, so the shown page is told here,
                        // with the articles already loaded.
                        EventBus.getDefault().post(new WikiArticleListInitEvent(wikiArticleViewPager.getCurrentItem(),
                                wikiArticleViewPager.getCurrentItem() == 0 ? wikiArticleDigestList : null, total));
                    }
                }, 50);
            }
            return fragment;
        }

        private WellebexBaseFragment getFragment() {
            WellebexBaseFragment fragment = null;
            try {
                // Any exception, such as a missing class, a wrong type or no public no-argument
                // constructor, is swallowed and leaves the result null.
                fragment = (WellebexBaseFragment) Class.forName(getString(R.string.wellebex_wiki_article_list_fragment))
                        .newInstance();
            } catch (Exception e) {
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A tab without a name, such as the placeholder, shows the module name.
            String pageTitle = wikiArticleClassifyList.get(position).getName();
            if (pageTitle == null) {
                pageTitle = wikiModuleName;
            }
            return pageTitle;
        }

        @Override
        public int getCount() {
            return wikiArticleClassifyList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // When JazzyViewPager wraps a page in an OutlineContainer, the fragment's view is that
            // container's first child, so that child is compared; otherwise the view is compared
            // directly.
            if (view instanceof OutlineContainer && object != null) {
                return ((OutlineContainer) view).getChildAt(0) == ((Fragment) object).getView();
            } else if (object != null) {
                return ((Fragment) object).getView() == view;
            } else {
                return false;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Records the page object by position so findViewFromObject in destroyItem can find
            // its view.
            Object obj = super.instantiateItem(container, position);
            wikiArticleViewPager.setObjectForPosition(obj, position);
            return obj;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only the view is removed from the container; super.destroyItem is not called, so the
            // fragment itself stays attached.
            container.removeView(wikiArticleViewPager.findViewFromObject(position));

        }
    }
}
