/*
 * Lets a debug user override four server base URLs (rest, udb, push, pay), plus a hospital id and
 * a display name. On setup, saved overrides are read when the saved switch is on, otherwise the
 * values come from WellebexServerManager. Each URL is split into protocol, host, port and path
 * fields. The switch saves its own state at once and enables editing, while finish() rebuilds the
 * URLs from the fields and saves them only when all of them are valid. The id and name are edited
 * through one shared dialog layout.
 */
package com.wellebex.menu.v1.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.util.SharedPreferencesUtil;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.core.app.Ioc;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_String;
import com.wellebex.menu.v1.config.DebugConfig;
import com.wellebex.netbus.v1.manager.WellebexServerManager;
import com.wellebex.ui.materialdialogs.DialogAction;
import com.wellebex.ui.materialdialogs.MaterialDialog;
import com.wellebex.ui.materialdialogs.Theme;
import com.wellebex.ui.materialedittext.MaterialEditText;
import com.wellebex.ui.supertoasts.SuperCardToast;
import com.wellebex.ui.supertoasts.SuperToast;
import com.wellebex.ui.switchbtn.ToggleButton;

import java.net.URL;

public class DebugSettingActivity extends WellebexBaseActivity {
    @InjectView
    private View debugToolBar;

    @InjectView
    private TextView debugTvHosId;
    @InjectView
    private TextView debugTvHosName;
    @InjectView
    private ToggleButton debugTbSwitch;

    @InjectView
    private MaterialEditText debugEtRestPro;
    @InjectView
    private MaterialEditText debugEtRestHost;
    @InjectView
    private MaterialEditText debugEtRestPort;
    @InjectView
    private MaterialEditText debugEtRestPath;

    @InjectView
    private MaterialEditText debugEtUdbPro;
    @InjectView
    private MaterialEditText debugEtUdbHost;
    @InjectView
    private MaterialEditText debugEtUdbPort;
    @InjectView
    private MaterialEditText debugEtUdbPath;

    @InjectView
    private MaterialEditText debugEtPushPro;
    @InjectView
    private MaterialEditText debugEtPushHost;
    @InjectView
    private MaterialEditText debugEtPushPort;
    @InjectView
    private MaterialEditText debugEtPushPath;

    @InjectView
    private MaterialEditText debugEtPayPro;
    @InjectView
    private MaterialEditText debugEtPayHost;
    @InjectView
    private MaterialEditText debugEtPayPort;
    @InjectView
    private MaterialEditText debugEtPayPath;

