/*
 * Shows a paged news list for the currently selected course, plus shortcut buttons to
 * course-related screens. onCreate fixes portrait orientation, inflates the layout, binds
 * annotated fields through ButterKnife and runs init. init prepares the loading helper, list
 * adapter and pull-to-refresh layout before the first loadLsit call. loadLsit sends courseId,
 * pageIndex and dlId through ICourse, and resultCallback appends parsed items to apList, the list
 * the adapter displays. Pulling up increments indexpap for the next page, RefreshData restarts at
 * page 1 with the current default course, and Clicked routes the bound buttons by view id.
 */
package com.evvinix.lorvivo.activity.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jpush.android.api.InstrumentedActivity;

import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.personal.LoginActivity;
import com.evvinix.lorvivo.activity.question.Chapterweight;
import com.evvinix.lorvivo.adapter.home.NewsListAdt;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.common.TouchAmin;
import com.evvinix.lorvivo.common.http.OkHttpClientManager;
import com.evvinix.lorvivo.dao.ICourse;
import com.evvinix.lorvivo.dao.impl.CourseImpl;
import com.evvinix.lorvivo.dialog.PopGg;
import com.evvinix.lorvivo.entity.course.Course;
import com.evvinix.lorvivo.entity.home.AppNews;
import com.evvinix.lorvivo.util.BUG;
import com.evvinix.lorvivo.util.CustomUtils;
import com.evvinix.lorvivo.util.StaticUtils;
import com.evvinix.lorvivo.widget.group.MyListView;
import com.evvinix.lorvivo.widget.listview.PullToRefreshLayout;
import com.evvinix.lorvivo.widget.ui.LoadingHelper;
import com.githang.statusbar.StatusBarCompat;
import com.squareup.okhttp.Request;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("HandlerLeak")
public class HomeIndexActivity extends InstrumentedActivity {

	@BindView(R.id.main_top_title)
    TextView main_top_title;
	@BindString(R.string.all_loading)
	String all_loading;

	@BindView(R.id.index_gg)
	RelativeLayout index_gg;
	@BindView(R.id.index_wlbg)
	ImageView index_wlbg;
	@BindView(R.id.index_wlclose)
	TextView index_wlclose;
	@BindView(R.id.index_addwx)
	TextView index_addwx;
	@BindView(R.id.index_lc)
	TextView index_lc;
	@BindView(R.id.index_ksdg)
	TextView index_ksdg;
	@BindView(R.id.index_zjqz)
	TextView index_zjqz;
	@BindView(R.id.index_close)
	View index_close;
	@BindView(R.id.index_customer)
	TextView index_customer;
	@BindView(R.id.head_view)
	RelativeLayout head_view;
	/**
	 * The same instance is handed to NewsListAdt in init, so items added here show after
	 * notifyDataSetChanged; RefreshData clears it but it is never replaced.
	 */
	private List<AppNews> apList = new ArrayList<AppNews>();
	/**
	 * Holds the last parsed page; a null result from NewsDate is treated as no more items.
	 */
	private List<AppNews> apListitem;
	private MyListView index_list;
	private NewsListAdt nListAdt;
	private PullToRefreshLayout refresh_view;
	private PopGg popGg;
	private LoadingHelper lohelper;
	/**
	 * Rebuilt as a new map by every loadLsit call that passes the network check.
	 */
	private Map<String, String> pMap = null;
	private ICourse icCourse = new CourseImpl();

	/**
	 * Course whose news is loaded; read from DemoApplication in init and again in RefreshData, and
	 * null blocks loading and the course buttons.
	 */
	private Course onselcourse;
	/**
	 * Page number sent as pageIndex, starting at 1; onLoadMore increments it before loading, so
	 * the first pull-up asks for page 2.
	 */
	int indexpap=1;

