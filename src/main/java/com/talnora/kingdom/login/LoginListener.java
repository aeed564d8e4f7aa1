/*
 * Starts an SDK login and reports the outcome to the game through GameBindingClass. It picks the
 * auto-login check or the sign-in receive call using the flag captured when onLogin began. Two
 * static flags are shared by all instances: mAutoLogin carries the caller's choice to the
 * callback, and mIsAccountLogined turns true only on success. onClick does nothing, so login
 * starts only by calling onLogin directly.
 */
package com.talnora.kingdom.login;

import android.util.Log;
import android.view.View;

import com.talnora.kingdom.KingdomListener;
import com.talnora.kingdom.KingdomView;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.entity.EfunLoginEntity;
import com.talnora.service.callback.OnLoginCallback;
import com.talnora.service.login.entity.LoginResultEntity;
import com.game.common.GameBindingClass;

public class LoginListener extends KingdomListener {
    /**
     * onLogin and onBackPressed clear this flag and only onSuccess sets it, so it reads false
     * while a login is pending.
     */
    public static boolean mIsAccountLogined = false;
    static boolean mAutoLogin = false;
    public LoginListener(KingdomView kingdomView) {
        super(kingdomView);
    }

    public void onLogin(boolean autoLogin) {
        mAutoLogin = autoLogin;
        mIsAccountLogined = false;
        EfunLoginEntity entity = new EfunLoginEntity(new OnLoginCallback() {
            @Override
            public void onSuccess(LoginResultEntity loginResultEntity) {
                String sessionToken = loginResultEntity.getSessionToken();
                Log.i("efunLogin", "onSuccess");
                // The flag is copied and then reset before the game is called, so a second
                // callback from the same attempt would take the clientSignInReceive branch.
                boolean wasAutoLogin = mAutoLogin;
                mAutoLogin = false;
                mIsAccountLogined = true;
                if (wasAutoLogin) {
                    GameBindingClass.clientSignAutoLoginCheck(1000, sessionToken, true);
                } else {
                    GameBindingClass.clientSignInReceive(1000, sessionToken, true, 0);
                }
            }

            @Override
            public void onBackPressed() {
                boolean wasAutoLogin = mAutoLogin;
                mAutoLogin = false;
                mIsAccountLogined = false;
                if (wasAutoLogin) {
                    GameBindingClass.clientSignAutoLoginCheck(1000, "", false);
                } else {
                    GameBindingClass.clientSignInReceive(0, "", false, 0);
                }
            }
        });
        entity.setAutoLogin(true);
        EfunSDK.getInstance().efunLogin(this.getActivity(), entity);
    }

    @Override
    public void onClick(View v) {
    }
}
