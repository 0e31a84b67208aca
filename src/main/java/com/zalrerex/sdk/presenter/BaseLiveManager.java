/*
 * Coordinates one live room session. init wires the dispatchers, command parsers and presenters.
 * initLive then fetches the room's init data, copies room, user and camera details into the static
 * MtConfig and StatisticalConfig fields, connects the signalling socket and hands off to the
 * subclass's initModules. Commands from replayed start steps, fetched page commands and the socket
 * are all funnelled into the LiveCmdDispatcher, which feeds the video and whiteboard parsers. init
 * must run before initLive, because initLive uses the LiveInitModel and SocketManager created
 * there; reset returns to the pre-init state and release also tears down the presenters and the
 * dispatcher.
 */
package com.zalrerex.sdk.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.zalrerex.liblog.ZalreRexLogger;
import com.zalrerex.media.player.util.RtcSessionHelper;
import com.zalrerex.sdk.config.MtConfig;
import com.zalrerex.sdk.config.StatisticalConfig;
import com.zalrerex.sdk.consts.MtConsts;
import com.zalrerex.sdk.consts.RtcCourseType;
import com.zalrerex.sdk.consts.RtcStatus;
import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.event.HtDispatchChatMessageListener;
import com.zalrerex.sdk.event.HtLotteryListener;
import com.zalrerex.sdk.event.HtMessageListener;
import com.zalrerex.sdk.event.HtVoteListener;
import com.zalrerex.sdk.event.LiveOperatorsDispatcher;
import com.zalrerex.sdk.event.OnMemberForceoutListener;
import com.zalrerex.sdk.event.OnMemberKickListener;
import com.zalrerex.sdk.event.OnSocketConnectListener;
import com.zalrerex.sdk.http.HttpRequests;
import com.zalrerex.sdk.http.HttpSubscriber;
import com.zalrerex.sdk.model.GetCommandModel;
import com.zalrerex.sdk.model.LiveInitModel;
import com.zalrerex.sdk.module.ExtBean;
import com.zalrerex.sdk.module.InitDataBean;
import com.zalrerex.sdk.module.LiveInitInfo;
import com.zalrerex.sdk.module.ModuleConfig;
import com.zalrerex.sdk.module.ModuleConfigHelper;
import com.zalrerex.sdk.module.RoomInfo;
import com.zalrerex.sdk.presenter.live.ChatPresenterImpl;
import com.zalrerex.sdk.presenter.live.LiveCmdDispatcher;
import com.zalrerex.sdk.presenter.live.LotteryPresenterImpl;
import com.zalrerex.sdk.presenter.live.MemberPresenterImpl;
import com.zalrerex.sdk.presenter.live.QuestionPresenterImpl;
import com.zalrerex.sdk.presenter.live.VotePresenterImpl;
import com.zalrerex.sdk.rtc.entity.RtcCtypeInfo;
import com.zalrerex.sdk.rtc.entity.UserCameraInfo;
import com.zalrerex.sdk.rtc.entity.VideoProfile;
import com.zalrerex.sdk.socket.SocketManager;
import com.zalrerex.utils.StringUtil;
import com.zalrerex.whiteboard.config.WBConfig;
import com.zalrerex.whiteboard.util.DrawableIDGenerateTool;

