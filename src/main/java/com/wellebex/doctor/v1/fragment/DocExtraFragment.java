/*
 * Builds a doctor-detail pager whose tabs come from resource string arrays: an array of titles and
 * a parallel array of fragment class names, picked by the "docHasDis" argument. initLayout reads
 * the arguments, checks the tab configuration, chooses the starting tab and only then wires the
 * JazzyViewPager, its adapter and the PagerSlidingTabStrip. If either check fails, the pager gets
 * no adapter. The adapter creates each tab fragment by reflection and hands it part of the doctor
 * arguments, chosen by position. Tab readiness goes out over EventBus as DocExtrTabInitEvent, on
 * each page selection and once after the last tab fragment is created.
 */
package com.wellebex.doctor.v1.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.wellebex.R;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.fragment.WellebexBaseFragment;
import com.wellebex.core.app.Ioc;
import com.wellebex.doctor.v1.event.DocExtrTabInitEvent;
import com.wellebex.ui.jazzyviewpager.JazzyViewPager;
import com.wellebex.ui.jazzyviewpager.OutlineContainer;
import com.wellebex.ui.tabstrip.PagerSlidingTabStrip;

import de.greenrobot.event.EventBus;

public class DocExtraFragment extends WellebexBaseFragment {

    /**
     * Parallel arrays: tabFragmentClass[i] is the fully qualified class of the fragment shown
     * under tabTitles[i]. initTabConfigs rejects them unless their lengths match.
     */
    private String[] tabTitles;
    private String[] tabFragmentClass;
    private long docId;
    private String docName;
    private String docTitle;
    private String docPhoto;
    private long offId;
    private int regType;
    private long areaId;
    private long clinicId;
    private String clinicDate;
    private String docGoodAt;

    /**
     * Index of the tab shown first. It is chosen in initLayout and posted again by the adapter
     * once the last tab exists.
     */
    private int currentPostion = 0;

