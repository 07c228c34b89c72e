package com.wellebex.main.v1.activity;

import android.view.View;

import com.wellebex.R;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.main.v1.popupwindow.SwitchHosPopupWindow;

class MainActivitySwitchHosClickListener extends OnClickEffectiveListener {
    final MainActivity mainActivity;
    MainActivitySwitchHosClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    // 切换院区
    @Override
    public void onClickEffective(View v) {
        // Any exception is swallowed and the click does nothing.
        try {
            //TITLE切换用主界面hint的配置的自信息
            String barViewTitleStr = mainActivity.getString(R.string.wellebex_toolbar_main_hint);
            // Splits on '|'. Fewer than three parts, e.g. "A|B", means the click is ignored. The
            // first part is the prefix, the hospitals after it ("id;name") go to the popup.
            String[] splitBigTmp = barViewTitleStr.split("\\|");
            if (splitBigTmp.length <= 2) {
                return;
            }
            //初始化一个PopupWindow
            if (mainActivity.mPopupWindow == null) {
                mainActivity.mPopupWindow = new SwitchHosPopupWindow(mainActivity, splitBigTmp[0], java.util.Arrays.copyOfRange(splitBigTmp, 1, splitBigTmp.length));
            }
            if (!mainActivity.mPopupWindow.isShowing()) {
                //显示在ToolBar的下方
                mainActivity.mPopupWindow.showAsDropDown(mainActivity.wellebexToolBar);
            }
        }
        catch (Exception e) {
        }
    }
}