    /**
     * Positive button of the most recently built edit dialog; replaced on each showEditDialog call
     * and read by that dialog's TextWatcher.
     */
    private View positiveAction;
    /**
     * Limits the restart notice to once per activity instance.
     */
    private boolean hasShowTip = false;

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_activity_debug_v1;
    }

    @Override
    protected void initLayout() {
        if (debugToolBar != null) {
            Toolbar wellebexToolBar;
            if (debugToolBar instanceof Toolbar) {
                wellebexToolBar = (Toolbar) debugToolBar;
            } else {
                wellebexToolBar = (Toolbar) debugToolBar.findViewById(R.id.wellebexToolBar);
            }
            if (wellebexToolBar != null) {
                setToolBar(wellebexToolBar);
            }
        }
        debugTvHosId.setOnClickListener(viewOnClickListener);
        debugTvHosName.setOnClickListener(viewOnClickListener);

        debugTbSwitch.setOnToggleChanged(debugSwitchListener);

        String tempRestServer = null;
        String tempUdbServer = null;
        String tempPushServer = null;
        String tempPayServer = null;
        String tempHosId = null;
        String tempHosName = null;

        // Saved overrides are read only while the saved switch is on; the title is read from a
        // separate preference key.
        if (DebugConfig.isDebugServer(this)) {
            debugTbSwitch.toggleOn();
            tempRestServer = DebugConfig.getServerConfig(this, "wellebexServerRest");
            tempUdbServer = DebugConfig.getServerConfig(this, "wellebexServerUdb");
            tempPushServer = DebugConfig.getServerConfig(this, "wellebexServerPush");
            tempPayServer = DebugConfig.getServerConfig(this, "wellebexServerPay");
            tempHosId = DebugConfig.getServerConfig(this, "wellebexServerHosId");
            tempHosName = SharedPreferencesUtil.getXmlStringData("wellebexMainPageTitle");
        } else {
            debugTbSwitch.toggleOff();
        }

        // If any of the five saved values is missing, all five fall back together, so the fields
        // never mix saved and current values; the name is not part of this fallback.
        if (tempRestServer == null || tempUdbServer == null || tempPushServer == null || tempPayServer == null || tempHosId == null) {
            tempRestServer = WellebexServerManager.getWellebexRestServer();
            tempUdbServer = WellebexServerManager.getWellebexUdbServer();
            tempPushServer = WellebexServerManager.getWellebexPushServer();
            tempPayServer = WellebexServerManager.getWellebexPayServer();
            tempHosId = WellebexServerManager.getWellebexHosId();
        }
        try {
            URL serverUrl = new URL(tempRestServer);
            debugEtRestPro.setText(serverUrl.getProtocol());
            debugEtRestHost.setText(serverUrl.getHost());
            debugEtRestPort.setText(String.valueOf(serverUrl.getPort()));
            debugEtRestPath.setText(serverUrl.getPath());

            URL serverUrl1 = new URL(tempUdbServer);
            debugEtUdbPro.setText(serverUrl1.getProtocol());
            debugEtUdbHost.setText(serverUrl1.getHost());
            debugEtUdbPort.setText(String.valueOf(serverUrl1.getPort()));
            debugEtUdbPath.setText(serverUrl1.getPath());

            URL serverUrl2 = new URL(tempPushServer);
            debugEtPushPro.setText(serverUrl2.getProtocol());
            debugEtPushHost.setText(serverUrl2.getHost());
            debugEtPushPort.setText(String.valueOf(serverUrl2.getPort()));
            debugEtPushPath.setText(serverUrl2.getPath());

            URL serverUrl3 = new URL(tempPayServer);
            debugEtPayPro.setText(serverUrl3.getProtocol());
            debugEtPayHost.setText(serverUrl3.getHost());
            debugEtPayPort.setText(String.valueOf(serverUrl3.getPort()));
            debugEtPayPath.setText(serverUrl3.getPath());

            debugTvHosId.setText(tempHosId);
            if (!Handler_String.isBlank(tempHosName)) {
                debugTvHosName.setText(tempHosName);
            } else {
                debugTvHosName.setText(R.string.wellebex_app_name);
            }
        } catch (Exception e) {
            Ioc.getIoc().getLogger().e(e);
        }
    }

    ToggleButton.OnToggleChanged debugSwitchListener = new ToggleButton.OnToggleChanged() {
        @Override
        public void onToggle(boolean onOrOff) {
            // Editing follows the switch; the switch state is saved at once, while the field
            // values wait for finish().
            setEditTextEnable(onOrOff);
            debugTvHosId.setEnabled(onOrOff);
            debugTvHosName.setEnabled(onOrOff);

            DebugConfig.saveDebugServer(DebugSettingActivity.this, onOrOff);
            if (onOrOff && !hasShowTip) {
                showNoticeTip();
                hasShowTip = true;
            }
        }
    };

    private void showNoticeTip() {
        // Lollipop and later use a plain custom toast. Older versions show an indeterminate,
        // swipe-to-dismiss card toast whose state is kept through handleBundle and
        // onSaveInstanceState.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ToastUtil.showCustomToast(DebugSettingActivity.this, "本次修改将在下次启动时应用");
        } else {
            SuperCardToast mSuperCardToast = new SuperCardToast(DebugSettingActivity.this, SuperToast.Type.STANDARD);
            mSuperCardToast.setAnimations(SuperToast.Animations.POPUP);
            mSuperCardToast.setSwipeToDismiss(true);
            mSuperCardToast.setText("本次修改将在下次启动时应用");
            mSuperCardToast.setIcon(SuperToast.Icon.Dark.INFO, SuperToast.IconPosition.LEFT);
            mSuperCardToast.setTextSize(14);
            mSuperCardToast.setIndeterminate(true);
            mSuperCardToast.show();
        }
    }

    /**
     * 设置可编辑性
     *
     * @param enable boolean
     */
    private void setEditTextEnable(boolean enable) {
        debugEtRestPro.setEnabled(enable);
        debugEtRestHost.setEnabled(enable);
        debugEtRestPort.setEnabled(enable);
        debugEtRestPath.setEnabled(enable);

        debugEtUdbPro.setEnabled(enable);
        debugEtUdbHost.setEnabled(enable);
        debugEtUdbPort.setEnabled(enable);
        debugEtUdbPath.setEnabled(enable);

        debugEtPushPro.setEnabled(enable);
        debugEtPushHost.setEnabled(enable);
        debugEtPushPort.setEnabled(enable);
        debugEtPushPath.setEnabled(enable);

        debugEtPayPro.setEnabled(enable);
        debugEtPayHost.setEnabled(enable);
        debugEtPayPort.setEnabled(enable);
        debugEtPayPath.setEnabled(enable);
    }

    /**
     * code 0 writes the entered text to the hospital id view and code 1 to the name view; any
     * other code closes the dialog with no change. Both cases use the same layout and its
     * debugEtHosId field.
     */
    private void showEditDialog(String title, String content, final int code) {
        MaterialDialog mDialog =
                new MaterialDialog.Builder(this)
                        .theme(Theme.LIGHT)
                        .title(title)
                        .customView(R.layout.wellebex_dialog_debug_hosid_v1, true)
                        .positiveText(android.R.string.yes)
                        .negativeText(android.R.string.cancel)
                        .positiveColor(getResources().getColor(R.color.wellebex_app_color_dialog_positive))
                        .negativeColor(getResources().getColor(R.color.wellebex_app_color_dialog_negative))
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                try {
                                    TextView container = null;
                                    if (code == 0) {// hosId
                                        container = debugTvHosId;
                                    } else if (code == 1) {// hosName
                                        container = debugTvHosName;
                                    }
                                    if (container != null) {
                                        // Only the on-screen text changes here; it is persisted
                                        // later in finish().
                                        container.setText(((EditText) dialog.getCustomView().findViewById(R.id.debugEtHosId)).getText().toString());
                                    }
                                } catch (Exception e) {
                                    Ioc.getIoc().getLogger().e(e);
                                }
                            }
                        })
                        .build();
        positiveAction = null;
        // Fetched after build() because the button exists only once the dialog is built.
        positiveAction = mDialog.getActionButton(DialogAction.POSITIVE);
        final EditText debugEtHosId = (EditText) mDialog.getCustomView().findViewById(R.id.debugEtHosId);
        debugEtHosId.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Yes stays disabled while the trimmed text is empty, so "  " cannot be confirmed.
                positiveAction.setEnabled(s.toString().trim().length() > 0);
            }
        });
        // Starts disabled. The watcher is added before setText, so prefilling a non-blank value
        // fires it and enables the button.
        positiveAction.setEnabled(false);
        debugEtHosId.requestFocus();

        debugEtHosId.setText(content);
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    OnClickEffectiveListener viewOnClickListener = new OnClickEffectiveListener() {

        @Override
        public void onClickEffective(View v) {
            if (v.getId() == R.id.debugTvHosId) {
                boolean isHosIdEditabled = false;
                try {
                    // The id is editable only when this resource flag is true; if reading it
                    // throws, the flag stays false and no dialog opens.
                    isHosIdEditabled = getResources().getBoolean(R.bool.wellebex_app_hosid_modify_switch);
                } catch (Exception e) {
                    // ignore
                }

                if (isHosIdEditabled) {
                    showEditDialog("HosId", debugTvHosId.getText().toString(), 0);
                }
            } else if (v.getId() == R.id.debugTvHosName) {
                showEditDialog("HosName", debugTvHosName.getText().toString(), 1);
            }
        }
    };

    @Override
    protected void handleBundle(Bundle savedInstanceState) {
        // The card toast is used only below Lollipop, so only there is its state restored and
        // saved.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            SuperCardToast.onRestoreState(savedInstanceState, this, null);
        }

        super.handleBundle(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            SuperCardToast.onSaveState(savedInstanceState);
        }
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void finish() {
        // With the switch on, every field is read back and saved; with it off, only the title
        // override is cleared.
        if (debugTbSwitch.isToggleOn()) {
            String tempRestServer = null;
            String tempUdbServer = null;
            String tempPushServer = null;
            String tempPayServer = null;
            String tempHosId = null;
            try {
                // The port field goes through Integer.parseInt, so non-numeric text throws and
                // ends up in the catch; a port of -1 means the protocol's default port.
                URL serverUrl =
                        new URL(debugEtRestPro.getText().toString(), debugEtRestHost.getText().toString(), Integer.parseInt(debugEtRestPort.getText()
                                .toString()), debugEtRestPath.getText().toString());
                tempRestServer = serverUrl.toString();

                URL serverUrl1 =
                        new URL(debugEtUdbPro.getText().toString(), debugEtUdbHost.getText().toString(), Integer.parseInt(debugEtUdbPort.getText()
                                .toString()), debugEtUdbPath.getText().toString());
                tempUdbServer = serverUrl1.toString();

                URL serverUrl2 =
                        new URL(debugEtPushPro.getText().toString(), debugEtPushHost.getText().toString(), Integer.parseInt(debugEtPushPort.getText()
                                .toString()), debugEtPushPath.getText().toString());
                tempPushServer = serverUrl2.toString();

                URL serverUrl3 =
                        new URL(debugEtPayPro.getText().toString(), debugEtPayHost.getText().toString(), Integer.parseInt(debugEtPayPort.getText()
                                .toString()), debugEtPayPath.getText().toString());
                tempPayServer = serverUrl3.toString();

                tempHosId = debugTvHosId.getText().toString();
            } catch (Exception e) {
                // The finally block still runs after this toast.
                ToastUtil.showCustomToast(this, "输入参数格式错误,保存无效");
            } finally {
                // The URLs are built in order, so a failure leaves a later value null and nothing
                // is saved; the earlier saved config then stays as it was. A blank id also blocks
                // saving.
                if (tempRestServer != null && tempUdbServer != null && tempPushServer != null && tempPayServer != null && tempHosId != null && !tempHosId.equals("")) {
                    DebugConfig.saveServerConfig(this, "wellebexServerRest", tempRestServer);
                    DebugConfig.saveServerConfig(this, "wellebexServerUdb", tempUdbServer);
                    DebugConfig.saveServerConfig(this, "wellebexServerPush", tempPushServer);
                    DebugConfig.saveServerConfig(this, "wellebexServerPay", tempPayServer);
                    DebugConfig.saveServerConfig(this, "wellebexServerHosId", tempHosId);
                }
                // The name is saved even when the URL fields were invalid.
                SharedPreferencesUtil.setData("wellebexMainPageTitle", debugTvHosName.getText().toString());
            }
        } else {
            // Saved server URLs stay stored, but initLayout reads them only while the switch is
            // on.
            SharedPreferencesUtil.clearXmlDataByKey("wellebexMainPageTitle");
        }
        super.finish();
    }

}
