/*
 * Alert for a queue announcement: it reads the text and a ring type from the launching Intent,
 * plays a notification sound and/or vibration, and shows a dialog with the text rendered as HTML.
 * The dialog cannot be cancelled or auto-dismissed. Its positive button posts
 * QueueListRefreshEvent on the default EventBus and finishes the activity, and finish closes the
 * dialog first.
 */
package com.wellebex.queue.v1.activity;

import android.app.Service;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;
import android.text.Html;

import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.queue.v1.event.QueueListRefreshEvent;
import com.wellebex.ui.materialdialogs.MaterialDialog;
import com.wellebex.ui.materialdialogs.Theme;

import de.greenrobot.event.EventBus;

public class QueueAlertActivity extends WellebexBaseActivity {

    private MaterialDialog mDialog;

    @Override
    protected int getLayoutId() {

        return R.layout.wellebex_activity_queue_alert_v1;
    }

    @Override
    protected String getTag() {
        // 以当前时间区分每个实例的标识
        return new StringBuffer(super.getTag()).append("_").append(System.currentTimeMillis())
                .toString();
    }

    @Override
    protected void initLayout() {
        // 获取播报信息，播报类型
        Intent intent = getIntent();
        String queContent = null;
        // Type 1 (sound and vibration) is the default when there is no Intent or no extra.
        int queRingType = 1;
        if (intent != null) {
            queContent = intent.getStringExtra("queContent");
            queRingType = intent.getIntExtra("queRingType", 1);

        }
        // 2 vibrates only, 3 rings only, and any other value does neither.
        switch (queRingType) {
            case 1:
                playRing();
                playVibration();
                break;
            case 2:
                playVibration();
                break;
            case 3:
                playRing();
                break;
        }

        // 处理html格式的文字
        CharSequence content = queContent;

        // Line breaks become br tags and carriage returns are dropped before parsing, so "a\r\nb"
        // shows as two lines, a and b. If queContent is null, the replace throws, the exception is
        // swallowed, and content stays null.
        try {
            content =
                    Html.fromHtml(queContent.replaceAll("<br>", "<br/>").replaceAll("\\n", "<br/>")
                            .replaceAll("\\r", ""));
        } catch (Exception e) {

        }
        if (mDialog == null) {
            // Built once per activity instance; with cancelable and autoDismiss off, only the
            // positive button, through finish, closes it.
            mDialog =
                    new MaterialDialog.Builder(this)
                            .theme(Theme.LIGHT)
                            .title(R.string.wellebex_queue_alert_name)
                            .content(content)
                            .cancelable(false)
                            .autoDismiss(false)
                            .positiveText(R.string.wellebex_queue_alert_positive_btn)
                            .positiveColor(
                                    getResources().getColor(R.color.wellebex_app_color_dialog_positive))
                            .callback(new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    // Any EventBus subscriber to QueueListRefreshEvent is notified
                                    // before the activity finishes.
                                    EventBus.getDefault().post(new QueueListRefreshEvent());
                                    QueueAlertActivity.this.finish();
                                }
                            }).build();
        }
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    private void playRing() {
        // 播放声音
        try {
            // Uses the system default notification sound; any failure, such as a null Ringtone, is
            // ignored and no sound plays.
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r =
                    RingtoneManager.getRingtone(this.getApplicationContext(), notification);
            r.play();
        } catch (Exception e) {
        }
    }

    private void playVibration() {
        // 播放震动
        try {
            Vibrator vib = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
            // Pattern: start at once, vibrate 400 ms, pause 400 ms, vibrate 400 ms; repeat index
            // -1 plays it once.
            vib.vibrate(new long[] { 0, 400, 400, 400 }, -1);
        } catch (Exception e) {
        }
    }

    @Override
    public void finish() {
        // Dismissing here means every path that finishes the activity, including the positive
        // button, also closes the dialog.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Only the reference is dropped; the dialog was already dismissed if finish ran.
        if (mDialog != null) {
            mDialog = null;
        }
        super.onDestroy();
    }
}
