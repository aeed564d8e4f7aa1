package com.facebook.efun.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.URLUtil;

/**
 * Stand-in for the Facebook share dialog. It posts nothing anywhere: a link share succeeds when
 * the link is a web URL, a picture share when every picture is there; the answer, with the post
 * id it gives, comes on the main thread.
 */
public class EfunFacebookShareProxy {

	public interface ShareCallback {
		void onSuccess(String postId);

		void onError(String message);
	}

	private static int postCount;

	private final Handler handler = new Handler(Looper.getMainLooper());

	public void shareLink(Activity activity, String url, String title, String description, String imageUrl, ShareCallback callback) {
		if (TextUtils.isEmpty(url) || !URLUtil.isNetworkUrl(url)) {
			answer(callback, null, "a link share needs a web URL");
		} else {
			answer(callback, nextPostId(), null);
		}
	}

	public void sharePhotos(Activity activity, Bitmap[] photos, ShareCallback callback) {
		String error = photos == null || photos.length == 0 ? "no picture to share" : null;
		for (int i = 0; error == null && i < photos.length; i++) {
			if (photos[i] == null || photos[i].isRecycled()) {
				error = "picture " + i + " is missing";
			}
		}
		answer(callback, error == null ? nextPostId() : null, error);
	}

	private static synchronized String nextPostId() {
		return String.valueOf(++postCount);
	}

	private void answer(final ShareCallback callback, final String postId, final String error) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (error == null) {
					callback.onSuccess(postId);
				} else {
					callback.onError(error);
				}
			}
		});
	}
}
