/*
 * Builds share entities for two Facebook kinds, filling only the fields each kind uses and passing
 * the callback on.
 */
package com.talnora.interfaces.feature.share.util;

import android.graphics.Bitmap;

import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.entity.EfunShareEntity;

/**
 * Makes the Facebook shares EfunSDK.efunShare sends.
 */
public class EfunFacebookShare {

    /**
     * A link share.
     */
    public static EfunShareEntity getFBOnlineShareEntity(String url, String contentTitle, String contentDescription,
                                                         String imageUrl, EfunShareCallback callback) {
        // The link, title, description and preview image URL are stored as given, with no checks.
        EfunShareEntity entity = new EfunShareEntity(EfunShareEntity.EfunShareType.FACEBOOK_ONLINE, callback);
        entity.setUrl(url);
        entity.setTitle(contentTitle);
        entity.setDescription(contentDescription);
        entity.setImageUrl(imageUrl);
        return entity;
    }

    /**
     * A share of pictures held in memory.
     */
    public static EfunShareEntity getFBLocalPicShareEntity(Bitmap[] bitmaps, EfunShareCallback callback) {
        // Only the bitmaps are set; the link fields stay unset for this kind.
        EfunShareEntity entity = new EfunShareEntity(EfunShareEntity.EfunShareType.FACEBOOK_LOCAL_PIC, callback);
        entity.setBitmaps(bitmaps);
        return entity;
    }
}
