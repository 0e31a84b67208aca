/*
 * Turns the pipe-separated message of an InterActionEntity into calls on interaction listeners.
 * The first field picks the path. Types "4" and "5" go to the multimedia dispatcher set through
 * setMultiMediaDispatcher, and any other type is read as an action code plus a send timestamp and
 * routed to the dial, timer or responder listener. Those listeners are looked up lazily from
 * ListenerManager and cached in fields. dispatchInterActionList feeds a batch through the same
 * single-entity path, keeping at most the first and last entries.
 */
package com.zalrerex.sdk.presenter;

import android.text.TextUtils;

import com.zalrerex.liblog.ZalreRexLogger;
import com.zalrerex.sdk.config.MtConfig;
import com.zalrerex.sdk.event.ListenerManager;
import com.zalrerex.sdk.module.InterActionEntity;
import com.zalrerex.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class InterActionDispatcher{
    private IInterAction.IDialListener dialListener;
    private IInterAction.ITimerListener timerListener;
    private IInterAction.IResponderListener responderListener;
    private IMultiMediaViewDispatcher multiMediaDispatcher;

    /**
     * Each of the three getters caches the listener only once the lookup returns non-null, so a
     * missing listener is looked up again on every later call until one is found.
     */
    private IInterAction.IDialListener getDialListener(){
        if(dialListener == null){
            dialListener = ListenerManager.getInstance().getListener(12291, IInterAction.IDialListener.class);
        }
        return dialListener;
    }

    private IInterAction.ITimerListener getTimerListener(){
        if(timerListener == null){
            timerListener = ListenerManager.getInstance().getListener(12293, IInterAction.ITimerListener.class);
        }
        return timerListener;
    }

    private IInterAction.IResponderListener getResponderListener(){
        if(responderListener == null){
            responderListener = ListenerManager.getInstance().getListener(12295, IInterAction.IResponderListener.class);
        }
        return responderListener;
    }

    /**
     * A null entity, an empty message or an empty first field ends the call without effect.
     * Otherwise the message is split on "|" and the first field decides between the multimedia
     * branch and the listener branch.
     */
    public void dispatchInterAction(InterActionEntity interActionEntity) {
        if (interActionEntity == null)
            return;
        String interactionType = "";
        String message = null;
        if (interActionEntity == null || TextUtils.isEmpty(interActionEntity.getMessage())) {
            return;
        }
        message = interActionEntity.getMessage();
        String[] temp = message.split("\\|");
        if (temp != null && temp.length != 0) {
            // The first field is the interaction type, compared as a string by every branch below,
            // for example "2" in "2|1|...".
            interactionType = temp[0];
        }
        if (TextUtils.isEmpty(interactionType))
            return;
        String[] strMsgArr = null;
        message = interActionEntity.getMessage();
        try {
            // Multimedia messages need at least four fields: type, mode, progress in seconds and a
            // URL that gets "https:" prepended.
            if (TextUtils.equals(interactionType, "5") || TextUtils.equals(interactionType, "4")) {
                //如果是多媒体互动
                if (TextUtils.isEmpty(message))
                    return;
                strMsgArr = message.split("\\|");
                if (strMsgArr == null || strMsgArr.length < 4)
                    return;
                int length = strMsgArr.length;
                //应用状态
                int applicateMode = StringUtil.getInt(strMsgArr[1], 0);
                //播放进度
                int playProgress = (int) (StringUtil.getDouble(strMsgArr[2], 0) * 1000);
                //播放URL
                String streamURL = "https:" + strMsgArr[3];
                //多媒体行为分类
                int multiMediaType = StringUtil.getInt(strMsgArr[0], 4);
                // With no multimedia dispatcher set, a well-formed multimedia message is dropped
                // silently, so setMultiMediaDispatcher has to run before such messages arrive.
                if (multiMediaDispatcher == null)
                    return;
                // The mode field picks the player call. Progress is converted from seconds to
                // milliseconds, so "5|1|12.5|x" calls onPlay with the URL "https:x" and 12500, and
                // mode 3 with the same progress calls onSeek(12500). Modes outside 0 to 4 are
                // ignored.
                switch (applicateMode) {
                    case 0:
                        String identifier = "";
                        int amplifier = 0;
                        // The tag (sixth field) and amplifier (seventh field) are optional. They
                        // keep "" and 0 when the message stops earlier, and only mode 0 uses them.
                        if (length >= 6) {
                            identifier = strMsgArr[5];
                        }

                        if (length >= 7) {
                            amplifier = StringUtil.getInt(strMsgArr[6], 0);
                        }
                        multiMediaDispatcher.onApplicate(streamURL, amplifier, multiMediaType, identifier);
                        break;
                    case 1:
                        multiMediaDispatcher.onPlay(streamURL, playProgress);
                        break;
                    case 2:
                        multiMediaDispatcher.onPause(playProgress);
                        break;
                    case 3:
                        multiMediaDispatcher.onSeek(playProgress);
                        break;
                    case 4:
                        multiMediaDispatcher.onStop();
                        break;
                    default:
                }
                // Returning here keeps multimedia messages out of the listener branch below.
                return;
            } else if (!TextUtils.isEmpty(message)) {
                //解析IM传过来的消息
                strMsgArr = message.split("\\|");

                // The listener branch reads the action code from field 1 and the sender's
                // millisecond timestamp from field 2. A message with too few fields throws an
                // index exception, which the catch at the end logs, and the message is dropped.
                int intActionType = StringUtil.getInt(strMsgArr[1], 0);
                //发送时的时间戳
                long sentAtTimestamp = StringUtil.getLong(strMsgArr[2], 0);

                // The elapsed time since sending is measured against this 3000 ms threshold to
                // judge whether an event is arriving late.
                int defaultDuration = 3000;
                switch (intActionType) {
                    case 6://抢答中
                        // Action 6 runs for any interaction type. It needs at least six fields,
                        // and the first argument is true only when field 3 equals MtConfig.xid.
                        if (getResponderListener() != null && strMsgArr.length > 5) {
                            getResponderListener().onResponder(TextUtils.equals(MtConfig.xid, strMsgArr[3]), strMsgArr[4], StringUtil.getInt(strMsgArr[5], 0));
                        }
                        break;
                    case 1:
                        switch (interactionType) {
                            case "1"://点名
                                if (getDialListener() != null) {
                                    int choice = StringUtil.getInt(strMsgArr[3], 0);
                                    int duration = StringUtil.getInt(strMsgArr[4], 0);
                                    int dialMode = StringUtil.getInt(strMsgArr[5], 0);
                                    long currentTime = System.currentTimeMillis();
                                    boolean firstRunning = false;
                                    // firstRunning becomes true once at least 2999 ms have passed
                                    // since sending. For example, sent at 10000 and read at 13500
                                    // gives 3500, so it is true; read at 12000 it stays false.
                                    if (currentTime - sentAtTimestamp >= defaultDuration - 1) {
                                        firstRunning = true;
                                    }
                                    getDialListener().onStart(choice, duration, dialMode, firstRunning);
                                }
                                break;
                            case "2"://计时器
                                if (getTimerListener() != null) {
                                    int totalTime = StringUtil.getInt(strMsgArr[3], 0);
                                    int remainTotalTime = StringUtil.getInt(strMsgArr[4], 0);
                                    long currentTime = System.currentTimeMillis();
                                    // A late timer start is corrected by the rounded whole seconds
                                    // elapsed. For example, 60 remaining with 4600 ms elapsed
                                    // gives round(4.6) = 5, so onStart receives 55. Under 3000 ms
                                    // the value passes through unchanged.
                                    if (currentTime - sentAtTimestamp >= defaultDuration) {
                                        remainTotalTime -= Math.round((currentTime - sentAtTimestamp) / 1000f);
                                    }
                                    getTimerListener().onStart(totalTime, remainTotalTime);
                                }
                                break;
                            case "3"://抢答
                                if (getResponderListener() != null) {
                                    long currentTime = System.currentTimeMillis();
                                    long remainTotalTime = currentTime - sentAtTimestamp;
                                    // The responder receives elapsed milliseconds only when more
                                    // than 3000 ms have passed. For example, 5200 ms elapsed
                                    // passes 5200, while 2500 ms passes 0.
                                    if ((currentTime - sentAtTimestamp) <= defaultDuration) {
                                        remainTotalTime = 0;
                                    }
                                    getResponderListener().onStart(remainTotalTime);
                                }
                                break;
                            default:
                                break;
                        }
                        break;
                    case 2:
                        // Field 3 holds the remaining seconds. Only the timer type "2" receives a
                        // pause call.
                        int remainSecond = StringUtil.getInt(strMsgArr[3], 0);
                        if (TextUtils.equals("2", interactionType)) {
                            if (getTimerListener() != null)
                                getTimerListener().onPause(remainSecond);
                        } else {
                            getResponderListener();
                        }
                        break;
                    case 3:
                        if (TextUtils.equals("2", interactionType) && getTimerListener() != null)
                            getTimerListener().onReReady();
                        break;
                    case 4://交互结束
                        // Action 4 closes whichever of the three listeners matches the type. Types
                        // other than "1", "2" and "3" do nothing.
                        switch (interactionType) {
                            case "1"://点名
                                if (getDialListener() != null)
                                    getDialListener().onClose();
                                break;
                            case "2"://计时器
                                if (getTimerListener() != null)
                                    getTimerListener().onClose();
                                break;
                            case "3"://抢答
                                if (getResponderListener() != null)
                                    getResponderListener().onClose();
                                break;
                            default:
                                break;
                        }
                        break;
                    case 5://计时器时间到
                        // Action 5 reaches only the timer and responder types; a dial type gets
                        // nothing.
                        if (TextUtils.equals("2", interactionType)) {
                            if (getTimerListener() != null)
                                getTimerListener().onEnd();
                        } else if (TextUtils.equals("3", interactionType)) {
                            if (getResponderListener() != null)
                                getResponderListener().onEnd();
                        }
                        break;
                    case 0:
                        switch (interactionType) {
                            case "1"://点名
                                if (getDialListener() != null)
                                    getDialListener().onApplicate();
                                break;
                            case "2"://计时器
                                if (getTimerListener() != null)
                                    getTimerListener().onApplicate();
                                break;
                            case "3"://抢答
                                if (getResponderListener() != null)
                                    getResponderListener().onApplicate();
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            // Any exception while parsing or dispatching is logged by message only and the entity
            // is abandoned. The listeners are not told.
            ZalreRexLogger.e(e.getMessage());
        }
    }

    /**
     * A null or empty list does nothing. Entities are dispatched in list order through
     * dispatchInterAction.
     */
    public void dispatchInterActionList(List<InterActionEntity> interActionList) {
        if(interActionList == null || interActionList.isEmpty()){
            return;
        }else if(interActionList == null) {
            interActionList = new ArrayList<InterActionEntity>();
        } else if(interActionList.size() > 2) {
            List<InterActionEntity> tempList = new ArrayList<InterActionEntity>();
            tempList.add(interActionList.get(0));
            tempList.add(interActionList.get(interActionList.size() - 1));
            interActionList = tempList;
        }

        for(InterActionEntity item : interActionList){
            dispatchInterAction(item);
        }
    }

    /**
     * Holds the receiver for types "4" and "5". Passing null makes later multimedia messages
     * return early.
     */
    public void setMultiMediaDispatcher(IMultiMediaViewDispatcher multiMediaDispatcher){
        this.multiMediaDispatcher = multiMediaDispatcher;
    }
}
