/*
 * Receives broadcasts from the Twitter tweet composer and turns its upload-success, upload-failure
 * and compose-cancel actions into calls on one statically held TweetShareCallback. A caller
 * registers the callback with setCallback before sharing. The callback method then dispatches a
 * single result and drops the callback, so each registration is notified at most once. Broadcasts
 * with any other action are ignored.
 */
package com.ef.twitter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class EfunTwitterResultReceiver extends BroadcastReceiver {
    public static final int SHARE_RESULT_SUCCESS = 1;
    public static final int SHARE_RESULT_FAILED = 2;
    public static final int SHARE_RESULT_CANCELED = 3;

    private static TweetShareCallback sCallback;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            callback(SHARE_RESULT_FAILED, -1);
            return;
        }
        if ("com.twitter.sdk.android.tweetcomposer.UPLOAD_SUCCESS".equals(intent.getAction())) {
            // The tweet id stays -1 when the success broadcast carries no extras.
            long id = -1;
            if (intent.getExtras() != null) {
                id = intent.getExtras().getLong("EXTRA_TWEET_ID");
            }
            callback(SHARE_RESULT_SUCCESS, id);
        } else if ("com.twitter.sdk.android.tweetcomposer.UPLOAD_FAILURE".equals(intent.getAction())) {
            Intent retryIntent = intent.getExtras().getParcelable("EXTRA_RETRY_INTENT");
            callback(SHARE_RESULT_FAILED, -1);
        } else if ("com.twitter.sdk.android.tweetcomposer.TWEET_COMPOSE_CANCEL".equals(intent.getAction())) {
            callback(SHARE_RESULT_CANCELED, -1);
        }
    }

    public static void setCallback(TweetShareCallback callback) {
        sCallback = callback;
    }

    public static TweetShareCallback getCallback() {
        return sCallback;
    }

    /**
     * Synchronized on the class so that dispatching and clearing sCallback happen as one step. A
     * result that arrives while no callback is registered is dropped.
     */
    public synchronized static void callback(int shareResult, long statusId) {
        if (sCallback != null) {
            switch (shareResult) {
                case SHARE_RESULT_SUCCESS:
                    sCallback.onShareSuccess(statusId);
                    break;
                case SHARE_RESULT_FAILED:
                // Any unrecognised result code falls through to the failure case.
                default:
                    sCallback.onShareFailed();
                    break;
                case SHARE_RESULT_CANCELED:
                    sCallback.onUserCanceled();
                    break;
            }
            // After this, later broadcasts do nothing until setCallback is called again.
            sCallback = null;
        }
    }
}
