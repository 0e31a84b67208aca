/*
 * Callback that receives the list of AudioVolumeEntity values from one volume indication.
 */
package com.zalrerex.sdk.rtc.interfaces;

import com.zalrerex.sdk.rtc.entity.AudioVolumeEntity;

import java.util.List;

public interface OnRtcAudioVolumeListener {
    void onVolumnIndication(List<AudioVolumeEntity> audioVolumeEntities);
}
