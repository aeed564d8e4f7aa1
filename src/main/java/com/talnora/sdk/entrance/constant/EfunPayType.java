/*
 * The two pay types that the pay and order-check entities carry.
 */
package com.talnora.sdk.entrance.constant;

public enum EfunPayType {
    PAY_GOOGLE, PAY_THIRD_PLATFORM
}
