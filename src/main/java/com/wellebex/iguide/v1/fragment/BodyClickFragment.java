/*
 * Lets the user tap a region on a body picture, then either opens SicknessListActivity for one
 * body part or lists sub-parts in a BodyPartPopupWindow. A tap first checks a per-fragment cache
 * of sub-part lists keyed by the tapped ID. On a miss, it fetches the list under a progress dialog
 * and caches the result, unless the result is only the tapped part itself. Every route to the
 * activity passes the part ID, the part name and the QUERY_SEX value.
 */
package com.wellebex.iguide.v1.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.wellebex.R;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.fragment.WellebexBaseFragment;
import com.wellebex.core.listener.OnItemClickEffectiveListener;
import com.wellebex.core.util.Handler_Verify;
import com.wellebex.iguide.v1.activity.SicknessListActivity;
import com.wellebex.iguide.v1.contants.IguideContants;
import com.wellebex.iguide.v1.dialog.BodyPartPopupWindow;
import com.wellebex.iguide.v1.view.IguideBodyPartView;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.request.IguideRequestManager;
import com.wellebex.netbus.v1.response.iguide.BodyRegionsRes;
import com.wellebex.ui.medclientuikit.IBodyPartClickListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BodyClickFragment extends WellebexBaseFragment {

    @InjectView
    private IguideBodyPartView bclickBodyPartView;

    /**
     * Created in initBodyView after the body listener is set; both are set up only when the
     * arguments carry a tab position.
     */
    private BodyPartPopupWindow popupWindow;

    /**
     * Maps a tapped part ID to its fetched sub-part list for the fragment's lifetime; it never
     * holds an empty list or a single-entry list whose entry is the tapped part.
     */
    private Map<Long, List<BodyRegionsRes>> bodyPartsCache = new HashMap<>();

    /**
     * -1 means no tab position was passed; in this class the value only decides whether the view
     * gets initialised.
     */
    private int tabPosition = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_fragment_bodyclick_v1;
    }

    @Override
    protected void initLayout() {
        // Without a tab position, no body-part listener or popup is set up here.
        if (getInitData()) {
            // 初始化View数据
            initBodyView();
        }
    }


    /**
     * 获取数据
     *
     * @return
     */
    private boolean getInitData() {
        Bundle initBundle = getArguments();
        if (null != initBundle) {
            tabPosition = initBundle.getInt(IguideContants.BUNDLE_DATA_IGUIDE_TAB_POSITION, -1);
            if (tabPosition != -1) {
                return true;
            }
        }
        return false;
    }

    /**
     * 初始化View
     */
    private void initBodyView() {
        bclickBodyPartView.setBodyPartClickListener(new IBodyPartClickListener() {
            @Override
            public void onBodyPartClicked(long bodyPartId, String bodyPartName, PointF pointF) {
                // Cache hit: no request is made.
                if (bodyPartsCache.containsKey(bodyPartId)) {
                    // A cached single entry is a sub-part whose ID differs from the tapped one;
                    // for example, tapping 7 with [12] cached opens the activity for part 12
                    // instead of a one-row popup.
                    if (bodyPartsCache.get(bodyPartId).size() == 1) {
                        Context context = mParent;
                        Intent intent = new Intent(context, SicknessListActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putLong(IguideContants.BUNDLE_DATA_IGUIDE_BODTPART_ID, bodyPartsCache.get(bodyPartId).get(0).getBodyId());
                        bundle.putString(IguideContants.BUNDLE_DATA_IGUIDE_BODTPART_NAME, bodyPartsCache.get(bodyPartId).get(0).getBodyName());
                        bundle.putInt(IguideContants.BUNDLE_DATA_IGUIDE_SEX, IguideRequestManager.IguideSexEnum.QUERY_SEX.getValue());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else {
                        popupWindow.updateDatas(bodyPartsCache.get(bodyPartId));
                        popupWindow.showAtLocation(bclickBodyPartView, pointF);

                    }
                } else {
                    // Cache miss: fetch the list, then either open the activity or cache the list
                    // and show the popup.
                    getSubBodyListHtp(bodyPartId, pointF);

                }
            }
        });

        popupWindow = new BodyPartPopupWindow(mParent);
        // Popup rows open the activity for the chosen sub-part; items that are not BodyRegionsRes
        // are ignored.
        popupWindow.setBodyItemOnClickListener(new OnItemClickEffectiveListener() {
            @Override
            public void onItemClickEffective(AdapterView<?> parent, View view, int position, long id) {
                Object obj = parent.getItemAtPosition(position);
                if (obj != null && obj instanceof BodyRegionsRes) {
                    BodyRegionsRes bodyInfo = (BodyRegionsRes) obj;
                    Context context = mParent;
                    Intent intent = new Intent(context, SicknessListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putLong(IguideContants.BUNDLE_DATA_IGUIDE_BODTPART_ID, bodyInfo.getBodyId());
                    bundle.putString(IguideContants.BUNDLE_DATA_IGUIDE_BODTPART_NAME, bodyInfo.getBodyName());
                    bundle.putInt(IguideContants.BUNDLE_DATA_IGUIDE_SEX, IguideRequestManager.IguideSexEnum.QUERY_SEX.getValue());
                    intent.putExtras(bundle);
                    context.startActivity(intent);

                }
            }
        });
    }

    /**
     * 获取子部位列表
     *
     * @param bodyPartId 部位id
     * @param pointF     x y坐标
     */
    private void getSubBodyListHtp(final long bodyPartId, final PointF pointF) {
        // The dialog is dismissed in both callbacks, so every request path has to end in onSuccess
        // or onFail.
        mParent.showProgressDialog(mParent);
        IguideRequestManager.getSubBodyListRes(mParent, bodyPartId, new IHttpRequestListener<BodyRegionsRes>() {
            @Override
            public void onSuccess(BodyRegionsRes data, List<BodyRegionsRes> dataList, String html) {
                mParent.dismissProgressDialog();

                // An empty or null list is handled as a failure through onFail, which shows its
                // own fixed error text whatever arguments it receives.
                if (Handler_Verify.isListTNull(dataList)) {
                    onFail(mParent.getString(R.string.wellebex_iguide_body_error_nodata), null);
                    return;
                }
                if (dataList.size() == 1) {
                    // When the only entry is the tapped part itself, the part has no sub-parts, so
                    // the activity opens directly and nothing is cached; a later tap on the same
                    // part fetches again.
                    if (dataList.get(0).getBodyId() == bodyPartId) {
                        Context context = mParent;
                        Intent intent = new Intent(context, SicknessListActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putLong(IguideContants.BUNDLE_DATA_IGUIDE_BODTPART_ID, dataList.get(0).getBodyId());
                        bundle.putString(IguideContants.BUNDLE_DATA_IGUIDE_BODTPART_NAME, dataList.get(0).getBodyName());
                        bundle.putInt(IguideContants.BUNDLE_DATA_IGUIDE_SEX, IguideRequestManager.IguideSexEnum.QUERY_SEX.getValue());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                        return;
                    }
                }
                // Multi-entry lists and a single different sub-part are cached, so the next tap on
                // the same ID skips the request.
                bodyPartsCache.put(bodyPartId, dataList);
                popupWindow.updateDatas(dataList);
                popupWindow.showAtLocation(bclickBodyPartView, pointF);

            }

            @Override
            public void onFail(String kind, String errMsg) {
                mParent.dismissProgressDialog();
                String errorMsg = mParent.getString(R.string.wellebex_iguide_body_error);
                // The error dialog appears only when Handler_Verify.isStringExist accepts the
                // resource text.
                if (Handler_Verify.isStringExist(errorMsg)) {
                    mParent.showMessageDialog(mParent, errorMsg);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Releases the body view before the base fragment's own teardown.
        bclickBodyPartView.destroy();
        super.onDestroy();
    }

}
