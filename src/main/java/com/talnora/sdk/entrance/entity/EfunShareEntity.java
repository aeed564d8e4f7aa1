/*
 * Pairs a share type with its callback, both fixed by the constructor, and collects the share
 * content through setters before the entity is handed on. The content fields are independent and
 * optional here, and any field not set reads back as null. Nothing in this class checks that the
 * content fits the chosen type.
 */
package com.talnora.sdk.entrance.entity;

import android.graphics.Bitmap;

import com.talnora.sdk.callback.EfunShareCallback;

/**
 * One share: the network and its content, made by the share utilities
 * (com.talnora.interfaces.feature.share.util).
 */
public class EfunShareEntity {

    /**
     * The four targets a share can have; the constructor takes one, and it cannot be changed
     * afterwards.
     */
    public enum EfunShareType {
        FACEBOOK_ONLINE, FACEBOOK_LOCAL_PIC, KAKAO, TWITTER
    }

    private EfunShareType shareType;
    private EfunShareCallback callback;
    private String url;
    private String title;
    private String description;
    private String imageUrl;
    /**
     * The array reference is stored and returned as given, so the caller and this entity share one
     * array.
     */
    private Bitmap[] bitmaps;
    private String templateId;
    private String imagePath;

    public EfunShareEntity(EfunShareType shareType, EfunShareCallback callback) {
        this.shareType = shareType;
        this.callback = callback;
    }

    public EfunShareType getShareType() {
        return shareType;
    }

    public EfunShareCallback getCallback() {
        return callback;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Bitmap[] getBitmaps() {
        return bitmaps;
    }

    public void setBitmaps(Bitmap[] bitmaps) {
        this.bitmaps = bitmaps;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
