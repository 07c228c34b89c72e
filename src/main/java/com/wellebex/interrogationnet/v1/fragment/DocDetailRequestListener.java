/*
 * Handles the reply to one doctor's detail request, which starts from a tap on the doctor list.
 * The progress dialog is dismissed on success and on failure. A non-null result has its doctor
 * fields packed into a JSON parameter object, which opens the doctor detail screen through the
 * parent activity. A null result shows a toast instead. The fragment and its activity are reached
 * only through the click listener that created this object.
 */
package com.wellebex.interrogationnet.v1.fragment;

import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.bridge.contants.HosIntroActionContants;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.response.hos.HosDocDetailRes;

import java.util.List;

class DocDetailRequestListener implements IHttpRequestListener<HosDocDetailRes> {
    /**
     * The click listener that started the request; it is used only to reach its fragment and that
     * fragment's parent activity.
     */
    final DocItemClickListener itemListener;

    DocDetailRequestListener(DocItemClickListener itemListener){
        this.itemListener = itemListener;
    }

    @Override
    public void onSuccess(HosDocDetailRes result, List<HosDocDetailRes> results, String allData) {
        itemListener.fragment.mParent.cancelProgressDialog();
        if (null != result) {
            BaseJSONObject json = new BaseJSONObject();
            json.put("docId", result.getDocId());
            json.put("docName", result.getName());
            json.put("docTitle", result.getTitleShown());
            json.put("docPhoto", result.getHeadPhoto());
            json.put("sectionName", result.getSectName());
            json.put("sectionId", result.getSectId());
            json.put("docGoodAt", result.getGoodAt());
            // The day type and focus state are fixed values here; the detail response does not
            // supply them.
            json.put("appointmentDayType", 1);
            json.put("docIsFocused", false);

            // "Y" maps to appointmentShowDis true, and any other value maps to false; a null flag
            // also maps to false, because the constant is the receiver of equals.
            if ("Y".equals(result.getOlDocFlag()))
                json.put("appointmentShowDis", true);
            else
                json.put("appointmentShowDis", false);
            itemListener.fragment.mParent.openNewActivity(HosIntroActionContants.ACTION_HOSINFO_HOSDOCDETAIL_V1.val(), json);
        } else {
            ToastUtil.showCustomToast(itemListener.fragment.mParent, itemListener.fragment.getString(R.string.wellebex_interrogationnet_empty_doc_detail_hint));
        }
    }

    @Override
    public void onFail(String kind, String msg) {
        // A failure only closes the dialog; the user sees no message and the list stays as it was.
        itemListener.fragment.mParent.cancelProgressDialog();
    }
}
