package com.wellebex.push.task;

/**
 * Asks the manager to notify the service about authentication.
 */
class LoginTask$1 implements Runnable {
      final LoginTask this$0;

      LoginTask$1(LoginTask task) {
        this$0 = task;
      }

      @Override
      public void run() {
        this$0.xmppManager.notifyServiceAuth();
      }
    }
