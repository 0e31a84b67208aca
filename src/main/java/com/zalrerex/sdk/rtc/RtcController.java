/*
 * Connects to a real-time audio/video channel and keeps a cache of on-stage users in step with it.
 * connectRtc fetches channel data through RtcModel, builds an RtcEnginePresenter, registers this
 * object as its event listener, and when init succeeds it configures the engine, joins the channel
 * and replays users queued in pendingUsers while the engine was not ready. up, down, kicked and
 * the open/close methods change the engine and userCacher together, and engine callbacks such as
 * onUserJoined and onUserOffline read userCacher to decide whether to build a remote view or
 * notify the member listener. After disconnectRtc or release, view-creating calls return null
 * until connectRtc runs again.
 */
package com.zalrerex.sdk.rtc;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;

import com.zalrerex.liblog.ZalreRexLogger;
import com.zalrerex.rtc.RtcEngineFactory;
import com.zalrerex.rtc.RtcEnginePresenter;
import com.zalrerex.rtc.openlive.config.RtcVideoType;
import com.zalrerex.rtc.openlive.event.RtcEventListener;
import com.zalrerex.rtc.openlive.interfaces.RtcInitCallback;
import com.zalrerex.rtc.openlive.model.RtcAudioVolumeInfo;
import com.zalrerex.sdk.config.MtConfig;
import com.zalrerex.sdk.event.ErrorEvent;
import com.zalrerex.sdk.event.ListenerManager;
import com.zalrerex.sdk.model.RtcModel;
import com.zalrerex.sdk.rtc.desktop.DesktopVideoController;
import com.zalrerex.sdk.rtc.consts.RtcConfig;
import com.zalrerex.sdk.rtc.entity.AudioVolumeEntity;
import com.zalrerex.sdk.rtc.entity.RtcEntity;
import com.zalrerex.sdk.rtc.entity.RtcInfoRepository;
import com.zalrerex.sdk.rtc.entity.RtcUserCacher;
import com.zalrerex.sdk.rtc.entity.RtcUserEntity;
import com.zalrerex.sdk.rtc.entity.VideoProfile;
import com.zalrerex.sdk.rtc.interfaces.OnRtcAudioVolumeListener;
import com.zalrerex.sdk.rtc.interfaces.OnRtcErrorListener;
import com.zalrerex.sdk.rtc.interfaces.OnRtcMemberListener;
import com.zalrerex.sdk.rtc.interfaces.OnRtcStatusListener;
import com.zalrerex.utils.TypeTransferUtils;
import com.zalrerex.utils.checkNetUtil.CheckNetSpeed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

public class RtcController implements RtcEventListener {
    private OnRtcJoinAndFirstFrameListener joinAndFirstFrameListener;
    private OnRtcStatusListener statusListener;

    Context context;
    private String channelName;
    RtcEnginePresenter engine;
    VideoProfile videoProfile;
    /**
     * Users whose views were requested after the engine object existed but before its init
     * succeeded; drained in the init success callback and cleared on disconnect.
     */
    ConcurrentLinkedQueue<RtcUserEntity> pendingUsers;
    OnRtcErrorListener errorListener;
    OnRtcMemberListener memberListener;
    private DesktopVideoController desktopPresenter;
    private OnRtcAudioVolumeListener audioVolumeListener;

    RtcUserCacher userCacher = new RtcUserCacher();
    private boolean isMix = false;
    private String desktopChannel;
    /**
     * Becomes true only after engine init succeeds and is reset first thing in disconnectRtc;
     * volatile so the value written in the init callback is seen by threads calling
     * createLocalVideo or createVideoView.
     */
    volatile boolean engineInitialized = false;

