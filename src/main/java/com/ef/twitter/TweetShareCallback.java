package com.ef.twitter;

/**
 * The outcome of a tweet composer share (EfunTwitterResultReceiver reports it).
 */
public interface TweetShareCallback {
    void onShareSuccess(long tweetId);

    void onShareFailed();

    void onUserCanceled();
}
