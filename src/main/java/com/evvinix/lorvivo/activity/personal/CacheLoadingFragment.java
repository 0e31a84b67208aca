/*
 * Lists unfinished video downloads read from the local database and lets the user start all, pause
 * all, select rows and delete them. onCreateView must run initView before initData, since initView
 * creates the DBManager, binds the FileDownloader service and looks up the views that initData
 * fills. The list adapter, built in initData, shares the DBManager and loading helper and reports
 * row ticks back through onItemSe; selection state lives in the adapter's static index map plus
 * mSelectedDownloadFileInfos. The delete button's listener is swapped whenever the selection
 * changes, and its label decides whether a press does anything.
 */
package com.evvinix.lorvivo.activity.personal;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.adapter.course.CacheLoadingAdapter;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.db.database.DBManager;
import com.evvinix.lorvivo.db.database.FileDownloadDBManager;
import com.evvinix.lorvivo.db.table.VideoCacheT;
import com.evvinix.lorvivo.util.BUG;
import com.evvinix.lorvivo.util.CommonUtils;
import com.evvinix.lorvivo.util.CustomUtils;
import com.evvinix.lorvivo.util.DialogUtil;
import com.evvinix.lorvivo.widget.ui.LoadingHelper;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CacheLoadingFragment extends Fragment implements View.OnClickListener {
    private View view;
    private TextView mBtnDelete;
    /**
     * 全选
     */
    private TextView AllbtnDelete;
    /**
     * 暂停全部
     */
    private TextView lvDown_allpuese;
    /**
     * 开始全部
     */
    private TextView lvDown_allstart;
    private CacheLoadingAdapter mCacheLoadingAdapter;
    /**
     * Rows currently held by the adapter, re-read from it before select-all or clear-all and when
     * edit mode changes.
     */
    private List<VideoCacheT> mDownloadFileInfos;
    /**
     * Rows picked for deletion; this same list object is handed to the adapter and captured by the
     * delete listener, so it is cleared and refilled in place rather than replaced.
     */
    private List<VideoCacheT> mSelectedDownloadFileInfos;
    private LinearLayout mLnlyOperation;
    private LoadingHelper lohelper;
    private LinearLayout lvDownloadstart, lvDownloadtop;
    /**
     * True after 全选 selected every row; decides whether the next press selects or clears, and is
     * reset by NoSelectAll and on entering edit mode.
     */
    private boolean isallsel = false;
    ListView lvDownloadFileList;
    private DBManager dbManager;

    public CacheLoadingFragment() {
        mSelectedDownloadFileInfos = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_cache_load, container, false);
        initView();
        initData();
        return view;
    }

    private void initView() {
        // When the download service is not connected it is unbound and then bound again; the
        // one-thread limit is applied in the bind callback once connected, or at once if the
        // service is already up.
        if (!FileDownloader.getImpl().isServiceConnected())
            FileDownloader.getImpl().unBindService();
        if (!FileDownloader.getImpl().isServiceConnected())
            FileDownloader.getImpl().bindService(new Runnable() {

                @Override
                public void run() {
                    FileDownloader.getImpl().setMaxNetworkThreadCount(1);

                }
            });
        else
            FileDownloader.getImpl().setMaxNetworkThreadCount(1);

        // An existing manager is reused; closing before opening leaves it open whether or not it
        // was open before.
        if (dbManager == null)
            dbManager = new DBManager(getActivity());
        dbManager.Close();
        dbManager.Open();
        lohelper = new LoadingHelper(getActivity(), view.findViewById(R.id.load_view));
        mBtnDelete = (TextView) view.findViewById(R.id.btnDelete);
        AllbtnDelete = (TextView) view.findViewById(R.id.AllbtnDelete);
        lvDown_allpuese = (TextView) view.findViewById(R.id.lvDown_allpuese);
        lvDown_allstart = (TextView) view.findViewById(R.id.lvDown_allstart);
        mLnlyOperation = (LinearLayout) view.findViewById(R.id.lnlyOperation);
        lvDownloadstart = (LinearLayout) view.findViewById(R.id.lvDownloadstart);
        lvDownloadtop = (LinearLayout) view.findViewById(R.id.lvDownloadtop);
        lvDownloadFileList = (ListView) view.findViewById(R.id.lvDownloadFileList);
    }

    private void initData() {
        dbManager.Open();
        List<VideoCacheT> videoCacheTS = dbManager.SelectAllByDownLoad();
        // The list counts as empty when the query returns null or nothing, or when its first row
        // has no download URL; then the empty-state message replaces the header and list.
        if (videoCacheTS == null || videoCacheTS.size() <= 0 || videoCacheTS.get(0).getSection_down_url() == null) {
            lohelper.HideLoading(View.INVISIBLE);
            // getString needs the fragment to be attached to an activity.
            if (isAdded()) {
                lohelper.showEmptyData(getString(R.string.cache_nodata));
            }
            lvDownloadtop.setVisibility(View.GONE);
            lvDownloadFileList.setVisibility(View.GONE);
            return;
        }
        // When the same adapter is already attached nothing is rebuilt, so calling initData again
        // after a delete only changes the screen when the list became empty.
        if (mCacheLoadingAdapter != null && lvDownloadFileList.getAdapter() == mCacheLoadingAdapter) return;
        lohelper.HideLoading(View.GONE);
        lvDownloadtop.setVisibility(View.VISIBLE);
        lvDownloadFileList.setVisibility(View.VISIBLE);
        // The adapter gets the shared DBManager and loading helper, plus onItemSe for row
        // selection callbacks.
        mCacheLoadingAdapter = new CacheLoadingAdapter(getActivity(), onItemSe, lohelper, dbManager);
        lvDownloadFileList.setAdapter(mCacheLoadingAdapter);
        lvDownloadFileList.setDividerHeight(0);
        // Click listeners are registered only here, after the adapter exists, so before any data
        // is shown these buttons get no handler from this class.
        mBtnDelete.setOnClickListener(this);
        AllbtnDelete.setOnClickListener(this);
        lvDown_allpuese.setOnClickListener(this);
        lvDown_allstart.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lvDown_allstart://开始所有下载
                if (mCacheLoadingAdapter == null) return;
                if (!FileDownloader.getImpl().isServiceConnected())
                    FileDownloader.getImpl().bindService();
                DialogUtil.showLoadingDialog(getActivity());
                dbManager.Open();
                // Rows are read fresh from the database rather than from the adapter, so each
                // unfinished row gets a task.
                List<VideoCacheT> videoCacheTS = dbManager.SelectAllByDownLoad();
                for (VideoCacheT videoCacheT : videoCacheTS) {
                    // Rows without a URL or name are skipped because both are needed for the
                    // request and the file path.
                    if (videoCacheT.getSection_down_url() == null || videoCacheT.getSection_name() == null) {
                        continue;
                    }
                    // Every "tk" in the URL is replaced with "s1.v" before queuing. Each task
                    // writes to savePathString2 plus the section name plus ".mp4" (false means the
                    // path is a file, not a folder), retries once, and sends up to 800 progress
                    // callbacks, at most one per 1000 ms, to the adapter's shared listener.
                    FileDownloader.getImpl().create(videoCacheT.getSection_down_url().replace("tk", "s1.v"))
                            .setPath(Config.savePathString2 + videoCacheT.getSection_name() + ".mp4", false)
                            .setAutoRetryTimes(1)
                            .setCallbackProgressTimes(800)
                            .setMinIntervalUpdateSpeed(1000)
                            .setCallbackProgressMinInterval(1000)
                            .setListener(mCacheLoadingAdapter.downloadLIsteners).start();
                }
                mCacheLoadingAdapter.updateShow(false);
                // The Handler is created on the UI thread in this click handler, so the dialog
                // closes there after a fixed 1500 ms, not when the tasks actually start.
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        DialogUtil.dismissLoadingDialog();
                        super.handleMessage(msg);
                    }
                }.sendEmptyMessageDelayed(1, 1500);
                break;
            case R.id.lvDown_allpuese://暂停所有下载
                if (mCacheLoadingAdapter == null) return;
                DialogUtil.showLoadingDialog(getActivity());
                // pauseAll acts on every running task in the downloader.
                FileDownloader.getImpl().pauseAll();
                mCacheLoadingAdapter.updateShow(false);
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        DialogUtil.dismissLoadingDialog();
                        super.handleMessage(msg);
                    }
                }.sendEmptyMessageDelayed(1, 1500);
                break;
            case R.id.AllbtnDelete://全选或取消全选
                // The row list is re-read from the adapter on each toggle so the indices used
                // below match the rows now shown.
                mDownloadFileInfos = mCacheLoadingAdapter.getmDownloadFileInfos();
                if (!isallsel) {
                    isallsel = true;
                    AllbtnDelete.setText("取消");
                    SelectAllChx();
                } else {
                    isallsel = false;
                    AllbtnDelete.setText("全选");
                    CancleSelect();
                }
                break;
        }
    }


    /**
     * 全选
     */
    private void SelectAllChx() {

        // Selection changes only while the adapter is in selection mode; each index from 0 to
        // size-1 is marked in the adapter's static map and its row copied into the selection, e.g.
        // 3 rows give indices 0, 1 and 2.
        if (mCacheLoadingAdapter.vicbSelect && mCacheLoadingAdapter != null && mDownloadFileInfos != null) {
            mSelectedDownloadFileInfos.clear();
            for (int i = 0; i < mDownloadFileInfos.size(); i++) {
                CacheLoadingAdapter.getIsSelected().put(i, true);
                mSelectedDownloadFileInfos.add(mDownloadFileInfos.get(i));
            }
            mCacheLoadingAdapter.setmSelectedDownloadFileInfos(mSelectedDownloadFileInfos);
            mCacheLoadingAdapter.notifyDataSetChanged();
        }
        // The label shows the total row count, e.g. "删除(3)" for 3 rows, and the delete listener is
        // rebound to the refilled selection list.
        if (mDownloadFileInfos.size() > 0) {
            mBtnDelete.setText("删除(" + mDownloadFileInfos.size() + ")");
            mBtnDelete.setTextColor(ContextCompat.getColor(getActivity(), R.color.edu_text_solid));
            MbtnDeletOnclick(mSelectedDownloadFileInfos);
        }

    }

    /**
     * 取消全选
     */
    private void CancleSelect() {
        // Each index is unmarked and its row removed from the selection; the label then reverts to
        // plain "删除", which the delete listener treats as nothing to delete.
        if (mCacheLoadingAdapter.vicbSelect && mCacheLoadingAdapter != null && mDownloadFileInfos != null) {
            for (int i = 0; i < mCacheLoadingAdapter.getmDownloadFileInfos().size(); i++) {
                CacheLoadingAdapter.getIsSelected().put(i, false);
                mSelectedDownloadFileInfos.remove(mDownloadFileInfos.get(i));
            }
            mCacheLoadingAdapter.setmSelectedDownloadFileInfos(mSelectedDownloadFileInfos);
            mCacheLoadingAdapter.notifyDataSetChanged();
        }
        mBtnDelete.setText("删除");
        mBtnDelete.setTextColor(ContextCompat.getColor(getActivity(), R.color.cache_delete_txt));
    }


    /**
     * Callbacks the adapter fires when one row is ticked or unticked, passing its position and the
     * adapter's current selection list; each call rebinds the delete button to that list.
     */
    CacheLoadingAdapter.OnItemSelectListener onItemSe = new CacheLoadingAdapter.OnItemSelectListener() {

        @Override
        public void onSelected(int position, List<VideoCacheT> selectDownloadFileInfos) {
            mBtnDelete.setText("删除(" + selectDownloadFileInfos.size() + ")");
            CacheLoadingAdapter.getIsSelected().put(position, true);
            mBtnDelete.setTextColor(ContextCompat.getColor(getActivity(), R.color.edu_text_solid));
            MbtnDeletOnclick(selectDownloadFileInfos);
        }

        @Override
        public void onNoneSelect(int position, List<VideoCacheT> selectDownloadFileInfos) {
            // When the last row is unticked the labels and colour go back to their idle values.
            if (selectDownloadFileInfos.size() != 0)
                mBtnDelete.setText("删除(" + selectDownloadFileInfos.size() + ")");
            else {
                mBtnDelete.setText("删除");
                AllbtnDelete.setText("全选");
                mBtnDelete.setTextColor(ContextCompat.getColor(getActivity(), R.color.cache_delete_txt));
            }
            MbtnDeletOnclick(selectDownloadFileInfos);
            CacheLoadingAdapter.getIsSelected().put(position, false);

        }
    };

    /**
     * 删除
     */
    private void MbtnDeletOnclick(final List<VideoCacheT> selectDownloadFileInfos) {

        // Replaces any earlier delete listener, so only the most recently passed selection list is
        // acted on.
        mBtnDelete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //选中将要删除的文件，执行删除
                MbtnDeletOnclick(selectDownloadFileInfos);
                TextView tv = (TextView) v;
                // A label equal to plain "删除" means nothing is selected, so the press is ignored;
                // an empty list otherwise gets a toast.
                if (tv.getText().equals("删除")) return;
                if (selectDownloadFileInfos.size() == 0) {
                    BUG.showToast(getActivity(),getString(R.string.video_delete));
                    return;
                }
                CustomUtils.EduAlertDialog(getActivity(), getString(R.string.video_delete_sure),
                        getString(R.string.cancel), getString(R.string.confirm), new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                            }
                        }, new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                // The selection UI is reset first, and the actual deletion is
                                // posted 10 ms later on the UI thread, after the dialog has been
                                // dismissed.
                                sweetAlertDialog.dismiss();
                                NoSelectAll();
                                new Handler() {
                                    @Override
                                    public void handleMessage(Message msg) {
                                        deleteDownloadFiles(selectDownloadFileInfos);
                                        super.handleMessage(msg);
                                    }
                                }.sendEmptyMessageDelayed(1, 10);
                            }
                        }).show();
            }

            // For each non-null row, collects its URL and removes its task, record and temp file;
            // then deletes all collected URLs from the database, refreshes the adapter and re-runs
            // initData, which shows the empty state if no rows remain.
            private void deleteDownloadFiles(List<VideoCacheT> selectDownloadFileInfos) {
                List<String> urls = new ArrayList<>();
                for (VideoCacheT videoCacheT : selectDownloadFileInfos) {
                    if (videoCacheT == null) continue;
                    urls.add(videoCacheT.getSection_down_url());
                    removeTask(videoCacheT);
                }
                dbManager.Open();
                dbManager.DeleteBySectionUrls(urls);
                updateAdapter(false);
                initData();
            }

        });
    }

    /**
     * 未选择全部
     */
    private void NoSelectAll() {
        // Resets select-all state and labels to idle values, so the next 全选 press selects again.
        isallsel = false;
        mBtnDelete.setText("删除");
        AllbtnDelete.setText("全选");
        mBtnDelete.setTextColor(ContextCompat.getColor(getActivity(), R.color.cache_delete_txt));
        mBtnDelete.setClickable(true);
    }


    /**
     * Always asks the adapter to refresh with updateShow(true); with delete true it also re-checks
     * the database, creating a DBManager if needed, and shows the empty layout when no rows
     * remain. With neither a manager nor an activity it goes straight to the empty layout.
     */
    public void updateAdapter(boolean delete) {
        if (mCacheLoadingAdapter != null) {
            mCacheLoadingAdapter.updateShow(true);
        }
        if (delete) {
            if (dbManager != null) {
                dbManager.Open();
                refreshView();
            } else if (getActivity() != null) {
                dbManager = new DBManager(getActivity());
                dbManager.Open();
                refreshView();
            } else {
                NoDataLayout();
            }

        }
    }

    private void refreshView() {
        // Only the empty case is handled; a non-empty result leaves the current list as it is.
        List<VideoCacheT> videoCacheTS = dbManager.SelectAllByDownLoad();
        if (videoCacheTS == null || videoCacheTS.size() < 1 || videoCacheTS.get(0).getSection_down_url() == null) {
            NoDataLayout();
            return;
        }
    }

    private void NoDataLayout() {
        // Views are null until initView has run, so the call is skipped before then.
        if (lvDownloadtop == null || lvDownloadFileList == null) return;
        lvDownloadtop.setVisibility(View.GONE);
        lvDownloadFileList.setVisibility(View.GONE);
        lohelper.HideLoading(View.INVISIBLE);
        if (isAdded()) {
            lohelper.showEmptyData(getString(R.string.cache_nodata));
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Page timing is keyed by the hosting activity's class name and paired with onPageEnd in
        // onPause.
        JAnalyticsInterface.onPageStart(getActivity(), getActivity().getClass().getCanonicalName());
        if (mCacheLoadingAdapter!=null){
            // Asks the adapter to refresh its rows each time the page resumes.
            mCacheLoadingAdapter.updateShow(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        JAnalyticsInterface.onPageEnd(getActivity(), getActivity().getClass().getCanonicalName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the manager that is shared with the adapter.
        if (dbManager != null)
            dbManager.Close();
    }

    /**
     * Enters (true) or leaves (false) edit mode, swapping the operation bar and the start/pause
     * bar; entering clears the selection and marks every index unselected, leaving restores idle
     * labels. Does nothing before the adapter exists.
     */
    public void LoadPerview(boolean isshow) {
        if (mCacheLoadingAdapter == null) {
            return;
        }
        mDownloadFileInfos = mCacheLoadingAdapter.getmDownloadFileInfos();
        if (isshow) {
            mLnlyOperation.setVisibility(View.VISIBLE);
            lvDownloadstart.setVisibility(View.GONE);
            isallsel = false;
            mSelectedDownloadFileInfos.clear();
            for (int i = 0; i < mDownloadFileInfos.size(); i++) {
                CacheLoadingAdapter.getIsSelected().put(i, false);
            }
            mCacheLoadingAdapter.ViewSelect(true);
            mCacheLoadingAdapter.notifyDataSetChanged();
        } else {
            mLnlyOperation.setVisibility(View.GONE);
            lvDownloadstart.setVisibility(View.VISIBLE);
            if (mCacheLoadingAdapter == null) return;
            mCacheLoadingAdapter.ViewSelect(false);
            mBtnDelete.setText("删除");
            AllbtnDelete.setText("全选");
            mBtnDelete.setClickable(true);
            mBtnDelete.setTextColor(ContextCompat.getColor(getActivity(), R.color.cache_delete_txt));
            mCacheLoadingAdapter.notifyDataSetChanged();
        }
    }

    private void removeTask(VideoCacheT videoCacheT) {
        // The frame id must hold a decimal integer, else parseInt throws NumberFormatException; it
        // serves as the downloader's task id, and clear drops the downloader's data for that id
        // and target path.
        final int taskId = Integer.parseInt(videoCacheT.getSection_down_frame_id());
        FileDownloader.getImpl().clear(taskId, videoCacheT.getSection_down_over_url());
        dbManager.Open();
        // The row is deleted by section id here, and again by URL afterwards in
        // deleteDownloadFiles; the task is also removed from FileDownloadDBManager.
        dbManager.DeleteBySectionId(String.valueOf(videoCacheT.getSection_id()));
        FileDownloadDBManager.getInstance().remove(taskId);
        // A partly downloaded temp file for the section is deleted if present.
        File tempVideoFile = CommonUtils.getTempVideoFile(videoCacheT.getSection_name());
        if (tempVideoFile.exists()) tempVideoFile.delete();
    }

}