    public RtcController(Context context, String channelName, VideoProfile videoProfile) {
        this.channelName = channelName;
        this.context = context;
        this.videoProfile = videoProfile;
        pendingUsers = new ConcurrentLinkedQueue<>();

        // Listeners are looked up once at construction, so one registered with ListenerManager
        // later is not seen by this instance; any of them may be null and each use checks for
        // that.
        errorListener = (OnRtcErrorListener) ListenerManager.getInstance().getListener(4099);
        memberListener = (OnRtcMemberListener) ListenerManager.getInstance().getListener(4114);
        audioVolumeListener = ListenerManager.getInstance().getListener(4120, OnRtcAudioVolumeListener.class);
    }
    
    public void connectRtc(final RtcUserEntity userEntity) {
        new RtcModel().initRtcData(channelName, new RtcModel.OnRtcInitCallback() {
            @Override
            public void onInitFail(int errorCode, String msg) {
                ZalreRexLogger.i("rtc初始化失败,code=" + errorCode + ",msg=" + msg);
                if (errorListener != null) {
                    errorListener.onError(errorCode, "rtc:" + msg);
                }
            }

            @Override
            public void onInitSuccess(final RtcEntity entity) {
                // A null entity is reported with code 10010 and nothing more happens, so no engine
                // is created and engine stays as it was.
                if (entity == null) {
                    if (errorListener != null) {
                        errorListener.onError(10010, "rtc:rtcEnginePresenter:值为空");
                    }
                    return;
                }

                // The desktop id goes into a static field shared by every controller; isDesktopUid
                // compares against it.
                RtcConfig.DESKTOP_ID = entity.getDesktopXid();
                if (userCacher != null) userCacher.setZhuboXid(entity.getZhuboXid());

                // The engine is assigned before init completes, so from here until onSuccess the
                // view methods queue users in pendingUsers rather than returning null.
                engine = new RtcEnginePresenter(RtcEngineFactory.create(context, entity.getRtcType()));

                engine.setRtcEventListener(RtcController.this);
                engine.init(entity.getAppID(), new RtcInitCallback() {
                    public void onFail(int code, String rtcErrorMsg) {
                        ZalreRexLogger.e(rtcErrorMsg);
                        if (errorListener != null) errorListener.onError(code, "rtc:" + rtcErrorMsg);
                    }

                    @Override
                    public void onSuccess() {
                        ZalreRexLogger.i("rtc初始化成功");
                        engineInitialized = true;
                        engine.setVideoProfile(TypeTransferUtils.transfer(videoProfile));
                        //加入频道
                        engine.configEngine(userEntity == null ? 3 : 2);
                        engine.enableWebSdkInteroperability(true);
                        // Integer.parseInt throws NumberFormatException if the entity's xid is not
                        // a decimal integer.
                        engine.joinChannel(entity.getChannelKey(), entity.getChannel(), Integer.parseInt(entity.getXid()));
                        // bring up the users queued while the engine was not ready
                        if (pendingUsers != null || !pendingUsers.isEmpty()) {
                            // Polls only as many entries as are queued now, e.g. 3 queued users
                            // give 3 polls and a null poll is skipped; engineInitialized is
                            // already true, so up builds real views and does not re-queue.
                            int count = pendingUsers.size();
                            for (int i = 0; i < count; i++) {
                                RtcUserEntity user = pendingUsers.poll();
                                if (user == null) continue;
                                // Each queued user is handed back to the member listener with a
                                // real view, replacing the placeholder returned while init was
                                // pending.
                                SurfaceView video = up(user.isMe(), user);
                                if (memberListener != null) memberListener.onUp(user, video);
                            }
                        }
                    }
                });
            }
        });
    }

    public void disconnectRtc() {
        engineInitialized = false;
        // Cleared so users queued in this session are not replayed into a later one.
        pendingUsers.clear();

        if (desktopPresenter != null && desktopPresenter.isStartedRtcDesktop()) desktopPresenter.stopRtcDesktop();
        if (engine == null) return;

        // The channel is left before the engine is released, and engine is nulled afterwards so
        // every engine-guarded method becomes a no-op.
        engine.leaveChannel();
        engine.release();
        engine = null;
    }

