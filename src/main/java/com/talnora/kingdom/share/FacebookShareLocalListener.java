/*
 * Shares a locally made picture to Facebook. Each click draws a plain 100 by 100 bitmap and wraps
 * it in a one-element array for the local picture share entity. It then passes the entity to
 * efunShare and reports the result through a callback.
 */
package com.talnora.kingdom.share;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.talnora.interfaces.feature.share.util.EfunFacebookShare;
import com.talnora.kingdom.KingdomListener;
import com.talnora.kingdom.KingdomView;
import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.entity.EfunShareEntity;

/**
 * 分享LocalShare
 */

public class FacebookShareLocalListener extends KingdomListener{

    public FacebookShareLocalListener(KingdomView mView) {
        super(mView);
    }

    @Override
    public void onClick(View v) {
        // ARGB_8888 uses four bytes per pixel, so this image takes 100 × 100 × 4 = 40,000 bytes.
        // eraseColor then fills every pixel with the one parsed colour.
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.parseColor("#333399"));

        EfunShareEntity entity = EfunFacebookShare.getFBLocalPicShareEntity(
                new Bitmap[]{bitmap}, // Bitmap 实例
                new EfunShareCallback() {
                    @Override
                    public void onShareSuccess(Bundle bundle) {
                        show("Facebook Share Success");
                    }

                    @Override
                    public void onShareFail(Bundle bundle) {
                        show("Facebook Share Fail");
                    }
                }
        );
        // A new bitmap is created on each click and handed over inside the entity.
        EfunSDK.getInstance().efunShare(getActivity(), entity);
    }
}
