package com.ixdaro;

// 代理任务的调用
class StringDelegateTask implements Runnable
{
    /**
     * Wraps target.showToast(message) as a Runnable so it can be queued and run later.
     */
    final SdkBase target;
    final String message;
    StringDelegateTask(SdkBase o,String m)
    {
        target=o;
        message=m;
    }

    @Override
    public void run()
    {
        target.showToast(message);
    }
}
