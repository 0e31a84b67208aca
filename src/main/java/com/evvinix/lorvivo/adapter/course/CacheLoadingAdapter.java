/*
 * Backs a list of video downloads that are still in progress. The rows come from the local
 * database through DBManager.SelectAllByDownLoad, and each row is drawn from FileDownloader's
 * stored progress and live status. getView binds one cached row view per download URL and fills in
 * the progress and a status label. It also sets a row click that pauses, resumes or re-creates the
 * download, or in selection mode toggles the row's checkbox. One shared listener,
 * downloadLIsteners, is attached to every task started or rebound here; it finds the row to
 * repaint by the task URL in mConvertViews. Selection lives in the static isSelected map and in
 * mSelectedDownloadFileInfos, and updateShow reloads the list from the database and redraws it.
 */
package com.evvinix.lorvivo.adapter.course;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.common.MessageEvent;
import com.evvinix.lorvivo.common.MyVideoCacheFileDownloadListener;
import com.evvinix.lorvivo.db.database.DBManager;
import com.evvinix.lorvivo.db.database.FileDownloadDBManager;
import com.evvinix.lorvivo.db.table.VideoCacheT;
import com.evvinix.lorvivo.util.BUG;
import com.evvinix.lorvivo.util.CommonUtils;
import com.evvinix.lorvivo.util.CustomUtils;
import com.evvinix.lorvivo.util.DialogUtil;
import com.evvinix.lorvivo.widget.ui.LoadingHelper;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 正在缓存的视频列表
 */
public class CacheLoadingAdapter extends BaseAdapter {
    /**
     * Host activity, used to read strings and to ignore row clicks once it is finishing.
     */
    private Activity mActivity;
    private OnItemSelectListener mOnItemSelectListener;
    private LoadingHelper lohelper;
    private List<VideoCacheT> videoCacheTs;
    /**
     * Holds one inflated row view per download URL. getView reuses these instead of convertView so
     * that download callbacks, which only know the task URL, can find and repaint the matching
     * row. Entries are never evicted while the adapter lives.
     */
    private Map<String, View> mConvertViews = new LinkedHashMap<>();
    /**
     * Static, so all instances share one manager and each new adapter replaces it. Every query and
     * update below calls Open first.
     */
    private static DBManager dbManager;
    /**
     * Items the user has checked, in the order they were checked; passed to the listener on every
     * change.
     */
    private List<VideoCacheT> mSelectedDownloadFileInfos = new ArrayList<>();
    /**
     * Static checked flag per row position, shared by all instances. It is reset by every
     * constructor call and by updateShow(true), and getView treats a missing key as unchecked.
     */
    static HashMap<Integer, Boolean> isSelected;
    /**
     * While true, checkbox changes neither touch mSelectedDownloadFileInfos nor call the listener.
     * Set by setmSelectedDownloadFileInfos and cleared when a row is clicked in selection mode.
     */
    private boolean seall = false;
    /**
     * Selection mode: shows the checkboxes and makes a row click toggle its checkbox instead of
     * controlling the download.
     */
    public boolean vicbSelect = false;
    /**
     * Receives the current selection list after each user check or uncheck, together with the
     * position of the row that changed.
     */
    public interface OnItemSelectListener {
        void onNoneSelect(int position, List<VideoCacheT> mSelectedDownloadFileInfos);

        void onSelected(int position, List<VideoCacheT> mSelectedDownloadFileInfos);
    }

    /**
     * Loads the rows and clears all selection during construction, so the DBManager passed in must
     * already be usable.
     */
    public CacheLoadingAdapter(Activity activity, OnItemSelectListener onItemSelectListener, LoadingHelper loadingHelper, DBManager dbManager1) {
        mActivity = activity;
        mOnItemSelectListener = onItemSelectListener;
        lohelper = loadingHelper;
        dbManager = dbManager1;
        initDownloadFileInfos();
        InitSelect();
    }

    public List<VideoCacheT> getmDownloadFileInfos() {
        return videoCacheTs;
    }

    /**
     * Stores the given list itself rather than a copy, so later checks add to and remove from the
     * caller's list. Also sets seall so that checkbox state applied during the next binds does not
     * feed back into that list.
     */
    public void setmSelectedDownloadFileInfos(List<VideoCacheT> mSelectedDownloadFileInfos) {
        this.mSelectedDownloadFileInfos = mSelectedDownloadFileInfos;
        seall = true;
    }

