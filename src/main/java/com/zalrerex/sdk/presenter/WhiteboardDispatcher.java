package com.zalrerex.sdk.presenter;

/**
 * 白板指令的接收者
 */
public interface WhiteboardDispatcher {
    /** startTime: when the page was opened (s), to fetch its earlier commands */
    void showPage(String page, int startTime);

    void draw(String points);

    void clear();
}
