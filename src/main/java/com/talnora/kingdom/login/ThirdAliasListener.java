/*
 * On a click, asks the SDK for the game inheritance code on the current activity and shows a fixed
 * message. No result is received or checked here.
 */
package com.talnora.kingdom.login;

import android.view.View;

import com.talnora.kingdom.KingdomListener;
import com.talnora.kingdom.KingdomView;
import com.talnora.sdk.entrance.EfunSDK;

public class ThirdAliasListener extends KingdomListener {
    public ThirdAliasListener(KingdomView kingdomView) {
        super(kingdomView);
    }
    @Override
    public void onClick(View v) {
        EfunSDK.getInstance().getGameInhertitCode(this.getActivity());
        show("获取继承码");
    }
}
