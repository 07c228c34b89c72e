/*
 * Loads and lists diseases, filtered by body part when the arguments carry a positive part ID and
 * unfiltered otherwise; both queries pass the sex value from the arguments. Results come back
 * through one of two listener classes, which call doSuccessEvent or doFailEvent or show the empty
 * view. SymptomListRetryClickListener re-runs getSymptomList from either the initial view or the
 * fail view, and row taps go to SicknessItemClickListener.
 */
package com.wellebex.iguide.v1.fragment;

import android.os.Bundle;
import android.widget.ListView;

import com.wellebex.R;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.fragment.WellebexBaseFragment;
import com.wellebex.core.adapter.ListViewDataAdapter;
import com.wellebex.iguide.v1.contants.IguideContants;
import com.wellebex.netbus.v1.request.IguideRequestManager;
import com.wellebex.netbus.v1.response.iguide.DiseaseSymptomsRes;

import java.util.List;

public class SicknessListFragment extends WellebexBaseFragment {

	private long bodypartId;

    private int mSex;

    private IguideRequestManager.IguideSexEnum sex;

    private int position;

    @InjectView
	private ListView sicknessListView;

	@Override
	protected int getLayoutId() {
		return R.layout.wellebex_fragment_sicknesslist_v1;
	}

	@Override
	protected void initLayout() {
		// Any arguments bundle counts as valid, even one without the part ID or sex keys; with no
		// bundle, nothing is set up or loaded.
		if (getInitData()) {
			initWholeView(R.id.sicknessListView, new SymptomListRetryClickListener(this));
			getSymptomList();
		}
	}

	/**
	 * 获取数据
	 */
	private boolean getInitData() {
		Bundle mBundle = getArguments();
		if (null != mBundle) {
			// A missing part ID reads as 0, which getSymptomList treats as no part and sends to
			// the unfiltered query.
			bodypartId = mBundle.getLong(IguideContants.BUNDLE_DATA_IGUIDE_BODTPART_ID, 0);
			mSex = mBundle.getInt(IguideContants.BUNDLE_DATA_IGUIDE_SEX, 0);
			return true;
		}
		return false;
	}

	/**
	 * 加载疾病列表，有部位时按部位查询
	 */
	final void getSymptomList() {
		startProgress();
		// Example: ID 12 queries the symptoms of part 12, while 0 or a negative ID queries the
		// full list.
		if (bodypartId > 0) {
			getSubSymptomListRes();
		} else {
			getSymptomListRes();
		}
	}

	/**
	 * 获取包含症状的疾病列表
	 */
	private void getSubSymptomListRes() {
		IguideRequestManager.getSubSymptomListRes(mParent, bodypartId, mSex, new SubSymptomListRequestListener(this));
	}

	/**
	 * 获取疾病列表
	 */
	private void getSymptomListRes() {
		IguideRequestManager.getSymptomListRes(mParent, mSex, new SymptomListRequestListener(this));
	}

    /**
     * Http请求失败，显示重试界面
     */
    final void doFailEvent() {
        endProgress();
		setViewByStatus(FAIL_VIEW).setOnClickListener(new SymptomListRetryClickListener(this));
    }

	/**
	 * Http请求成功，显示疾病列表
	 *
	 * @param dataList 疾病列表
	 */
	final void doSuccessEvent(List<DiseaseSymptomsRes> dataList) {
		endProgress();
		setViewByStatus(SUCCESS_VIEW);
		// Each success builds a fresh adapter and listener, so a retry replaces the old rows
		// rather than appending to them.
		ListViewDataAdapter<DiseaseSymptomsRes> sicknessListAdapter = new ListViewDataAdapter<>();
		sicknessListAdapter.setViewHolderCreator(new DiseaseViewHolderCreator(this));

		sicknessListAdapter.addDataList(dataList);
		sicknessListView.setAdapter(sicknessListAdapter);
		sicknessListView.setOnItemClickListener(new SicknessItemClickListener(this));
	}
}
