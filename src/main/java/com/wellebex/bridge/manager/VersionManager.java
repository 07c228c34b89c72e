/*
 * Exposes a fixed feature switch; isBroadcast always returns true in this build.
 */
package com.wellebex.bridge.manager;

/**
 * 当前版本的功能开关
 */
public class VersionManager {

    /** 本版本的消息中心接收院内广播 */
    private static final boolean BROADCAST = true;

    /**
     * 是否接收广播消息
     */
    public static boolean isBroadcast() {
        return BROADCAST;
    }
}
