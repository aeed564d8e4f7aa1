/*
 * Starts a Kakao share. Each click builds an entity from a message text, a link and a third string
 * argument, and passes it to efunShare, with a callback for the result.
 */
package com.talnora.kingdom.share;

import android.os.Bundle;
import android.view.View;

import com.talnora.core.tools.EfunToast;
import com.talnora.interfaces.feature.share.util.EfunKakaoShare;
import com.talnora.kingdom.KingdomListener;
import com.talnora.kingdom.KingdomView;
import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.entity.EfunShareEntity;

/**
 * 分享
 */

public class KakaoShareListener extends KingdomListener {
    public KakaoShareListener(KingdomView mView) {
        super(mView);
    }

    @Override
    public void onClick(View v) {
        EfunShareEntity entity = EfunKakaoShare.getKakaoShareEntity("赶紧来下载吧", "https://www.baidu.com", "17114", new EfunShareCallback() {
            @Override
            public void onShareSuccess(Bundle bundle) {
                // Results are shown with EfunToast.showS on the activity rather than through the
                // show helper that the other listeners use.
                EfunToast.showS(getActivity(), "onShareSuccess");
            }

            @Override
            public void onShareFail(Bundle bundle) {
                EfunToast.showS(getActivity(), "onShareFail");
            }
        });
        //调起 Kakao 分享
        EfunSDK.getInstance().efunShare(getActivity(), entity);
    }
}
