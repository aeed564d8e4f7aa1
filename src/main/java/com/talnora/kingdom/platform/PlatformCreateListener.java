/*
 * On a click, shows the SDK platform entry (called a floating button in the message) for the
 * current uid and then displays a fixed message. The matching efunDestoryPlatform call is made by
 * PlatformDestroyListener.
 */
package com.talnora.kingdom.platform;

import android.view.View;

import com.talnora.kingdom.KingdomListener;
import com.talnora.kingdom.KingdomView;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.entity.EfunPlatformEntity;

public class PlatformCreateListener extends KingdomListener {
    public PlatformCreateListener(KingdomView kingdomView) {
        super(kingdomView);
    }

    @Override
    public void onClick(View v) {
        // All five fields after the uid are the literal "1".
        EfunPlatformEntity platformEntity = new EfunPlatformEntity(getUid(),"1", "1", "1", "1", "1");
        EfunSDK.getInstance().efunShowPlatform(getActivity(), platformEntity);
        show("创建平台接口（悬浮按钮）");
    }
}
