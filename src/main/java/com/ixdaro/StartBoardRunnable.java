package com.ixdaro;

/**
 * Runs the controller's doStartBoard when executed, so it can be posted.
 */
class StartBoardRunnable implements Runnable {
    StartBoardRunnable(SdkBase controller) {
        this.controller = controller;
    }

    final SdkBase controller;

    @Override
    public void run() {
        this.controller.doStartBoard();
    }
}
