/*
 * Reports each Facebook share outcome to the owner's share messenger as one status message.
 */
package com.ixdaro;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;

/**
 * Maps Facebook share dialog outcomes onto owner.shareCallback. Cancel and error both report
 * ShareFailed.
 */
class FacebookShareCallback implements FacebookCallback<Sharer.Result>
{//分享的回调
    final SocialPaySdk owner;
    FacebookShareCallback(SocialPaySdk s)
    {
        owner=s;
    }
    @Override
    public void onSuccess(Sharer.Result result)
    {
        // If getPostId returns null, string concatenation writes the text "null" after "PostID=".
        owner.shareCallback.sendStatus(SocialStatus.ShareSuccess, "Share Success! PostID=" + result.getPostId());
    }
    @Override
    public void onCancel()
    {
        owner.shareCallback.sendStatus(SocialStatus.ShareFailed, "Share Cancel!");
    }
    @Override
    public void onError(FacebookException exception)
    {
        owner.shareCallback.sendStatus(SocialStatus.ShareFailed, "Share Cancel! Error:" + exception.toString());
    }
}
