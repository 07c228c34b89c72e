package com.wellebex.push.task;

/**
 * Asks the manager to notify the service about authentication.
 */
class NotifyServiceAuthRunnable implements Runnable {
      final LoginTask this$0;

      NotifyServiceAuthRunnable(LoginTask task) {
        this$0 = task;
      }

      @Override
      public void run() {
        this$0.xmppManager.notifyServiceAuth();
      }
    }
