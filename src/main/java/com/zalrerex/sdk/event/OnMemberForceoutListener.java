package com.zalrerex.sdk.event;

/**
 * 被系统强制退出课堂(e.g. signed in elsewhere)
 */
public interface OnMemberForceoutListener {
    void OnMemberForceout();
}
