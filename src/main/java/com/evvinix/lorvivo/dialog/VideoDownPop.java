/*
 * Shows a full-screen popup that lists courses and their videos in an expandable list with a
 * pinned group header, and lets the user queue every purchased video for download. The constructor
 * inflates the views, then initData wires the buttons and fills the list. The download-all button
 * runs HandlerDownload on a background thread. That thread then posts UPDATA_ADAPTER to the
 * handler, which refreshes the list and the cached-count badge on the thread that built the popup.
 * Download listener callbacks write progress into the FileDownloader database and mark finished
 * rows in the local video cache table through dbManager.
 */
package com.evvinix.lorvivo.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.personal.VideoCacheActivity;
import com.evvinix.lorvivo.adapter.live.VideosDwonExbleListAdt;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.common.MyVideoCacheFileDownloadListener;
import com.evvinix.lorvivo.db.database.DBManager;
import com.evvinix.lorvivo.db.database.FileDownloadDBManager;
import com.evvinix.lorvivo.db.table.VideoCacheT;
import com.evvinix.lorvivo.entity.course.Course;
import com.evvinix.lorvivo.entity.live.Video;
import com.evvinix.lorvivo.util.BUG;
import com.evvinix.lorvivo.util.CustomUtils;
import com.evvinix.lorvivo.util.DialogUtil;
import com.evvinix.lorvivo.widget.PinnedHeaderExpandableListView;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadModel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Although the class extends PopupWindow, everything shown goes through the popupWindow field;
 * callers use showAsDropDown, IsShowing and dimissWindow rather than the inherited window methods.
 */
public class VideoDownPop extends PopupWindow implements ExpandableListView.OnGroupClickListener,ExpandableListView.OnChildClickListener, PinnedHeaderExpandableListView.OnHeaderUpdateListener {
	

	/**
	 * Created in initData; every show, dismiss and showing query in this class goes through this
	 * instance.
	 */
	private PopupWindow popupWindow;
	Activity context;
	private List<Course> listCourses;
	private ICourseComfig icomfig;
	private DBManager dbManager;

	/**
	 * Whether this is null decides how HandlerDownload fills the course and subject fields of new
	 * cache rows.
	 */
	private Course vCourse;

	private TextView selfgmt_close_pop,video_all_pop,video_my_pop,video_cahesnum_pop;

	private PinnedHeaderExpandableListView mycourse_explist_pop;

	private VideosDwonExbleListAdt cadapter;

	/**
	 * Message code that the download thread sends and the handler checks for.
	 */
	private int UPDATA_ADAPTER=1;

	/**
	 * Only passed on to the list adapter.
	 */
	private Integer itemId;
	
	
	/**
	 * initView must run before initData, because initData attaches listeners to the TextView
	 * fields that initView assigns.
	 */
	public VideoDownPop(Activity context, ICourseComfig icomfig,
			List<Course> listCourses,Course vCourse,DBManager dbManager,Integer itemId) {
		this.context = context;
		this.icomfig = icomfig;
		this.listCourses = listCourses;
		this.vCourse = vCourse;
		this.dbManager = dbManager;
		this.itemId = itemId;
		View view = initView(context);
		initData(view);
	}

	@NonNull
	private View initView(Activity context) {
		View view = View.inflate(context, R.layout.vidoes_dwon_pop, null);
		int winHeigh = CustomUtils.getWindowsHeigh(context);
		// Integer division happens before the multiply, so a 1000 px window gives 1000/8 = 125,
		// times 5 = 625 px.
		view.findViewById(R.id.selfgmt_conview_pop).getLayoutParams().height=winHeigh/8*5;
		view.findViewById(R.id.selfgmt_conview_pop).requestLayout();
        video_all_pop = (TextView) view.findViewById(R.id.video_all_pop);
        video_my_pop = (TextView) view.findViewById(R.id.video_my_pop);
        video_cahesnum_pop = (TextView) view.findViewById(R.id.video_cahesnum_pop);
		selfgmt_close_pop = (TextView) view.findViewById(R.id.selfgmt_close_pop);
		mycourse_explist_pop = (PinnedHeaderExpandableListView) view.findViewById(R.id.mycourse_explist_pop);
		return view;
	}

