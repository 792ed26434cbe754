// Stand-in for the Facebook SDK (not to be had here); see CallbackManager for how its screens answer.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.model.GameRequestContent;

public class GameRequestDialog {
    public static final int REQUEST_CODE = 64213;
    private final Activity activity;

    public GameRequestDialog(Activity activity) {
        this.activity = activity;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Result> callback) {
        // The request ID is read from the "request_id" extra; the SDK's Result also carries
        // recipients, which this stub lacks.
        callbackManager.registerCallback(REQUEST_CODE, callback, data -> new Result(data.getStringExtra("request_id")));
    }

    public void show(GameRequestContent content) {
        activity.startActivityForResult(new Intent("com.facebook.GAME_REQUEST").putExtra("message", content.getMessage()), REQUEST_CODE);
    }

    public static class Result {
        private final String requestId;

        public Result(String requestId) {
            this.requestId = requestId;
        }

        public String getRequestId() {
            return requestId;
        }
    }
}
