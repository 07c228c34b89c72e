/*
 * This activity runs the portal's top search screen. A keyword typed with the keyboard's search
 * action, or a tapped history row, is sent to the global search service. The doctor, department
 * and office groups in the reply are shown in a drop-down popup, and tapping a row opens its
 * detail screen. Each new keyword is also stored in a local history table capped at historyNum
 * rows, and the history list is redrawn from that table after every change. lastKey and
 * mPopupWindow are shared between searches, so repeating the last successful keyword reopens the
 * cached popup without a new request.
 */
package com.wellebex.search.v1.activity;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.bridge.contants.HosIntroActionContants;
import com.wellebex.bridge.contants.RegisterActionContants;
import com.wellebex.core.app.Ioc;
import com.wellebex.core.db.sqlite.Selector;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_String;
import com.wellebex.core.util.Handler_Verify;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.request.MainRequestManager;
import com.wellebex.netbus.v1.response.main.DeptSearchRes;
import com.wellebex.netbus.v1.response.main.DocSearchRes;
import com.wellebex.netbus.v1.response.main.GlobalSearchV2Res;
import com.wellebex.netbus.v1.response.main.OffSearchRes;
import com.wellebex.search.v1.dialog.GlobalSearchResultPopupWindow;
import com.wellebex.search.v1.entity.GlobalSearchResultEntity;
import com.wellebex.search.v1.entity.db.GlobalHistorySearchListEntity;
import com.wellebex.search.v1.listener.IGlobalSearchResultClickListener;
import com.wellebex.ui.edittext.CustomEditText;
import com.wellebex.ui.materialdialogs.MaterialDialog;
import com.wellebex.ui.materialdialogs.Theme;

import java.util.ArrayList;
import java.util.List;

/**
 * 门户顶部搜索栏
 */
public class SearchMainActivity extends WellebexBaseActivity
{
    /**
     * This is the most history rows kept in the table and shown. It is read from a resource in
     * initLayout and falls back to 10.
     */
    private int historyNum;

    /**
     * This is the page size requested from the search service, also read in initLayout with 10 as
     * the fallback.
     */
    private int searchResultNum;

    /**
     * The popup stays null until the first search that returns something; after that it is reused
     * for every later result.
     */
    GlobalSearchResultPopupWindow mPopupWindow;

    /**
     * lastKey is set only after a reply with results, so a failed or empty search for the same
     * word sends a new request next time.
     */
    String lastKey = null;

    @InjectView
    private CustomEditText searchEtKeyWord;

    @InjectView
    private TextView searchTvCancel;

    @InjectView
    private LinearLayout searchContainerHistory;

    @InjectView
    View searchContainer;

    @InjectView
    private View searchRlContainer;
    
    @Override
    protected int getLayoutId()
    {
        return R.layout.wellebex_activity_search_main_v1;
    }
    
    /**
     * Cancel closes the screen through the overridden finish, so the exit animation plays.
     */
    OnClickEffectiveListener viewOnClickListener = new OnClickEffectiveListener()
    {
        @Override
        public void onClickEffective(View v)
        {
            if (v.getId() == R.id.searchTvCancel)
            {
                finish();
            }
        }
    };
    