	private void initData(View view) {
		// The popup covers its parent completely; the visible panel height comes from the 5/8
		// sizing in initView.
		popupWindow = new PopupWindow(view, FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
		selfgmt_close_pop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dimissWindow();
			}
		});
		video_all_pop.setOnClickListener(new AllDwonVideos());
        video_my_pop .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	Intent intent = new Intent(context,VideoCacheActivity.class);
				// Request code 1; the hosting activity handles the result, not this popup.
				context.startActivityForResult(intent,1);
            }
        });


		GetvidoesList(listCourses);
        DownNUm();

		selfgmt_close_pop.setFocusable(true);
		selfgmt_close_pop.setFocusableInTouchMode(true);
		// The close label is made focusable so it can receive the back key while the popup has
		// focus.
		selfgmt_close_pop.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the key code is checked, so the callback runs for every back-key event
				// delivered here.
				if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
					icomfig.close();
					if (popupWindow.isShowing()) {
						popupWindow.dismiss();
					}
				}
				// Returning false leaves the key event unconsumed for other handlers.
				return false;
			}
		});

	}

	public void dimissWindow() {
		// The callback runs before the dismiss; unlike the back-key path, there is no isShowing
		// check.
		icomfig.close();
		popupWindow.dismiss();
	}

	/**
	 * Runs on the background thread started by AllDwonVideos. For each purchased video it compares
	 * the cache row and the downloader record, starts downloads where needed, and batch-inserts
	 * the new rows at the end.
	 */
	private void HandlerDownload(){
		List<VideoCacheT> list=new ArrayList<VideoCacheT>();
		for (Course post : listCourses) {
			List<Video> videos = post.getVideos();
			if (videos == null) {
				continue;
			}
			for (Video c : videos) {
				if(IsToBuy(c)){
				// Every "tk" in the URL is rewritten; Downlaodm applies the same rewrite, so the
				// stored section_down_url can match this value on a later run.
				String url = c.getVideoUrl().replace("tk", "s1.v");
				String name = videoFileName(c);
				boolean isURL  = true;
				boolean isid  = true;
				dbManager.Open();
                VideoCacheT videoCache = dbManager.SelectBySectionId(String.valueOf(c.getId()));
                // isURL turns false only when a cache row already has this exact URL; isid then
                // turns false only if the downloader record with the stored id also has the same
                // URL.
                if (videoCache != null && videoCache.getSection_down_url()!=null&&videoCache.getSection_down_url().equals(url)){
                    isURL =false;
                    // The stored frame id must be numeric text, or parseInt throws and stops the
                    // whole loop.
                    FileDownloadModel model = videoCache.section_down_frame_id == null ? null
                            : FileDownloadDBManager.getInstance().find(Integer.parseInt(videoCache.section_down_frame_id));
                    if (model!=null&&model.getUrl()!=null&&model.getUrl().equals(url)){
                        isid =false;
                    }
                }
                // A row exists but its downloader record is missing or differs, so the download
                // restarts without adding a second row; when both match, nothing is started.
                if(isid&&!isURL){
					FileDownloader.getImpl().create(url)
							.setPath(Config.savePathString2 + name, false)
									.setAutoRetryTimes(1)
									.setCallbackProgressTimes(500)
									.setMinIntervalUpdateSpeed(1000)
									.setCallbackProgressMinInterval(1000)
							.setTag(url+name).setListener(downloadLIsteners)
							.start();
				}
                if(isURL){
					// start() returns the task id, which is stored as section_down_frame_id so the
					// check above can find the FileDownloadModel next time.
					int dowid = FileDownloader.getImpl().create(url)
							.setPath(Config.savePathString2 + name, false)
									.setAutoRetryTimes(1)
									.setCallbackProgressTimes(500)
									.setMinIntervalUpdateSpeed(1000)
									.setCallbackProgressMinInterval(1000)
							.setTag(url+name).setListener(downloadLIsteners)
							.start();
                    videoCache = new VideoCacheT();
                    // With no vCourse, each list entry is the course, the video's chapter is the
                    // subject and the subject name is a fixed label; otherwise vCourse is the
                    // course and each entry becomes a subject.
                    if(vCourse == null){
						videoCache.course_id=post.getId();
						videoCache.course_name=post.getName();
						videoCache.subject_id=c.getChapterId();
						videoCache.subject_name="直播回顾";
						Downlaodm(c,name,videoCache,String.valueOf(dowid));
                    }else{
						videoCache.course_id=vCourse.getId();
						videoCache.course_name=vCourse.getName();
						videoCache.subject_id=post.getId();
						videoCache.subject_name=post.getName();
						Downlaodm(c,name,videoCache,String.valueOf(dowid));
					}
					list.add(videoCache);
				}
				}
			}
		}
		// Rows are written once, after all tasks have started, and duplicate rows are removed
		// afterward; Open is called before each database step.
		if(list.size()>0){
			dbManager.Open();
			dbManager.InsertMoreVideoCacheT(list);
			dbManager.Open();
			dbManager.DeleteRepeatTheMessage();
		}
	}
	/**
	 * Shows the badge with the number of rows that SelectAllByDownLoad returns, and hides it when
	 * that result is null or empty.
	 */
	public void DownNUm(){
		dbManager.Open();
		List<VideoCacheT> videosCaches = dbManager.SelectAllByDownLoad();
		if(videosCaches!=null&&videosCaches.size()!=0){
			video_cahesnum_pop.setVisibility(View.VISIBLE);
			video_cahesnum_pop.setText(""+videosCaches.size());
		}else{
			video_cahesnum_pop.setVisibility(View.GONE);
		}
	}

	public void GetvidoesList(List<Course> listCourses){
		cadapter = new VideosDwonExbleListAdt(context,listCourses,
				chlick,vCourse,dbManager,itemId);
		mycourse_explist_pop.setAdapter(cadapter);
		mycourse_explist_pop.setDividerHeight(0);
		mycourse_explist_pop.setOnHeaderUpdateListener(this);
		mycourse_explist_pop.setOnChildClickListener(this);
		mycourse_explist_pop.setOnGroupClickListener(this);
		// The groups are all collapsed at this point, so the flattened item count equals the group
		// count.
		int groupCount = mycourse_explist_pop.getCount();
		for (int i=0; i<groupCount; i++) {  
			mycourse_explist_pop.expandGroup(i);  
	    }  
	}

	/**
	 * Lets the adapter refresh the badge after it changes the download state of an item.
	 */
	VideosDwonExbleListAdt.ChlickVidoe chlick=new VideosDwonExbleListAdt.ChlickVidoe() {
		@Override
		public void UpDownView() {
			DownNUm();
		}

	};
	/**
	 * Built without an explicit Looper, so it uses the looper of the thread that constructs the
	 * popup; its messages run there, away from the download thread.
	 */
	private Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if(msg.what == UPDATA_ADAPTER){
				// The loading dialog was opened by AllDwonVideos and is closed here after the
				// download pass.
				DialogUtil.dismissLoadingDialog();
				if(cadapter!=null){
				cadapter.notifyDataSetChanged();
				DownNUm();}
			}
		};
	};
	/**
	 * Called before the popup is dismissed, both from the close label and from the back key.
	 */
	public interface ICourseComfig {
		void close();
	}

	@Override
	public View getPinnedHeader() {
		View view = context.getLayoutInflater().inflate(R.layout.course_group,  
                null);
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,  
                AbsListView.LayoutParams.WRAP_CONTENT));
        // A null click listener keeps the pinned header from reacting to taps.
        view.setOnClickListener(null);
		return view;
	}

	@Override
	public void updatePinnedHeader(View headerView, int groupPosition) {
		// -1 means no group is at the top of the list, so the header text is left unchanged.
		if (groupPosition != -1){  
			Course groupData = (Course)cadapter.getGroup(groupPosition);
            TextView contitle = ((TextView)headerView.findViewById(R.id.course_group_contitle));
            contitle.setText(groupData.getName());
		}
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		// Consuming group clicks stops groups from collapsing, so all stay expanded as
		// GetvidoesList left them.
		return true;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// Returning false leaves child clicks to the list's default handling.
		return false;
	}

	public class AllDwonVideos implements View.OnClickListener{

		@Override
		public void onClick(View view) {
			// The dialog is shown first; only the handler's UPDATA_ADAPTER message dismisses it.
			DialogUtil.showLoadingDialog(context);
			if(listCourses!=null){
				new Thread("syncThread1") {
					public void run() {
						super.run();
						synchronized (this) {
							try {
								HandlerDownload();
								// The 500 ms pause comes after HandlerDownload returns and before
								// the refresh message is sent.
								sleep(500);
								android.os.Message m = new android.os.Message();
								m.what = UPDATA_ADAPTER;
								handler.sendMessage(m);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
				}.start();
			}
		}

	}
	/**
	 * 视频下载
	 * @param c
	 * @param name
	 * @param videoCache
	 */
	private void Downlaodm(Video c,String name,VideoCacheT videoCache,String video_down_frame_id){
		// Fills the section fields of a new cache row: status and play time start at "0", and
		// section_down_over_url is the full save path.
		videoCache.section_id = c.getId();
		videoCache.section_name = c.getVideoTitle();
		videoCache.section_type = String.valueOf(c.getMateriaProper());
		videoCache.section_down_url = c.getVideoUrl().replace("tk", "s1.v");
		videoCache.section_down_status = "0";
		videoCache.section_paly_time = "0";
		videoCache.section_down_over_url = Config.savePathString2 + name;
		videoCache.section_down_frame_id = video_down_frame_id;

	}
	/**
	 * Keeps title + ".mp4" when the canonical target stays inside the save directory. Otherwise,
	 * or if canonicalizing throws, slashes and backslashes become underscores, e.g. "a/../../b"
	 * gives "a_.._.._b.mp4".
	 */
	private String videoFileName(Video c) {
		String name = c.getVideoTitle() + ".mp4";
		try {
			String base = new File(Config.savePathString2).getCanonicalPath();
			String target = new File(Config.savePathString2 + name).getCanonicalPath();
			if (target.startsWith(base + File.separator)) {
				return name;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return name.replace('/', '_').replace('\\', '_');
	}
	/**
	 * A video with state 4 always counts. Otherwise, when it has a non-zero subcourse id, it
	 * counts if its materia property and any purchased key contain one another, e.g. property "ab"
	 * and key "a".
	 */
	private boolean IsToBuy(Video video) {
		Map<String,Integer> materia = null;
		if(video.getSubcourseId()!=null&&video.getSubcourseId() !=0){
			materia= DemoApplication.getInstance().getMateriaBuy(video.getSubcourseId());
		}
		if(video.getState().equals(4)){
			return true;
		}else
		if(materia!=null){
			Set<Map.Entry<String,Integer>> set = materia.entrySet();
		
		/** that you want to determine whether the Purchase of the corresponding module */
		Iterator<Map.Entry<String,Integer>> it = set.iterator() ;  
        while(it.hasNext()){  
        	Map.Entry<String,Integer> me = it.next() ; 
            if(video.getMateriaProper().indexOf(me.getKey()) > -1 || me.getKey().indexOf(video.getMateriaProper()) > -1){   
            	 return true;
            }
        }  
		}
		return false;
	}
	public boolean IsShowing(){
		// Guards against a call made before initData has created the window.
		if(popupWindow != null){
			return popupWindow.isShowing();
		}
		return false;
	}
	public void showAsDropDown(View view) {
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
		// Despite the method name, the window is placed at the bottom of the screen relative to
		// the given view's window, not below the view.
		popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		// The touch and focus flags are set after showing, so update() is needed to apply them to
		// the visible window.
		popupWindow.update();
	}

	MyVideoCacheFileDownloadListener downloadLIsteners=new MyVideoCacheFileDownloadListener() {

		@Override
		protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
			super.pending(task, soFarBytes, totalBytes);
			// Each callback calls super first, then ignores tasks that use a different listener.
			if (task.getListener() != downloadLIsteners) return;
			FileDownloadModel fileDownloadModel=setFileDownLoadMode(task,soFarBytes,totalBytes);
			// pending writes a full snapshot of the task, including progress so far, into the
			// downloader's table.
			FileDownloadDBManager.getInstance().update(fileDownloadModel);//更新FileDownloadModel表

		}

		@Override
		protected void completed(BaseDownloadTask task) {
			super.completed(task);
			if (task.getListener() != downloadLIsteners) return;
			BUG.showToast("《" + task.getFilename() + "》" + DemoApplication.getContext().getString(R.string.main__download_completed));
			DownNUm();
			dbManager.Open();
			// The cache row is matched by the task URL, the same rewritten URL that Downlaodm
			// stored.
			dbManager.UpdateBySectionDownUrl(task.getUrl());
		}

		@Override
		protected void error(BaseDownloadTask task, Throwable e) {
			super.error(task, e);
			if (task.getListener() != downloadLIsteners) return;
			// A code of -1 keeps the shared default message; code 2 adds the file name when one is
			// known, and codes 3, 4 and unknown codes reuse the default text.
			int downcode = CustomUtils.DownloadError(task.getErrorCause());
			String error = DemoApplication.getContext().getString(R.string.cache_down_error34);
			if (downcode != -1) {
				switch (downcode) {
					case 1:
						error = DemoApplication.getContext().getString(R.string.cache_down_error1);
						break;
					case 2:
						if (task.getFilename() != null && task.getFilename().length() > 0) {
							error = "《" + task.getFilename() + "》" + DemoApplication.getContext().getString(R.string.cache_down_error2);
						} else {
							error = DemoApplication.getContext().getString(R.string.cache_down_error2);
						}

						break;
					case 3:
						error = DemoApplication.getContext().getString(R.string.cache_down_error34);
						break;
					case 4:
						error = DemoApplication.getContext().getString(R.string.cache_down_error34);
						break;
					case 5:
						error = DemoApplication.getContext().getString(R.string.cache_down_error5);
						break;
					default:
						error = DemoApplication.getContext().getString(R.string.cache_down_error34);
						break;
				}
			}


			BUG.showToast(error);

		}

		@Override
		protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
			super.connected(task, etag, isContinue, soFarBytes, totalBytes);
			if (task.getListener() != downloadLIsteners) return;
			// Records the total size, ETag and file name against the task id once the connection
			// is made.
			FileDownloadDBManager.getInstance().updateConnected(task.getId(), totalBytes, task.getEtag(), task.getFilename());
		}

	};

	@NonNull
	private FileDownloadModel setFileDownLoadMode(BaseDownloadTask task, int soFarBytes, int totalBytes) {
		FileDownloadModel fileDownloadModel =new FileDownloadModel();
		fileDownloadModel.setId(task.getId());
		fileDownloadModel.setUrl(task.getUrl());
		fileDownloadModel.setPath(task.getPath(), task.isPathAsDirectory());
		fileDownloadModel.setStatus(task.getStatus());
		fileDownloadModel.setFilename(task.getFilename());
		fileDownloadModel.setSoFar(soFarBytes);
		fileDownloadModel.setTotal(totalBytes);
		if (task.getErrorCause() != null) {
			fileDownloadModel.setErrMsg(task.getErrorCause().toString());
		}
		fileDownloadModel.setETag(task.getEtag());

		return fileDownloadModel;
	}

}
