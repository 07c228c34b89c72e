/*
 * Handles the source response for one schedule row of DocSchFragment. It carries the row's details
 * and shows the returned sources in a DocSchDialog, or a toast when none come back. It also keeps
 * the fragment's isDialogShow flag in step with the dialog.
 */
package com.wellebex.doctor.v1.fragment;

import android.content.DialogInterface;

import com.wellebex.R;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.core.util.Handler_Verify;
import com.wellebex.doctor.v1.dialog.DocSchDialog;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.response.schedule.SourceListRes;

import java.util.List;

class SourceListListener implements IHttpRequestListener<SourceListRes> {
    final DocSchFragment fragment;
    private final Double cost;
    /**
     * Stored as DocSchFragment.loadSourceList passed them; hosDistName is null unless the
     * fragment's arguments marked multiple areas.
     */
    private final String regDate, clinicName, clinicAddr,hosDistName;
    private final long schId;

    SourceListListener(DocSchFragment docSchFragment, String regDate, Double cost,
                              String clinicName, String clinicAddr, long schId, String hosDistName) {
        fragment = docSchFragment;
        this.regDate = regDate;
        this.cost = cost;
        this.clinicName = clinicName;
        this.clinicAddr = clinicAddr;
        this.schId = schId;
        this.hosDistName = hosDistName;
    }

    @Override
    public void onSuccess(SourceListRes data, List<SourceListRes> listdata, String xmlData) {
        // The progress dialog from loadSourceList is cancelled first on both outcomes. A
        // flagged-empty list gets a toast; otherwise the dialog receives the stored row details
        // with null as its fifth argument. The host receives order-button clicks only if it
        // implements DocSchDialog.OnSelectDocSchListener. isDialogShow turns true after show and
        // false on dismiss, gating DocSchFragment.onSelectDocSch.
        fragment.mParent.cancelProgressDialog();
        if (Handler_Verify.isListTNull(listdata)) {
            ToastUtil.showCustomToast(fragment.mParent, R.string.wellebex_doc_source_no_info_toast);
        } else {
            DocSchDialog dialog = new DocSchDialog(fragment.mParent,
                    regDate, cost, clinicName,
                    clinicAddr, null, schId,hosDistName, listdata);
            if (fragment.mParent instanceof DocSchDialog.OnSelectDocSchListener) {
                dialog.setOrderBtnClickListener((DocSchDialog.OnSelectDocSchListener) fragment.mParent);
            }
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    fragment.isDialogShow = false;
                }
            });
            dialog.show();
            fragment.isDialogShow = true;
        }

    }

    @Override
    public void onFail(String code, String message) {
        // Shows the server's message as a toast; no dialog opens, so isDialogShow is left
        // unchanged.
        fragment.mParent.cancelProgressDialog();
        ToastUtil.showCustomToast(fragment.mParent, message);
    }
}
