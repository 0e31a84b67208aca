package com.zalrerex.sdk.module;

/**
 * 课堂当前状态. When action is "start", each *Step holds the last command of its kind (start,
 * video, desktop, page), replayed on entering the room.
 */
public class InitDataBean {
    private String action;
    private String startStep;
    private String videoStep;
    private String desktopStep;
    private String pageStep;

    public String getAction() {
        return action;
    }
}
