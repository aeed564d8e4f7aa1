/*
 * On a click, asks the SDK to destroy the platform entry for the current activity and shows a
 * fixed message. Unlike PlatformCreateListener, it passes no uid.
 */
package com.talnora.kingdom.platform;

import android.view.View;

import com.talnora.kingdom.KingdomListener;
import com.talnora.kingdom.KingdomView;
import com.talnora.sdk.entrance.EfunSDK;

public class PlatformDestroyListener extends KingdomListener {
    public PlatformDestroyListener(KingdomView kingdomView) {
        super(kingdomView);
    }

    @Override
    public void onClick(View v) {
        EfunSDK.getInstance().efunDestoryPlatform(getActivity());
        show("销毁平台接口（悬浮按钮）");
    }
}
