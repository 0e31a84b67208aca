/*
 * Shows courses as groups and their videos as child rows in an expandable list, and lets the user
 * download a video and follow its download state in the row. getChildView builds or reuses one row
 * view per rewritten video URL, kept in mConvertViews. IsToBuy wires the row's play icon to an
 * Itemclick, and IsDownloadStatus reads the cached-video table to set the status text. A tap on
 * the icon asks for storage permissions, starts a FileDownloader task with the shared
 * downloadLIsteners and inserts a VideoCacheT row that holds the task id. Listener callbacks find
 * the row by task URL through Upshow, save progress to FileDownloadDBManager and, on completion,
 * update the cache row and post an EventBus event.
 */
package com.evvinix.lorvivo.adapter.live;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.blankj.utilcode.util.ToastUtils;
import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.personal.PersonalTaoCanActivity;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.common.MessageEvent;
import com.evvinix.lorvivo.common.MyVideoCacheFileDownloadListener;
import com.evvinix.lorvivo.db.database.DBManager;
import com.evvinix.lorvivo.db.database.FileDownloadDBManager;
import com.evvinix.lorvivo.db.table.VideoCacheT;
import com.evvinix.lorvivo.entity.course.Course;
import com.evvinix.lorvivo.entity.live.Video;
import com.evvinix.lorvivo.entity.live.VideoDown;
import com.evvinix.lorvivo.util.BUG;
import com.evvinix.lorvivo.util.CustomUtils;
import com.evvinix.lorvivo.util.DialogUtil;
import com.evvinix.lorvivo.util.MyCommonUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadModel;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class VideosDwonExbleListAdt extends BaseExpandableListAdapter {
    /**
     * Maps a rewritten video URL to its row view. Download callbacks only know the task URL, and
     * this map is how they reach that row's ChildHolder. Upshow clears the whole map when a URL is
     * missing.
     */
    private Map<String, View> mConvertViews = new LinkedHashMap<>();
    private Activity mcontext;
    private List<Course> groupList;//系统组
    private ChlickVidoe chlick;
    /**
     * When null, InsertVideoCacheT files a download under the group's course with a fixed subject
     * name. Otherwise it files it under this course, with the group as the subject.
     */
    private Course vCourse;
    private DBManager dbManager;
    private LayoutInflater inflater;
    /**
     * Optional; it is written into each new cache row only when non-null.
     */
    private Integer itemId;
    private RxPermissions rxPermissions;

    public VideosDwonExbleListAdt(Activity context, List<Course> groupList, ChlickVidoe chlick, Course course, DBManager dbManager, Integer id) {
        mcontext = context;
        this.groupList = groupList;
        this.chlick = chlick;
        this.vCourse = course;
        this.dbManager = dbManager;
        this.itemId = id;
        inflater = LayoutInflater.from(context);

        // The cast needs the Activity to be a FragmentActivity; any other Activity throws
        // ClassCastException here.
        rxPermissions = new RxPermissions((FragmentActivity) context);
    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The count is the size of the group's video list, so that list must be non-null for every
        // group.
        return groupList.get(groupPosition).getVideos().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groupList.get(groupPosition).getVideos().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        GroupHolder holder;
        if (convertView == null) {
            holder = new GroupHolder();
            convertView = inflater.inflate(R.layout.course_group, parent, false);
            holder.course_group_contitle = (TextView) convertView.findViewById(R.id.course_group_contitle);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        Log.d("VideosDwon", "getGroupView: " + CustomUtils.DataForString(groupList.get(groupPosition).getName()));
        // Prefixing with an empty string turns the name into a String before it is shown.
        holder.course_group_contitle.setText("" + groupList.get(groupPosition).getName());
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        Video bean;
        // A null child becomes a blank Video, whose null URL leads to the empty-URL branch below.
        if (getChild(groupPosition, childPosition) != null) {
            bean = (Video) getChild(groupPosition, childPosition);
        } else {
            bean = new Video();
        }
        // Every "tk" in the URL is replaced by "s1.v"; for example "a/tk/b" becomes "a/s1.v/b".
        // setTableValue and createDownLoadTask apply the same rewrite, so the cache row, the
        // download task and the mConvertViews key all hold one identical string.
        final String url = bean.getVideoUrl() == null ? "" : bean.getVideoUrl().replace("tk", "s1.v");
        //避免一些错误问题
        if (TextUtils.isEmpty(url)) {
            mConvertViews.remove(url + groupPosition);
            // A bare View with no tag stands in for a row whose video has no URL, so nothing is
            // drawn for it.
            return new View(mcontext);
        }
        // The recycled view passed in by the list is not used. The row comes from mConvertViews by
        // URL, so a URL always gets the same view object back.
        convertView = mConvertViews.get(url);
        if (convertView == null) {
            holder = new ChildHolder();
            convertView = inflater.inflate(R.layout.course_group_childent, parent, false);
            holder.course_item_videostxt = (TextView) convertView.findViewById(R.id.course_item_videostxt);
            holder.course_item_videosimg = (ImageView) convertView.findViewById(R.id.course_item_videosimg);
            holder.course_item_mf = (TextView) convertView.findViewById(R.id.course_item_mf);
            holder.course_item_new = (TextView) convertView.findViewById(R.id.course_item_new);
            holder.course_item_videosl = (ImageView) convertView.findViewById(R.id.course_item_videosl);
            holder.course_item_isvideosl = (ImageView) convertView.findViewById(R.id.course_item_isvideosl);
            holder.course_item_rtxt = (TextView) convertView.findViewById(R.id.course_item_rtxt);
            convertView.setTag(holder); //绑定ViewHolder对象   
            // Registering the new row here is what lets Upshow update it later from a download
            // callback.
            mConvertViews.put(url, convertView);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        // Play icon visible and status text hidden are the default row state, set on every bind. A
        // cached view keeps whatever a callback last set, and IsDownloadStatus overrides this
        // default only when a cache row exists.
        holder.course_item_videostxt.setText("" + bean.getVideoTitle());
        holder.course_item_videosimg.setVisibility(View.VISIBLE);
        holder.course_item_rtxt.setVisibility(View.GONE);

        // 判断 是否购买
        IsToBuy(groupPosition, childPosition, convertView, holder, bean);

        // 是否下载
        IsDownloadStatus(holder, bean);
        return convertView;
    }

    //数据库添加

    private void InsertVideoCacheT(Video bean, Course course, String fileName, Course course2, String Downkey) {
        // Both course and course2 come from groupList.get(group) in createDownLoadTask. The
        // vCourse check picks which ids and names go into the row; the vCourse-null path uses the
        // video's chapter id as the subject id.
        VideoCacheT videoCacheT = new VideoCacheT();
        if (vCourse == null) {
            videoCacheT.setCourse_id(course2.getId());
            videoCacheT.setCourse_name(course2.getName());
            videoCacheT.setSubject_id(bean.getChapterId());
            videoCacheT.setSubject_name(mcontext.getString(R.string.cache_video_vip_name));
            setTableValue(bean, fileName, videoCacheT, Downkey);
        } else {
            videoCacheT.setCourse_id(vCourse.getId());
            videoCacheT.setCourse_name(MyCommonUtils.setNoNullText(vCourse.getName()));
            videoCacheT.setSubject_id(course.getId());
            videoCacheT.setSubject_name(course.getName() == null ? "" : course.getName());
            setTableValue(bean, fileName, videoCacheT, Downkey);
        }
        if (itemId != null) {
            videoCacheT.setItem_id(itemId);
        }
        // Open is called before each of the two database calls.
        dbManager.Open();
        dbManager.InsertVideoCacheT(videoCacheT);
        dbManager.Open();
        dbManager.DeleteRepeatTheMessage();
    }

    /**
     * 中间步骤封装
     *
     * @param bean
     * @param fileName
     * @param videoCacheT
     * @param Downkey
     */
    private void setTableValue(Video bean, String fileName, VideoCacheT videoCacheT, String Downkey) {
        // Status "0" marks an unfinished download, and IsDownloadStatus answers it by asking
        // FileDownloader for the live state. The download URL is the same rewritten string the
        // task uses, which is how completed() finds this row through UpdateBySectionDownUrl. The
        // finished-file path matches the path given to setPath. The frame id is the task id as
        // text, parsed back with Integer.parseInt when read.
        videoCacheT.setSection_id(bean.getId());
        videoCacheT.setSection_name(bean.getVideoTitle());
        videoCacheT.setSection_type(String.valueOf(bean.getMateriaProper()));
        // getVideoUrl must be non-null here. Clicks only come from rows that passed the empty-URL
        // check in getChildView.
        videoCacheT.setSection_down_url(bean.getVideoUrl().replace("tk", "s1.v"));
        videoCacheT.setSection_down_status("0");
        videoCacheT.setSection_paly_time("0");
        videoCacheT.setSection_down_over_url(Config.savePathString2 + fileName);
        videoCacheT.setSection_down_frame_id(Downkey);
    }

    /**
     * 关闭dialog
     */
    private void DismissLoad() {
        // The dialog is only dismissed while the Activity is alive. The list is refreshed in
        // either case so rows re-read the database.
        if (!mcontext.isFinishing()) {
            DialogUtil.dismissLoadingDialog();
        }
        notifyDataSetChanged();
    }

    class GroupHolder {
        TextView course_group_contitle;
    }

    /**
     * Captures the video, its group and child positions and the row holder at bind time. The click
     * then works on that video even if the list changes later.
     */
    private class Itemclick implements View.OnClickListener {
        Video selectvideo;
        ChildHolder childHolder;
        VideoDown vdwonDown;
        int group, child;

        private Itemclick(Video selectvideo, int group, int child, ChildHolder childHolder) {
            super();
            this.selectvideo = selectvideo;
            this.group = group;
            this.child = child;
            this.childHolder = childHolder;
            vdwonDown = DemoApplication.getInstance().getVideodown(selectvideo.getId());
        }

        @Override
        public void onClick(View v) {
            checkPermission();
        }

        /**
         * 动态申请权限
         */
        private void checkPermission() {
            // requestEachCombined emits one Permission that is granted only when both storage
            // permissions are granted. A denial with rationale shows a toast. A permanent denial
            // matches neither branch, so nothing happens.
            rxPermissions.requestEachCombined(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Permission>() {
                        @Override
                        public void accept(Permission permission) {
                            if (permission.granted) {
                                // 用户已经同意该权限
                                //开始加载
                                createDownLoadTask();
                            } else if (permission.shouldShowRequestPermissionRationale) {
                                // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                                ToastUtils.showShort("请先授权才能下载视频");
                            }
                        }
                    });
        }

        /**
         * 真正的创建下载任务
         */
        private void createDownLoadTask() {
            Course course = groupList.get(group);
            DialogUtil.showLoadingDialog(mcontext);
            // The URL is rewritten the same way as in getChildView so the task URL matches the
            // mConvertViews key and the cache row's download URL.
            final String section_down_url = selectvideo.getVideoUrl().replace("tk", "s1.v");
            // The video title alone forms the file name under Config.savePathString2, so two
            // videos with the same title point at the same path.
            String fileName = selectvideo.getVideoTitle() + ".mp4";//文件名
            // The task starts immediately, and the id it returns is stored as the row's frame id.
            // Later binds query FileDownloader and FileDownloadDBManager with that id.
            Integer downKey = CreateDownload(section_down_url, fileName, childHolder);//下载
            InsertVideoCacheT(selectvideo, course, fileName, groupList.get(group), String.valueOf(downKey));//添加数据库
            // The Handler is created without a Looper argument, so it runs on the looper of the
            // thread that handles the permission result.
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    DismissLoad();
                    super.handleMessage(msg);
                }
            };
            // After 500 ms DismissLoad hides the loading dialog and refreshes the list, so the row
            // re-binds and reads the cache row inserted above.
            handler.sendEmptyMessageDelayed(1, 500);
        }
    }

    class ChildHolder {
        TextView course_item_videostxt;
        ImageView course_item_videosimg;//播发
        TextView course_item_mf; //免费
        TextView course_item_new;
        ImageView course_item_videosl;
        ImageView course_item_isvideosl;
        TextView course_item_rtxt;

    }

    /**
     * chlick  的  回调
     */
    public interface ChlickVidoe {
        /**
         * Called from the pending and completed download callbacks so the host can refresh its own
         * views.
         */
        void UpDownView();//刷新
    }

    /**
     * 是否购买
     *
     * @param groupPosition
     * @param childPosition
     * @param convertView
     * @param holder
     * @param bean
     */
    private void IsToBuy(final int groupPosition, final int childPosition, View convertView, ChildHolder holder, Video bean) {
        // Looks up the cache row by section id and, if it holds a non-empty task id, loads that
        // task's saved model. A non-numeric id would make parseInt throw. The play icon and its
        // Itemclick are set on every bind. The whole-row status toast is attached only when a
        // saved model exists.
        dbManager.Open();
        VideoCacheT videoCacheT = dbManager.SelectBySectionId(String.valueOf(bean.getId()));
        FileDownloadModel fileDownloadModel = null;
        if (videoCacheT != null) {
            if (videoCacheT.getSection_down_frame_id() != null && !videoCacheT.getSection_down_frame_id().equals("")) {
                fileDownloadModel = FileDownloadDBManager.getInstance().find(Integer.parseInt(videoCacheT.getSection_down_frame_id()));
            }
        }
        holder.course_item_videosimg.setBackgroundResource(R.drawable.icon_itemvideos_play_def);
        holder.course_item_videosimg.setOnClickListener(new Itemclick(bean, groupPosition, childPosition, holder));
        //判断是否有 item 部分操作
        if (fileDownloadModel != null) {
            // The status is fixed into the row listener at this moment. Later changes show up only
            // after a re-bind or an Upshow call.
            setBackgroundOnClickListeners(convertView, fileDownloadModel.getStatus());
        }

    }

    /**
     * 判断下载状态
     *
     * @param holder
     * @param bean
     */
    private void IsDownloadStatus(ChildHolder holder, Video bean) {
        // A video with a null id is skipped, so its row keeps the default play state. The lookup
        // first uses the id as text; if that finds no row with a status, it tries again passing
        // the video title to the same query. Status "1" shows the completed text, "0" asks
        // FileDownloader, and any other value leaves the default state.
        if (bean.getId() != null) {
            dbManager.Open();
            VideoCacheT videoCacheT = dbManager.SelectBySectionId(String.valueOf(bean.getId()));
            if (videoCacheT != null && videoCacheT.getSection_down_status() != null) {
                if (videoCacheT.getSection_down_status().equals("1")) {
                    DownLoadOver(holder, mcontext.getString(R.string.main__download_completed));
                } else if (videoCacheT.getSection_down_status().equals("0")) {
                    setValueForStatue(holder, videoCacheT);
                }
            } else {
                dbManager.Open();
                videoCacheT = dbManager.SelectBySectionId(bean.getVideoTitle());
                if (videoCacheT != null && videoCacheT.getSection_down_status() != null) {
                    if (videoCacheT.getSection_down_status().equals("1")) {
                        DownLoadOver(holder, mcontext.getString(R.string.main__download_completed));
                    } else if (videoCacheT.getSection_down_status().equals("0")) {
                        setValueForStatue(holder, videoCacheT);
                    }
                }
            }
        }
    }

    /**
     * Status  的 Text设置封装
     *
     * @param holder       那个holeler
     * @param videoCacheT 条目
     */
    private void setValueForStatue(ChildHolder holder, VideoCacheT videoCacheT) {
        // The task id stored in the row is parsed here, so a null or empty frame id throws
        // NumberFormatException. The live status decides the text, and the play icon is hidden in
        // every branch.
        byte status = FileDownloader.getImpl().getStatusIgnoreCompleted(Integer.parseInt(videoCacheT.getSection_down_frame_id()));
        holder.course_item_rtxt.setTextColor(ContextCompat.getColor(mcontext, R.color.edu_text_solid));
        holder.course_item_rtxt.setVisibility(View.VISIBLE);
        holder.course_item_videosimg.setVisibility(View.GONE);
        // Status 1 is the one case that re-attaches downloadLIsteners. A return of 0 from
        // replaceListener means no task was found to rebind, so the row shows paused. Otherwise
        // later callbacks for that task update this adapter, and the row shows pending.
        if (status == 1) {
            if (FileDownloader.getImpl().replaceListener(Integer.parseInt(videoCacheT.getSection_down_frame_id()), downloadLIsteners) == 0) {
                holder.course_item_rtxt.setText(mcontext.getString(R.string.main__paused));
            } else {
                holder.course_item_rtxt.setText(mcontext.getString(R.string.main__pending));
            }
        } else if (status == FileDownloadStatus.started) {
            holder.course_item_rtxt.setText(mcontext.getString(R.string.main__downloading));
        } else if (status == FileDownloadStatus.progress) {
            holder.course_item_rtxt.setText(mcontext.getString(R.string.main__downloading));
        } else if (status == FileDownloadStatus.paused) {
            holder.course_item_rtxt.setText(mcontext.getString(R.string.main__paused));
        } else if (status == FileDownloadStatus.error) {
            holder.course_item_rtxt.setText(mcontext.getString(R.string.main__download_disk));
        } else if (status == FileDownloadStatus.warn) {
            //在下载队列中(正在等待/正在下载)已经存在
            holder.course_item_rtxt.setText(mcontext.getString(R.string.cache_down_warn));
        } else if (status == FileDownloadStatus.retry) {
            holder.course_item_rtxt.setText(mcontext.getString(R.string.main__retrying_connect_resource));
        } else if (status == FileDownloadStatus.blockComplete) {
            // blockComplete is shown as finished with its own text, and completed with the
            // standard completed text.
            DownLoadOver(holder, mcontext.getString(R.string.cache_down_load_over));
        } else if (status == FileDownloadStatus.completed) {
            DownLoadOver(holder, mcontext.getString(R.string.main__download_completed));
        } else if (status == FileDownloadStatus.INVALID_STATUS) {
            // INVALID_STATUS, which FileDownloader gives for a task it does not know, is shown as
            // paused.
            holder.course_item_rtxt.setText(mcontext.getString(R.string.main__paused));
        } else {
            // Any status not matched above falls back to the "existed" text.
            holder.course_item_rtxt.setText(mcontext.getString(R.string.main__existed));
        }
    }

    /**
     * item 部分操作
     *
     * @param convertView
     * @param status
     */
    private void setBackgroundOnClickListeners(View convertView, final byte status) {
        // The status value is captured when the listener is set, so a tap toasts the state at that
        // time, not the current one. Statuses with no branch here, such as INVALID_STATUS, give no
        // toast.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status == 1) {
                    BUG.showToast(mcontext.getString(R.string.main__pending));
                } else if (status == FileDownloadStatus.started) {
                    BUG.showToast(mcontext.getString(R.string.main__downloading));
                } else if (status == FileDownloadStatus.progress) {
                    BUG.showToast(mcontext.getString(R.string.main__downloading));
                } else if (status == FileDownloadStatus.paused) {
                    BUG.showToast(mcontext.getString(R.string.main__paused));
                } else if (status == FileDownloadStatus.error) {
                    BUG.showToast(mcontext.getString(R.string.main__download_disk));
                } else if (status == FileDownloadStatus.warn) {
                    //在下载队列中(正在等待/正在下载)已经存在
                    BUG.showToast(mcontext.getString(R.string.main__existed));
                } else if (status == FileDownloadStatus.retry) {
                    BUG.showToast(mcontext.getString(R.string.main__retrying_connect_resource));
                } else if (status == FileDownloadStatus.blockComplete) {
                    BUG.showToast(mcontext.getString(R.string.main__download_completed));
                } else if (status == FileDownloadStatus.completed) {
                    BUG.showToast(mcontext.getString(R.string.main__download_completed));
                }
            }
        });
    }

    /**
     * 下载完成 状态
     *
     * @param holder
     */
    private void DownLoadOver(ChildHolder holder, String text) {
        // The finished state uses the message colour, while in-progress text uses edu_text_solid.
        // The play icon is hidden so the row no longer offers a download tap.
        holder.course_item_rtxt.setTextColor(ContextCompat.getColor(mcontext, R.color.edu_fbu_message));
        holder.course_item_rtxt.setVisibility(View.VISIBLE);
        holder.course_item_videosimg.setVisibility(View.GONE);
        holder.course_item_rtxt.setText(text);

    }

    /**
     * 前去  解锁 dialog
     */
    private void ShowToBuy() {
        // Two-button dialog: the cancel button only dismisses it, and the unlock button opens
        // PersonalTaoCanActivity and then dismisses it.
        CustomUtils.EduAlertDialog(mcontext, mcontext.getString(R.string.video_cache_download), mcontext.getString(R.string.cancel), mcontext.getString(R.string.Unlocked),
                new SweetAlertDialog.OnSweetClickListener() {//取消
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                },
                new SweetAlertDialog.OnSweetClickListener() {//立即解锁
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        mcontext.startActivity(new Intent(mcontext, PersonalTaoCanActivity.class));
                        sweetAlertDialog.dismiss();
                    }
                }).show();

    }

    /**
     * 创建 下载任务
     *
     * @param url
     * @param fileName
     * @param holder
     * @return
     */
    private Integer CreateDownload(String url, String fileName, ChildHolder holder) {
        // The path is a full file path (false means it is not a directory), and a failed download
        // is retried once. Progress is reported at most 500 times and no more often than once
        // every 1000 ms. The row holder is set as the tag. start() returns the task id that
        // createDownLoadTask stores.
        return FileDownloader.getImpl().create(url)
                .setPath(Config.savePathString2 + fileName, false)
                .setAutoRetryTimes(1)
                /* 下载过程中progress最多回调500次 */
                .setCallbackProgressTimes(500)
                /* 每1000ms更新一次网络速度 */
                .setMinIntervalUpdateSpeed(1000)
                //每1秒更新一次
                .setCallbackProgressMinInterval(1000)
                .setTag(holder)
                .setListener(downloadLIsteners)
                .start();
    }

    /**
     * 下载
     */
    MyVideoCacheFileDownloadListener downloadLIsteners = new MyVideoCacheFileDownloadListener() {
        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            super.pending(task, soFarBytes, totalBytes);
            if (task.getListener() != downloadLIsteners) {
                return;
            }
            // The pending state is saved as a FileDownloadModel so that IsToBuy's find() sees the
            // task on the next bind.
            FileDownloadModel fileDownloadModel = setFileDownLoadMode(task, soFarBytes, totalBytes);
            FileDownloadDBManager.getInstance().update(fileDownloadModel);
            chlick.UpDownView();
        }

        @Override
        protected void started(BaseDownloadTask task) {
            super.started(task);
            if (task.getListener() != downloadLIsteners) {
                return;
            }
            Upshow(task, DemoApplication.getContext().getString(R.string.ToDownload_tip));
        }

        @Override
        protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
            super.connected(task, etag, isContinue, soFarBytes, totalBytes);
            if (task.getListener() != downloadLIsteners) {
                return;
            }
            //连接
            Upshow(task, DemoApplication.getContext().getString(R.string.main__getting_resource));
            // Saves the total size, ETag and file name once the server connection is made.
            FileDownloadDBManager.getInstance().updateConnected(task.getId(), totalBytes, task.getEtag(), task.getFilename());

        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            super.progress(task, soFarBytes, totalBytes);
            if (task.getListener() != downloadLIsteners) {
                return;
            }
            Upshow(task, DemoApplication.getContext().getString(R.string.ToDownload_tip));
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            super.paused(task, soFarBytes, totalBytes);
            if (task.getListener() != downloadLIsteners) {
                return;
            }
            // Saves how many bytes were fetched so far when the task pauses.
            FileDownloadDBManager.getInstance().updatePause(task.getId(), soFarBytes);
            Upshow(task, DemoApplication.getContext().getString(R.string.main__paused));
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            super.completed(task);
            if (task.getListener() != downloadLIsteners) {
                return;
            }
            //  完成修改数据库
            chlick.UpDownView();
            BUG.showToast(DemoApplication.getContext().getString(R.string.main__download_completed));
            Upshow(task, DemoApplication.getContext().getString(R.string.main__download_completed));
            dbManager.Open();
            dbManager.UpdateBySectionDownUrl(task.getUrl());
            EventBus.getDefault().post(new MessageEvent("DOWN_VIDEO_COMPLETED", null));
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            super.error(task, e);
            if (task.getListener() != downloadLIsteners) {
                return;
            }
            String toastText;
            // Maps the error cause to a message: codes 1, 2 and 5 have their own text. Codes 3 and
            // 4, any other code and -1 all share cache_down_error34, so code 4, for example, shows
            // that same text.
            int download = CustomUtils.DownloadError(task.getErrorCause());
            if (download != -1) {
                switch (download) {
                    case 1:
                        toastText = DemoApplication.getContext().getString(R.string.cache_down_error1);
                        break;
                    case 2:
                        toastText = DemoApplication.getContext().getString(R.string.cache_down_error2);
                        break;
                    case 3:
                        toastText = DemoApplication.getContext().getString(R.string.cache_down_error34);
                        break;
                    case 4:
                        toastText = DemoApplication.getContext().getString(R.string.cache_down_error34);
                        break;
                    case 5:
                        toastText = DemoApplication.getContext().getString(R.string.cache_down_error5);
                        break;
                    default:
                        toastText = DemoApplication.getContext().getString(R.string.cache_down_error34);
                        break;
                }
            } else {
                toastText = DemoApplication.getContext().getString(R.string.cache_down_error34);
            }
            BUG.showToast(toastText);
            Upshow(task, toastText);
        }

        @Override
        protected void warn(BaseDownloadTask task) {
            super.warn(task);
            // Unlike the other callbacks, warn does not check the listener before updating the
            // row.
            Upshow(task, DemoApplication.getContext().getString(R.string.main__existed));
        }
    };

    @NonNull
    private FileDownloadModel setFileDownLoadMode(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        FileDownloadModel fileDownloadModel = new FileDownloadModel();
        fileDownloadModel.setId(task.getId());
        fileDownloadModel.setUrl(task.getUrl());
        fileDownloadModel.setPath(task.getPath(), task.isPathAsDirectory());
        fileDownloadModel.setStatus(task.getStatus());
        fileDownloadModel.setFilename(task.getFilename());
        fileDownloadModel.setSoFar(soFarBytes);
        fileDownloadModel.setTotal(totalBytes);
        if (task.getErrorCause() != null){
            fileDownloadModel.setErrMsg(task.getErrorCause().toString());
        }
        fileDownloadModel.setETag(task.getEtag());
        return fileDownloadModel;
    }

    /**
     * Finds the row by task URL and updates its text, colour, icon and row listener with the
     * task's current status. Completed tasks get the message colour; every other status gets
     * edu_text_solid.
     */
    public void Upshow(BaseDownloadTask task, String text) {
        if (task == null) return;
        View convertView = mConvertViews.get(task.getUrl());
        if (convertView != null) {
            ChildHolder childHolder = (ChildHolder) convertView.getTag();
            if (task.getStatus() == FileDownloadStatus.completed) {
                childHolder.course_item_rtxt.setTextColor(ContextCompat.getColor(mcontext, R.color.edu_fbu_message));
            } else {
                childHolder.course_item_rtxt.setTextColor(ContextCompat.getColor(mcontext, R.color.edu_text_solid));
            }
            childHolder.course_item_rtxt.setText(text);
            childHolder.course_item_rtxt.setVisibility(View.VISIBLE);

            childHolder.course_item_videosimg.setVisibility(View.GONE);
            // The row listener is replaced on each callback, so a later tap toasts the newest
            // status.
            setBackgroundOnClickListeners(convertView, task.getStatus());
        } else {
            // If no row is cached for this URL, for example because it was never drawn, the whole
            // map is emptied. The refresh then rebuilds and re-registers rows as getChildView
            // binds them.
            mConvertViews.clear();
            notifyDataSetChanged();
        }

    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