import io.socket.client.Ack;
import io.socket.emitter.Emitter;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseLiveManager {
    /**
     * Room id passed to initLive, later reused for socket init, sign-in and vote requests.
     */
    protected String liveId;
    /**
     * Built in init; receives raw command strings and routes them to operatorsDispatcher,
     * videoCmdParser and whiteboardCmdParser.
     */
    protected LiveCmdDispatcher cmdDispatcher;

    protected WhiteboardDispatcher whiteboardDispatcher;
    protected VideoDispatcher videoDispatcher;
    public LiveOperatorsDispatcher operatorsDispatcher;

    /**
     * Result of the last successful init request; null before it arrives and again after reset.
     */
    public LiveInitInfo liveInitInfo;

    protected ChatPresenterImpl chatPresenter;
    protected QuestionPresenterImpl questionPresenter;
    protected MemberPresenterImpl memberPresenter;
    private VotePresenterImpl votePresenter;
    private VideoWhiteboardCmdPresenterImpl videoWhiteboardCmdPresenter;
    protected LotteryPresenterImpl lotteryPresenter;

    private VideoCmdParser videoCmdParser;
    protected WhiteboardCmdParser whiteboardCmdParser;

    public Context context;

    private LiveInitModel liveInitModel;
    private GetCommandModel getCommandModel;

    /**
     * Fetched from SocketManager.getInstance in initPresenters; the null checks in the socket
     * helpers cover calls made before init.
     */
    SocketManager socketManager;

    /**
     * Set on init success and also published as MtConfig.roomInfoBean; reset does not clear it.
     */
    protected RoomInfo roomInfo;

    public BaseLiveManager(Context context) {
        this.context = context;
    }

    /**
     * Holds "wait" until init finishes, then "start" or "stop" as set by initLive's stop branch,
     * liveStart or liveStop.
     */
    public String initLiveStatus = "wait";

    /**
     * Only reset writes this field in this class, setting it back to false.
     */
    public boolean isReload = false;

    /**
     * Called from init after cmdDispatcher is built, because the video/whiteboard command
     * presenter is constructed with it; until then, every presenter-backed setter and action here
     * returns without doing anything.
     */
    protected void initPresenters() {
        ZalreRexLogger.i("初始化socket广播监听");
        socketManager = SocketManager.getInstance();
        chatPresenter = new ChatPresenterImpl(context);
        questionPresenter = new QuestionPresenterImpl();
        memberPresenter = new MemberPresenterImpl(context);
        videoWhiteboardCmdPresenter = new VideoWhiteboardCmdPresenterImpl(cmdDispatcher);
        votePresenter = new VotePresenterImpl(context);
        lotteryPresenter = new LotteryPresenterImpl(context);
    }

    /**
     * 模块初始化
     *
     * @throws IllegalAccessException
     * @throws JSONException
     */
    protected abstract void initModules() throws IllegalAccessException, JSONException;

    /**
     * 开始直播初始化的时候，发送start相关指令
     */
    protected final void sendStartCommands() throws IllegalAccessException {
        // Replays the init data's step fields as commands, but only when the init action is
        // "start"; missing init data means nothing is replayed.
        InitDataBean initData = liveInitInfo.getInitData();
        if (null == initData) {
            return;
        }

        if (TextUtils.equals("start", initData.getAction())) {
            ZalreRexLogger.i("发送开始直播指令");
            // Every declared field whose name contains "step" must hold a String, since its value
            // is cast; Java does not guarantee the order getDeclaredFields returns them in.
            Field[] fields = initData.getClass().getDeclaredFields();
            for (int m = 0; m < fields.length; m++) {
                Field f = fields[m];
                f.setAccessible(true);

                if (f.getName().contains("step")) {
                    String stepStr = (String) f.get(initData);
                    if (!TextUtils.isEmpty(stepStr)) {
                        // A step holding "hd":"f" is rewritten to "hd":"t" before dispatch, so
                        // {"hd":"f","x":1} is sent as {"hd":"t","x":1}; steps without that pair
                        // pass unchanged.
                        if (stepStr.contains("\"hd\":\"f\"")) {
                            stepStr = stepStr.replace("\"hd\":\"f\"", "\"hd\":\"t\"");
                        }

                        // Same flags as getPageCommand uses for fetched commands, so replayed
                        // steps are handled like any other fetched command.
                        cmdDispatcher.receiverCmd(stepStr, false, false);
                    }
                }
            }
        }
    }

    /**
     * 添加信号连接监听
     *
     * @param listener
     */
    public void addOnSocketConnectionListener(OnSocketConnectListener listener) {
        // A listener added before init is dropped, since socketManager is still null then.
        if (null == socketManager) {
            return;
        }
        socketManager.addOnConnectionListener(listener);
    }

    /**
     * 清除信号连接监听
     */
    public void clearOnSocketConnectionListener() {
        if (null == socketManager) {
            return;
        }
        socketManager.clearOnConnectionListener();
    }

    /**
     * Routes a string payload: JSON text is parsed and sent through the JSONObject overload, while
     * plain text is handled only for chat:send and question:ask via their presenters; other event
     * names with plain text do nothing.
     */
    public void emit(String evenName, String args, final Callback callback) {


        try {
            // Empty text fails the callback before any socket or parse work is attempted.
            if (TextUtils.isEmpty(args) && null != callback) {
                callback.failed("消息不能为空");
                return;
            }
            // This overload checks the live connection state, whereas the JSONObject overload only
            // checks that a socket manager exists.
            if ((null == socketManager || !socketManager.connected()) && null != callback) {
                callback.failed("服务未连接");
                return;
            }
            // JSON is detected by content, not by event name, so a chat message whose text is
            // valid JSON goes to the socket directly rather than through the chat presenter.
            if (StringUtil.isJson(args)) {
                emit(evenName, new JSONObject(args), callback);
            } else if ("chat:send".equals(evenName)) {
                if (null == chatPresenter) {
                    return;
                }
                chatPresenter.sendMessage(args, callback);
            } else if ("question:ask".equals(evenName)) {
                if (null == questionPresenter) {
                    return;
                }
                questionPresenter.send(args, callback);
            }
        } catch (Throwable e) {
            // Any throwable, including a JSON parse error from the conversion above, is reported
            // to the callback with its message.
            e.printStackTrace();
            if (null != callback) {
                callback.failed(e.getMessage());
            }
        }
    }

    /**
     * 发送命令
     *
     * @param evenName 命令名称
     * @param args     命令的参数
     */
    public void emit(String evenName, JSONObject args, final Callback callback) {
        // Only a null socket manager is rejected here; whether the socket is connected is left to
        // the socket layer.
        if (null == socketManager && null != callback) {
            callback.failed("服务未连接");
            return;
        }
        try {
            // sign:in never goes over the socket: the sign id is posted through
            // HttpRequests.signIn and the HTTP outcome is fed to a local Ack, packed into an array
            // with args so the loop below can split them by type.
            if ("sign:in".equals(evenName)) {//接口签到
                // 签到结果通过该回执返回给调用者
                Object[] arr = new Object[]{args, new Ack() {
                    @Override
                    public void call(final Object... args) {
                        //取到socket子线程中，回调到view线程中
                        SocketManager.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Acks arrive on a worker thread, so this runs on the UI thread. A
                                // single JSONObject reply whose code is -1000 or -1001 counts as
                                // failure, with msg or "emit failed" as the reason; -1000 and
                                // -1001 are the codes this method builds for an HTTP error and a
                                // missing sign id. Any other reply goes to success with its first
                                // element.
                                if (args.length == 1 && args[0] instanceof JSONObject) {
                                    JSONObject newObj = (JSONObject) args[0];
                                    int code = newObj.optInt("code");
                                    if (code == -1000 || code == -1001) {
                                        String msg = newObj.optString("msg", "emit failed");
                                        callback.failed(msg);
                                        return;
                                    }
                                }
                                callback.success(args[0]);
                            }
                        });
                    }
                }};

                //从参数中统一获得ack
                JSONObject jsObjArgs = null;
                Ack ack = null;

                // Splits the packed array: the Ack instance becomes ack and everything else is
                // taken as the JSON arguments.
                for (int i = 0; i < arr.length; i++) {
                    if (arr[i] instanceof Ack) {
                        ack = (Ack) arr[i];
                    } else {
                        jsObjArgs = (JSONObject) arr[i];
                    }
                }

                // Sign id comes from the sign_id key of the caller's arguments.
                if (jsObjArgs != null && !TextUtils.isEmpty(jsObjArgs.optString("sign_id"))) {
                    String signId = jsObjArgs.optString("sign_id");

                    final Ack signAck = ack;
                    // An HTTP error is turned into {code:-1000,msg:...} and a response into its
                    // parsed body, so both outcomes end in the Ack above.
                    HttpRequests.signIn(liveId, signId, new HttpSubscriber<ResponseBody>() {
                        @Override
                        public void onError(Throwable e) {
                            JSONObject o = new JSONObject();
                            try {
                                o.put("code", -1000);
                                o.put("msg", e.getMessage());
                                if (signAck != null) signAck.call(o);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        @Override
                        public void onNext(ResponseBody ret) {
                            try {
                                // The body can be read only once; a body that is not JSON throws
                                // here and is reported as {code:-1000,msg:...}.
                                String res = ret.string();
                                JSONObject jsResult = new JSONObject(res);
                                if (signAck != null) signAck.call(jsResult);
                            } catch (Exception e) {
                                e.printStackTrace();
                                JSONObject o = new JSONObject();
                                try {
                                    o.put("code", -1000);
                                    o.put("msg", e.getMessage());
                                } catch (JSONException ex) {
                                    ex.printStackTrace();
                                }
                                if (signAck != null) signAck.call(o);
                            }
                        }
                    });
                } else {
                    // This -1001 object is what the Ack maps to callback.failed with "sign id is
                    // null".
                    if (ack != null) { //向调用者返回异常信息
                        JSONObject o = new JSONObject();
                        o.put("code", -1001);
                        o.put("msg", "sign id is null");
                        ack.call(o);
                    }
                }

            } else {
                // All other events go straight to the socket; the reply is screened for codes
                // -1000 and -1001 exactly as in the sign-in Ack before reaching the callback on
                // the UI thread.
                socketManager.emit(evenName, args, new Emitter.Listener() {
                    @Override
                    public void call(final Object... args) {
                        //取到socket子线程中，回调到view线程中
                        SocketManager.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (args.length == 1 && args[0] instanceof JSONObject) {
                                    JSONObject newObj = (JSONObject) args[0];
                                    int code = newObj.optInt("code");
                                    if (code == -1000 || code == -1001) {
                                        String msg = newObj.optString("msg", "emit failed");
                                        callback.failed(msg);
                                        return;
                                    }
                                }
                                callback.success(args[0]);
                            }
                        });
                    }
                });
            }

        } catch (Throwable e) {
            // Errors such as a failed put on the JSON object end up here and are passed to the
            // callback.
            e.printStackTrace();
            if (null != callback) {
                callback.failed(e.getMessage());
            }
        }
    }

    /**
     * 断开socket连接
     */
    public void socketDisconntect() {
        // Used by reset; does nothing before init.
        if (null == socketManager) {
            return;
        }
        socketManager.disConnect();
    }

    /**
     * Null until an init request succeeds and again after reset clears liveInitInfo.
     */
    @Deprecated
    public ModuleConfig getModuleConfig() {
        if (null != liveInitInfo) {
            return liveInitInfo.getModuleConfig();
        } else {
            return null;
        }
    }

    /**
     * Same lifetime as getModuleConfig: available only between a successful init and the next
     * reset.
     */
    public ModuleConfigHelper getModuleConfigHelper() {
        if (null != liveInitInfo) {
            return liveInitInfo.getModuleConfigHelper();
        } else {
            return null;
        }
    }

    /**
     * Resets status to "wait" and requests init data for the room; the result reaches
     * operatorsDispatcher as onInitSuccess or onInitFail.
     */
    public void initLive(final String liveId) {
        ZalreRexLogger.i("直播初始化，请求数据");
        this.liveId = liveId;
        initLiveStatus = "wait";
        //初始化信息请求
        liveInitModel.init(liveId, new LiveInitModel.OnLiveInitCallback() {
            @Override
            public void onInitFail(int code, String msg) {
                // Failure code 1262 with a JSON message is inspected for data.action. When it is
                // "stop", the room counts as ended rather than failed: status becomes "stop" and
                // onInitSuccess is reported with no socket setup. Otherwise msg (or a default) is
                // the failure reason.
                if (code == 1262 && StringUtil.isJson(msg)) {
                    JSONObject object;
                    try {
                        object = new JSONObject(msg);

                        JSONObject data = object.optJSONObject("data");
                        String errMsg = object.optString("msg", "数据加载失败");
                        if (null != data) {
                            String action = data.optString("action");
                            if ("stop".equals(action)) {
                                initLiveStatus = action;

                                if (null != operatorsDispatcher) {
                                    operatorsDispatcher.onInitSuccess();
                                }

                                return;
                            }
                        }
                        if (null != operatorsDispatcher) {
                            operatorsDispatcher.onInitFail(errMsg);
                        }
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (null != operatorsDispatcher) {
                            operatorsDispatcher.onInitFail("数据加载失败");
                        }
                        return;
                    }
                }
                //初始化失败
                ZalreRexLogger.i(String.format("加载直播数据失败，code:%d,msg:%s", code, msg));
                // Any other failure code, or 1262 with a non-JSON message, passes the raw message
                // to onInitFail.
                if (null != operatorsDispatcher) {
                    operatorsDispatcher.onInitFail(msg);
                }
            }

            // Publishes room, user and camera data to static config fields read elsewhere, then
            // opens the socket and runs initModules, so modules see populated config and a socket
            // already asked to connect.
            @Override
            public void onInitSuccess(LiveInitInfo liveInitInfo) throws IllegalAccessException, JSONException {
                ZalreRexLogger.i("加载直播数据成功");
                BaseLiveManager.this.liveInitInfo = liveInitInfo;
                //房间数据
                roomInfo = MtConfig.roomInfoBean = liveInitInfo.getRoomInfo();
                // One host group is shared by the whiteboard config, MtConfig and HttpRequests, so
                // HTTP calls and whiteboard requests use the same hosts.
                WBConfig.hostGroup = MtConfig.hostGroup = liveInitInfo.getHostGroup();

                //加载http域名
                HttpRequests.setHostGroup(liveInitInfo.getHostGroup());

                // User and room fields are copied into both MtConfig and StatisticalConfig; the
                // room id is turned into text by concatenating an empty string.
                StatisticalConfig.rid = MtConfig.rid = roomInfo.getUser().getRoomid() + "";
                StatisticalConfig.pid = MtConfig.pid = roomInfo.getUser().getPid();
                StatisticalConfig.xid = MtConfig.xid = roomInfo.getUser().getXid();
                StatisticalConfig.uid = MtConfig.uid = roomInfo.getUser().getUid();
                StatisticalConfig.modeType = MtConfig.modeType = roomInfo.getModeType();
                MtConfig.sessionid = roomInfo.getUser().getSessionid();

                StatisticalConfig.ctype = liveInitInfo.getCtype();
                StatisticalConfig.heartbeatInterval = liveInitInfo.getHeartbeatInterval();

                ExtBean extBean = liveInitInfo.getExt();
                if (null != extBean) {
                    MtConfig.avatarHost = extBean.getAvatarHost();
                    MtConfig.defaultAvatar = extBean.getDefaultAvatar();
                }

                // Camera info is optional; without it the statistics keep their earlier rtc values
                // except where the mode check below overrides them.
                UserCameraInfo userCameraInfo = liveInitInfo.getUserCameraInfo();
                if (null != userCameraInfo) {
                    StatisticalConfig.smallType = userCameraInfo.getSmallType();
                    VideoProfile videoProfile = userCameraInfo.getVideoProfile();
                    if (null != videoProfile) {
                        // Resolutions are stored as "WxH" text, e.g. an aspect ratio with w 16 and
                        // h 9 gives "16x9".
                        StatisticalConfig.rtcVideoWH = videoProfile.getAspectRatio().getW() + "x" + videoProfile.getAspectRatio().getH();
                    }
                    VideoProfile desktopProfile = userCameraInfo.getDesktopProfile();
                    if (null != desktopProfile) {
                        StatisticalConfig.rtcDesktopWH = desktopProfile.getAspectRatio().getW() + "x" + desktopProfile.getAspectRatio().getH();
                    }

                    // rtcWH takes the desktop size when ctype equals the desktop course type, the
                    // camera size when it equals the default one, and null otherwise.
                    RtcCtypeInfo rtcCtypeInfo = userCameraInfo.getRtcCtypeInfo();
                    StatisticalConfig.rtcCtypeInfo = rtcCtypeInfo;
                    if (StatisticalConfig.ctype == rtcCtypeInfo.getDesktop()) {
                        StatisticalConfig.rtcWH = StatisticalConfig.rtcDesktopWH;
                    } else if (StatisticalConfig.ctype == rtcCtypeInfo.getDefaultX()) {
                        StatisticalConfig.rtcWH = StatisticalConfig.rtcVideoWH;
                    } else {
                        StatisticalConfig.rtcWH = null;
                    }

                    StatisticalConfig.rtcup = userCameraInfo.isCurrentUserUp() ? RtcStatus.RTC_UP : RtcStatus.RTC_DOWN;
                }

                // In mode type 6, a user with no camera info or not up on camera is reported as
                // MIX_SMALL_NOT_APPLY with no resolution, overriding the values chosen above.
                if (StatisticalConfig.modeType == 6) {
                    if (null == userCameraInfo || !userCameraInfo.isCurrentUserUp()) {
                        StatisticalConfig.ctype = RtcCourseType.MIX_SMALL_NOT_APPLY;
                        StatisticalConfig.rtcWH = null;
                    }
                }

                ZalreRexLogger.i("初始化socket");
                BaseLiveManager.this.liveInitInfo = liveInitInfo;
                //初始化信号服务
                Map<String, String> args = new HashMap<>();
                // The socket handshake carries the sessionid and xid just copied into MtConfig, so
                // this must follow the copying above.
                args.put("sessionid", MtConfig.sessionid);
                args.put("xid", MtConfig.xid);
                socketManager.init(BaseLiveManager.this.liveId, args, liveInitInfo.getWebsocket());
                socketManager.setUserAgent(RtcSessionHelper.getUserAgent(context));
                socketManager.setMaxResetCount(4);
                // initModules runs right after connect is requested and does not wait for the
                // connection to open.
                socketManager.connect();
                initModules();
            }
        });
    }

    /**
     * Ignored until a successful init has set roomInfo.
     */
    public void setLiveTitle(String title) {
        if (null == roomInfo) {
            return;
        }
        roomInfo.setLiveTitle(title);
    }

    /**
     * 初始化SIO各个模块接口
     */
    public void init(WhiteboardDispatcher whiteboardDispatcher, VideoDispatcher videoDispatcher, LiveOperatorsDispatcher operatorsDispatcher) {
        // Must run before initLive and any presenter-backed call. Both parsers wrap the given
        // dispatchers and go into the LiveCmdDispatcher with operatorsDispatcher, so every command
        // routed through cmdDispatcher reaches these three listeners.
        ZalreRexLogger.i("初始化LiveManager");
        this.operatorsDispatcher = operatorsDispatcher;
        this.whiteboardDispatcher = whiteboardDispatcher;
        this.videoDispatcher = videoDispatcher;

        videoCmdParser = new VideoCmdParser(videoDispatcher);
        whiteboardCmdParser = new WhiteboardCmdParser(whiteboardDispatcher);

        cmdDispatcher = new LiveCmdDispatcher(operatorsDispatcher, videoCmdParser, whiteboardCmdParser);

        liveInitModel = new LiveInitModel();
        getCommandModel = new GetCommandModel();

        //初始化module
        initPresenters();
    }

    /**
     * 获取直播的指令
     */
    public void getPageCommand(int startTime) {
        // Fetches commands from startTime using the shared token; a non-empty response is fed to
        // cmdDispatcher like replayed start steps, while errors are ignored.
        if (null == getCommandModel) {
            return;
        }
        getCommandModel.getCommand(MtConfig.token, startTime, new GetCommandModel.GetCommandListener() {
            @Override
            public void getCommandError(int errorCode, String message) {

            }

            @Override
            public void getCommandSuccess(String response) {
                if (null != cmdDispatcher && !TextUtils.isEmpty(response)) {
                    cmdDispatcher.receiverCmd(response, false, false);
                }
            }
        });
    }

    /**
     * 取消socket广播监听
     *
     * @param even     广播名称
     * @param listener 广播
     */
    public void off(String even, Emitter.Listener listener) {
        if (null == socketManager) {
            return;
        }
        socketManager.off(even, listener);
    }

    /**
     * 取消socket广播监听
     *
     * @param even 广播名称
     */
    public void off(String even) {
        if (null == socketManager) {
            return;
        }
        socketManager.off(even);
    }

    /**
     * 取消所有socket广播监听
     */
    public void off() {
        // Removes every listener registered on the socket manager, not only those added through
        // this class.
        if (null == socketManager) {
            return;
        }
        socketManager.off();
    }

    /**
     * 添加自定义socket广播接收者
     *
     * @param even 广播名称
     * @param lis  广播接收者
     */
    @Deprecated
    public void on(String even, final HtMessageListener lis) {
        // Wraps lis so it runs on the UI thread; because the wrapper is a new object, off(even,
        // lis) cannot remove it, only off(even) or off() can.
        if (null == socketManager) {
            return;
        }
        socketManager.on(even, new Emitter.Listener() {
            @Override
            public void call(final Object... args) {
                //取到socket子线程中，回调到view线程中
                SocketManager.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        lis.call(args);
                    }
                });
            }
        });
    }

    /**
     * 添加自定义socket广播接收者
     *
     * @param even     广播名称
     * @param listener 广播接收者
     */
    public void on(String even, Emitter.Listener listener) {
        // Registered as given, so the listener runs on the socket's own thread, unlike the
        // deprecated overload.
        if (null == socketManager) {
            return;
        }
        socketManager.on(even, listener);
    }

    /**
     * Like the other listener setters below, this has no effect before init creates the
     * presenters.
     */
    public void setOnDispatchChatListener(HtDispatchChatMessageListener lis) {
        if (null != chatPresenter) {
            chatPresenter.setOnDispatchChatListener(lis);
        }
    }

    public void setOnDispatchLotteryListener(HtLotteryListener lis) {
        if (null != lotteryPresenter) {
            lotteryPresenter.setHtLotteryListener(lis);
        }
    }

    /**
     * 设置投票监听
     *
     * @param lis HtVoteListener
     */
    public void setOnDispatchVoteListener(HtVoteListener lis) {
        if (null != votePresenter) {
            votePresenter.setHtVoteListener(lis);
        }
    }

    /**
     * 设置被管理员踢出后的回调监听
     *
     * @param onMemberForceoutListener OnMemberForceoutListener
     */
    public void setOnMemberForceoutListener(OnMemberForceoutListener onMemberForceoutListener) {
        if (null != memberPresenter) {
            memberPresenter.setOnMemberForceoutListener(onMemberForceoutListener);
        }
    }

    /**
     * 设置踢出指定用户后的回调监听
     *
     * @param onMemberKickListener OnMemberKickListener
     */
    public void setOnMemberKickListener(OnMemberKickListener onMemberKickListener) {
        if (null != memberPresenter) {
            memberPresenter.setOnMemberKickListener(onMemberKickListener);
        }
    }

    /**
     * Live time in milliseconds from roomInfo's now and start times, multiplied by 1000 so they
     * are taken as seconds; e.g. now 1600 and start 1000 give 600000. Returns 0 without room info
     * or while start time is 0, as after liveStop.
     */
    public long getCurrentPlayTotalTime() {
        if (null == getRoomInfo()) {
            return 0;
        }
        long nowTime = getRoomInfo().getNowTime();
        long startTime = getRoomInfo().getStartTime();
        if (startTime == 0) {
            return 0;
        }
        return (nowTime - startTime) * 1000;
    }

    /**
     * Returns to the pre-init state: status "wait", no init info, default channel, socket
     * disconnected and dispatcher state cleared. Presenters and roomInfo are kept, so initLive can
     * be called again.
     */
    public void reset() {
        isReload = false;
        initLiveStatus = "wait";
        liveInitInfo = null;
        MtConsts.CHANNEL = MtConsts.DEFAULT;

        socketDisconntect();

        if (null != cmdDispatcher) {
            cmdDispatcher.reset();
        }
    }

    public String getInitLiveStatus() {
        return initLiveStatus;
    }

    public void setInitLiveStatus(String initStatus) {
        initLiveStatus = initStatus;
    }

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    /**
     * When presenters do not exist yet, the request is dropped and the callback is never called.
     */
    public void vote(String voteId, String optionid, Callback callback) {
        if (null == votePresenter) {
            return;
        }
        votePresenter.vote(voteId, optionid, liveId, callback);
    }

    public void getVoteDetail(String voteId, Callback callback) {
        if (null == votePresenter) {
            return;
        }
        votePresenter.getVoteDetail(voteId, liveId, callback);
    }

    public void liveStart() {
        setInitLiveStatus("start");
    }

    /**
     * Zeroes duration and start time so getCurrentPlayTotalTime reports 0 once the live ends.
     */
    public void liveStop() {
        resetDurationTime();
        resetStartTime();
        setInitLiveStatus("stop");
    }

    public void resetStartTime() {
        if (null == getRoomInfo()) {
            return;
        }

        getRoomInfo().setStartTime(0);
    }

    public void resetDurationTime() {
        if (null != liveInitInfo) {
            liveInitInfo.setDuration(0);
        }
    }

    /**
     * Runs reset first, then restarts drawable id numbering, releases the socket and destroys
     * presenters and the dispatcher; those are used without null checks, so init must have run.
     */
    public void release() {
        reset();
        //清空画笔id以便重来
        DrawableIDGenerateTool.release();
        if (null != socketManager) {
            socketManager.release();
        }
        chatPresenter.destroy();
        memberPresenter.destroy();
        votePresenter.destroy();
        videoWhiteboardCmdPresenter.destroy();
        cmdDispatcher.release();
    }

    /**
     * 移除信号连接监听
     */
    public void removeOnSocketConnectionListener(OnSocketConnectListener listener) {
        // Counterpart to addOnSocketConnectionListener; does nothing before init.
        if (null == socketManager) {
            return;
        }

        socketManager.removeOnConnectionListener(listener);
    }
}
