/*
 * Shows the district list carried in the host activity's intent. initLayout first loads
 * hosAreaList from the extras under KEY_DISTRICT_LIST, then binds a DataAdapter that builds rows
 * through DistrictViewHolderCreator, and then attaches DistrictItemClickListener. hosAreaList is
 * package-visible because the click listener reads its size.
 */
package com.wellebex.district.v1.fragment;

import android.widget.ListView;

import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.constants.BundleKeyConstants;
import com.wellebex.base.fragment.WellebexBaseFragment;
import com.wellebex.core.adapter.DataAdapter;
import com.wellebex.core.util.ToastUtils;
import com.wellebex.district.R;
import com.wellebex.netbus.v1.response.hos.HosAreaListRes;

import java.util.ArrayList;

/**
 * 院区列表页面
 *
 */
public class DistrictListFragment extends WellebexBaseFragment {

    /**
     * 院区列表
     */
    @InjectView
    private ListView districtLvList;
    /**
     * 院区列表数据
     */
    ArrayList<HosAreaListRes> hosAreaList;

    @Override
    protected int getLayoutId() {
        return R.layout.district_list_fragment;
    }

    @Override
    protected void initLayout() {
        // 初始化数据
        getInitData();
        // 刷新列表
        districtLvList.setAdapter(new DataAdapter<HosAreaListRes>(districtLvList,
            new DistrictViewHolderCreator(DistrictListFragment.this), hosAreaList));
        // Attached after the adapter, so the listener's getItemAtPosition reads rows from that
        // adapter.
        districtLvList.setOnItemClickListener(new DistrictItemClickListener(this));
    }

    /**
     * 初始化数据
     */
    private boolean getInitData() {
        // A missing intent, missing extras or missing key all end in the same toast and a false
        // result.
        if (mParent.getIntent() == null
            || mParent.getIntent().getExtras() == null
            || !mParent.getIntent().getExtras()
            .containsKey(BundleKeyConstants.KEY_DISTRICT_LIST)) {
            ToastUtils.show(mParent,
                mParent.getString(R.string.district_data_not_exist));
            return false;
        } else {
            // The extra is read as a Serializable and cast to the list type.
            hosAreaList = (ArrayList<HosAreaListRes>) mParent.getIntent()
                .getExtras().getSerializable(BundleKeyConstants.KEY_DISTRICT_LIST);
            // A present but null or empty list also shows the toast and returns false, leaving
            // hosAreaList null or empty.
            if (hosAreaList == null || hosAreaList.size() == 0) {
                ToastUtils.show(mParent,
                    mParent.getString(R.string.district_data_not_exist));
                return false;
            }
        }
        return true;
    }
}
