/*
 * Robolectric test that the tweet composer's result broadcasts reach a TweetShareCallback, one
 * callback per share. Each share registers the callback and then broadcasts the same result twice,
 * idling the main looper after each send. The log string records every callback call, so an extra
 * delivery would show up as a repeated entry in the final comparison.
 */
package com.ef.twitter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TweetComposerReceiverTest {

    /**
     * The prefix of the composer's action names; each test intent appends one suffix.
     */
    private static final String ACTIONS = "com.twitter.sdk.android.tweetcomposer.";
    private final Context context = RuntimeEnvironment.getApplication();
    private final StringBuilder log = new StringBuilder();
    private final TweetShareCallback callback = new TweetShareCallback() {
        public void onShareSuccess(long tweetId) { log.append("success ").append(tweetId).append(' '); }
        public void onShareFailed() { log.append("failed "); }
        public void onUserCanceled() { log.append("canceled "); }
    };

    /** Registers the callback, then the composer broadcasts the intent twice. */
    private void shareTwice(Intent result) {
        EfunTwitterResultReceiver.setCallback(callback);
        for (int i = 0; i < 2; i++) {
            // The intent is copied and its package set to this app, so only this app's receivers
            // get it. Idling the main looper lets the receiver run before the next send.
            context.sendBroadcast(new Intent(result).setPackage(context.getPackageName()));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void eachComposerBroadcastReachesItsCallbackOnce() {
        shareTwice(new Intent(ACTIONS + "UPLOAD_SUCCESS").putExtra("EXTRA_TWEET_ID", 42L));
        shareTwice(new Intent(ACTIONS + "UPLOAD_FAILURE").putExtra("EXTRA_RETRY_INTENT", new Intent()));
        shareTwice(new Intent(ACTIONS + "TWEET_COMPOSE_CANCEL"));
        // Six broadcasts give three entries, one for each kind, and the tweet id 42 from
        // EXTRA_TWEET_ID is carried through to onShareSuccess.
        assertEquals("success 42 failed canceled ", log.toString());
    }
}
