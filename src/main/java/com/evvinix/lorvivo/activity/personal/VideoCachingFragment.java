/*
 * Shows the list of videos still being cached and lets the user start, pause, retry or delete
 * their downloads. Each row is built from the local cache table plus FileDownloader's stored
 * progress and status. finishCreateView runs initView, which binds the download service and opens
 * dbManager, before initData, which reads the table, fills the adapter and records in mapPosition
 * which row each download URL occupies. Every task started or rebound here carries one shared
 * listener, whose callbacks use mapPosition to find and refresh a row, so initData must run before
 * progress can reach the screen. An edit flag switches row clicks and the two bottom buttons
 * between download control and select-and-delete.
 */
package com.evvinix.lorvivo.activity.personal;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.adapter.live.VideoCachingAdapter;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.base.RxLazyFragment;
import com.evvinix.lorvivo.common.MessageEvent;
import com.evvinix.lorvivo.common.MyVideoCacheFileDownloadListener;
import com.evvinix.lorvivo.db.database.DBManager;
import com.evvinix.lorvivo.db.database.FileDownloadDBManager;
import com.evvinix.lorvivo.db.table.VideoCacheT;
import com.evvinix.lorvivo.entity.live.VideoCachingLocalBean;
import com.evvinix.lorvivo.util.BUG;
import com.evvinix.lorvivo.util.CommonUtils;
import com.evvinix.lorvivo.util.CustomUtils;
import com.evvinix.lorvivo.util.DialogUtil;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.database.FileDownloadDatabase;
import com.liulishuo.filedownloader.download.CustomComponentHolder;
import com.liulishuo.filedownloader.model.FileDownloadModel;
import com.liulishuo.filedownloader.model.FileDownloadStatus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class VideoCachingFragment extends RxLazyFragment {

    //取消  删除
    @BindView(R.id.tv_cache_loading_left)
    TextView tvCacheLoadingLeft;
    @BindView(R.id.tv_cache_loading_right)
    TextView tvCacheLoadingRight;
    //底部布局状态
    @BindView(R.id.ll_cache_loading_state)
    LinearLayout llCacheLoadingState;
    //Recycle
    @BindView(R.id.rv_cache_loading)
    RecyclerView rvCacheLoading;
    /**
     * Edit mode flag read by row clicks and the bottom buttons; it is set only through
     * updateState.
     */
    private boolean isEdit = false;
    private VideoCachingAdapter videoCachingAdapter;
    /**
     * Backing list handed to the adapter by initData; it is cleared and refilled on each reload in
     * table order, so its indexes match the values in mapPosition.
     */
    private List<VideoCachingLocalBean> videoCachingLocalBeanList = new ArrayList<>();
    /**
     * Maps each download URL to its row index in the adapter and is rebuilt on every initData. If
     * two rows share a URL the later index wins, so callbacks for that URL update only that row.
     */
    private Map<String, Integer> mapPosition = new HashMap<>();
    /**
     * Select-all toggle for edit mode; reset to false whenever edit mode changes.
     */
    private boolean isCheckAll = false;
    /**
     * One listener instance shared by every task this fragment creates or rebinds. Each callback
     * first checks that the task still reports this exact instance as its listener and returns
     * otherwise, so tasks driven by any other listener never change this list.
     */
    private MyVideoCacheFileDownloadListener myVideoCacheFileDownloadListener = new MyVideoCacheFileDownloadListener() {
        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            super.pending(task, soFarBytes, totalBytes);
            if (task.getListener() != myVideoCacheFileDownloadListener) {
                return;
            }
            updateNetworkSpeed(task, "等待下载");
        }

        @Override
        protected void started(BaseDownloadTask task) {
            super.started(task);
            if (task.getListener() != myVideoCacheFileDownloadListener) {
                return;
            }
            updateNetworkSpeed(task, "正在获取资源");
        }

        @Override
        protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
            super.connected(task, etag, isContinue, soFarBytes, totalBytes);
            if (task.getListener() != myVideoCacheFileDownloadListener) {
                return;
            }
            updateNetworkSpeed(task, "正在获取资源");
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            super.progress(task, soFarBytes, totalBytes);
            if (task.getListener() != myVideoCacheFileDownloadListener) {
                return;
            }
            // Rows are found by URL; a task whose URL was not loaded by initData is ignored.
            Integer position = mapPosition.get(task.getUrl());
            if (position == null) {
                return;
            }
            // Ratio of the total to Integer.MAX_VALUE; a value above 1 means the size is out of
            // int range, and then both sizes are scaled down by it.
            double tempTotalBytes = (totalBytes) / (Integer.MAX_VALUE * 1.0);//总文件大小  用于判断是否需要切成long
            byte tempSC = 1;
            int tempTotalBytes2 = totalBytes;
            int tempCurrentBytes2 = soFarBytes;
            //如果总的文件大小大于 2G
            if (tempTotalBytes > tempSC) {
                tempTotalBytes2 = Integer.MAX_VALUE;
                tempCurrentBytes2 = (int) (tempCurrentBytes2 / tempTotalBytes);
            }
            // Bytes to megabytes, e.g. 10,485,760 bytes gives 10.0.
            Float totalSize = (tempTotalBytes2 / 1024f) / 1024f;
            Float currentSize = (tempCurrentBytes2 / 1024f) / 1024f;
            getAdapter().getData().get(position).setTotalSize(totalSize);
            getAdapter().getData().get(position).setCurrentSize(currentSize);
            // Speed text rounded to two decimals with a KB/s suffix; a speed of 256 shows as
            // 256.0KB/s.
            getAdapter().getData().get(position).setNetworkSpeed(Math.round(task.getSpeed() * 100) / 100f + "KB/s");
            getAdapter().notifyItemChanged(position);
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            super.paused(task, soFarBytes, totalBytes);
            if (task.getListener() != myVideoCacheFileDownloadListener) {
                return;
            }
            // Stores the paused byte count in the download record table before the row text
            // changes.
            FileDownloadDBManager.getInstance().updatePause(task.getId(), soFarBytes);
            updateNetworkSpeed(task, "已暂停");

        }

        @Override
        protected void completed(BaseDownloadTask task) {
            super.completed(task);
            if (task.getListener() != myVideoCacheFileDownloadListener) {
                return;
            }
            // Marks the section as cached by its URL, then reloads the whole list so row indexes
            // and mapPosition are rebuilt.
            dbManager.UpdateBySectionDownUrl(task.getUrl());
            // getActivity is null once the fragment is detached; the reload, which touches views,
            // is skipped then, while the event and toast below still go out.
            if (getActivity() != null) {
                initData();
            }
            // Announces the completion on the event bus for subscribers elsewhere.
            EventBus.getDefault().post(new MessageEvent("DOWN_VIDEO_COMPLETED", null));
            ToastUtils.showShort("《" + task.getFilename() + "》" + "已缓存");

        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            super.error(task, e);
            if (task.getListener() != myVideoCacheFileDownloadListener) {
                return;
            }
            // CustomUtils.DownloadError classifies the cause; -1 and any code outside 1 to 5 keep
            // the default cache_down_error_1 message, and codes 3 and 4 share one message.
            int downloadErrorType = CustomUtils.DownloadError(task.getErrorCause());
            String downloadtype = DemoApplication.getContext().getString(R.string.cache_down_error_1);
            if (downloadErrorType != -1) {
                switch (downloadErrorType) {
                    case 1:
                        downloadtype = DemoApplication.getContext().getString(R.string.cache_down_error1);
                        break;
                    case 2:
                        downloadtype = DemoApplication.getContext().getString(R.string.cache_down_error2);
                        break;
                    case 3:
                    case 4:
                        downloadtype = DemoApplication.getContext().getString(R.string.cache_down_error34);
                        break;
                    case 5:
                        downloadtype = DemoApplication.getContext().getString(R.string.cache_down_error5);
                        break;
                    default:
                        break;
                }
            } else {
                downloadtype = DemoApplication.getContext().getString(R.string.cache_down_error_1);
            }
            // The chosen message becomes the row's status text and is also shown as a toast.
            updateNetworkSpeed(task, downloadtype);
            BUG.showToast(downloadtype);
        }
    };

    /**
     * Creates the adapter on first use: sets a vertical linear layout manager, binds the adapter
     * to the RecyclerView and installs the row click handler. It must not be called before view
     * binding has filled rvCacheLoading.
     */
    private VideoCachingAdapter getAdapter() {
        if (videoCachingAdapter == null) {
            // 选择线性显示
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            rvCacheLoading.setLayoutManager(layoutManager);
            videoCachingAdapter = new VideoCachingAdapter(null);
            videoCachingAdapter.bindToRecyclerView(rvCacheLoading);
            videoCachingAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // In edit mode a click toggles the row's selection; otherwise it starts,
                    // pauses or retries that row's download depending on its current status.
                    if (isEdit) {
                        editClick(view, position);
                    } else {
                        downloadClick(videoCachingAdapter.getData().get(position).getVideoCache(), position);
                    }
                }
            });

        }

        return videoCachingAdapter;
    }

    private void editClick(View view, int position) {
        // Flips the checkbox inside the clicked row and copies the new state into the bean, which
        // deleteVideoCache reads and which survives rebinding.
        CheckBox cb_item_cache_loading = view.findViewById(R.id.cb_item_cache_loading);
        cb_item_cache_loading.setChecked(!cb_item_cache_loading.isChecked());
        getAdapter().getData().get(position).setChecked(cb_item_cache_loading.isChecked());
    }

    /**
     * Acts on the download status, ignoring completed: warn and error ask to retry, paused or
     * unknown tasks are recreated, pending and running tasks are paused, retry only shows
     * reconnect text, and anything else shows an interruption plus the retry dialog. The loading
     * dialog is closed at the end of this same call.
     */
    private void downloadClick(VideoCacheT videoCacheT, final int position) {
        DialogUtil.showLoadingDialog(getActivity());
        // Section_down_frame_id holds the FileDownloader id as text; a non-numeric value throws
        // NumberFormatException here.
        int downloadId = Integer.parseInt(videoCacheT.getSection_down_frame_id());

        switch (FileDownloader.getImpl().getStatusIgnoreCompleted(downloadId)) {
            case FileDownloadStatus.warn:
            case FileDownloadStatus.error:
                showErrorDialog(videoCacheT);
                break;
            case FileDownloadStatus.paused:
            case FileDownloadStatus.INVALID_STATUS:
                createDownLoad(videoCacheT);
                updateNetworkSpeed(position, "正在下载");
                break;
            case FileDownloadStatus.pending:
                // When pause returns 0, the pending task is cleared and started again with this
                // fragment's listener; otherwise the row shows paused.
                if (FileDownloader.getImpl().pause(downloadId) == 0) {
                    FileDownloader.getImpl().clear(Integer.parseInt(videoCacheT.getSection_down_frame_id()), "");
                    createDownLoad(videoCacheT);
                    updateNetworkSpeed(position, "等待下载");
                } else {
                    updateNetworkSpeed(position, "已暂停");
                }
                break;
            case FileDownloadStatus.progress:
            case FileDownloadStatus.started:
                // Running tasks are paused; the paused callback then stores their byte count.
                FileDownloader.getImpl().pause(downloadId);
                updateNetworkSpeed(position, "已暂停");
                break;
            case FileDownloadStatus.retry:
                updateNetworkSpeed(position, "正在重新连接");
                break;
            default:
                updateNetworkSpeed(position, "意外中断");
                showErrorDialog(videoCacheT);
                break;
        }
        DialogUtil.dismissLoadingDialog();
    }

    /**
     * Sets a row's status text by adapter index and redraws only that row.
     */
    private void updateNetworkSpeed(int position, String msg) {
        getAdapter().getData().get(position).setNetworkSpeed(msg);
        getAdapter().notifyItemChanged(position);
    }

    /**
     * Finds the row through mapPosition by the task URL; tasks not in the map are ignored.
     */
    private void updateNetworkSpeed(BaseDownloadTask task, String msg) {
        Integer position = mapPosition != null ? mapPosition.get(task.getUrl()) : null;
        if (position != null) {
            getAdapter().getData().get(position).setNetworkSpeed(msg);
            getAdapter().notifyItemChanged(position);
        }
    }

    /**
     * Cancel only closes the dialog; confirm calls reDownload and then closes it.
     */
    private void showErrorDialog(VideoCacheT videoCacheT) {
        CustomUtils.EduAlertDialog(getActivity(), "下载意外中断，是否重试", "取消", "确定", new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {

                sweetAlertDialog.dismiss();
            }
        }, new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                reDownload(videoCacheT);
                sweetAlertDialog.dismiss();
            }
        }).show();
    }

    /**
     * Starts a section over from zero: removes its cache row and download record, deletes the
     * local video file if one exists, then creates a new task.
     */
    private void reDownload(VideoCacheT videoCacheT) {
        dbManager.Open();
        dbManager.DeleteBySectionId(String.valueOf(videoCacheT.getSection_id()));
        FileDownloadDBManager.getInstance().remove(Integer.parseInt(videoCacheT.getSection_down_frame_id()));
        File file = CommonUtils.getVideoFile(videoCacheT.getSection_name());
        if (file.isFile()) {
            file.delete();
        }
        file.exists();
        createDownLoad(videoCacheT);

    }


    /**
     * Database helper created and opened in initView and used by every load, update and delete
     * here, so initView must run first.
     */
    private DBManager dbManager;
    /**
     * FileDownloader's own database, read by setInformation for stored progress; when it is null
     * the live FileDownloader counters are used instead.
     */
    private FileDownloadDatabase fileDownloadDatabase;

    /**
     * Builds and starts a task that writes to Config.savePathString2 plus the section name and
     * .mp4 (the false flag marks the path as a file, not a directory). It retries once and limits
     * progress callbacks to 500 in total and to one per 1500 ms. The returned id is saved against
     * the section id so the row can later be matched to this task.
     */
    private void createDownLoad(VideoCacheT videoCacheT) {
        int downloadId = FileDownloader.getImpl().create(videoCacheT.getSection_down_url())
                //savepath
                .setPath(Config.savePathString2 + videoCacheT.getSection_name() + ".mp4", false)
                //设置尝试
                .setAutoRetryTimes(1)
                //回调频率设置
                .setCallbackProgressTimes(500)
                //设置网速设置刷新最小
                .setMinIntervalUpdateSpeed(1500)
                .setCallbackProgressMinInterval(1500)
                .setListener(myVideoCacheFileDownloadListener).start();
        dbManager.UpdataDownloadIdBySectionId(String.valueOf(videoCacheT.getSection_id()), downloadId);

    }

    /**
     * initView must come before initData, because initData uses the dbManager and
     * fileDownloadDatabase that initView sets up.
     */
    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        initView();
        initData();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Reloads the list from the cache table: clears the map and list, then either hides the bottom
     * bar and redraws when there are no rows, or builds one bean per row with its sizes and status
     * and records the row index of its URL.
     */
    private void initData() {
        mapPosition.clear();
        videoCachingLocalBeanList.clear();
        List<VideoCacheT> videoCacheTList = dbManager.SelectAllByDownLoad();
        if (videoCacheTList != null && videoCacheTList.size() != 0) {
            llCacheLoadingState.setVisibility(View.VISIBLE);
        } else {
            llCacheLoadingState.setVisibility(View.GONE);
            // This path returns without calling setNewData; it only requests a redraw.
            getAdapter().notifyDataSetChanged();
            return;
        }
        for (int i = 0; i < videoCacheTList.size(); i++) {
            VideoCachingLocalBean videoCachingLocalBean = new VideoCachingLocalBean();
            setInformation(videoCachingLocalBean, videoCacheTList.get(i));
            videoCachingLocalBean.setVideoCache(videoCacheTList.get(i));
            videoCachingLocalBeanList.add(videoCachingLocalBean);
            // The loop index equals the row's adapter position because setNewData receives this
            // list in the same order.
            mapPosition.put(videoCacheTList.get(i).getSection_down_url(), i);

        }
        getAdapter().setNewData(videoCachingLocalBeanList);


    }

    //设置状态
    private void setInformation(VideoCachingLocalBean videoCachingLocalBean, VideoCacheT videoCacheT) {
        // Fills a bean's sizes and status text. Progress comes from FileDownloader's database when
        // it holds the task, else from the live FileDownloader counters.
        FileDownloadModel fileDownloadModel = null;
        long soFarBytes;
        long totalBytes;
        //有的时候data中没有就用其他的
        if (fileDownloadDatabase != null) {
            fileDownloadModel = fileDownloadDatabase.find(Integer.parseInt(videoCacheT.getSection_down_frame_id()));
        }
        //当有这个model时  直接从里面获取   或者暂停过
        if (fileDownloadModel != null) {
            soFarBytes = fileDownloadModel.getSoFar();
            totalBytes = fileDownloadModel.getTotal();
        } else {
            soFarBytes = FileDownloader.getImpl().getSoFar(Integer.parseInt(videoCacheT.getSection_down_frame_id()));
            totalBytes = FileDownloader.getImpl().getTotal(Integer.parseInt(videoCacheT.getSection_down_frame_id()));
        }

        // For a total of 3,000,000,000 bytes the ratio is about 1.397, so the total becomes
        // 2,147,483,647 and 1,500,000,000 downloaded becomes 1,073,741,823. That keeps the
        // half-done proportion, and the row shows about 2048 MB total.
        double tempTotalBytes = (totalBytes) / (Integer.MAX_VALUE * 1.0);//总文件大小  用于判断是否需要切成long
        byte tempSC = 1;
        int tempTotalBytes2 = (int) totalBytes;
        int tempCurrentBytes2 = (int) soFarBytes;
        //如果总的文件大小大于 2G
        if (tempTotalBytes > tempSC) {
            tempTotalBytes2 = Integer.MAX_VALUE;
            tempCurrentBytes2 = (int) (soFarBytes / tempTotalBytes);
        }
        totalBytes = tempTotalBytes2;

        Float totalSize = (totalBytes / 1024f) / 1024f;
        videoCachingLocalBean.setCurrentSize((tempCurrentBytes2 / 1024f) / 1024f);
        videoCachingLocalBean.setTotalSize(totalSize);


        // Maps the live status to row text. For tasks still queued or running it rebinds the
        // shared listener so their callbacks reach this fragment's rows.
        switch (FileDownloader.getImpl().getStatusIgnoreCompleted(Integer.parseInt(videoCacheT.getSection_down_frame_id()))) {
            case FileDownloadStatus.connected:
                videoCachingLocalBean.setNetworkSpeed("正在获取资源");
                break;
            case FileDownloadStatus.pending:
                // replaceListener returning 0 means no task took the listener, so the row is shown
                // as paused rather than waiting.
                if (FileDownloader.getImpl().replaceListener(Integer.parseInt(videoCacheT.getSection_down_frame_id()), myVideoCacheFileDownloadListener) == 0) {
                    videoCachingLocalBean.setNetworkSpeed("已暂停");
                } else {
                    videoCachingLocalBean.setNetworkSpeed("等待下载");
                }

                break;
            case FileDownloadStatus.paused:
            case FileDownloadStatus.INVALID_STATUS:
                videoCachingLocalBean.setNetworkSpeed("已暂停");
                break;
            case FileDownloadStatus.completed:
            case FileDownloadStatus.blockComplete:
                // Finished downloads get a zero current size and are marked as cached in the table
                // by URL.
                videoCachingLocalBean.setCurrentSize(0f);
                videoCachingLocalBean.setNetworkSpeed("已缓存");
                dbManager.UpdateBySectionDownUrl(videoCacheT.getSection_down_url());
                break;
            case FileDownloadStatus.progress:
                videoCachingLocalBean.setNetworkSpeed("正在下载");
                FileDownloader.getImpl().replaceListener(Integer.parseInt(videoCacheT.getSection_down_frame_id()), myVideoCacheFileDownloadListener);
                break;
            case FileDownloadStatus.started:
                // A started task counts as downloading only while the download service is
                // connected.
                if (FileDownloader.getImpl().isServiceConnected()) {
                    videoCachingLocalBean.setNetworkSpeed("正在下载");
                } else {
                    videoCachingLocalBean.setNetworkSpeed("已暂停");
                }
                FileDownloader.getImpl().replaceListener(Integer.parseInt(videoCacheT.getSection_down_frame_id()), myVideoCacheFileDownloadListener);
                break;
            case FileDownloadStatus.error:
                videoCachingLocalBean.setNetworkSpeed("下载意外中断");
                break;
            case FileDownloadStatus.warn:
                videoCachingLocalBean.setNetworkSpeed("下载资源相同");
                break;
            case FileDownloadStatus.retry:
                videoCachingLocalBean.setNetworkSpeed("正在重新连接");
                break;
            default:
                break;
        }
    }

    /**
     * Binds the download service and limits it to one network thread, so tasks run one at a time
     * while the rest wait. If the service is not connected, it first unbinds, then binds and
     * applies the limit in the connection callback; if it is connected, the limit is applied at
     * once. It then fetches FileDownloader's database and opens dbManager.
     */
    private void initView() {
        if (!FileDownloader.getImpl().isServiceConnected()) {
            FileDownloader.getImpl().unBindService();
        }

        if (!FileDownloader.getImpl().isServiceConnected()) {
            FileDownloader.getImpl().bindService(new Runnable() {
                @Override
                public void run() {

                    FileDownloader.getImpl().setMaxNetworkThreadCount(1);
                }
            });
        } else {
            FileDownloader.getImpl().setMaxNetworkThreadCount(1);
        }
        fileDownloadDatabase = CustomComponentHolder.getImpl().getDatabaseInstance();
        dbManager = new DBManager(getActivity());
        dbManager.Open();

    }

    /**
     * Switches edit mode: clears every selection and the select-all state, tells the adapter to
     * redraw in the new mode, and relabels the two buttons for select-all and delete or for
     * start-all and pause-all.
     */
    public void updateState(boolean isEdit) {
        this.isEdit = isEdit;
        isCheckAll = false;
        for (int i = 0; i < getAdapter().getData().size(); i++) {
            getAdapter().getData().get(i).setChecked(false);
        }
        getAdapter().setEdit(isEdit);
        getAdapter().notifyDataSetChanged();
        if (isEdit) {
            tvCacheLoadingLeft.setText("全选");
            tvCacheLoadingRight.setText("删除");
        } else {
            tvCacheLoadingLeft.setText("全部开始");
            tvCacheLoadingRight.setText("全部暂停");
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_cache_loading;
    }

    /**
     * Left button: in edit mode toggles selection of all rows, else starts a new task for every
     * row. Right button: in edit mode deletes the selected rows, else pauses all tasks. For the
     * bulk actions the loading dialog closes after a fixed 1000 ms, not when the tasks respond.
     */
    @OnClick({R.id.tv_cache_loading_left, R.id.tv_cache_loading_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cache_loading_left:
                if (isEdit) {
                    isCheckAll = !isCheckAll;
                    for (int i = 0; i < getAdapter().getData().size(); i++) {
                        getAdapter().getData().get(i).setChecked(isCheckAll);
                    }
                    getAdapter().notifyDataSetChanged();
                } else {
                    DialogUtil.showLoadingDialog(getActivity());
                    //全部开始
                    for (VideoCachingLocalBean item : getAdapter().getData()) {
                        // Each row gets a new task with the shared listener; with one network
                        // thread the rest queue as pending.
                        createDownLoad(item.getVideoCache());
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtil.dismissLoadingDialog();
                        }
                    }, 1000);
                }
                break;
            case R.id.tv_cache_loading_right:
                //删除
                if (isEdit) {
                    deleteVideoCache();
                } else {
                    //全部暂停
                    DialogUtil.showLoadingDialog(getActivity());
                    // pauseAll acts on every FileDownloader task, not only the rows listed here.
                    FileDownloader.getImpl().pauseAll();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtil.dismissLoadingDialog();
                        }
                    }, 1000);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Collects the checked rows and, with none, shows a toast and returns. After confirmation each
     * task is paused and removed with its file and records, the rows are deleted from the table by
     * URL, and the list reloads after 1000 ms.
     */
    private void deleteVideoCache() {
        final List<VideoCacheT> videoCacheTList = new ArrayList<>();
        for (VideoCachingLocalBean item : getAdapter().getData()) {
            if (item.isChecked()) {
                videoCacheTList.add(item.getVideoCache());
            }
        }
        if (videoCacheTList.size() == 0) {
            ToastUtils.showShort("请选择删除视频");
            return;
        }
        CustomUtils.EduAlertDialog(getActivity(), getString(R.string.video_delete_sure), getString(R.string.cancel), getString(R.string.confirm), new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {

                sweetAlertDialog.dismiss();
            }
        }, new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                List<String> pathList = new ArrayList<>();
                for (VideoCacheT videoCacheT : videoCacheTList) {
                    // Null cache entries are skipped and are not added to the URL list.
                    if (videoCacheT == null) {
                        continue;
                    }
                    pathList.add(videoCacheT.getSection_down_url());
                    int downloadId = Integer.parseInt(videoCacheT.getSection_down_frame_id());
                    FileDownloader.getImpl().pause(downloadId);
                    removeTask(videoCacheT);
                }
                dbManager.DeleteBySectionUrls(pathList);
                sweetAlertDialog.dismiss();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initData();
                    }
                }, 1000);
            }
        }).show();
    }

    /**
     * Removes one section completely: FileDownloader.clear drops the task and its data for the
     * given target path, then the cache row, the download record and the local video file are
     * deleted.
     */
    private void removeTask(VideoCacheT videoCacheT) {
        FileDownloader.getImpl().clear(Integer.parseInt(videoCacheT.getSection_down_frame_id()), videoCacheT.getSection_down_over_url());
        dbManager.DeleteBySectionId(String.valueOf(videoCacheT.getSection_id()));
        FileDownloadDBManager.getInstance().remove(Integer.parseInt(videoCacheT.getSection_down_frame_id()));
        File file = CommonUtils.getVideoFile(videoCacheT.getSection_name());
        if (file.exists()) {
            file.delete();
        }
    }

}
