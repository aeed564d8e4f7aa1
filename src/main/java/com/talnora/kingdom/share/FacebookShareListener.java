/*
 * Starts a Facebook link share. Each click builds an online share entity for a fixed URL, with
 * empty title, description and image URL, and hands it to efunShare. The outcome arrives later
 * through the callback, which shows a success or a failure message.
 */
package com.talnora.kingdom.share;

import android.os.Bundle;
import android.view.View;

import com.talnora.interfaces.feature.share.util.EfunFacebookShare;
import com.talnora.kingdom.KingdomListener;
import com.talnora.kingdom.KingdomView;
import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.entity.EfunShareEntity;

/**
 * 分享onlineShare
 */

public class FacebookShareListener extends KingdomListener {
    public FacebookShareListener(KingdomView mView) {
        super(mView);
    }

    @Override
    public void onClick(View v) {
                /**
                 * @param url
                 * @param contentTitle
                 * @param contentDescription
                 * @param imageUrl
                 * @param callback
                 */
        EfunShareEntity entity = EfunFacebookShare.getFBOnlineShareEntity(
                "https://www.sample-studio.example/", // FB分享URL
                "", // 介绍标题
                "", // 介绍描述
                "", //图片URL
                new EfunShareCallback() {
                    //FB分享成功回调
                    @Override
                    public void onShareSuccess(Bundle bundle) {
                        show("Facebook Share Success");
                    }

                    //FB分享失败回调
                    @Override
                    public void onShareFail(Bundle bundle) {
                        show("Facebook Share Fail");

                    }
                }
        );
        // The callback travels inside the entity, so efunShare takes no separate listener. show
        // runs only when the SDK calls one of the two callback methods.
        EfunSDK.getInstance().efunShare(getActivity(), entity);
    }
}
