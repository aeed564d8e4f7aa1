package com.kakao.share;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Map;

/**
 * Stand-in for Kakao's custom-template share. It sends nothing: a share succeeds when the template
 * id is a number and the template arguments hold some text; the answer comes on the main thread.
 */
public class KakaoShareService {

	public interface ShareCallback {
		void onSuccess();

		void onFailure(String message);
	}

	private static KakaoShareService instance;

	private final Handler handler = new Handler(Looper.getMainLooper());

	public static synchronized KakaoShareService getInstance() {
		if (instance == null) {
			instance = new KakaoShareService();
		}
		return instance;
	}

	public void shareCustom(Context context, String templateId, Map<String, String> templateArgs, final ShareCallback callback) {
		String error = null;
		if (TextUtils.isEmpty(templateId) || !TextUtils.isDigitsOnly(templateId)) {
			error = "template id must be a number: " + templateId;
		} else if (templateArgs == null || TextUtils.isEmpty(templateArgs.get("text"))) {
			error = "the message has no text";
		}
		final String failure = error;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (failure == null) {
					callback.onSuccess();
				} else {
					callback.onFailure(failure);
				}
			}
		});
	}
}
