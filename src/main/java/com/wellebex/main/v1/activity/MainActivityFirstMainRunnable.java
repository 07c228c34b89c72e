/*
 * When run, sends a broadcast with the action "<package>.FIRST.MAIN"; MainActivity runs it on a
 * worker thread in non-release builds.
 */
package com.wellebex.main.v1.activity;

import android.content.Intent;

class MainActivityFirstMainRunnable implements Runnable {
    final MainActivity mainActivity;
    MainActivityFirstMainRunnable(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void run() {
        mainActivity.sendBroadcast(new Intent(String.format("%s.FIRST.MAIN", mainActivity.getPackageName())));
    }
}
