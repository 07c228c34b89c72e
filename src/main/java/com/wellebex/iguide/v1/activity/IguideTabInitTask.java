/*
 * Runnable that posts an IguideTabInitEvent for tab position 0 on the default EventBus;
 * IguideActivity's adapter posts it to the pager's message queue after creating the first page.
 */
package com.wellebex.iguide.v1.activity;

import com.wellebex.iguide.v1.event.IguideTabInitEvent;

import de.greenrobot.event.EventBus;

/**
 * 任务发送{@link com.wellebex.iguide.v1.event.IguideTabInitEvent }
 * 
 * 
 */
class IguideTabInitTask implements Runnable {

    final IguideActivity.IguideFragmentAdapter adapter ;

    IguideTabInitTask(IguideActivity.IguideFragmentAdapter adapter){
        this.adapter = adapter ;
    }

    @Override
    public void run() {
        // The position is always 0, whatever the adapter holds.
        EventBus.getDefault().post(
                new IguideTabInitEvent(0));
    }
}