    public void release() {
        // Unlike disconnectRtc alone, this also empties the user cache and resets the mix flag.
        clearRtcUpUserCache();
        isMix = false;
        disconnectRtc();
    }

    public SurfaceView up(boolean checkupStatus, RtcUserEntity userEntity) {
        if (userEntity == null) return null;
        ZalreRexLogger.i("上讲台");
        // The user is cached even when there is no engine yet, so a later onUserJoined for this
        // uid can still build the view.
        addUpUserEntity(userEntity);
        if (engine == null) return null;
        SurfaceView video = null;
        // checkupStatus true builds a local view; otherwise a remote view is built only if the
        // cache reports the user as up.
        if (checkupStatus) video = createLocalVideo(userEntity);
        else if (userCacher.isUserUp(userEntity.getXid())) video = createVideoView(userEntity);
        return video;
    }

    public void down(boolean checkApply, RtcUserEntity userEntity) {
        if (userEntity == null) return;
        ZalreRexLogger.i("下讲台");
        removeUpUserEntity(userEntity.getXid());
        // Only when checkApply is set is the apply status reset to 0 and the engine changed: in
        // mix mode the whole connection is torn down, otherwise the engine is reconfigured with 3.
        if (checkApply) {
            RtcInfoRepository.getInstance().setUserApplyStatus(0);
            if (isMix) disconnectRtc();
            else switchAudience();
        }
    }

    public SurfaceView createLocalVideo(final RtcUserEntity entity) {
        if (entity == null) return null;
        // The apply status is set to 2 even when there is no engine and no view gets created.
        RtcInfoRepository.getInstance().setUserApplyStatus(2);

        if (engine == null) return null;

        SurfaceView video;
        if (engineInitialized) {
            engine.configEngine(2);

            video = engine.createLocalVideo(entity.getXid(), entity.isAudioOpen(), entity.isVideoOpen());
        } else {
            // While init is pending the user is queued and an empty SurfaceView placeholder is
            // returned; the real view arrives later through memberListener.onUp.
            pendingUsers.add(entity);
            video = new SurfaceView(context);
        }
        return video;
    }

    public View createDesktopVideo() {
        if (engine == null) return null;
        ZalreRexLogger.i("创建桌面视频");
        // desktopChannel stays null until onUserMuteVideo with a channel arrives for the desktop
        // uid.
        return engine.setUpVideo(RtcConfig.DESKTOP_ID, desktopChannel, RtcVideoType.VIDEO_REMOTE, 2);
    }

    private SurfaceView createVideoView(RtcUserEntity entity) {
        if (engine == null) return null;
        SurfaceView video;
        if (engineInitialized) {
            video = engine.setUpVideo(entity.getXid(), RtcVideoType.VIDEO_REMOTE);
        } else {
            pendingUsers.add(entity);
            video = new SurfaceView(context);
        }
        return video;
    }

    public void switchCamera() {
        if (engine == null) return;
        engine.switchCamera();
    }

    public RtcUserEntity switchVideo(boolean enable) {
        if (engine != null) engine.enableLocalVideo(enable);
        // Records the change for the local user, whose id is parsed from MtConfig.xid, passing 11
        // when enabling and 10 when disabling, and returns what the cacher returns.
        return userCacher == null ? null : userCacher.updateVideo(Integer.parseInt(MtConfig.xid), enable ? 11 : 10);
    }

    public RtcUserEntity switchAudio(boolean enable) {
        // Enabling audio means unmuting the local stream, hence the negation.
        if (engine != null) engine.muteLocalAudioStream(!enable);
        return userCacher == null ? null : userCacher.updateAudio(Integer.parseInt(MtConfig.xid), enable ? 11 : 10);
    }

    public void switchAudience() {
        if (engine != null) {
            engine.configEngine(3);
        }
    }

    @Deprecated
    public void setIsSupportRemoteBluebooth(boolean isSupport) {
    }

