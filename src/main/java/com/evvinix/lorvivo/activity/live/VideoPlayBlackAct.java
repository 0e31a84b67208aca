/*
 * Plays one video full-screen, resumes it from a saved position and records study progress.
 * initExtras reads the section id, URL, title, cache record and course list, and initPlayer needs
 * these to look up the cache row, pick a start position and start playback, so initExtras must run
 * first. A VideoTimer counts study time and is paused or resumed on prepare, on completion, by the
 * pause button and on pause. Pausing stores a local ReadVideoRecord and uploads learn time,
 * stopping writes a daily LearnRecord, and destroying saves the position for the next resume.
 */
package com.evvinix.lorvivo.activity.live;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.blankj.utilcode.util.SPUtils;
import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.dao.ICourse;
import com.evvinix.lorvivo.dao.impl.CourseImpl;
import com.evvinix.lorvivo.db.database.DBManager;
import com.evvinix.lorvivo.db.table.VideoCacheT;
import com.evvinix.lorvivo.dialog.LoadingDialog;
import com.evvinix.lorvivo.entity.course.MyCourseRsBean;
import com.evvinix.lorvivo.entity.live.VideoDown;
import com.evvinix.lorvivo.entity.personal.User;
import com.evvinix.lorvivo.zalrerex.utils.VideoRecordUtils;
import com.evvinix.lorvivo.util.CustomUtils;
import com.evvinix.lorvivo.util.StaticUtils;
import com.evvinix.lorvivo.util.VideoTimer;
import com.lorvivo.greendao.entity.LearnRecord;
import com.lorvivo.greendao.entity.ReadVideoRecord;
import com.lorvivo.greendao.util.LearnRecordDaoUtils;
import com.lorvivo.greendao.util.ReadVideoRecordUtils;
import com.liulishuo.filedownloader.FileDownloader;
import com.valnovel.library.ValnoVel;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoPlayBlackAct extends Activity implements ValnoVel.OnNetChangeListener, ValnoVel.OnPauseOrResumeClickListener, ValnoVel.OnBackClickListener {
    /**
     * Set on completion, which already reset the saved position to 0. onDestroy uses it to skip
     * writing the end position over that reset.
     */
    private boolean videoover = false;
    Boolean IFLocalFile;
    private boolean isPrepared = false;                //视频是否准备完成
    /**
     * Started in init. Its count is uploaded as recordTime.
     */
    private VideoTimer videoTimer = new VideoTimer();//学时计时
    private Map<String, String> pMap = null;
    private ICourse icCourse;
    private DBManager dbManager;
    private VideoCacheT videoCacheT;
    private LoadingDialog loadingDialog;
    /**
     * 影片片段的id
     */
    String sectionid, Videoid, videotitle, videoUrl;
    /**
     * Wall-clock time when playback was started. onStop subtracts it to get the seconds of learn
     * time.
     */
    private long playTime;
    int itemId;

    private List<MyCourseRsBean.VBean> liveCourseBeanList;        //视频所属课程列表

    private VideoCacheT mVideoCacheT;

    private ValnoVel player;
    /**
     * True after completion, which makes saveVideoRecord report the full duration instead of the
     * current position.
     */
    private boolean isNext;
    /**
     * Set by the player's back button so that onPause, which follows finish, skips its own upload
     * because onBackClick already sends one.
     */
    private boolean isFinish = false;
    /**
     * Timestamp of the last saveProgress call, or of init. The next record's readTime is the
     * milliseconds elapsed since then.
     */
    private long isTimeOut;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lorvivo_playblack);
        ButterKnife.bind(this);
        init();
    }

    /**
     * initExtras runs before the timer and the player because initPlayer reads sectionid, videoUrl
     * and videotitle.
     */
    void init() {
        isTimeOut=System.currentTimeMillis();
        loadingDialog = new LoadingDialog(this);
        initExtras();
        videoTimer.startTimer();
        //视频缓存
        if (!FileDownloader.getImpl().isServiceConnected()) {
            // bindService connects asynchronously, so the one-thread limit is applied in its
            // callback. If the service is already connected, it is applied at once.
            FileDownloader.getImpl().bindService(new Runnable() {
                @Override
                public void run() {
                    FileDownloader.getImpl().setMaxNetworkThreadCount(1);
                }
            });
        } else {
            FileDownloader.getImpl().setMaxNetworkThreadCount(1);
        }
        //初始化播放器
        dbManager = new DBManager(this);
        initPlayer();
    }

    private void initPlayer() {
        isPrepared=false;
        // The cache table is queried only for a non-empty section id. Otherwise videoCacheT stays
        // null, which selects the second start-position branch below and makes onPause skip its
        // saving.
        if (sectionid != null && !sectionid.equals("")) {
            dbManager.Open();
            videoCacheT = dbManager.SelectBySectionId(sectionid);
        }
        player = (ValnoVel) findViewById(R.id.view_super_player);
        // 仅全屏播放
        player.setFullScreenOnly(true);
        player.hidfullscreen();

        player.setIscaletup(new ValnoVel.IScaletupe() {
            @Override
            public void VideoSetting() {
            }
        });
        player.setNetChangeListener(IFLocalFile == null)
                .setOnNetChangeListener(this)
                .onPrepared(new ValnoVel.OnPreparedListener() {
                    @Override
                    public void onPrepared() {
                        // Study time only counts once the video is ready. isPrepared also gates
                        // saveVideoRecord.
                        player.isPauseOrResume = false;
                        videoTimer.pauseTimer(false);
                        isPrepared = true;

                    }
                })
                .onComplete(new Runnable() {
                    @Override
                    public void run() {
                        // Completion resets the saved position to 0 in both SPUtils and the
                        // database, so the next open starts from the beginning.
                        isNext=true;
                        if (sectionid != null) {
                            SPUtils.getInstance().put(sectionid, 0);
                        }
                        dbManager.Open();
                        dbManager.UpdataBySectionId(sectionid, "0");
                        videoover = true;
                        videoTimer.pauseTimer(true);
                        isNext=true;
                    }
                })
                .onInfo(new ValnoVel.OnInfoListener() {
                    @Override
                    public void onInfo(int what, int extra) {
                    }
                }).onError(new ValnoVel.OnErrorListener() {
            @Override
            public void onError(int what, int extra) {
            }
        }).setTitle("视频播放").setTitle(videotitle);
        //播放
        if (videoCacheT != null) {
            playTime = System.currentTimeMillis();
            player.play(videoUrl, SPUtils.getInstance().getInt(sectionid, 0));
        } else {
            int playtime = 0;
            if (!TextUtils.isEmpty(Videoid)) {
                // Integer.parseInt throws NumberFormatException if Videoid is not numeric.
                VideoDown videodown = DemoApplication.getInstance().getVideodown(Integer.parseInt(Videoid));
                if (videodown != null) {
                    playtime = videodown.getPlaytime();
                }
            }
            playTime = System.currentTimeMillis();
            player.play(videoUrl,playtime);
        }
        player.setScaleType("fitXY");
        player.setPlayerWH(0, player.getMeasuredHeight());
        User account = DemoApplication.getInstance().getAccount();
        if (account != null)
            if (account.getDialMSg() != null) {
                String url;
                if (account.getDialMSg().getVideoLogo() != null)
                    url = account.getDialMSg().getVideoLogo();
                else url = account.getDialMSg().getLogo();
                StaticUtils.setImageDrawabl((ImageView) player.getView(R.id.app_video_topbg), R.drawable.home_default);
            }
        player.setOnBackClickListener(this);
        //监听暂停播放按钮
        player.setOnPauseOrResumeClickListener(this);
    }

    @Override
    public void onWifi() {
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onMobile() {

    }

    @Override
    public void onDisConnect() {
        if (IFLocalFile == null)
            Toast.makeText(this, "网络链接断开", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNoAvailable() {
        if (IFLocalFile == null)
            Toast.makeText(this, "无网络链接", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saving happens only when a cache row exists (the upload also needs the VideoCacheT
        // extra). Progress is saved before player.onPause so the current position is read first.
        JAnalyticsInterface.onPageEnd(this, getClass().getCanonicalName());
        if (videoCacheT != null && player != null) {
            saveProgress();
            player.onPause();
            videoTimer.pauseTimer(true);
            if (!isFinish && mVideoCacheT != null)
                saveVideoRecord(false);
        } else if (player != null) {
            player.onPause();
        }
    }

    //保存学习进度
    private void saveProgress() {
        // A record is written only with a positive position, a course list and a signed-in
        // account. readTime is the gap since isTimeOut, for example 90000 ms after the previous
        // save. isTimeOut is reset even when nothing is written, so the next interval starts now.
        if (videoCacheT != null && player != null&&player.getCurrentPosition()>0) {
            if (liveCourseBeanList!=null && !liveCourseBeanList.isEmpty()){

                User account = DemoApplication.getInstance().getAccount();
                if (account != null) {
                    ReadVideoRecordUtils readVideoRecordUtils = new ReadVideoRecordUtils();
                    ReadVideoRecord readVideoRecord=new ReadVideoRecord();
                    readVideoRecord .setUserId(account.getId());
                    readVideoRecord.setItemId(itemId);
                    readVideoRecord.setVideoId(videoCacheT.getSection_id());
                    readVideoRecord.setSubcourseId(videoCacheT.getCourse_id());
                    readVideoRecord.setMateriaProperId(liveCourseBeanList.get(0).getItemsId());
                    readVideoRecord.setVideoName(videoCacheT.getSection_name());
                    readVideoRecord.setReadTime((int) (System.currentTimeMillis()-isTimeOut));
                    readVideoRecord.setReadAllTime(player.getCurrentPosition());
                    readVideoRecord.setAllTime(player.getDuration());
                    readVideoRecord.setUpLoadState(0);
                    readVideoRecordUtils.insert(readVideoRecord);
                }
            }
        }
        isTimeOut=System.currentTimeMillis();
    }

    public void saveVideoRecord(boolean isShow) {
        // The value is divided by 1000, for example a position of 125400 gives 125, and after
        // completion the full duration is used instead.
        int watchTime = (isNext ? player.getDuration() : player.getCurrentPosition()) / 1000;
        if (liveCourseBeanList != null) {
            if (liveCourseBeanList.size() > 0) {
                itemId = liveCourseBeanList.get(0).getItemsId();
            }
        }
        // Nothing is uploaded before the player has prepared. mVideoCacheT is dereferenced next,
        // so it must have arrived through the extras.
        if (!isPrepared) return;
        if (mVideoCacheT.getSection_id() != null && mVideoCacheT.getSubject_id() != null) {
            loadingDialog.setMessage("学时上传中...");
            loadingDialog.show();

            icCourse = new CourseImpl();
            pMap = new HashMap<String, String>();
            pMap.put("watchTime", String.valueOf(watchTime));
            pMap.put("id", String.valueOf(mVideoCacheT.getSection_id()));
            pMap.put("userId", "" + DemoApplication.getInstance().getAcountId());
            pMap.put("courseId", String.valueOf(mVideoCacheT.getCourse_id()));
            pMap.put("itemsId", String.valueOf(itemId));
            pMap.put("subcourseId", String.valueOf(mVideoCacheT.getSubject_id()));
            pMap.put("materiaProper", String.valueOf(mVideoCacheT.getSection_type()));
            pMap.put("recordTime", String.valueOf(videoTimer.getCount()));
            try {
                pMap.put("dlId", "" + DemoApplication.getInstance().getAccount() == null ? "" : DemoApplication.getInstance().getAccount().getDlId());
            } catch (Exception e) {
                pMap.put("dlId", "");
                e.printStackTrace();
            }
        }
        // isShow is true from onBackClick and false from onPause. It is passed along with the
        // loading dialog.
        VideoRecordUtils.sendLearnTime(icCourse, this, pMap, this, isShow, loadingDialog);

    }

    /**
     * 初始化外部数据
     */
    private void initExtras() {
        // Every key is optional, and a missing key leaves its field null. For example, a null
        // sectionid skips the cache lookup and the saving of the position.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("VideoCacheT")) {
                mVideoCacheT = (VideoCacheT) bundle.getSerializable("VideoCacheT");
            }

            if (bundle.containsKey("VideoUrl")) {
                videoUrl = (String) bundle.getSerializable("VideoUrl");
            }
            if (bundle.containsKey("Videotitle")) {
                videotitle = (String) bundle.getSerializable("Videotitle");
            }
            if (bundle.containsKey("sectionid")) {
                sectionid = (String) bundle.getSerializable("sectionid");
            }
            if (bundle.containsKey("Videoid")) {
                Videoid = (String) bundle.getSerializable("Videoid");
            }
            if (bundle.containsKey("IFLocalFile")) {
                IFLocalFile = (Boolean) bundle.getSerializable("IFLocalFile");
            }
            if (bundle.containsKey("cacheAdtList")) {
                liveCourseBeanList = (List<MyCourseRsBean.VBean>) bundle.getSerializable("cacheAdtList");
            }
            if (bundle.containsKey("liveCourseBean")) {
                liveCourseBeanList = (List<MyCourseRsBean.VBean>) bundle.getSerializable("liveCourseBean");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        JAnalyticsInterface.onPageStart(this, getClass().getCanonicalName());
        playTime = System.currentTimeMillis();
        isTimeOut=System.currentTimeMillis();
        if (player != null) {
            player.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            // Unless the video played to the end, the position is written to both the database and
            // SPUtils. The SPUtils value is what initPlayer resumes from next time. The database is
            // closed at the end in every case.
            if (sectionid != null && !videoover) {
                dbManager.Open();
                dbManager.UpdataBySectionId(sectionid, String.valueOf(player.getCurrentPosition()));
                SPUtils.getInstance().put(sectionid, player.getCurrentPosition());
            }
            player.onDestroy();
        }
        dbManager.Close();
    }
    /**
     * 保存听课经过时间
     */
    @Override
    protected void onStop() {
        // learnTime is in seconds since the last onResume, for example 300000 ms gives 300. A
        // default course must exist, because its id is read.
        if (DemoApplication.getInstance().getAccount() != null) {
            LearnRecord learnRecord = new LearnRecord();
            learnRecord.setUserId(DemoApplication.getInstance().getAccount().getId());
            learnRecord.setCourseId(DemoApplication.getInstance().getDeftCourse().getId());
            learnRecord.setRecordDate(CustomUtils.getTodayDate());
            learnRecord.setLearnTime((int) ((System.currentTimeMillis() - playTime) / 1000));
            learnRecord.setUpLoadState(0);
            new LearnRecordDaoUtils().insertOrUpdate(learnRecord, 1);
        }
        super.onStop();
    }

    /**
     * 将配置变化交给播放器处理
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (player != null) {
            // Forwarded so the player can re-lay itself out for the new orientation.
            player.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onBackPressed() {
        // The player gets the back event first and consumes it only when it returns true.
        if (player != null && player.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }


    @Override
    public void onBackClick() {
        // isFinish is set before finish so that the onPause which follows skips its upload. The
        // upload then runs here with the dialog shown.
        isFinish = true;
        finish();
        if (mVideoCacheT != null) {
            saveVideoRecord(true);
        }
    }

    /**
     * 按返回键直接关闭页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press finishes the page directly, bypassing onBackPressed and the
        // player's handling. Repeated key events go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the sharing library receives the results of screens it started.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void OnPauseOrResumeClick(boolean status) {
        // status is passed straight to pauseTimer, so the study timer follows the player's pause
        // state.
        videoTimer.pauseTimer(status);
    }
}
