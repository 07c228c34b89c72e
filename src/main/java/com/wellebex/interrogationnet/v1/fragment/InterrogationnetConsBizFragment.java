/*
 * Lists a doctor's consultation service types and opens the description screen for the one tapped.
 * initLayout sets up the page state views, reads the doctor fields from the arguments, then
 * requests the list. A non-empty result builds a ListViewDataAdapter of
 * InterrogationnetConsBizViewHolder rows; an empty result shows the empty view, and a failure
 * shows a fail view that retries when clicked. A tap requires a real login, then forwards the
 * doctor fields and the chosen item unless its status is INVALID.
 */
package com.wellebex.interrogationnet.v1.fragment;

import static com.wellebex.interrogationnet.v1.contants.InterrogationnetContants.BUNDLE_DATA_DOC_ID;
import static com.wellebex.interrogationnet.v1.contants.InterrogationnetContants.BUNDLE_DATA_DOC_NAME;
import static com.wellebex.interrogationnet.v1.contants.InterrogationnetContants.BUNDLE_DATA_DOC_PHOTO;
import static com.wellebex.interrogationnet.v1.contants.InterrogationnetContants.BUNDLE_DATA_DOC_TITLE;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.fragment.WellebexBaseFragment;
import com.wellebex.bridge.contants.InterrogationnetActionContants;
import com.wellebex.core.adapter.ListViewDataAdapter;
import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.core.adapter.ViewHolderCreator;
import com.wellebex.core.util.Handler_Verify;
import com.wellebex.interrogationnet.v1.viewholder.InterrogationnetConsBizViewHolder;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.netbus.v1.request.InterrogationnetRequestManager;
import com.wellebex.netbus.v1.response.interrogationnet.DocConsBizRes;
import com.wellebex.ui.layout.IFragmentScrollListener;

import java.util.List;

public class InterrogationnetConsBizFragment extends WellebexBaseFragment implements AdapterView.OnItemClickListener, IFragmentScrollListener {

    @InjectView
    private ListView listView;

    /**
     * Set only by a successful, non-empty response. initListView and the holders it creates read
     * it, so initListView must run only after it is set.
     */
    List<DocConsBizRes> consBizs;

    private Long docId;
    private String docName;
    private String docPhoto;
    private String docTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_fragment_doctor_consbiz_v1;
    }

    @Override
    protected void initLayout() {

        initWholeView(R.id.listView, null, 0, true, -1);

        getBundleData();

        requestConsBizs();
    }

    private void getBundleData() {
        Bundle bundle = getArguments();

        docId = bundle.getLong(BUNDLE_DATA_DOC_ID);
        docName = bundle.getString(BUNDLE_DATA_DOC_NAME);
        docPhoto = bundle.getString(BUNDLE_DATA_DOC_PHOTO);
        docTitle = bundle.getString(BUNDLE_DATA_DOC_TITLE);
    }

    private void requestConsBizs() {
        if (docId == null) {
            setViewByStatus(EMPTY_VIEW);
            return;
        }
        startProgress();
        InterrogationnetRequestManager.getConsBizTypeListRes(mParent, docId, new IHttpRequestListener<DocConsBizRes>() {
            @Override
            public void onSuccess(DocConsBizRes data, List<DocConsBizRes> dataList, String html) {
                endProgress();
                // When Handler_Verify.isListTNull reports the list as empty, the empty view is
                // shown and consBizs keeps its old value.
                if (Handler_Verify.isListTNull(dataList)) {
                    setViewByStatus(EMPTY_VIEW);
                } else {
                    consBizs = dataList;
                    setViewByStatus(SUCCESS_VIEW);
                    initListView();
                }
            }

            @Override
            public void onFail(String kind, String errMsg) {
                endProgress();
                // The fail view acts as the retry button: clicking it runs the whole request
                // again, progress included.
                setViewByStatus(FAIL_VIEW).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestConsBizs();
                    }
                });
            }
        });
    }

    final void initListView() {

        ListViewDataAdapter<DocConsBizRes> listViewDataAdapter = new ListViewDataAdapter<DocConsBizRes>();
        listViewDataAdapter.setViewHolderCreator(new ViewHolderCreator<DocConsBizRes>() {
            @Override
            public ViewHolderBase<DocConsBizRes> createViewHolder(int position) {
                // Every holder receives the total item count from consBizs, not its own position.
                return new InterrogationnetConsBizViewHolder(consBizs.size());
            }
        });
        listViewDataAdapter.refreshDataList(consBizs);
        listView.setAdapter(listViewDataAdapter);

        // A thin divider footer, wellebex_dimen_small_divide high, ends the list. It needs
        // AbsListView.LayoutParams because it is added to a ListView.
        View view = inflater.inflate(R.layout.wellebex_include_divide_horizontal_deeper, null);
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.wellebex_dimen_small_divide)));
        listView.addFooterView(view);

        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (!WellebexUserManager.isUserRealLogined()) {
            mParent.openLoginActivity();
            return;
        }

        // The item comes from getItemAtPosition, so a tap on the footer, whose item is null, is
        // dropped by the null check below.
        DocConsBizRes consBiz = (DocConsBizRes) listView.getItemAtPosition(i);
        if (consBiz != null && !"INVALID".equals(consBiz.getDcbStatus())) {
            BaseJSONObject intent = new BaseJSONObject();
            intent.put(BUNDLE_DATA_DOC_ID, docId);
            intent.put(BUNDLE_DATA_DOC_NAME, docName);
            intent.put(BUNDLE_DATA_DOC_PHOTO, docPhoto);
            intent.put(BUNDLE_DATA_DOC_TITLE, docTitle);
            // The chosen item is stored under its class name as the key, next to the four doctor
            // fields under the BUNDLE_DATA_DOC_* keys.
            intent.put(DocConsBizRes.class.getName(), consBiz);
            mParent.openNewActivity(InterrogationnetActionContants.ACTION_INTERROGATIONNET_DIS_DESC_V1.val(), intent);
        }
    }

    /**
     * Example: with padding 0, a first row whose top is 0 counts as the top, but one scrolled to
     * -5 does not. An empty list counts as the top.
     */
    @Override
    public boolean isScrollTop() {
        // Top only when the first row is visible and not scrolled past the list's top padding.
        return listView.getFirstVisiblePosition() == 0
                && (listView.getChildCount() == 0 || listView.getChildAt(0).getTop() >= listView.getPaddingTop());
    }

    /**
     * Left empty: the fragment takes no action on these scroll hints.
     */
    public void canChildScrollUp(boolean isBottom) {

    }

    public void canChildScrollDown(boolean isTop) {

    }
}
