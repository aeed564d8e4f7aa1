/*
 * Logs the user out through the SDK, then tells the game through
 * GameBindingClass.clientSignOutReceive once the SDK calls afterLogout. Logout starts by calling
 * onLogout; onClick does nothing.
 */
package com.talnora.kingdom.login;

import android.view.View;

import com.talnora.kingdom.KingdomListener;
import com.talnora.kingdom.KingdomView;
import com.talnora.platform.login.comm.callback.EfunLogoutListener;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.entity.EfunLogoutEntity;
import com.game.common.GameBindingClass;

public class LogoutListener extends KingdomListener {
    public LogoutListener(KingdomView kingdomView) {
        super(kingdomView);
    }

    public void onLogout() {
        EfunLogoutEntity logoutEntity = new EfunLogoutEntity(new EfunLogoutListener() {
            @Override
            public void afterLogout() {
                // The game learns of the logout only through this callback, not from onLogout
                // itself.
                GameBindingClass.clientSignOutReceive();
            }
        });
        EfunSDK.getInstance().efunLogout(this.getActivity(), logoutEntity);
    }

    @Override
    public void onClick(View v) {
    }
}
