package com.talnora.sdk.entrance.constant;

/**
 * The SDK's languages; the name is the stored "en_US" form.
 */
public enum EfunLanguageEnum {
    en_US, zh_CH, es_ES, pt_PT, ru_RU, de_DE, fr_FR, th_TH, tr_TR
}
