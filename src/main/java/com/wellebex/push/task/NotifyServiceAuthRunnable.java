/*
 * Runnable that calls notifyServiceAuth on its LoginTask's XmppManager when run.
 */
package com.wellebex.push.task;

class NotifyServiceAuthRunnable implements Runnable {
      final LoginTask task;

      NotifyServiceAuthRunnable(LoginTask task) {
        this.task = task;
      }

      @Override
      public void run() {
        task.xmppManager.notifyServiceAuth();
      }
    }
