/*
 * Carries one product-detail query: the pay type, the product ids to look up and the callback for
 * the answer, all fixed by the constructor and only read back through getters.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.sdk.callback.EfunQuerySkuDetailsCallback;
import com.talnora.sdk.entrance.constant.EfunPayType;

import java.util.List;

public class EfunQueryProductDetailEntity {
    private EfunPayType payType;
    /**
     * The caller's list is stored by reference, so later changes to it show through getProductIds.
     */
    private List<String> productIds;
    private EfunQuerySkuDetailsCallback callback;

    public EfunQueryProductDetailEntity(EfunPayType payType, List<String> productIds, EfunQuerySkuDetailsCallback callback) {
        this.payType = payType;
        this.productIds = productIds;
        this.callback = callback;
    }

    public EfunPayType getPayType() {
        return payType;
    }

    public List<String> getProductIds() {
        return productIds;
    }

    public EfunQuerySkuDetailsCallback getCallback() {
        return callback;
    }
}
