/*
 * Plain holder of per-user volume values in public mutable fields.
 */
package com.zalrerex.sdk.rtc.entity;

public class AudioVolumeEntity {
    public int totalVolume;
    public int uid;
    public int volume;
}
