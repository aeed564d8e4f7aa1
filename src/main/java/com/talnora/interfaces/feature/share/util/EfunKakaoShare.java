package com.talnora.interfaces.feature.share.util;

import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.entity.EfunShareEntity;

/**
 * Makes the Kakao shares EfunSDK.efunShare sends.
 */
public class EfunKakaoShare {

    /**
     * A message built from a Kakao template, with its text and link.
     */
    public static EfunShareEntity getKakaoShareEntity(String text, String url, String templateId, EfunShareCallback callback) {
        EfunShareEntity entity = new EfunShareEntity(EfunShareEntity.EfunShareType.KAKAO, callback);
        entity.setDescription(text);
        entity.setUrl(url);
        entity.setTemplateId(templateId);
        return entity;
    }
}
