/*
 * Posted by checkStatus with a one-second delay. When it runs, it asks the pay screen to re-fetch
 * the order, and PayConfirmRequestListener handles the reply.
 */
package com.wellebex.interrogationnet.v1.activity;

import com.ali.fixHelper;

class PayConfirmCheckRunnable implements Runnable {

    InterrogationnetPayConfirmActivity activity;

    static {
        fixHelper.fixfunc(new int[]{732, 733});
    }

    PayConfirmCheckRunnable(InterrogationnetPayConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.getConsultationByIdRes();
    }
}
