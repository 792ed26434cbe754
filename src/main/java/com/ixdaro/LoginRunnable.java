/*
 * Runs a login with the stored token only when the manager's inited flag is set; otherwise it
 * reports LoginFailed through loginCallback instead.
 */
package com.ixdaro;

class LoginRunnable implements Runnable {

    final SdkBase manager;
    final String token;

    LoginRunnable(SdkBase manager, String token) {
        this.manager = manager;
        this.token = token;
    }

    public void run() {
        if (manager.inited)
            manager.login(token);
        else
            manager.loginCallback.sendStatus(LoginStatus.LoginFailed, "Not inited!");
    }
}