	/**
	 * Shared by every loadLsit request, so the first load, retry and load more all end in the same
	 * handling.
	 */
	OkHttpClientManager.ResultCallback<String> resultCallback = new OkHttpClientManager.ResultCallback<String>() {
		@Override
		public void onError(Request request, Exception e) {
			lohelper.showError("");
			// Closes the pull-up indicator on failure too, so the load-more state does not stay
			// open.
			refresh_view.loadmoreFinish(0);
		}

		@Override
		public void onResponse(String response) {
			if(response!=null&&!response.equals("")){
				// A status of 2000 from ReJsonStr shows the empty state only while nothing is
				// listed yet; the same status on a later page falls through to parsing instead.
				if (CustomUtils.ReJsonStr(response)==2000&&apList.size()==0){
					lohelper.showEmptyData("暂无数据");
				}else{
					// Parsed items are appended rather than replacing earlier pages, and the
					// loading overlay is hidden only once a page has parsed.
					apListitem=icCourse.NewsDate(response,true);
					if(apListitem!=null){
						apList.addAll(apListitem);
						nListAdt.notifyDataSetChanged();
						lohelper.HideLoading(View.GONE);
					}else{
						// A non-empty response that parses to null leaves the existing items and
						// shows a short no-more toast.
						BUG.showToast(HomeIndexActivity.this, "没有更多了~");
					}
				}
			}else{
				lohelper.showError("");
			}
			// After any response, the load-more indicator closes 1000 ms later; new Handler() uses
			// the looper of the thread running this callback.
			new Handler(){
				@Override
				public void handleMessage(Message msg) {
					refresh_view.loadmoreFinish(0);
				}
			}.sendEmptyMessageDelayed(0,1000);
		}
	};

	@Override
	protected void onCreate( @Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any exception from forcing portrait is ignored so the layout and binding below still
		// run.
		try {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} catch (Exception e) {

		}

		setContentView(R.layout.lorvivo_indexsy);
		// Must follow setContentView because the binding searches the window's decor view for
		// these ids; init relies on the bound fields.
		ButterKnife.bind(this);
		init();
	}

