package com.wellebex.multimedia.callback;

/**
 * 视频通话界面的回调, 由视频界面实现
 */
public interface MultimediaVideoCallback {
}
