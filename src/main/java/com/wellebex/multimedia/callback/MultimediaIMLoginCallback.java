/*
 * Reports the outcome of an IM login to the caller through onSuccess or onFailed, neither of which
 * takes arguments.
 */
package com.wellebex.multimedia.callback;

/**
 * IM登录结果回调
 */
public interface MultimediaIMLoginCallback {
    void onSuccess();

    void onFailed();
}
