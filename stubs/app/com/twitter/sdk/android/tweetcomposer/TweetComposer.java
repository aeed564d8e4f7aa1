package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.io.File;

/**
 * Stand-in for the Twitter tweet composer and its upload service. It posts nothing: a tweet with
 * some text and, when it names a picture, a picture file that exists, "uploads" and is given the
 * next tweet id; the result goes out as the composer's broadcast to this app (UPLOAD_SUCCESS with
 * EXTRA_TWEET_ID, or UPLOAD_FAILURE with EXTRA_RETRY_INTENT).
 */
public class TweetComposer {
	public static final String UPLOAD_SUCCESS = "com.twitter.sdk.android.tweetcomposer.UPLOAD_SUCCESS";
	public static final String UPLOAD_FAILURE = "com.twitter.sdk.android.tweetcomposer.UPLOAD_FAILURE";
	public static final String EXTRA_TWEET_ID = "EXTRA_TWEET_ID";
	public static final String EXTRA_RETRY_INTENT = "EXTRA_RETRY_INTENT";

	private static long lastTweetId = 1000L;

	public static void tweet(Context context, String text, String url, String imagePath) {
		boolean imageReady = TextUtils.isEmpty(imagePath) || new File(imagePath).isFile();
		Intent result;
		if (!TextUtils.isEmpty(text) && imageReady) {
			result = new Intent(UPLOAD_SUCCESS).putExtra(EXTRA_TWEET_ID, nextTweetId());
		} else {
			Intent retry = new Intent().putExtra("text", text).putExtra("url", url)
					.putExtra("imagePath", imagePath);
			result = new Intent(UPLOAD_FAILURE).putExtra(EXTRA_RETRY_INTENT, retry);
		}
		context.sendBroadcast(result.setPackage(context.getPackageName()));
	}

	private static synchronized long nextTweetId() {
		return ++lastTweetId;
	}
}
