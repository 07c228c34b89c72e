/*
 * A sticky background service that shows the gesture-lock screen when the app returns to the
 * foreground after being away at least a configured time, provided the logged-in user has gesture
 * lock turned on. Two self-rescheduling handler loops start in onCreate: a one-minute loop that
 * marks the app active while it is in front, and a one-second scan that decides whether to launch
 * the lock screen. Both loops share the fields backGroundTime, isActive and isLocked with the
 * GestureEvent handler and the Home-key callback. All of these run on the main thread, so the
 * fields need no locking. EventBus delivery only starts once onStartCommand has run, not in
 * onCreate.
 */
package com.wellebex.security.v1.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.wellebex.R;
import com.wellebex.bridge.contants.SecurityActionContants;
import com.wellebex.bridge.contants.SharedPreferenceConfigBean;
import com.wellebex.core.app.Ioc;
import com.wellebex.core.listener.OnHomeListener;
import com.wellebex.core.util.SharedPreferenceHelper;
import com.wellebex.core.util.ValueUtils;
import com.wellebex.netbus.v1.listener.IUserStatusListener;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.security.v1.event.GestureEvent;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

public class GestureService extends Service implements OnHomeListener.OnHomePressedListener, IUserStatusListener{
    /**
     * Period of the MSG_CLOSING_INTERVAL loop: 60 * 1000 = 60 000 ms, one minute.
     */
    private static final int CLOSE_INTERVAL_TIME = 60 * 1000;
    /**
     * Period of the scan loop, so the lock screen appears within about one second of its
     * conditions becoming true.
     */
    private static final int SCAN_INTERVAL_TIME = 1000;

    private static final int MSG_CLOSING_INTERVAL = 0;
    private static final int MSG_SCANING_INTERVAL = 1;

    private GestureHandler gestureHandler;
    private OnHomeListener homeListener;

    /**
     * Set by a TYPE_REFRESH event and cleared by TYPE_BACKGROUND; while true, the scan loop
     * neither launches the lock screen nor resets the background timer.
     */
    private boolean isLocked;

    private String packageName;
    private ActivityManager activityManager;
    /**
     * Millisecond timestamp of the last move to background (service creation, TYPE_BACKGROUND or a
     * Home press); reset to 0 once the app is seen in front.
     */
    private long backGroundTime;
    /**
     * Minimum time in ms the app must stay in background before the lock appears; parsed from a
     * string resource in onCreate, where a non-numeric value throws NumberFormatException.
     */
    private long sleepInterval;
    /**
     * While true the scan never launches the lock; only a TYPE_BACKGROUND event sets it back to
     * false.
     */
    private boolean isActive;

    /**
     * Holds the service weakly, so queued delayed messages do not keep it reachable. Both message
     * loops reschedule themselves until onDestroy removes their messages.
     */
    static class GestureHandler extends Handler {
        /**
         * A null result means the service was collected; both cases then skip their work but still
         * reschedule.
         */
        WeakReference<GestureService> mServiceReference;

