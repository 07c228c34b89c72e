package com.wellebex.multimedia.controller.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;

import com.ali.fixHelper;
import com.wellebex.multimedia.callback.MultimediaVideoCallback;
import com.wellebex.multimedia.controller.IMultimediaVideoController;

import io.agora.rtc.RtcEngine;

/**
 * Video call controller built on the Agora RtcEngine.
 */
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

    /**
     * The headset receiver is only constructed here. It gets no broadcasts until it is registered
     * with a context.
     */
    public MultimediaVideoForAgoreController(Context context, MultimediaVideoCallback callback) {
        this.context = context;
        this.callback = callback;
        this.headsetPlugReceiver = new HeadsetPlugReceiver();

    }

    @Override
    public native void createVideoConnection(String vendorKey);

    @Override
    public native void addLocalVideo(LinearLayout view);

    @Override
    public native int joinVideoRoom(String channelId);

    @Override
    public native void switchCamera();

    @Override
    public native void leaveVideo();

    @Override
    public native void addRemoteVideo(LinearLayout view, int speakerId);

    private native void registerHeadsetPlugReceiver();

    private native void setupRtcEngine(String channelId);

    /**
     * An inner class, not static, so it reaches the outer controller's rtcEngine field.
     */
    public class HeadsetPlugReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // In a headset plug broadcast, state 0 means unplugged, so audio switches to the
            // speakerphone. State 1 means plugged in, so the speakerphone turns off. A missing
            // extra or any other value leaves the setting unchanged.
            if (intent.hasExtra("state")) {
                if (intent.getIntExtra("state", 0) == 0)
                    rtcEngine.setEnableSpeakerphone(true);
                else if (intent.getIntExtra("state", 0) == 1)
                    rtcEngine.setEnableSpeakerphone(false);
            }
        }
    }

}
