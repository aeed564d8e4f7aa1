/*
 * Holds one version string as a public constant.
 */
package com.talnora.os.utils;

/**
 * 登录辅助数据参数
 */
public class VercodeConstant {
    public static final String VERSION = "4.6.9";
}
