/*
 * One call: the invitation id, plus a Callback typed to String for the outcome.
 */
package com.zalrerex.sdk.rtc.interfaces;

import com.zalrerex.sdk.event.Callback;

/**
 * 回应老师的上讲台邀请
 */
public interface IInviteRespond {
    void respondInvite(String id, Callback<String> callback);
}
