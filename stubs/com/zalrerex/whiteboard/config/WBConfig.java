// Stand-in for the whiteboard library's settings (com.zalrerex.whiteboard.config.WBConfig).
package com.zalrerex.whiteboard.config;

public class WBConfig {
    /** Host the whiteboard loads the room's pages from; set from the room's init data. */
    public static String hostGroup;
}
