/*
 * Stand-in for the Agora SDK's call engine (io.agora.rtc.RtcEngine): it joins and leaves one
 * channel at a time and tells its handler, on the main thread (the real SDK uses its own thread).
 * No media flows. A uid of 0 asks the engine to pick one; the stand-in derives it from the
 * channel name. Errors come back as the SDK's negative codes.
 */
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class RtcEngine {
	public static final int ERR_INVALID_ARGUMENT = -2;
	public static final int ERR_REFUSED = -5;
	public static final int ERR_NOT_INITIALIZED = -7;

	private final Handler main = new Handler(Looper.getMainLooper());
	private final IRtcEngineEventHandler handler;
	private String channel;
	private long joinedAt;
	private boolean speakerphone;

	private RtcEngine(IRtcEngineEventHandler handler) {
		this.handler = handler;
	}

	public static RtcEngine create(Context context, String vendorKey, IRtcEngineEventHandler handler) throws Exception {
		if (context == null || vendorKey == null || vendorKey.trim().length() == 0) {
			throw new Exception("invalid vendor key");
		}
		return new RtcEngine(handler);
	}

	public int joinChannel(String key, final String channelName, String optionalInfo, int optionalUid) {
		if (channelName == null || channelName.trim().length() == 0) {
			return ERR_INVALID_ARGUMENT;
		}
		if (channel != null) {
			return ERR_REFUSED;
		}
		channel = channelName;
		final long start = SystemClock.elapsedRealtime();
		joinedAt = start;
		final int uid = optionalUid != 0 ? optionalUid : (channelName.hashCode() & 0x7fffffff) | 1;
		main.post(new Runnable() {
			@Override
			public void run() {
				if (handler != null) {
					handler.onJoinChannelSuccess(channelName, uid, (int) (SystemClock.elapsedRealtime() - start));
				}
			}
		});
		return 0;
	}

	public int leaveChannel() {
		if (channel == null) {
			return 0;
		}
		channel = null;
		final IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
		stats.totalDuration = (int) ((SystemClock.elapsedRealtime() - joinedAt) / 1000);
		main.post(new Runnable() {
			@Override
			public void run() {
				if (handler != null) {
					handler.onLeaveChannel(stats);
				}
			}
		});
		return 0;
	}

	public int setEnableSpeakerphone(boolean enabled) {
		speakerphone = enabled;
		return 0;
	}

	public boolean isSpeakerphoneEnabled() {
		return speakerphone;
	}
}
