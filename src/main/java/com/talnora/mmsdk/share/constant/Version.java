/*
 * Holds the SDK version string, assigned once in the constructor.
 */
package com.talnora.mmsdk.share.constant;

/**
 * @desc 版本号
 */

public class Version {
    public final String VERSION;

    public Version(){
        VERSION = "2.1.1";
    }
}