    /**
     * Only affects rows bound after the call, because getView reads the flag at bind time.
     */
    public void ViewSelect(boolean viewSelect) {
        vicbSelect = viewSelect;
    }

    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    /**
     * Replaces the row list with whatever the database query returns; getCount reads it without a
     * null check.
     */
    private void initDownloadFileInfos() {
        dbManager.Open();
        videoCacheTs = dbManager.SelectAllByDownLoad();
    }

    /**
     * Seeds isSelected with false for indices 0 to size-1, for example three rows give {0=false,
     * 1=false, 2=false}. It also empties the selection list so that both start out in step.
     */
    private void InitSelect() {
        mSelectedDownloadFileInfos.clear();
        if (isSelected == null) {
            isSelected = new HashMap<>();
        } else {
            isSelected.clear();
        }
        for (int i = 0; i < videoCacheTs.size(); i++) {
            getIsSelected().put(i, false);
        }
    }

    @Override
    public int getCount() {
        // Requires videoCacheTs to be non-null, which initDownloadFileInfos must have ensured.
        return videoCacheTs.size();
    }

    @Override
    public VideoCacheT getItem(int position) {
        if(videoCacheTs==null&&videoCacheTs.size()==0){
            lohelper.HideLoading(4);
            lohelper.showEmptyData(mActivity.getString(R.string.cache_nodata));
        }
        return videoCacheTs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever the list is reloaded.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final VideoCacheT cacheT = getItem(position);
        if (cacheT == null) {
            return new View(parent.getContext());
        }

        // The URL is the key into mConvertViews; a row without one gets an empty, uncached view.
        String url = cacheT.getSection_down_url();
        if (TextUtils.isEmpty(url)) {
            mConvertViews.remove(url);
            return new View(parent.getContext());
        }

        // convertView is ignored. The view cached for this URL is rebound, or a new one is
        // inflated and cached, so each download keeps the same view object across scrolls.
        View view = mConvertViews.get(url);
        if (view == null) {
            view = View.inflate(parent.getContext(), R.layout.main_item_download, null);
            mConvertViews.put(url, view);
        }

        LinearLayout lnlyDownloadItem = (LinearLayout) view.findViewById(R.id.lnlyDownloadItem);
        TextView tvName = (TextView) view.findViewById(R.id.tvFileName);
        ProgressBar pbProgress = (ProgressBar) view.findViewById(R.id.pbProgress);
        TextView tvDownloadSize = (TextView) view.findViewById(R.id.tvDownloadSize);
        TextView tvTotalSize = (TextView) view.findViewById(R.id.tvTotalSize);
        TextView tvPercent = (TextView) view.findViewById(R.id.tvPercent);
        TextView tvText = (TextView) view.findViewById(R.id.tvText);
        CheckBox cbSelect = (CheckBox) view.findViewById(R.id.cbSelect);
        tvName.setText(cacheT.getSection_name());
        // Besides filling the progress and the label, binding can rebind the shared listener,
        // start a download or update the database, depending on the status.
        downloadProgress(cacheT, view, pbProgress, tvDownloadSize, tvTotalSize, tvPercent, tvText);

        if (!vicbSelect) {
            cbSelect.setVisibility(View.GONE);
        } else {
            cbSelect.setVisibility(View.VISIBLE);
        }
        // Positions absent from isSelected, such as rows added after the last InitSelect, show as
        // unchecked.
        cbSelect.setOnCheckedChangeListener(null);
        cbSelect.setChecked(getIsSelected().get(position) != null ? getIsSelected().get(position) : false);
        // A new listener replaces the one from this cached view's previous bind, and captures this
        // bind's position and item.
        cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                getIsSelected().put(position, b);
                // With seall set, changes made by a select-all are neither added to the list nor
                // reported.
                if (!seall) {
                    if (b) {
                        mSelectedDownloadFileInfos.add(cacheT);
                        mOnItemSelectListener.onSelected(position, mSelectedDownloadFileInfos);
                    } else {
                        // List.remove drops the first element that equals cacheT.
                        mSelectedDownloadFileInfos.remove(cacheT);
                        mOnItemSelectListener.onNoneSelect(position, mSelectedDownloadFileInfos);
                    }
                }
            }
        });
        // Which click behaviour the row gets is decided from vicbSelect at bind time.
        setBackgroundOnClickListener(lnlyDownloadItem, cacheT);
        return view;
    }



    /**
     * 获取下载文件进度
     */
    private void downloadProgress(final VideoCacheT cacheT, final View view, final ProgressBar pbProgress, TextView tvDownloadSize, final TextView tvTotalSize, final TextView tvPercent, final TextView tvText) {
        long totalBytes;
        long soFarBytes;
        // Prefers the progress saved in FileDownloader's database record for this id and falls
        // back to the live values FileDownloader reports for the same id. section_down_frame_id
        // must parse as an int, otherwise parseInt throws NumberFormatException.
        FileDownloadModel model= FileDownloadDBManager.getInstance().find(Integer.parseInt(cacheT.getSection_down_frame_id()));
        if(model!=null){
             soFarBytes = model.getSoFar();
             totalBytes = model.getTotal();
        }else {
             soFarBytes = FileDownloader.getImpl().getSoFar(Integer.parseInt(cacheT.getSection_down_frame_id()));
             totalBytes = FileDownloader.getImpl().getTotal(Integer.parseInt(cacheT.getSection_down_frame_id()));
        }
        // 超出 ProgressBar 的 int 范围时按比例缩小
        double scale = totalBytes / (double) Integer.MAX_VALUE;
        if (scale > 1.0) {
            totalBytes = Integer.MAX_VALUE;
            soFarBytes = (int) (soFarBytes / scale);
        }
        pbProgress.setMax((int) totalBytes);
        pbProgress.setProgress((int) soFarBytes);
        // Worked example: 5,242,880 of 10,485,760 bytes show as 5.0M/, 10.0M and 50%. Sizes are
        // rounded to two decimals. With zero bytes of a zero total the ratio is NaN, which
        // Math.round turns into 0%.
        double soFarMb = soFarBytes / 1024.0f / 1024.0f;
        double totalMb = totalBytes / 1024.0f / 1024.0f;
        tvDownloadSize.setText(Math.round(soFarMb * 100.0) / 100.0F + "M/");
        tvTotalSize.setText(Math.round(totalMb * 100.0) / 100.0F + "M");
        tvPercent.setText((int) Math.round(soFarMb / totalMb * 100.0) + "%");
        // The label is based on the live status for the id, which is read apart from the progress
        // source chosen above.
        byte status =FileDownloader.getImpl().getStatusIgnoreCompleted(Integer.parseInt(cacheT.getSection_down_frame_id()));
        DownLoadStatus(cacheT, tvDownloadSize, tvText, view.getContext(), status);
    }

    /**
     * Maps the status byte to a label. For statuses 1, 6, 3 and 5 it also rebinds downloadLIsteners
     * to the running task so that live callbacks reach this adapter. For statuses 4 and -3 it
     * marks the record finished in the database. Any value not listed leaves the label as it was.
     */
    private void DownLoadStatus(VideoCacheT cacheT, TextView tvDownloadSize, TextView tvText, Context context, byte status) {
        if (status == 1) {
            // replaceListener returns how many tasks it rebound. Zero means no running task has
            // this id, so the row reads paused rather than pending.
            if (FileDownloader.getImpl().replaceListener(Integer.parseInt(cacheT.getSection_down_frame_id()), downloadLIsteners)==0) {
                tvText.setText(context.getString(R.string.main__paused));
            } else {
                tvText.setText(context.getString(R.string.main__pending));
            }
        } else if (status == 6) {
            // The label depends on whether the download service is connected, but the listener is
            // rebound in both cases.
            if (FileDownloader.getImpl().isServiceConnected()) {
                tvText.setText(context.getString(R.string.main__downloading));
            } else {
                tvText.setText(context.getString(R.string.main__paused));
            }
            FileDownloader.getImpl().replaceListener(Integer.parseInt(cacheT.getSection_down_frame_id()), downloadLIsteners);
        } else if (status == 3) {
            tvText.setText(context.getString(R.string.main__downloading));
            FileDownloader.getImpl().replaceListener(Integer.parseInt(cacheT.getSection_down_frame_id()), downloadLIsteners);
        } else if (status == 2) {
            tvText.setText(context.getString(R.string.main__getting_resource));
        } else if (status == -2) {
            tvText.setText(context.getString(R.string.main__paused));
        } else if (status == -1) {
            tvText.setText(context.getString(R.string.main__download_disk));
        } else if (status == -4) {
            tvText.setText(context.getString(R.string.cache_down_warn));
        } else if (status == 5) {
            tvText.setText(context.getString(R.string.main__retrying_connect_resource));
            // Rebinds downloadLIsteners to the retrying task.
            FileDownloader.getImpl().replaceListener(Integer.parseInt(cacheT.getSection_down_frame_id()), downloadLIsteners);
        } else if (status == 4) {
            tvDownloadSize.setText("");
            tvText.setText(context.getString(R.string.main__download_completed));
            //更新数据库的状态
            dbManager.Open();
            // Statuses 4 and -3 are handled the same way: the size text is cleared and the record
            // is updated by URL. This repeats on every bind that sees them.
            dbManager.UpdateBySectionDownUrl(cacheT.getSection_down_url());
        } else if (status == -3) {
            tvDownloadSize.setText("");
            tvText.setText(context.getString(R.string.main__download_completed));
            //更新数据库
            dbManager.Open();
            dbManager.UpdateBySectionDownUrl(cacheT.getSection_down_url());
        } else if (status == 0) {
            tvText.setText(context.getString(R.string.main__paused));
        }
    }

    /**
     * 多选目录下载状态传值
     */
    public MyVideoCacheFileDownloadListener downloadLIsteners = new MyVideoCacheFileDownloadListener() {
        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            super.pending(task, soFarBytes, totalBytes);
            // Callbacks for tasks that carry another listener instance are ignored, so only tasks
            // started or rebound here repaint rows.
            if (task.getListener() != downloadLIsteners) return;
            UpdatasState(task,DemoApplication.getContext().getString(R.string.main__waiting));
        }

        @Override
        protected void started(BaseDownloadTask task) {
            super.started(task);
            if (task.getListener() != downloadLIsteners) return;
            UpdatasState(task,DemoApplication.getContext().getString(R.string.main__getting_resource));
        }

        @Override
        protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
            super.connected(task, etag, isContinue, soFarBytes, totalBytes);
            // Unlike the other callbacks, connected updates the label without checking the task's
            // listener.
            UpdatasState(task,DemoApplication.getContext().getString(R.string.main__getting_resource));
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            super.progress(task, soFarBytes, totalBytes);
            if (task.getListener() != downloadLIsteners) return;
            String url = task.getUrl();
            // The row is found by task URL. If no cached view has that URL, the list is reloaded
            // from the database instead, and the selection is kept.
            View view = mConvertViews.get(url);
            if (view != null) {
                ProgressBar pbProgress = (ProgressBar) view.findViewById(R.id.pbProgress);
                TextView tvDownloadSize = (TextView) view.findViewById(R.id.tvDownloadSize);
                TextView tvTotalSize = (TextView) view.findViewById(R.id.tvTotalSize);
                TextView tvPercent = (TextView) view.findViewById(R.id.tvPercent);
                TextView tvText = (TextView) view.findViewById(R.id.tvText);
                // 超出 ProgressBar 的 int 范围时按比例缩小
                double scale = totalBytes / (double) Integer.MAX_VALUE;
                if (scale > 1.0) {
                    totalBytes = Integer.MAX_VALUE;
                    soFarBytes = (int) (soFarBytes / scale);
                }
                pbProgress.setMax(totalBytes);
                pbProgress.setProgress(soFarBytes);
                double soFarMb = soFarBytes / 1024.0f / 1024.0f;
                double totalMb = totalBytes / 1024.0f / 1024.0f;
                tvDownloadSize.setText(Math.round(soFarMb * 100.0) / 100.0F + "M/");
                tvTotalSize.setText(Math.round(totalMb * 100.0) / 100.0F + "M");
                tvPercent.setText((int) Math.round(soFarMb / totalMb * 100.0) + "%");
                // The task speed is rounded to two decimals and given a KB/s suffix, for example
                // 256 becomes 256.0KB/s. The same text is also stored as the label's tag.
                String finaltvText = Math.round(task.getSpeed() * 100) / 100F + "KB/s";
                tvText.setText(finaltvText);
                tvText.setTag(finaltvText);
            } else {
                updateShow(false);
            }

        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            super.paused(task, soFarBytes, totalBytes);
            if (task.getListener() != downloadLIsteners) return;
            // Writes the paused byte count to FileDownloader's database so that downloadProgress
            // shows it on the next bind.
            FileDownloadDBManager.getInstance().updatePause(task.getId(),soFarBytes);
            UpdatasState(task,DemoApplication.getContext().getString(R.string.main__paused));
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            super.completed(task);
            if (task.getListener() != downloadLIsteners) return;
            BUG.showToast("《" + task.getFilename() + "》" + DemoApplication.getContext().getString(R.string.main__download_completed));
            dbManager.Open();
            dbManager.UpdateBySectionDownUrl(task.getUrl());
            // Reloads the list, resets all selection, then posts the DOWN_VIDEO_COMPLETED message
            // on the default EventBus.
            updateShow(true);
            EventBus.getDefault().post(new MessageEvent("DOWN_VIDEO_COMPLETED", null));
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            super.error(task, e);
            if (task.getListener() != downloadLIsteners) return;
            // CustomUtils.DownloadError turns the cause into a code. Codes 1 to 5 pick a message,
            // with 3 and 4 sharing one. Any other code keeps the cache_down_error_1 text. The
            // chosen message is shown both on the row and as a toast.
            int code = CustomUtils.DownloadError(task.getErrorCause());
            String error = DemoApplication.getContext().getString(R.string.cache_down_error_1);
            switch (code) {
                case 1:
                    error =  DemoApplication.getContext().getString(R.string.cache_down_error1);
                    break;
                case 2:
                    error =  DemoApplication.getContext().getString(R.string.cache_down_error2);
                    break;
                case 3:
                    error =  DemoApplication.getContext().getString(R.string.cache_down_error34);
                    break;
                case 4:
                    error =  DemoApplication.getContext().getString(R.string.cache_down_error34);
                    break;
                case 5:
                    error =  DemoApplication.getContext().getString(R.string.cache_down_error5);
                    break;
            }
            UpdatasState(task,error);
            BUG.showToast(error);
        }
    };

    /**
     * 更新状态
     */
    private void UpdatasState(BaseDownloadTask task,String text) {
        // Sets only the status label. When no cached row has the task URL, it reloads the list
        // without touching the selection.
        String url = task.getUrl();
        View view = mConvertViews.get(url);
        if (view != null) {
            TextView tvText = (TextView) view.findViewById(R.id.tvText);
            tvText.setText(text);
        } else {
            updateShow(false);
        }
    }

    /**
     * In normal mode the row click controls the download; in selection mode it toggles the
     * checkbox.
     */
    private void setBackgroundOnClickListener(View view, final VideoCacheT cacheT) {
        CheckBox cbSelect = (CheckBox) view.findViewById(R.id.cbSelect);
        if (!vicbSelect) {
            final TextView tvText = (TextView) view.findViewById(R.id.tvText);
            DownSelect(view, cacheT, tvText);
        } else {
            ChxSelect(view, cbSelect);
        }
    }

    /**
     * 单个下载
     * @param view
     * @param cacheT
     * @param tvText
     */
    private void DownSelect(View view, final VideoCacheT cacheT, final TextView tvText) {
        // Nothing happens once the activity is finishing. A loading dialog covers the handling and
        // is dismissed at the end of every branch, while any confirmation dialog opened here stays
        // up after it.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mActivity.isFinishing()) {
                    DialogUtil.showLoadingDialog(mActivity);
                    final Context context = v.getContext();
                    int id = Integer.parseInt(cacheT.getSection_down_frame_id());
                    // The status is read fresh at click time rather than taken from the label, so
                    // the action matches the task's current state.
                    final byte status =  FileDownloader.getImpl().getStatusIgnoreCompleted(id);
                    if (status == 1) {
                        // to pause.
                        tvText.setText(context.getString(R.string.main__paused));
                        // pause returns how many tasks it paused. Zero means the id had no running
                        // task, so the task's stored data is cleared through FileDownloader.clear
                        // and a new download is created.
                        if (FileDownloader.getImpl().pause(id)==0) {
                            FileDownloader.getImpl().clear(Integer.parseInt(cacheT.getSection_down_frame_id()), Config.savePathString2 + cacheT.getSection_name() + ".mp4");
                            tvText.setText(context.getString(R.string.main__pending));
                            createDownLoad(cacheT);
                        } else {
                            tvText.setText(context.getString(R.string.main__paused));
                        }
                    } else if (status == 6) {
                        // to pause
                        tvText.setText(context.getString(R.string.main__paused));
                        FileDownloader.getImpl().pause(id);
                    } else if (status == 3) {
                        // to pause
                        tvText.setText(context.getString(R.string.main__paused));
                        FileDownloader.getImpl().pause(id);
                    } else if (status == -2) {
                        // Resuming goes through createDownLoad, which creates and starts a task
                        // and stores its returned id.
                        tvText.setText(context.getString(R.string.main__downloading));
                        createDownLoad(cacheT);
                    } else if (status == -1) {
                        CustomUtils.EduAlertDialog(context,
                                context.getString(R.string.main__notknow_error_download),
                                context.getString(R.string.cancel),
                                context.getString(R.string.confirm),
                                new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();
                                    }
                                },
                                new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        // Confirm deletes the record and the local file and then
                                        // starts the download again; cancel only closes the
                                        // dialog.
                                        removeTask(cacheT);
                                        sDialog.dismiss();
                                    }
                                }).show();
                    } else if (status == -4) {
                        CustomUtils.EduAlertDialog(context,
                                context.getString(R.string.cache_down_load_again),
                                context.getString(R.string.cancel),
                                context.getString(R.string.confirm),
                                new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();
                                    }
                                },
                                new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        removeTask(cacheT);
                                        sDialog.dismiss();
                                    }
                                }).show();
                    } else if (status == 5) {
                        // While the task is retrying, a click only updates the label.
                        tvText.setText(context.getString(R.string.main__retrying_connect_resource));
                    } else if (status == 0) {
                        // An idle status starts a download through createDownLoad.
                        createDownLoad(cacheT);
                        tvText.setText(context.getString(R.string.main__downloading));
                    } else {
                        // Any other status shows the generic error text and offers the same
                        // restart dialog as status -1.
                        tvText.setText(DemoApplication.getContext().getString(R.string.cache_down_error_1));
                        CustomUtils.EduAlertDialog(context,
                                context.getString(R.string.main__notknow_error_download),
                                context.getString(R.string.cancel),
                                context.getString(R.string.confirm),
                                new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();
                                    }
                                },
                                new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        removeTask(cacheT);
                                        sDialog.dismiss();
                                    }
                                }).show();
                    }
                    DialogUtil.dismissLoadingDialog();
                }
            }
        });
    }

    /**
     * 删除文管数据库中的数据
     */
    private void removeTask(VideoCacheT cacheT) {
        // Deletes the section's finished row (status 1), if any, from the app database and
        // FileDownloader's record for the id. It then deletes the local video file found by section
        // name and starts the download again; its listed row (status 0) stays and gets the new id.
        dbManager.Open();
        dbManager.DeleteBySectionId(String.valueOf(cacheT.getSection_id()));
        FileDownloadDBManager.getInstance().remove(Integer.parseInt(cacheT.getSection_down_frame_id()));
        // Only a regular file is deleted; a missing path or a directory is left in place.
        File fileCat = CommonUtils.getVideoFile(cacheT.getSection_name());
        if (fileCat.isFile()) {
            fileCat.delete();
        }
        fileCat.exists();
        createDownLoad(cacheT);
    }

    private void createDownLoad(VideoCacheT cacheT) {
       // Saves to Config.savePathString2 plus the section name and .mp4, where false marks the
       // path as a file rather than a directory. The task gets one automatic retry, at most 500
       // progress callbacks at least 1000 ms apart, a speed refresh every 1000 ms, and
       // downloadLIsteners as its listener. start returns the task id, which is then stored
       // against the section id.
       int id= FileDownloader.getImpl().create(cacheT.getSection_down_url())
                .setPath(Config.savePathString2 + cacheT.getSection_name() + ".mp4", false)
                .setAutoRetryTimes(1)
                .setCallbackProgressTimes(500)
               .setMinIntervalUpdateSpeed(1000)
               .setCallbackProgressMinInterval(1000)
                .setListener(downloadLIsteners)
                .start();
        dbManager.Open();
        dbManager.UpdataDownloadIdBySectionId(String.valueOf(cacheT.getSection_id()),id);
    }

    private void ChxSelect(View view, final CheckBox cbSelect) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user click clears seall so that this toggle reaches the checkbox listener and
                // updates the selection.
                seall = false;
                if (!cbSelect.isChecked()) {
                    cbSelect.setChecked(true);
                } else {
                    cbSelect.setChecked(false);
                }
            }
        });
    }

    /**
     * 刷新列表
     */
    public void updateShow( boolean isupdate) {
        // Reloads the rows from the database. With true, every checkbox is reset to unchecked and
        // the selection is emptied; with false they are kept, still keyed by the old positions.
        initDownloadFileInfos();
        if(isupdate)
            InitSelect();
        notifyDataSetChanged();
    }
}
