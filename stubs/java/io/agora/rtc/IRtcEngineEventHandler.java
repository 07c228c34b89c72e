/*
 * Stand-in for the Agora SDK's event handler (io.agora.rtc.IRtcEngineEventHandler), with the
 * events the stand-in engine sends.
 */
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {
	public static class RtcStats {
		/** Seconds spent in the channel. */
		public int totalDuration;
	}

	public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
	}

	public void onLeaveChannel(RtcStats stats) {
	}
}
