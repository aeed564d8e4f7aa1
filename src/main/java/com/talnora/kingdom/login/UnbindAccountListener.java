/*
 * Starts an SDK account unbind on a click and shows the outcome: the login type and alias on
 * success, or the SDK's message on failure. Nothing is stored, so the result exists only in the
 * shown text.
 */
package com.talnora.kingdom.login;

import android.view.View;

import com.talnora.kingdom.KingdomListener;
import com.talnora.kingdom.KingdomView;
import com.talnora.sdk.callback.EfunUnbindAccountCallback;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.entity.EfunUnbindAccountEntity;

public class UnbindAccountListener extends KingdomListener {
    public UnbindAccountListener(KingdomView kingdomView) {
        super(kingdomView);
    }

    @Override
    public void onClick(View v) {
        EfunUnbindAccountEntity entity = new EfunUnbindAccountEntity(new EfunUnbindAccountCallback() {
            @Override
            public void onUnbindSuccess(int loginType, String loginAlias) {
                // loginType is shown as its raw int, with two spaces before the alias.
                show("onUnbindSuccess: " + loginType + "  " + loginAlias);
            }

            @Override
            public void onUnbindFailed(String msg) {
                show("onUnbindFailed : " + msg);
            }
        });
        EfunSDK.getInstance().efunUnbindAccount(this.getActivity(), entity);
    }
}