        GestureHandler(GestureService gestureService) {
            mServiceReference = new WeakReference<>(gestureService);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CLOSING_INTERVAL:
                    GestureService gestureService = mServiceReference.get();
                    // Every minute the app is marked active while it is in front; an app that is
                    // away keeps its background time, so it still locks on return.
                    if (gestureService != null && gestureService.isAppOnForeground()) {
                        gestureService.backGroundTime = 0L;
                        gestureService.isActive = true;
                    }

                    this.sendEmptyMessageDelayed(MSG_CLOSING_INTERVAL, CLOSE_INTERVAL_TIME);

                    break;

                case MSG_SCANING_INTERVAL:
                    GestureService service = mServiceReference.get();
                    if (service != null) {
                        // Example with sleepInterval 300000: background at t=0 and back at
                        // t=200000 gives 200000 < 300000, so there is no lock. Lines below still
                        // reset the timer, so a short absence does not count toward the next one.
                        // The isActivityExist check keeps a second lock screen from being stacked
                        // on one already open.
                        if (!service.isLocked && service.isAppOnForeground()) {
                            // 在后台停留超过间隔时间后回到前台，且已开启手势密码，则弹出手势锁屏界面
                            if (!service.isActive
                                    && System.currentTimeMillis() - service.backGroundTime >= service.sleepInterval
                                    && service.isUserOpenGesture()
                                    && !com.wellebex.core.manager.ActivityManager.getActivityManager().isActivityExist(service.getString(R.string.wellebex_security_gesture_locked_activity))) {
                                // The intent is limited to this app's package, so only this app's
                                // own activity for the action can resolve it.
                                Intent killTaskIntent = new Intent(SecurityActionContants.ACTION_SECURITY_GESTURE_LOCKED_V1.val());
                                killTaskIntent.setPackage(Ioc.getIoc().getApplication().getPackageName());
                                killTaskIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                // The activity is started from the application context rather than
                                // an activity, which needs FLAG_ACTIVITY_NEW_TASK.
                                killTaskIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                Ioc.getIoc().getApplication().startActivity(killTaskIntent);
                            }

                            // Runs whether or not the lock was launched: any foreground sighting
                            // ends the background period.
                            service.backGroundTime = 0L;
                            service.isActive = true;
                        }
                    }
                    this.sendEmptyMessageDelayed(MSG_SCANING_INTERVAL, SCAN_INTERVAL_TIME);

                    break;
            }
        }
    }

    /**
     * greenrobot EventBus calls onEventMainThread methods on the main thread, the same thread as
     * GestureHandler, which is created in onCreate.
     */
    public void onEventMainThread(GestureEvent gestureEvent) {
        switch (gestureEvent.getEventType()) {
            case GestureEvent.TYPE_REFRESH:
                // Pauses the scan until the next TYPE_BACKGROUND event clears the flag.
                this.isLocked = true;
                break;

            case GestureEvent.TYPE_FOREGROUND:
                this.isActive = true;
                break;

            // Starts the background countdown and re-arms the scan by clearing both flags.
            case GestureEvent.TYPE_BACKGROUND:
                this.isActive = false;
                this.isLocked = false;
                this.backGroundTime = System.currentTimeMillis();
                break;
        }
    }

    @Override
    public void onCreate() {
        // Creation time counts as the start of a background period, so the first scans measure
        // from here.
        this.backGroundTime = System.currentTimeMillis();
        this.activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        // Must be set before the scan loop first runs, since it is compared against elapsed time
        // there.
        this.sleepInterval = Long.valueOf(getString(R.string.wellebex_security_gesture_close_interval));
        this.packageName = Ioc.getIoc().getApplication().getPackageName();

        this.gestureHandler = new GestureHandler(this);
        // Both loops start without delay, on the next turn of the main looper, and then reschedule
        // themselves.
        this.gestureHandler.sendEmptyMessage(MSG_CLOSING_INTERVAL);
        this.gestureHandler.sendEmptyMessage(MSG_SCANING_INTERVAL);

        this.homeListener = new OnHomeListener(this);
        this.homeListener.registerOnHomeListener(this);

        // Registered for user-status callbacks, though every callback below has an empty body.
        WellebexUserManager.getInstance().register(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // onStartCommand can run many times per instance, and registering the same subscriber
        // twice with EventBus throws, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // START_STICKY asks the system to recreate the service after it is killed; this method
        // then runs again and re-registers.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // A null token removes every queued message, which ends both self-rescheduling loops.
        this.gestureHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        this.homeListener.unRegisterOnHomeListener(this);
        WellebexUserManager.getInstance().unRegister(this);
    }

    /**
     * Returns false whenever no user is logged in; otherwise the stored preference string is
     * converted by ValueUtils.strToBoolean.
     */
    private boolean isUserOpenGesture() {
        boolean flag = false;

        if (WellebexUserManager.getInstance().getCurrentUser() != null) {
            flag = ValueUtils.strToBoolean(SharedPreferenceHelper.getSharedPreference(SharedPreferenceConfigBean.KEY_GESTURE_IS_OPEN));
        }

        return flag;
    }

    private boolean isAppOnForeground() {
        // Above API 20 the running processes are used instead of the top task. A process with this
        // package name must have foreground importance.
        if (Build.VERSION.SDK_INT > 20) {
            for (ActivityManager.RunningAppProcessInfo info : activityManager.getRunningAppProcesses()) {
                // Only a process whose name equals the package name counts, so a process named
                // "package:suffix" is not treated as the app.
                if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && this.packageName.equals(info.processName)) {
                    return true;
                }
            }
            return false;
        }
        // On API 20 and below, only the single top task is fetched, and the app counts as in front
        // when that task's top activity belongs to this package.
        String topActivityPackageName = activityManager.getRunningTasks(1).get(0).topActivity.getPackageName();
        return topActivityPackageName != null && topActivityPackageName.equals(this.packageName);
    }

    @Override
    public void onHomePressed() {
        // Only moves the timestamp; isActive is left unchanged, and the scan resets the timestamp
        // to 0 again on the next foreground sighting.
        this.backGroundTime = System.currentTimeMillis();
    }

    @Override
    public void onHomeLongPressed() {

    }

    /**
     * This and the neighbouring listener callbacks are deliberately empty; only Home presses and
     * GestureEvents change the lock state.
     */
    @Override
    public void onUserLogin() {

    }

    @Override
    public void onUserLogout() {

    }

    @Override
    public void onLocked() {

    }

    @Override
    public void onUnLocked() {

    }

    @Override
    public void onFirstEnterMain() {

    }
}
