package com.facebook.efun;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.talnora.core.db.EfunDatabase;
import com.talnora.signin.StandInIdentity;

/**
 * Stand-in for the Facebook login proxy. The real one logs in through the Facebook SDK and asks
 * the Graph API for the user's ids for business; this one answers at once, without network, with
 * identities it keeps for the device ("fb_" + a UUID, "fbbiz_" + a UUID).
 */
public class EfunFacebookProxy {
	private final Context context;

	public EfunFacebookProxy(Context context) {
		this.context = context;
	}

	public void fbLogin(Activity activity, EfunFbLoginCallBack callBack) {
		callBack.onSuccess(new User(StandInIdentity.of(context, "fb")));
	}

	/**
	 * The user's business id; like the real proxy, it keeps the token for business in "Efun.db"
	 * (FB_TOKEN_FOR_BUSINESS), where the login reads it.
	 */
	public void requestBusinessId(Activity activity, EfunFbBusinessIdCallBack callBack) {
		EfunDatabase.saveSimpleInfo(context, "Efun.db", "FB_TOKEN_FOR_BUSINESS", StandInIdentity.of(context, "fbtoken"));
		callBack.onSuccess(StandInIdentity.of(context, "fbbiz"));
	}

	/** The identity stays the device's; there is no session to end here. */
	public void fbLogout(Activity activity) {
	}

	/** The real one hands the login dialog's result to the Facebook SDK; this one has none. */
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}

	public static class User {
		private final String userId;

		User(String userId) {
			this.userId = userId;
		}

		public String getUserId() {
			return userId;
		}
	}

	public interface EfunFbLoginCallBack {
		void onSuccess(User user);

		void onError(String error);

		void onCancel();
	}

	public interface EfunFbBusinessIdCallBack {
		void onSuccess(String businessId);

		void onError();
	}
}