    @Override
    protected void initLayout()
    {
        setNoToolbar(searchRlContainer);
        searchTvCancel.setOnClickListener(viewOnClickListener);
        // Only the IME search action with non-blank text starts a search. Returning false leaves
        // the event unconsumed, so the editor's default handling still runs.
        searchEtKeyWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!Handler_String.isBlank(String.valueOf(v.getText()))) {
                        searchInfoByKeyWord(String.valueOf(v.getText()));
                    }
                }
                return false;
            }
        });
        // A missing or invalid integer resource falls back to 10 instead of failing the screen;
        // the same applies to the result size below.
        try {
            historyNum = getResources().getInteger(R.integer.wellebex_search_history_item_num);
        } catch (Exception e) {
            historyNum = 10;
        }
        try {
            searchResultNum = getResources().getInteger(R.integer.wellebex_search_result_item_num);
        } catch (Exception e) {
            searchResultNum = 10;
        }
        // Saved history shows as soon as the screen opens, before any search.
        initSearchHistoryView();
    }

    /**
     * 根据关键字搜索信息，并以弹窗显示搜索结果
     */
    private void searchInfoByKeyWord(final String keyWords) {
        // Hiding the keyboard is best effort. If nothing has focus, getCurrentFocus returns null,
        // and the resulting exception is only logged, so the search still goes ahead.
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception ex) {
            Ioc.getIoc().getLogger().e(ex);
        }

        // The same keyword as the last successful search just shows the cached popup again. No
        // request is sent and the history is not reordered.
        if (lastKey != null && lastKey.equals(keyWords) && mPopupWindow != null)
        {
            mPopupWindow.showAsDropDown(searchContainer);
        } else {
            // Writing the keyword into the box matters when the search came from a history row
            // rather than typing.
            searchEtKeyWord.setText(keyWords);
            showProgressDialog(this);
            // This requests page 1 with searchResultNum items of type Entry. The callback arrives
            // later, after the history table and view below have already been updated.
            MainRequestManager.getGlobalSearchV2ResultRes(this, keyWords, 1, searchResultNum, MainRequestManager.GlobalSearchType.Entry, new IHttpRequestListener<GlobalSearchV2Res>() {
                @Override
                public void onSuccess(GlobalSearchV2Res data, List<GlobalSearchV2Res> dataList, String html) {
                    cancelProgressDialog();
                    // A reply with none of the three groups counts as no result. lastKey and the
                    // popup's current contents are then left unchanged.
                    if (data == null || (data.getDoctor() == null && data.getDept() == null && data.getSection() == null))
                    {
                        ToastUtil.showCustomToast(SearchMainActivity.this, R.string.wellebex_search_search_no_result_toast);
                    } else {
                        lastKey = keyWords;
                        // The popup is created once and reused for later results. A tapped doctor,
                        // department or office opens its detail screen.
                        if (mPopupWindow == null) {
                            mPopupWindow = new GlobalSearchResultPopupWindow(SearchMainActivity.this);
                            mPopupWindow.setListener(new IGlobalSearchResultClickListener() {
                                @Override
                                public void onShowMore(MainRequestManager.GlobalSearchType type, String keyWords) {

                                }
                                @Override
                                public void onSelectDoc(DocSearchRes docSearchRes) {
                                    // Besides the doctor fields, the detail screen gets fixed
                                    // values true and 1, the same day type the department branch
                                    // sends.
                                    BaseJSONObject param = new BaseJSONObject();
                                    param.put("docId", docSearchRes.getDocId());
                                    param.put("docName", docSearchRes.getName());
                                    param.put("docTitle", docSearchRes.getTitleShown());
                                    param.put("sectionName", docSearchRes.getSectName());
                                    param.put("docGoodAt", docSearchRes.getGoodAt());
                                    param.put("appointmentShowSch", true);
                                    param.put("appointmentDayType", 1);
                                    openNewActivity(HosIntroActionContants.ACTION_HOSINFO_HOSDOCDETAIL_V1.val(), param);
                                }
                                @Override
                                public void onSelectDept(DeptSearchRes deptSearchRes) {
                                    BaseJSONObject param = new BaseJSONObject();
                                    param.put("clinicId", deptSearchRes.getDeptId());
                                    param.put("clinicName", deptSearchRes.getName());
                                    param.put("appointmentDayType", 1);
                                    openNewActivity(RegisterActionContants.ACTION_REGISTER_DEPTDETAIL_V1.val(), param);
                                }
                                @Override
                                public void onSelectOff(OffSearchRes offSearchRes) {
                                    BaseJSONObject param = new BaseJSONObject();
                                    param.put("sectionId", offSearchRes.getSectId());
                                    param.put("sectionName", offSearchRes.getName());
                                    openNewActivity(HosIntroActionContants.ACTION_HOSINFO_HOSOFFDETAIL_V1.val(), param);
                                }
                            });

                        }
                        // Contents are replaced on every fresh search before the popup drops down
                        // below searchContainer.
                        mPopupWindow.updateDatas(parseSearchResult(data));
                        mPopupWindow.showAsDropDown(searchContainer);
                    }
                }

                @Override
                public void onFail(String kind, String errMsg) {
                    cancelProgressDialog();
                    ToastUtil.showCustomToast(SearchMainActivity.this, errMsg);
                }
            });
            //首先删除此项，而后重新添加入数据表后再显示
            Selector selector = Selector.from(GlobalHistorySearchListEntity.class);
            // Removing any older rows for this keyword first means a repeated keyword moves to the
            // front of the history instead of appearing twice.
            selector.select("*").where("searchItem", "=", keyWords);
            List<GlobalHistorySearchListEntity> tmp = Ioc.getIoc().getDb().findAll(selector);
            if (!Handler_Verify.isListTNull(tmp)) {
                Ioc.getIoc().getDb().deleteAll(tmp);
            }

            selector = Selector.from(GlobalHistorySearchListEntity.class);
            // The ordering is the same one the history view uses, so the rows trimmed below are
            // those at the far end of the displayed list.
            selector.select("*").orderBy("localId", true);
            List<GlobalHistorySearchListEntity> nowList = Ioc.getIoc().getDb().findAll(selector);

            // At historyNum rows or more, the last size - historyNum + 1 rows are deleted, leaving
            // historyNum - 1 so the save below brings the count back to historyNum. For example,
            // 12 rows with historyNum 10 deletes subList(9, 12), three rows, and the save makes
            // 10.
            if (nowList != null && nowList.size() >= historyNum) {
                Ioc.getIoc().getDb().deleteAll(nowList.subList(nowList.size() - (nowList.size() - historyNum + 1), nowList.size()));
            }

            Ioc.getIoc().getDb().save(new GlobalHistorySearchListEntity(keyWords));
            // The view is rebuilt right away from the table, whether or not the request later
            // succeeds.
            initSearchHistoryView();
        }
    }

    /**
     * 将全局搜索返回的数据整理为各模块的搜索结果
     * @param searchRes 全局搜索返回的数据
     * @return 各模块的搜索结果列表
     *
     */
    final List<GlobalSearchResultEntity> parseSearchResult(GlobalSearchV2Res searchRes) {
        // This builds one entry per group present, in the fixed order doctor, department, office.
        // A null reply or a reply with no groups yields an empty list.
        List<GlobalSearchResultEntity> results = new ArrayList<GlobalSearchResultEntity>();
        if (searchRes != null) {
            GlobalSearchResultEntity tmp;
            if (searchRes.getDoctor() != null) {
                tmp = new GlobalSearchResultEntity();
                tmp.setSectType(MainRequestManager.GlobalSearchType.Doc);
                tmp.setSectName(getString(R.string.wellebex_search_result_doc_label));
                tmp.setDatas(searchRes.getDoctor().getList());
                // hasMore is true when the server total exceeds the rows returned, with a null
                // list counted as 0 rows. A total of 25 with 10 rows gives true; a total of 10
                // with 10 rows gives false.
                tmp.setHasMore(searchRes.getDoctor().getTotal() > (tmp.getDatas() == null ? 0 : tmp.getDatas().size()));
                results.add(tmp);
            }

            if (searchRes.getDept() != null) {
                tmp = new GlobalSearchResultEntity();
                tmp.setSectType(MainRequestManager.GlobalSearchType.Dept);
                tmp.setSectName(getString(R.string.wellebex_search_result_dept_label));
                tmp.setDatas(searchRes.getDept().getList());
                // The same total-versus-rows rule applies to departments.
                tmp.setHasMore(searchRes.getDept().getTotal() > (tmp.getDatas() == null ? 0 : tmp.getDatas().size()));
                results.add(tmp);
            }

            if (searchRes.getSection() != null) {
                tmp = new GlobalSearchResultEntity();
                tmp.setSectType(MainRequestManager.GlobalSearchType.Section);
                tmp.setSectName(getString(R.string.wellebex_search_result_off_label));
                tmp.setDatas(searchRes.getSection().getList());
                // The same rule applies to offices, which are labeled with the office string.
                tmp.setHasMore(searchRes.getSection().getTotal() > (tmp.getDatas() == null ? 0 : tmp.getDatas().size()));
                results.add(tmp);
            }
        }
        return results;
    }

    /**
     * 初始化搜索历史信息
     *
     */
    private void initSearchHistoryView() {
        // The old header, rows and dividers are cleared first because this runs again after every
        // search and after the history is cleared.
        searchContainerHistory.removeAllViews();
        Selector selector = Selector.from(GlobalHistorySearchListEntity.class);
        // At most historyNum rows are read, in the same order used when trimming the table.
        selector.select("*").orderBy("localId", true).limit(historyNum);
        List<GlobalHistorySearchListEntity> searchHistory = Ioc.getIoc().getDb().findAll(selector);
        // With an empty table, nothing is shown, not even the header with its delete button.
        if (!Handler_Verify.isListTNull(searchHistory)) {
            //带文字的头
            View labelView = getLayoutInflater().inflate(R.layout.wellebex_include_search_history_label_v1, searchContainerHistory);
            View delBtn = labelView.findViewById(R.id.globalSearchHisBtnDel);
            delBtn.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    MaterialDialog dialog = new MaterialDialog.Builder(SearchMainActivity.this)
                            .theme(Theme.LIGHT)
                            .content(R.string.wellebex_search_search_history_clear_toast)
                            .positiveText(android.R.string.yes)
                            .negativeText(android.R.string.cancel)
                            .positiveColor(getResources().getColor(R.color.wellebex_global_search_history_dialog_positive_color))
                            .negativeColor(getResources().getColor(R.color.wellebex_global_search_history_dialog_negative_color))
                            .callback(new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    dialog.dismiss();
                                    // After confirmation every history row is deleted and the view
                                    // is redrawn, which leaves the container empty.
                                    Ioc.getIoc().getDb().deleteAll(GlobalHistorySearchListEntity.class);
                                    initSearchHistoryView();
                                }
                            }).build();
                    dialog.show();
                }
            });
            for (int i = 0; i < searchHistory.size(); i++) {
                // Each row is inflated without a parent so that addView can attach it. The keyword
                // is kept in the tag, and the click handler reads it from there to rerun the
                // search through the same path as typed input.
                TextView itemView = (TextView) getLayoutInflater().inflate(R.layout.wellebex_item_search_history_item_v1, null);
                itemView.setText(searchHistory.get(i).getSearchItem());
                itemView.setTag(searchHistory.get(i).getSearchItem());
                itemView.setOnClickListener(new OnClickEffectiveListener() {
                    @Override
                    public void onClickEffective(View v) {
                        searchInfoByKeyWord(String.valueOf(v.getTag()));
                    }
                });
                searchContainerHistory.addView(itemView);
                // A divider is appended after every row, including the last.
                getLayoutInflater().inflate(R.layout.wellebex_include_divide_horizontal, searchContainerHistory);
            }
            searchContainerHistory.invalidate();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The slide-out animation applies every time the screen closes, whether from the cancel
        // button, back or any other call to finish.
        overridePendingTransition(R.anim.wellebex_anim_stick, R.anim.wellebex_anim_slide_bottom_out);
    }
}
