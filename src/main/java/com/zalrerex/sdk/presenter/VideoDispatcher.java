package com.zalrerex.sdk.presenter;

/**
 * 视频指令的接收者; videoCmd is the command as text.
 */
public interface VideoDispatcher {
    void cameraVideoStart(String videoCmd);

    void cameraVideoStop();

    void startShareDesktopVideo(String videoCmd);
}
