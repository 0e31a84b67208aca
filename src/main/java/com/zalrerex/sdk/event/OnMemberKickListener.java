/*
 * One callback, made when the teacher removes this user from the room.
 */
package com.zalrerex.sdk.event;

/**
 * 被老师踢出课堂
 */
public interface OnMemberKickListener {
    void onMemberKick();
}
