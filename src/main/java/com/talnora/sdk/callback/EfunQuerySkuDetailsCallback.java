package com.talnora.sdk.callback;

import com.talnora.googlepay.billing.Sku;

import java.util.Map;

public interface EfunQuerySkuDetailsCallback {
    /**
     * The products the store knows, by product id.
     */
    void success(Map<String, Sku> map);

    void failed(String errorMsg);
}
