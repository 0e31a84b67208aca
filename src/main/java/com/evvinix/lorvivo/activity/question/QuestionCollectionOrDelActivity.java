/*
 * Shows either a teaching-note collection or a wrong-question list for one subcourse, depending on
 * the static litype read from the launching intent. onCreate binds the views, then init reads the
 * extras, colours the status bar, and builds the loading helper, the refresh layout and the
 * subject menu. A list load starts from a subject pick in CourseItemMenu, from the loading
 * helper's retry, or on any activity result. CollectionOrDellist posts the request, and
 * resultCallback keeps only the returned courses whose parent id equals courseid before handing
 * them to RecordListAdt. Page analytics start in onResume and end in onPause.
 */
package com.evvinix.lorvivo.activity.question;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.adapter.question.RecordListAdt;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.common.http.OkHttpClientManager;
import com.evvinix.lorvivo.dao.ICourse;
import com.evvinix.lorvivo.dao.impl.CourseImpl;
import com.evvinix.lorvivo.dialog.CourseItemMenu;
import com.evvinix.lorvivo.dialog.PopGg;
import com.evvinix.lorvivo.entity.course.Course;
import com.evvinix.lorvivo.util.CustomUtils;
import com.evvinix.lorvivo.util.StaticUtils;
import com.evvinix.lorvivo.widget.group.MyListView;
import com.evvinix.lorvivo.widget.listview.PullToRefreshLayout;
import com.evvinix.lorvivo.widget.ui.LoadingHelper;
import com.githang.statusbar.StatusBarCompat;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 教学笔记和我的错题
 * 
 */
public class QuestionCollectionOrDelActivity extends Activity {

