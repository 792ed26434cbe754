/*
 * Wraps target.showRewardVideo() in a Runnable so it can be posted to a thread or handler.
 */
package com.ixdaro;

// 代理任务的调用
class ShowAdVideoRunnable implements Runnable
{
    final SdkBase target;
    ShowAdVideoRunnable(SdkBase o)
    {
        target=o;
    }

    @Override
    public void run()
    {
        target.showRewardVideo();
    }
}
