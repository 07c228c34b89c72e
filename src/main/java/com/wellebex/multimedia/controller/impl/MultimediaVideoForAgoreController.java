/*
 * Wraps an Agora RtcEngine for one video call. createVideoConnection builds the engine with a
 * vendor key and starts listening for headset plug events, joinVideoRoom enters a channel, and
 * leaveVideo leaves it and stops listening. The headset receiver turns the speakerphone off when a
 * headset is plugged in and on when it is removed. joinVideoRoom reports ERR_NOT_INITIALIZED until
 * creation has succeeded.
 */
package com.wellebex.multimedia.controller.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.widget.LinearLayout;

import com.ali.fixHelper;
import com.wellebex.multimedia.callback.MultimediaVideoCallback;
import com.wellebex.multimedia.controller.IMultimediaVideoController;

import io.agora.rtc.RtcEngine;

public class MultimediaVideoForAgoreController implements IMultimediaVideoController {

    private Context context;
    private RtcEngine rtcEngine;
    private String channelId;
    private MultimediaVideoCallback callback;
    private HeadsetPlugReceiver headsetPlugReceiver;

    //agora声网
    private String vendorKey;

    static {
        fixHelper.fixfunc(new int[]{482, 483, 484, 485, 486, 487, 488, 489, 490});
    }

    public MultimediaVideoForAgoreController(Context context, MultimediaVideoCallback callback) {
        this.context = context;
        this.callback = callback;
        this.headsetPlugReceiver = new HeadsetPlugReceiver();

    }

    /**
     * 以声网vendorKey创建引擎, 并开始监听耳机插拔
     */
    @Override
    public void createVideoConnection(String vendorKey) {
        this.vendorKey = vendorKey;
        try {
            // A failure leaves rtcEngine null, so later joins return ERR_NOT_INITIALIZED and
            // leaveVideo does nothing; the receiver is registered only after the engine exists.
            rtcEngine = RtcEngine.create(context, vendorKey, null);
            registerHeadsetPlugReceiver();
        } catch (Exception e) {
            Log.e("MultimediaVideoForAgoreController", "RtcEngine create failed", e);
            rtcEngine = null;
        }
    }

    @Override
    public native void addLocalVideo(LinearLayout view);

    /**
     * 进入视频房间(声网频道); 返回0成功, 负数为声网错误码
     */
    @Override
    public int joinVideoRoom(String channelId) {
        this.channelId = channelId;
        return rtcEngine == null ? RtcEngine.ERR_NOT_INITIALIZED : rtcEngine.joinChannel(vendorKey, channelId, "", 0);
    }

    @Override
    public native void switchCamera();

    @Override
    public void leaveVideo() {
        // The null check ties unregistering to a successful create, which is when the receiver was
        // registered.
        if (rtcEngine != null) {
            rtcEngine.leaveChannel();
            context.unregisterReceiver(headsetPlugReceiver);
            // Nulling the engine makes a second leaveVideo a no-op.
            rtcEngine = null;
        }
    }

    @Override
    public native void addRemoteVideo(LinearLayout view, int speakerId);

    private void registerHeadsetPlugReceiver() {
        context.registerReceiver(headsetPlugReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
    }

    private native void setupRtcEngine(String channelId);

    public class HeadsetPlugReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Under ACTION_HEADSET_PLUG, state 0 means unplugged and 1 means plugged; any other
            // value changes nothing.
            if (intent.hasExtra("state")) {
                if (intent.getIntExtra("state", 0) == 0)
                    rtcEngine.setEnableSpeakerphone(true);
                else if (intent.getIntExtra("state", 0) == 1)
                    rtcEngine.setEnableSpeakerphone(false);
            }
        }
    }

}
