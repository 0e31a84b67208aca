/*
 * Routes named RTC events and their JSON payloads to whichever listeners are registered:
 * lifecycle, user stage changes and invitations, draw power, and media toggles. dispatch decides
 * once whether the event concerns the local user, by comparing the payload's "xid" with
 * MtConfig.xid, and each branch passes that flag on. The setters store listeners as plain fields,
 * and clearListeners drops them all together. A call is skipped whenever its listener is null.
 */
package com.zalrerex.sdk.rtc;

import android.text.TextUtils;

import com.zalrerex.sdk.config.MtConfig;
import com.zalrerex.sdk.rtc.entity.RtcInviteEntity;
import com.zalrerex.sdk.rtc.entity.RtcRespondInviteEntity;
import com.zalrerex.sdk.rtc.entity.RtcUserEntity;

import org.json.JSONObject;

public final class RtcEventDispatcher {

    private DrawPowerListener drawPowerListener;
    private RtcLifecycleListener lifecycleListener;
    private RtcUserListener userListener;
    private MediaEventListener mediaListener;

    /**
     * Receives draw-power changes. "rtc:power" grants with the payload's xid and job, and
     * revokeDrawPower sends a revoke with grant false.
     */
    public interface DrawPowerListener {
        void receiveDrawPower(int xid, int job, boolean grant);
    }

    public interface RtcLifecycleListener {
        void onOpen();
        void onClose();
    }

    /**
     * Each method receives the payload's xid, whether the event is the local user's own, and the
     * payload's "status" value, which is 0 when absent.
     */
    public interface MediaEventListener {
        void onOpenVideo(int xid, boolean self, int anysnc);

        void onCloseVideo(int xid, boolean self, int anysnc);

        void onOpenAudio(int xid, boolean self, int anysnc);

        void onCloseAudio(int xid, boolean self, int anysnc);
    }

    public interface RtcUserListener {
        void onUp(boolean self, RtcUserEntity entity);

        void onDown(boolean self, RtcUserEntity entity);

        void onKicked(boolean self, RtcUserEntity entity);
    }

    /**
     * Invitation events reach the user listener only when it also implements this interface; a
     * plain RtcUserListener never sees them.
     */
    public interface RtcInviteListener extends RtcUserListener {
        void onInvite(boolean self, RtcInviteEntity entity);

        void onRespondInvite(boolean self, RtcRespondInviteEntity entity);
    }

    /**
     * Sends xid -1, job 2 and grant false. It is called on "rtc:stop" and whenever the local user
     * is downed or kicked.
     */
    private void revokeDrawPower() {
        if (drawPowerListener != null) {
            drawPowerListener.receiveDrawPower(-1, 2, false);
        }
    }

    /**
     * After this, dispatch still runs but notifies nobody until listeners are set again.
     */
    public void clearListeners() {
        this.drawPowerListener = null;
        this.lifecycleListener = null;
        this.userListener = null;
        this.mediaListener = null;
    }

    public void setDrawPowerListener(DrawPowerListener listener) {
        drawPowerListener = listener;
    }

    public void setUserListener(RtcUserListener listener) {
        userListener = listener;
    }

    public void setLifecycleListener(RtcLifecycleListener listener) {
        lifecycleListener = listener;
    }

    public void setMediaListener(MediaEventListener listener) {
        this.mediaListener = listener;
    }

    /**
     * A null or empty event name is ignored, and unknown names fall through the switch with no
     * effect.
     */
    public void dispatch(String event, JSONObject msg) {
        if (TextUtils.isEmpty(event)) return;

        boolean self = false;
        // self stays false for a null payload. A missing or empty xid never counts as the local
        // user.
        if (null != msg) {
            String xid = msg.optString("xid");
            self = !TextUtils.isEmpty(xid) && MtConfig.xid.equals(xid);
        }

        switch (event) {
            case "rtc:start":
                if (null != lifecycleListener) lifecycleListener.onOpen();
                break;
            case "rtc:stop":
                revokeDrawPower();
                if (null != lifecycleListener) lifecycleListener.onClose();
                break;
            case "rtc:up":
                if (null != msg) {
                    // The whole payload is handed to RtcUserEntity.parseData, and onUp is called
                    // for the local user as well as for others.
                    RtcUserEntity userEntity = RtcUserEntity.parseData(msg.toString());
                    if (null != userListener)
                        userListener.onUp(self, userEntity);
                }
                break;
            case "rtc:down":
                // A down of the local user only revokes draw power and never calls onDown. Other
                // users' downs go to the user listener with the parsed entity.
                if (self) {
                    revokeDrawPower();
                } else {
                    if (null != userListener && msg != null) {
                        userListener.onDown(self, RtcUserEntity.parseData(msg.toString()));
                    }
                }
                break;
            case "rtc:kick":
                // A kick of the local user revokes draw power first and is still reported through
                // onKicked, unlike a down.
                if (self) {
                    revokeDrawPower();
                }
                if (null != userListener && msg != null) {
                    RtcUserEntity userEntity = RtcUserEntity.parseData(msg.toString());
                    userListener.onKicked(self, userEntity);
                }
                break;
            case "rtc:invite":
                RtcInviteEntity invite = RtcInviteEntity.parseData(msg.toString());
                                if (null != userListener && userListener instanceof RtcInviteListener) {
                    ((RtcInviteListener) userListener).onInvite(self, invite);
                }
                break;
            case "rtc:respondinvite":
                RtcRespondInviteEntity respondInviteEntity = RtcRespondInviteEntity.parseData(msg.toString());
                                if (userListener instanceof RtcInviteListener) {
                    ((RtcInviteListener) userListener).onRespondInvite(self, respondInviteEntity);
                }
                break;
            case "rtc:power":
                if (null != msg) {
                    // A missing xid or job arrives as -1, and this path always grants.
                    int xid = msg.optInt("xid", -1);
                    int job = msg.optInt("job", -1);
                    if (drawPowerListener != null) {
                        drawPowerListener.receiveDrawPower(xid, job, true);
                    }
                }
                break;
            case "rtc:media":
                if (mediaListener != null && msg != null) {
                    int job = msg.optInt("job", -1);
                    int xid = msg.optInt("xid", -1);
                    int async = msg.optInt("status", 0);
                    // Statuses 10 and 11 are not forwarded for the local user's own events
                    if (self) {
                        if (async == 10 || async == 11) {
                            // This return ends dispatch entirely, so none of the media callbacks
                            // below run for these statuses.
                            return;
                        }
                    }
                    // job selects the callback: 1 opens video, 2 closes video, 3 opens audio and 4
                    // closes audio. Any other value, including the -1 default, is dropped. For
                    // example, {"xid":7,"job":3,"status":0} from another user calls onOpenAudio(7,
                    // false, 0).
                    switch (job) {
                        case 1:
                            mediaListener.onOpenVideo(xid, self, async);
                            break;
                        case 2:
                            mediaListener.onCloseVideo(xid, self, async);
                            break;
                        case 3:
                            mediaListener.onOpenAudio(xid, self, async);
                            break;
                        case 4:
                            mediaListener.onCloseAudio(xid, self, async);
                            break;
                        default:
                            break;
                    }
                }
                break;
        }
    }

}
