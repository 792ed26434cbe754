package com.ixdaro;

// 代理任务的调用
class OpenWebViewRunnable implements Runnable
{
    /**
     * Wraps target.doOpenWebView(message) as a Runnable so it can be queued and run later.
     */
    final SdkBase target;
    final String message;
    OpenWebViewRunnable(SdkBase o,String m)
    {
        target=o;
        message=m;
    }

    @Override
    public void run()
    {
        target.doOpenWebView(message);
    }
}