    public void adjustPlaybackSignalVolume(int volume) {
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        // Desktop stream joins are ignored here; the desktop is handled through onUserMuteVideo
        // and onFirstRemoteVideoDecoded.
        if (isDesktopUid(uid)) return;

        userCacher.addRtcCmd(uid);
        // Only users already cached as up get a remote view and an onUp notification.
        if (userCacher.isUserUp(uid)) {
            RtcUserEntity entity = userCacher.getUpUserEntity(uid);
            if (entity == null) return;
            SurfaceView video = createVideoView(entity);

            if (memberListener != null && entity != null && video != null) memberListener.onUp(entity, video);
        }
    }

    private static boolean isDesktopUid(int uid) {
        // A uid of 0 never counts as desktop, so a DESKTOP_ID of 0 matches nothing; e.g.
        // DESKTOP_ID 5 with uid 5 gives true, with uid 0 gives false.
        return uid != 0 && uid == RtcConfig.DESKTOP_ID;
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        // Fires only for the local user's own join, found by comparing with the parsed
        // MtConfig.xid.
        if (joinAndFirstFrameListener != null && uid == Integer.parseInt(MtConfig.xid)) {
            joinAndFirstFrameListener.onJoinChannelSuccess();
        }
    }

    @Override
    public void onRejoinChannelSuccess() {
        if (statusListener != null) statusListener.onReConnectSuccess();
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        // Offline users are reported only while MtConfig.isLiving is true and only if the cache
        // holds the uid.
        if (MtConfig.isLiving && memberListener != null && userCacher.contains(uid))
            memberListener.onOffline(userCacher.getUpUserEntity(uid), reason);
    }

    @Override
    public void onUserMuteVideo(int uid, boolean muted) {

    }

    @Override
    public void onUserMuteVideo(int uid, String channel, boolean muted) {
        // Remembers the channel the desktop stream is on, for createDesktopVideo.
        if (isDesktopUid(uid)) desktopChannel = channel;
    }

    @Override
    public void onUserMuteAudio(int uid, boolean muted) {

    }

    @Override
    public void onFirstLocalVideoFrame() {
    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid) {
        if (isDesktopUid(uid) && joinAndFirstFrameListener != null) joinAndFirstFrameListener.onDesktopSuccess();
    }

    @Override
    public void onError(int error) {
        // The message passed along is whatever ErrorEvent.contains returns for this code.
        if (errorListener != null) errorListener.onError(error, ErrorEvent.contains(error));
    }

    @Override
    public void onConnectionInterrupted() {
        if (statusListener != null) statusListener.onConnectionInterrupted();
    }

    @Override
    public void onConnectionLost() {

    }

    @Override
    public void onWarning(int warn) {

    }

    public RtcUserEntity removeUpUserEntity(int uid) {
        return userCacher.remove(uid);
    }

    public RtcUserEntity getUpUserEntity(int uid) {
        return userCacher.getUpUserEntity(uid);
    }

    public void addUpUserEntity(RtcUserEntity entity) {
        if (userCacher == null || entity == null) return;
        userCacher.addUpUser(entity);
    }

    public void addUpUserMap(Map<Integer, RtcUserEntity> rtcUserMap) {
        if (userCacher == null || rtcUserMap == null) return;
        userCacher.addUpUserMap(rtcUserMap);
    }

    public void addZhuboEntity(RtcUserEntity entity) {
        if (userCacher == null || entity == null) return;
        userCacher.addZhuboEntity(entity);
    }

    public void updateScore(int uid, int score) {
        userCacher.updateScore(uid, score);
    }

    public RtcUserEntity updateDrawPower(int uid, int drawPower) {
        return userCacher.updateDrawPower(uid, drawPower);
    }