	/**
	 * All steps here need the bound views, and loadLsit needs lohelper and refresh_view, so the
	 * final loadLsit call must stay last.
	 */
	void init() {
		StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.white));
		index_lc.setOnTouchListener(new TouchAmin());
		index_ksdg.setOnTouchListener(new TouchAmin());
		index_zjqz.setOnTouchListener(new TouchAmin());


		head_view.setVisibility(View.GONE);
		main_top_title.setText(R.string.home_content_candidates_must_see);
		// Read once here; a later change of default course is picked up only through RefreshData.
		onselcourse = DemoApplication.getInstance().getDeftCourse();
		popGg = new PopGg(HomeIndexActivity.this, 1);
		lohelper = new LoadingHelper(HomeIndexActivity.this, findViewById(R.id.load_view));
		// Retry repeats the request with the current indexpap, so a failed load-more retries the
		// same page number.
		lohelper.setListener(new LoadingHelper.LoadingListener() {
			@Override
			public void OnRetryClick() {
				lohelper.showLoading();
				loadLsit();
			}
		});

		lohelper.showLoading();
		// index_addwx is updated only when both the application and getHdong are non-null; string
		// concatenation turns the value into text.
		if (null != DemoApplication.getInstance() && null != DemoApplication.getInstance().getHdong()) {
			index_addwx.setText("" + DemoApplication.getInstance().getHdong());
		}
		index_list=(MyListView)findViewById(R.id.index_list);
		index_list.setFocusable(false);

		refresh_view = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		// Pull-down reloads nothing and closes at once; only pull-up fetches data.
		refresh_view.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
				refresh_view.refreshFinish(0);
			}
			@Override
			public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
				indexpap++;
				loadLsit();
			}
		});
		nListAdt=new NewsListAdt(this,apList);
		index_list.setAdapter(nListAdt);
		loadLsit();
	}

	/**
	 * Covers main_top_back and main_top_advisory too, which have listeners but no fields; each id
	 * arrives through a debouncing listener from the binding.
	 */
	@OnClick({ R.id.index_wlclose,R.id.main_top_back, R.id.index_lc, R.id.index_ksdg, R.id.index_zjqz,R.id.main_top_advisory,R.id.index_addwx})
	void Clicked(View v) {
		if (R.id.index_wlclose == v.getId()) {
			index_gg.setVisibility(View.GONE);
		} else if (v.getId() == R.id.index_lc) {
			// With no logged-in account this opens LoginActivity with request code 10 and a return
			// flag; with an account it opens HomeMultimediaAct, or does nothing when no course is
			// selected.
			if (DemoApplication.getInstance().getAccount() == null) {
				startActivityForResult(
						new Intent(this, LoginActivity.class).putExtra(
								getString(R.string.INTENT_LOGIN_RETURN),
								getString(R.string.INTENT_LOGIN_RETURN_TRUE)), 10);
			} else if(onselcourse!=null){
				startActivity(new Intent(HomeIndexActivity.this,HomeMultimediaAct.class).putExtra("chaCourse", onselcourse));
			}
		} else if (v.getId() == R.id.index_ksdg) {
			if(onselcourse!=null){
				// ksdg and zjqz open the same Chapterweight screen for the course, told apart by
				// Weightoutline 1 or 2.
				startActivity(new Intent(HomeIndexActivity.this,Chapterweight.class)
						.putExtra("chaCourse", onselcourse).putExtra("Weightoutline", 1));
			}
		} else if (v.getId() == R.id.index_zjqz) {
			if(onselcourse!=null){
				startActivity(new Intent(HomeIndexActivity.this,Chapterweight.class)
						.putExtra("chaCourse", onselcourse).putExtra("Weightoutline", 2));
			}
		} else if (v.getId() == R.id.main_top_back) {
			this.finish();
		} else if (v.getId() == R.id.main_top_advisory) {
			// Recreates the popup if the field is null, then shows it below the clicked view with
			// the teacher-contact text.
			if (popGg == null) {
				popGg = new PopGg(HomeIndexActivity.this, 1);
			}
			popGg.showAsDropDown(v, getString(R.string.main_get_teacher_wechat));
		}
	}

	/**
	 * Resets to page 1, re-reads the default course and empties the list before reloading; with no
	 * course the list stays empty and no request is sent.
	 */
	public void RefreshData() {
		indexpap=1;
		onselcourse=DemoApplication.getInstance().getDeftCourse();
		if(apList!=null&&nListAdt!=null){
			apList.clear();
			nListAdt.notifyDataSetChanged();
		}
		if(onselcourse!=null){
			lohelper.showLoading();
			loadLsit();
		}
	}
	public void loadLsit() {

		// Without a network connection the error state is shown and the load-more indicator
		// closed, and no request is sent.
		if (CustomUtils.isNetWorkConnected(HomeIndexActivity.this)) {
			// 检查网络连接
			pMap = new HashMap<String, String>();
			if (onselcourse == null) {
				// Returns before any request, so pageIndex and dlId are never added.
				lohelper.showEmptyData("暂无数据");
				return;
			} else {
				pMap.put("courseId", onselcourse.getId()+"");
			}
			pMap.put("pageIndex", indexpap+"");
			pMap.put("dlId", StaticUtils.getDaiLiID());
			// The answer arrives in resultCallback, which both appends data and closes the
			// load-more indicator.
			icCourse.CourseMethods(Config.EduNesw, pMap, resultCallback);
		} else {
			lohelper.showError("");
			refresh_view.loadmoreFinish(0);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result, including one from LoginActivity, is passed to the share library; this
		// class handles results in no other way.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Page start here and page end in onPause use the same canonical class name, so each
		// resume pairs with the following pause.
		JAnalyticsInterface.onPageStart(this, getClass().getCanonicalName());
	}
	@Override
	protected void onPause() {
		super.onPause();
		JAnalyticsInterface.onPageEnd(this, getClass().getCanonicalName());
	}

}
