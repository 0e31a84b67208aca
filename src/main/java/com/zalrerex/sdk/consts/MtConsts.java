/*
 * Holds the default line name and the current line, which starts as it.
 */
package com.zalrerex.sdk.consts;

public class MtConsts {
    public static final String DEFAULT = "default";
    /** 当前线路 */
    public static String CHANNEL = DEFAULT;
}