	@BindView(R.id.question_select_subject_img)
	ImageView question_select_subject_img;
	@BindView(R.id.question_subject_name)
	TextView question_subject_name;
	@BindView(R.id.main_top_title)
	TextView main_top_title;
	@BindView(R.id.main_top_advisory)
	TextView main_top_advisory;
	@BindView(R.id.coll_back)
	View coll_back;
	@BindView(R.id.coll_remove)
	TextView coll_remove;
	@BindView(R.id.coll_topname)
	TextView coll_topname;
	private PopGg popGg;
	LoadingHelper lohelper;
	PullToRefreshLayout waterdrop_refresh_view_o;
	MyListView waterdrop_listviewo;
	RecordListAdt myadt;
	CourseItemMenu couiItemMenu;
	/**
	 * Static, so the value outlives one instance: initExtras overwrites it only when the intent
	 * carries Litype, and otherwise the previous instance's value is kept. A value of 0 picks the
	 * collection title, and 2 picks the wrong-review count endpoint.
	 */
	public static int litype;
	/**
	 * Parent id used to filter the response; it comes from the CourseId extra and is then replaced
	 * by whichever subcourse the menu reports.
	 */
	int courseid;
	/**
	 * coureslist holds every parsed course from the reply; coureslistsrmove holds the filtered
	 * subset that the adapter shows.
	 */
	List<Course> coureslist, coureslistsrmove;
	Course allCourse;
	Map<String, String> pMap = null;
	ICourse icourse = new CourseImpl();

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lorvivo_collection_del);
		ButterKnife.bind(this);
		init();
	}

	/**
	 * Extras must be read first, because initData reads litype and allCourse.
	 */
	void init() {
		initExtras();
		initView();
		initData();
	}

	private void initExtras() {
		Bundle ex = getIntent().getExtras();
		if (ex != null) {
			if (ex.containsKey("CourseId"))
				courseid = (int) (Integer) ex.getSerializable("CourseId");
			if (ex.containsKey("chaCourse"))
				allCourse = (Course) ex.getSerializable("chaCourse");
			if (ex.containsKey("Litype"))
				litype = (int) (Integer) ex.getSerializable("Litype");
		}
	}

	private void initView() {
		StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.white));
		main_top_advisory.setVisibility(View.VISIBLE);
	}

	private void initData() {
		popGg = new PopGg(this, 1);
		lohelper = new LoadingHelper(this, findViewById(R.id.load_view));
		lohelper.setListener(new LoadingHelper.LoadingListener() {

			@Override
			public void OnRetryClick() {
				CollectionOrDellist();
			}
		});

		// These two views are not bound through ButterKnife, so they are looked up by id here.
		waterdrop_refresh_view_o = (PullToRefreshLayout) findViewById(R.id.waterdrop_refresh_view_o);
		waterdrop_listviewo = (MyListView) findViewById(R.id.waterdrop_mylistview_o);
		waterdrop_refresh_view_o
				.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

					@Override
					public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
						// Pull-to-refresh does not fetch anything; it only closes the indicator
						// after a 1000 ms delay. Load-more below behaves the same way.
						@SuppressLint("HandlerLeak")
						Handler handler = new Handler() {
							@Override
							public void handleMessage(Message msg) {
								waterdrop_refresh_view_o.refreshFinish(0);
							}
						};
						handler.sendEmptyMessageDelayed(0, 1000);
					}

					@Override
					public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

						@SuppressLint("HandlerLeak")
						Handler handler = new Handler() {
							@Override
							public void handleMessage(Message msg) {
								waterdrop_refresh_view_o.loadmoreFinish(0);
							}
						};
						handler.sendEmptyMessageDelayed(0, 1000);
					}
				});

		coll_remove.setVisibility(View.INVISIBLE);
		// Any litype other than 0, including 2, gets the wrong-question title.
		if (litype == 0) {
			main_top_title.setText(DemoApplication.getContext().getString(R.string.edu_collection));
		} else {
			main_top_title.setText(DemoApplication.getContext().getString(R.string.question_my_fault));
		}
		// With no course or no child courses, no menu is built, so the subject selector does
		// nothing and a list loads only through retry or an activity result.
		if (allCourse == null || allCourse.getChildrens() == null) {
			return;
		}
		couiItemMenu = new CourseItemMenu(this, allCourse.getChildrens(),
				new CourseItemMenu.SelectSubcourseListener() {

					@Override
					public void RefreshimgState() {
						setImgState();
					}

					@Override
					public void RefreshSelectSub(Course course) {
						// Concatenating with "" turns a null name into the text "null" instead of
						// throwing.
						question_subject_name.setText(course.getName() + "");
						if (couiItemMenu != null) courseid = course.getId();
						CollectionOrDellist();
					}
				});
	}

	/**
	 * Restores the closed-state arrow when the menu reports its state, the reverse of the toggle
	 * in clicked.
	 */
	private void setImgState() {
		StaticUtils.setImageDrawablone(question_select_subject_img,
				R.drawable.question_select_more);
	}

	@OnClick({ R.id.main_top_back,R.id.main_top_advisory,R.id.question_select_subject })
	void clicked(View v) {
		switch (v.getId()) {
		case R.id.main_top_back:
			finish();
			break;
		case R.id.main_top_advisory:
			if (popGg == null) {
				popGg = new PopGg(this, 0);
			}
			popGg.showAsDropDown(v, this.getString(R.string.main_get_teacher_wechat));
			break;
		case R.id.question_select_subject:
			// 科目选择
			if (couiItemMenu != null) {
				couiItemMenu.showAsDropDown(v);
				// Switches the arrow image while the menu is showing.
				StaticUtils.setImageDrawabltwo(question_select_subject_img,
						R.drawable.question_select_back,
						R.drawable.question_select_more);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 错题或者收藏列表
	 */
	public void CollectionOrDellist() {
		// The request uses the app-level course id, not courseid; courseid only filters the reply.
		// Below 1, nothing is sent and the loading view stays as it is.
		Integer course = CustomUtils.getCourseIdForApplication();
		if (course < 1) {
			return;
		}
		coureslistsrmove = new ArrayList<Course>();
		lohelper.showLoading();
		// When no one is logged in, the error state is shown with an empty message.
		if (DemoApplication.getInstance().getAccount() != null) {// 已经登录
			pMap = new HashMap<String, String>();
			pMap.put("courseId", "" + course);
			String method = Config.EdugetSubcourseCount;
			// litype 2 picks the wrong-review count endpoint; every other value uses the subcourse
			// count endpoint.
			if (litype == 2) {
				method = Config.EdugGtWrongReviewCount;
			}
			if (CustomUtils.isNetWorkConnected(this)) {
				icourse.CourseMethods(method, pMap, resultCallback);
			} else {
				lohelper.showError(this.getString(R.string.main_server_exception));
			}
		} else {
			lohelper.showError("");
		}
	}

	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Reloads after every returning activity, whatever the request and result codes are.
		coureslistsrmove = new ArrayList<Course>();
		CollectionOrDellist();
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
//    ***********************************获取列表信息**************************************
	OkHttpClientManager.ResultCallback<String> resultCallback =new OkHttpClientManager.ResultCallback<String>() {
				@Override
				public void onError(Request request, Exception e) {
					lohelper.showError(QuestionCollectionOrDelActivity.this.getString(R.string.main_server_exception));
				}
				
		@Override
		public void onResponse(String response) {
			// A null or empty body is treated the same as a server error.
			if (response!=null&&!response.equals("")) {
					int code=CustomUtils.ReJsonStr(response);
				switch (code) {
				case 1:
					coureslistsrmove = new ArrayList<Course>();
					// The course list is read from the reply's "V" field, and the status code
					// comes from ReJsonStr above.
					coureslist =icourse.listCourseDate(CustomUtils.ReJsonVstr(response,"V"), false);
					if (coureslist!=null) {
						// Keeps only entries whose parent id equals courseid: with courseid 12 and
						// parents 12, 7 and 12, the adapter gets two rows.
						for (Course course : coureslist) {
							if (course!=null&&course.getPid()!=null) {
								if (course.getPid().equals(courseid)) {
									coureslistsrmove.add(course);
								}
							}
						}
					}
					// A new adapter replaces the old one on each successful reply.
					myadt = new RecordListAdt(
							QuestionCollectionOrDelActivity.this, null,
							coureslistsrmove);
					waterdrop_listviewo.setAdapter(myadt);
					// A successful reply that filters down to no rows still shows the
					// no-collection message.
					if (coureslistsrmove.size() == 0) {
						lohelper.showError(QuestionCollectionOrDelActivity.this.getString(R.string.question_do_no_collection));
					}else {
						lohelper.HideLoading(View.GONE);
					}
					break;
				case 1001:
					lohelper.showError(QuestionCollectionOrDelActivity.this.getString(R.string.main_server_exception));
					break;
				case 2000:
					lohelper.showError(QuestionCollectionOrDelActivity.this.getString(R.string.question_do_no_collection));
					break;

				default:
					lohelper.showError(QuestionCollectionOrDelActivity.this.getString(R.string.main_server_exception));
					break;
				}
					// For any code other than 1 or 2000, this call replaces the message set in the
					// switch, so the user sees a fixed text asking them to switch networks and
					// retry.
					if (code==1||code==2000) {
					}else {
						lohelper.showError("请求服务器被拦截，请切换网络重试");
					}
			}else {
				lohelper.showError(QuestionCollectionOrDelActivity.this.getString(R.string.main_server_exception));
			}
		}
	};
	
	
	@Override
    protected void onResume() {
        super.onResume();
        // The page name is the canonical class name, and it must match the onPageEnd call in
        // onPause.
        JAnalyticsInterface.onPageStart(this, this.getClass().getCanonicalName());
    }
	@Override
    protected void onPause() {
        super.onPause();
        JAnalyticsInterface.onPageEnd(this, this.getClass().getCanonicalName());
    }

}
