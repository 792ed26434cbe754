/*
 * Handles the confirm click of the user agreement dialog: it closes the dialog, forwards the click
 * to the optional wrapped listener, then records consent as a preference.
 */
package com.ixdaro;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

// 用户协议的点击“同意”按钮监听
class AgreementClickListener implements View.OnClickListener
{
    final OnClickListener listener;
    final Activity activity;
    AgreementClickListener(OnClickListener o, Activity a)
    {
        listener=o;
        activity=a;
    }

    @Override
    public void onClick(View view)
    {
        AppUtils.dismissDialog();
        if(listener!=null) listener.onClick(view);
        AppUtils.putStringPref(activity,"Has_Agree_UserAgreement","true");
    }
}
