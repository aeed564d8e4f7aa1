package com.talnora.interfaces.feature.share.util;

import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.entity.EfunShareEntity;

/**
 * Makes the Twitter shares EfunSDK.efunShare sends.
 */
public class EfunTwitterShare {

    /**
     * A tweet with a link, a picture file and a text.
     */
    public static EfunShareEntity getTwitterShareEntity(String url, String imagePath, String description, EfunShareCallback callback) {
        EfunShareEntity entity = new EfunShareEntity(EfunShareEntity.EfunShareType.TWITTER, callback);
        entity.setUrl(url);
        entity.setImagePath(imagePath);
        entity.setDescription(description);
        return entity;
    }
}
