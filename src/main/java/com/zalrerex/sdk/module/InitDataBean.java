package com.zalrerex.sdk.module;

/**
 * 课堂当前状态. When action is "start", each *_step holds the last command of its kind (start,
 * video, desktop, page), replayed on entering the room.
 */
public class InitDataBean {
    private String action;
    private String start_step;
    private String video_step;
    private String desktop_step;
    private String page_step;

    public String getAction() {
        return action;
    }
}
