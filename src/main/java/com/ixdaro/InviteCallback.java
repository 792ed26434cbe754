/*
 * Turns the outcome of the Facebook game-request dialog into a status on owner.shareCallback:
 * success sends InviteSuccess with the request id, while cancel and error both send InviteFailed
 * with different messages.
 */
package com.ixdaro;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.widget.GameRequestDialog;

class InviteCallback implements FacebookCallback<GameRequestDialog.Result>
{//邀请好友的回调
    final SocialPaySdk owner;
    InviteCallback(SocialPaySdk s)
    {
        owner=s;
    }
    @Override
    public void onSuccess(GameRequestDialog.Result result)
    {
        owner.shareCallback.sendStatus(SocialStatus.InviteSuccess,"Invite Success! RequestID="+result.getRequestId());
    }
    @Override
    public void onCancel()
    {
        owner.shareCallback.sendStatus(SocialStatus.InviteFailed, "Invite Cancel!");
    }
    @Override
    public void onError(FacebookException exception)
    {
        // The exception text is included so the cause reaches the listener.
        owner.shareCallback.sendStatus(SocialStatus.InviteFailed, "Invite Failed! Error State:"+exception.toString());
    }
}