    @InjectView
    private JazzyViewPager docExtraContainer;
    @InjectView
    private PagerSlidingTabStrip docExtraTabIndicator;
    /**
     * showSch and showDis choose the starting tab; hasDis chooses which pair of resource arrays
     * supplies the tabs.
     */
    private boolean showSch;
    private boolean showDis;
    private boolean hasDis;

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_fragment_doc_extra_v1;
    }

    @Override
    protected void initLayout() {
        // Both checks must pass before the pager is set up, because initViewPager reads tabTitles.
        // Start-tab example: showDis true with three tabs gives 2; showDis true with only two tabs
        // and showSch true falls back to 1; neither flag gives 0.
        if (getInitData() && initTabConfigs()) {
            if (showDis && tabTitles.length > 2) {
                currentPostion = 2;
            } else {
                currentPostion = showSch ? 1 : 0;
            }
            initViewPager();
        }
    }

    /**
     * Copies every argument into fields for the adapter to hand out again. Returns false when
     * there are no arguments, when "appointmentDayType" is missing (its default is -1), or when
     * "docId" is set to -1; a missing "docId" defaults to 0 and passes.
     */
    private boolean getInitData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            docId = bundle.getLong("docId", 0);
            docName = bundle.getString("docName");
            docTitle = bundle.getString("docTitle");
            docPhoto = bundle.getString("docPhoto");
            offId = bundle.getLong("sectionId", 0);
            docGoodAt = bundle.getString("docGoodAt");
            showSch = bundle.getBoolean("appointmentShowSch", false);
            showDis = bundle.getBoolean("appointmentShowDis", false);
            regType = bundle.getInt("appointmentDayType", -1);
            areaId = bundle.getLong("hosAreaId", 0);
            clinicId = bundle.getLong("clinicId", 0);
            clinicDate = bundle.getString("clinicDate");
            hasDis = bundle.getBoolean("docHasDis", false);
            return (docId != -1) && (regType != -1);
        }
        return false;
    }

    /**
     * An exception while reading resources is logged and leaves the arrays unset, so the null
     * checks below turn it into false. Mismatched arrays also give false, e.g. three titles with
     * two class names.
     */
    private boolean initTabConfigs() {
        try {
            if (hasDis) {
                tabTitles = getResources().getStringArray(R.array.wellebex_doc_extratab_dis_titles);
                tabFragmentClass = getResources().getStringArray(R.array.wellebex_doc_extratab_dis_fragments);
            } else {
                tabTitles = getResources().getStringArray(R.array.wellebex_doc_extratab_titles);
                tabFragmentClass = getResources().getStringArray(R.array.wellebex_doc_extratab_fragments);
            }
        } catch (Exception e) {
            Ioc.getIoc().getLogger().e(e);
        }
        return !(tabTitles == null || tabFragmentClass == null || tabTitles.length == 0 || tabFragmentClass.length == 0)
                && tabTitles.length == tabFragmentClass.length;
    }

    private void initViewPager() {
        docExtraContainer.setFadeEnabled(true);
        docExtraContainer.setTransitionEffect(JazzyViewPager.TransitionEffect.Standard);
        docExtraContainer.setPageMargin(30);
        docExtraContainer.setAdapter(new DocExtraFragmentAdapter(getChildFragmentManager()));
        // The off-screen limit equals the tab count, so every tab page lies within range of any
        // selected page and is kept rather than destroyed while swiping.
        docExtraContainer.setOffscreenPageLimit(tabTitles.length);
        docExtraTabIndicator.setViewPager(docExtraContainer);
        docExtraTabIndicator.setSelectedTextColorResource(R.color.wellebex_app_color_87_black);
        // Page selection is observed through the tab strip bound to the pager just above; each
        // selection posts the selected index as a DocExtrTabInitEvent.
        docExtraTabIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                EventBus.getDefault().post(new DocExtrTabInitEvent(position));
            }
        });
        docExtraTabIndicator.setCurrentItem(currentPostion);
    }

    /**
     * Instantiates the named class through its public no-argument constructor. Any failure
     * (unknown class, no usable constructor, not a Fragment) is logged and null is returned.
     */
    private Fragment getFragment(String cls) {
        Fragment fragment = null;
        try {
            fragment = (Fragment) (Class.forName(cls)).newInstance();
        } catch (Exception e) {
            Ioc.getIoc().getLogger().e(e);
        }
        return fragment;
    }

    class DocExtraFragmentAdapter extends FragmentPagerAdapter {
        public DocExtraFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(final int position) {
            Fragment fragment = getFragment(tabFragmentClass[position]);
            Bundle bundle = new Bundle();
            bundle.putLong("docId", docId);
            bundle.putInt("docExtraTabPosition", position);
            if (position == 0) {
                bundle.putString("docGoodAt", docGoodAt);
            } else if (position == 1) {
                bundle.putLong("sectionId", offId);
                bundle.putInt("appointmentDayType", regType);
                bundle.putLong("hosAreaId", areaId);
                bundle.putLong("clinicId", clinicId);
                bundle.putString("clinicDate", clinicDate);
            } else {
                bundle.putString("docName", docName);
                bundle.putString("docTitle", docTitle);
                bundle.putString("docPhoto", docPhoto);
            }
            fragment.setArguments(bundle);
            // Runs when the adapter creates the last tab's fragment. The event is posted with a 50
            // ms delay on the current thread's looper, so it is delivered after this getItem call
            // has returned.
            if (position == getCount() - 1) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 页签都已建好, 通知起始页签加载
                        EventBus.getDefault().post(new DocExtrTabInitEvent(currentPostion));
                    }
                }, 50);
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions passed here stay below getCount, so the modulo leaves them unchanged; with
            // 3 titles, position 2 maps to index 2.
            return tabTitles[position % tabTitles.length];
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            if (view instanceof OutlineContainer && o != null) {
                return ((OutlineContainer) view).getChildAt(0) == ((Fragment) o).getView();
            } else {
                return o != null && ((Fragment) o).getView() == view;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Records the fragment against its position in the JazzyViewPager; destroyItem relies
            // on this mapping to find the view again.
            Object obj = super.instantiateItem(container, position);
            docExtraContainer.setObjectForPosition(obj, position);
            return obj;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(docExtraContainer.findViewFromObject(position));
        }
    }

}