    /**
     * The local engine is muted only when isTeacher is true; the cache entry for xid is updated in
     * every case, with operatorXid in the slot where switchAudio passes 11 or 10.
     */
    public RtcUserEntity closeAudio(final int xid, boolean isTeacher, final int operatorXid) {
        if (isTeacher && engine != null) engine.muteLocalAudioStream(true);
        return userCacher == null ? null : userCacher.updateAudio(xid, operatorXid);
    }

    public RtcUserEntity openAudio(final int xid, boolean isTeacher, final int operatorXid) {
        if (isTeacher && engine != null) engine.muteLocalAudioStream(false);
        return userCacher == null ? null : userCacher.updateAudio(xid, operatorXid);
    }

    /**
     * Same pattern as closeAudio: the engine changes only for a teacher, while the cache is always
     * updated when the cacher exists.
     */
    public RtcUserEntity closeVideo(final int xid, boolean isTeacher, final int operatorXid) {
        if (isTeacher && engine != null) engine.enableLocalVideo(false);
        return userCacher == null ? null : userCacher.updateVideo(xid, operatorXid);
    }

    public RtcUserEntity openVideo(final int xid, boolean isTeacher, final int operatorXid) {
        if (isTeacher && engine != null) engine.enableLocalVideo(true);
        return userCacher == null ? null : userCacher.updateVideo(xid, operatorXid);
    }

    /**
     * Mirrors down, with kickMe in the role of checkApply, except that it logs before the null
     * check.
     */
    public void kicked(boolean kickMe, RtcUserEntity entity) {
        ZalreRexLogger.i("被下讲台");
        if (entity == null) return;

        removeUpUserEntity(entity.getXid());

        if (kickMe) {
            RtcInfoRepository.getInstance().setUserApplyStatus(0);
            if (isMix) disconnectRtc();
            else switchAudience();
        }
    }

    public void rtcUpUserListClear() {
        if (userCacher == null) return;
        userCacher.clearRtcUpUser();
    }

    public boolean getIsMix() {
        return isMix;
    }

    public void setIsMix(boolean flag) {
        this.isMix = flag;
    }

    @Override
    public void onAudioVolumeIndication(int totalVolume, RtcAudioVolumeInfo[] volumeInfo) {
        if (audioVolumeListener != null && volumeInfo != null) {
            List<AudioVolumeEntity> list = new ArrayList<>();
            for (RtcAudioVolumeInfo info : volumeInfo) {
                AudioVolumeEntity entity = new AudioVolumeEntity();
                // A uid of 0 is replaced with the local id, e.g. uid 0 with MtConfig.xid "42"
                // becomes 42; other uids pass through unchanged.
                entity.uid = info.uid == 0 ? Integer.parseInt(MtConfig.xid) : info.uid;
                // The same total volume is copied into every entity of the batch.
                entity.totalVolume = totalVolume;
                entity.volume = info.volume;
                list.add(entity);
            }
            audioVolumeListener.onVolumnIndication(list);
        }
    }

    @Override
    public void onNetworkQuality(int quality) {
        // Quality is stored in the shared CheckNetSpeed instance rather than passed to a listener.
        CheckNetSpeed.getInstance().setRtcNetWorkQuality(quality);
    }

    @Override
    public void onStreamPublish(final int quickStreamResult) {

    }

    public void clearRtcUpUserCache() {
        if (userCacher != null) userCacher.clearAll();
    }


    public void setOnRtcStatusListener(OnRtcStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    public void setDesktopPerseneter(DesktopVideoController desktopVideoPerseneter) {
        // The desktop controller is used only by disconnectRtc, to stop a desktop stream that has
        // been started.
        desktopPresenter = desktopVideoPerseneter;
    }

    public void setOnRtcJoinAndFirstFrameListener(OnRtcJoinAndFirstFrameListener joinAndFirstFrameListener) {
        this.joinAndFirstFrameListener = joinAndFirstFrameListener;
    }

    public interface OnRtcJoinAndFirstFrameListener {
        void onJoinChannelSuccess();
        void onDesktopSuccess();
    }
}
