/*
 * Shows a dialog for a queue reminder with ring and vibration checkboxes and a number picker. On
 * OK it passes the choices, with the queue id and patient number given at construction, to
 * IQueueSettingListener. The picker runs from a minimum read from resources up to maxAdvanceNum
 * and starts at that minimum. Cancel only dismisses the dialog.
 */
package com.wellebex.queue.v1.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.NumberPicker;

import com.wellebex.R;
import com.wellebex.core.listener.OnClickEffectiveListener;

/**
 * 叫号提醒设置：提醒方式(响铃、震动)和提前几个号提醒
 */
public class QueueSettingDialog extends Dialog {

    private final String queueId;
    private final String queuePatNum;
    /**
     * 最多提前的号数，即当前号与就诊人号的差距
     */
    private final int maxAdvanceNum;
    private final IQueueSettingListener listener;

    public QueueSettingDialog(Context context, String queueId, String queuePatNum, int maxAdvanceNum,
                              IQueueSettingListener listener) {
        super(context);
        this.queueId = queueId;
        this.queuePatNum = queuePatNum;
        this.maxAdvanceNum = maxAdvanceNum;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.wellebex_dialog_queue_setting_v1);
        final CheckBox ringBox = (CheckBox) findViewById(R.id.queueSettingCbRing);
        final CheckBox vibrationBox = (CheckBox) findViewById(R.id.queueSettingCbVibration);
        final NumberPicker numPicker = (NumberPicker) findViewById(R.id.queueSettingNpNum);
        int minNum = getContext().getResources().getInteger(R.integer.wellebex_queue_min_advance_setting_num);
        numPicker.setMinValue(minNum);
        // The max is never allowed below the min. For example, a minimum of 3 with maxAdvanceNum 1
        // gives a range of 3 to 3.
        numPicker.setMaxValue(Math.max(minNum, maxAdvanceNum));
        numPicker.setValue(minNum);
        // Wrapping is off, so scrolling past the max does not jump back to the min.
        numPicker.setWrapSelectorWheel(false);

        findViewById(R.id.queueSettingBtnCancel).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                dismiss();
            }
        });
        findViewById(R.id.queueSettingBtnOk).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                dismiss();
                // The picker value is passed as a string, so 3 becomes "3". Without a listener, OK
                // only closes the dialog.
                if (listener != null) {
                    listener.addQueueSetting(ringBox.isChecked(), vibrationBox.isChecked(), queueId, queuePatNum,
                            String.valueOf(numPicker.getValue()));
                }
            }
        });
    }

    /**
     * 提醒设置确认
     */
    public interface IQueueSettingListener {
        /**
         * @param setFormerNum 提前几个号提醒
         */
        void addQueueSetting(boolean isRing, boolean isVibration, String queueId, String queuePatNum, String setFormerNum);
    }
}
