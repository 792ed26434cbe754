/*
 * Wraps target.preloadAds() in a Runnable so it can be posted to a thread or handler.
 */
package com.ixdaro;

// 代理任务的调用
class InitAdsRunnable implements Runnable
{
    final SdkBase target;
    InitAdsRunnable(SdkBase o)
    {
        target=o;
    }

    @Override
    public void run()
    {
        target.preloadAds();
    }
}
