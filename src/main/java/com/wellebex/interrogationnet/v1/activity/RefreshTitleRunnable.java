/*
 * Rebuilds the chat title and reposts itself every 60 s on the activity's handler, repeating until
 * onDestroy removes it.
 */
package com.wellebex.interrogationnet.v1.activity;

class RefreshTitleRunnable implements Runnable {
    final InterrogationnetDocChatActivity activity;

    RefreshTitleRunnable(InterrogationnetDocChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshTitleTime();
        activity.refreshQueHandler.postDelayed(this, 60000);
    }
}
