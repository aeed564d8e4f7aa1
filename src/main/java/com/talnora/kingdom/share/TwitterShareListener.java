/*
 * Starts a Twitter share. Each click builds an entity from a link, the path of 1.png at the root
 * of external storage, and a description, and passes it to efunShare. Success or failure is shown
 * through the callback.
 */
package com.talnora.kingdom.share;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.talnora.interfaces.feature.share.util.EfunTwitterShare;
import com.talnora.kingdom.KingdomListener;
import com.talnora.kingdom.KingdomView;
import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.entity.EfunShareEntity;

/**
 * 分享
 */

public class TwitterShareListener extends KingdomListener {
    public TwitterShareListener(KingdomView mView) {
        super(mView);
    }

    @Override
    public void onClick(View v) {
        //分享url
        // 分享的图片路径,存储卡中的一张图片
        //twitter的描述
        EfunShareEntity entity = EfunTwitterShare.getTwitterShareEntity("https://twitter.com/", Environment.getExternalStorageDirectory() + "/1.png", "description", new EfunShareCallback() {
            @Override
            public void onShareSuccess(Bundle bundle) {

                show("Twitter Share Success");
            }


            @Override
            public void onShareFail(Bundle bundle) {

                show("Twitter Share Fail");
            }
        });
        // The activity is taken from mView here rather than through getActivity. No image file is
        // created in this class; only its path is passed.
        EfunSDK.getInstance().efunShare(mView.getActivity(), entity);
    }
}
