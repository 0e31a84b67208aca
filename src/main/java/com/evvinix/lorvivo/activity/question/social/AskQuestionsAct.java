/*
 * Shows the discussion thread for one question and lets the user post a new question to it. The
 * question comes from the launching intent into the static questioLib. GetSocialLists fetches the
 * thread one page at a time using index and page, and resultCallback appends each page to
 * topicsAll, which the adapter displays. PostReleaseRelpy sends the typed text and puts the topic
 * the server returns at the top of the same list. Any touch hides the soft keyboard, and analytics
 * page timing runs from onResume to onPause.
 */
package com.evvinix.lorvivo.activity.question.social;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.adapter.question.AskMoreListAdt;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.common.http.OkHttpClientManager;
import com.evvinix.lorvivo.dao.IQuestion;
import com.evvinix.lorvivo.dao.impl.QuestionImpl;
import com.evvinix.lorvivo.entity.question.QuestionLib;
import com.evvinix.lorvivo.entity.question.Topic;
import com.evvinix.lorvivo.util.BUG;
import com.evvinix.lorvivo.util.CustomUtils;
import com.evvinix.lorvivo.widget.group.MyListView;
import com.evvinix.lorvivo.widget.listview.PullToRefreshLayout;
import com.evvinix.lorvivo.widget.pross.SpotsDialog;
import com.evvinix.lorvivo.widget.ui.LoadingHelper;
import com.githang.statusbar.StatusBarCompat;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description:问答
 */
public class AskQuestionsAct extends Activity {

	
	@BindView(R.id.main_top_title)
	TextView main_top_title;
	@BindView(R.id.question_back)
	View question_back;
	@BindView(R.id.question_ques)
	EditText question_ques;
	@BindView(R.id.question_qus)
	TextView question_qus;
	
	
	/**
	 * Shows the loading or error state over the list; its retry button sends the current page
	 * request again.
	 */
	LoadingHelper lohelper;
	PullToRefreshLayout waterdrop_refresh_view_o;
	MyListView waterdrop_mylistview_o;

	SpotsDialog spdialog;
	IQuestion iqQuestion = new QuestionImpl();
	/**
	 * Request parameters, reused and overwritten on every GetSocialLists call; init must create it
	 * before the first call.
	 */
	Map<String, String> pMap = null;
	/**
	 * Static, so it keeps the last question across launches; it is only replaced when the intent
	 * carries a "QuestionId" extra.
	 */
	public static QuestionLib questioLib;// 问题
	List<Topic> topics;
	AskMoreListAdt myadt;
	/**
	 * Every topic shown so far. The adapter is built over this same list, so adding to it and
	 * calling notifyDataSetChanged updates the view.
	 */
	List<Topic> topicsAll = new ArrayList<>();
	/**
	 * One-based page number, raised by one before each load-more request; page is the page size
	 * sent with it.
	 */
	int index = 1;
	int page = 8;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lorvivo_questions);
		ButterKnife.bind(this);
		init();
	}

	void init() {
		StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
		initExtras();
		// Caps the question text at 50 characters.
		question_ques.setFilters(new InputFilter[] { new InputFilter.LengthFilter(50) });
		main_top_title.setText("学员讨论");
		waterdrop_refresh_view_o = (PullToRefreshLayout) findViewById(R.id.waterdrop_refresh_view_o);
		waterdrop_mylistview_o = (MyListView) findViewById(R.id.waterdrop_mylistview_o);
		waterdrop_mylistview_o.setDivider(null);
		waterdrop_refresh_view_o.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

			// Pull-down only closes the refresh indicator after 1000 ms; it does not reload the
			// list.
			@Override
			public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
				// 下拉刷新操作
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						// 千万别忘了告诉控件刷新完毕了哦！
						waterdrop_refresh_view_o.refreshFinish(0);
					}
				}.sendEmptyMessageDelayed(0, 1000);
			}

			// Load-more moves to the next page before requesting, so pages are asked for in order
			// 2, 3, 4 after the first. The indicator closes after a fixed 1000 ms, whether or not
			// the response has arrived.
			@Override
			public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
				// 加载操作
				index++;
				GetSocialLists();
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						// 千万别忘了告诉控件加载完毕了哦！
						waterdrop_refresh_view_o.loadmoreFinish(0);
					}
				}.sendEmptyMessageDelayed(0, 1000);
			}
		});
		lohelper = new LoadingHelper(this, findViewById(R.id.load_view));
		lohelper.setListener(new LoadingHelper.LoadingListener() {
			@Override
			public void OnRetryClick() {
				GetSocialLists();
			}
		});
		pMap = new HashMap<>();
		GetSocialLists();
	}

	private void initExtras() {
		Bundle mBundle = getIntent().getExtras();
		if (mBundle != null && mBundle.containsKey("QuestionId")) {
			questioLib = (QuestionLib) mBundle.getSerializable("QuestionId");
		}
	}

	@OnClick({ R.id.main_top_back, R.id.question_qus })
	void clicked(View v) {
		if (v.getId() == R.id.main_top_back) {
			finish();
		} else if (v.getId() == R.id.question_qus) {// 问题回复
			PostReleaseRelpy(v);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (getCurrentFocus() != null) {
			InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Needs questioLib to be set, because its id selects the thread. With no network the error
	 * view is shown instead of sending a request.
	 */
	public void GetSocialLists() {
		pMap.put("socialType", "faq");
		pMap.put("questionId", questioLib.getId() + "");
		pMap.put("pageIndex", (index) + "");
		pMap.put("pageSize", (page) + "");
		if (CustomUtils.isNetWorkConnected(this)) {
			iqQuestion.QuestionMethods(Config.EduGetUserSocialList, pMap, resultCallback);
		} else {
			lohelper.showError("");
		}
	}

	@SuppressWarnings("rawtypes")
	OkHttpClientManager.ResultCallback<String> resultCallback = new OkHttpClientManager.ResultCallback<String>() {

		@Override
		public void onError(Request request, Exception e) {
			lohelper.showError("");
		}

		@Override
		public void onResponse(String response) {
			// A missing or empty body counts as a failure.
			if (response == null || response.equals("")) {
				lohelper.showError("");
			} else {
				String rows = CustomUtils.ReJsonVstr(response, "rows");
				// A "rows" value of "[]" means the server has no more items for this page.
				if (!rows.equals("[]")) {// 有数据进
					topics = iqQuestion.GetTopicList(rows);
					if (topics == null) {
						topics = new ArrayList<>();
					}
					// The first non-empty page creates the adapter over topicsAll; later pages
					// only append and notify.
					if (topicsAll.size() == 0) {
						topicsAll.addAll(topics);
						myadt = new AskMoreListAdt(AskQuestionsAct.this, topicsAll);
						waterdrop_mylistview_o.setAdapter(myadt);
					} else {
						topicsAll.addAll(topics);
						myadt.notifyDataSetChanged();
					}

					lohelper.HideLoading(View.GONE);
				} else {// 没有数据
					// Shows a "no more" toast. The loading view is hidden only when nothing has
					// loaded yet, so an empty first page still clears it.
					BUG.ShowMessage(AskQuestionsAct.this, "没有更多了！", 1);
					if (topicsAll.size() == 0) {
						lohelper.HideLoading(View.GONE);
					}
				}
			}

		}
	};

	public void PostReleaseRelpy(final View v) {
		// Blank or whitespace-only text is rejected with a toast.
		if (!question_ques.getText().toString().trim().equals("")) {
			// The send button stays disabled until the request ends and is re-enabled on every
			// exit, including an invalid course id.
			v.setEnabled(false);
			Integer courseId = CustomUtils.getCourseIdForApplication();
			if (!CustomUtils.CourseIdIsOk(courseId)){
				v.setEnabled(true);
				return;
			}
			spdialog = new SpotsDialog(this);
			spdialog.show();
			CustomUtils.PostReleaseRelpy(this, "faq", courseId, questioLib.getChapterId(), question_ques.getText().toString().trim(), DemoApplication.getInstance().getAcountId(),
					questioLib.getId(), new OkHttpClientManager.ResultCallback<String>() {
				@Override
				public void onError(Request request, Exception e) {
					spdialog.dismiss();
					v.setEnabled(true);
					BUG.ShowMessage(AskQuestionsAct.this, "提问失败！", 1);
				}

				@Override
				public void onResponse(String response) {
					if (response != null && !response.equals("")) {
						// A status of 1 means success; the returned "V" value is parsed into
						// topics that are inserted at the top of the list.
						if (CustomUtils.ReJsonStr(response) == 1) {// 添加数据到listview界面
							question_ques.setText("");
							if (iqQuestion.GetTopicList(CustomUtils.ReJsonVstr(response, "V")) != null)
								topicsAll.addAll(0, iqQuestion.GetTopicList(CustomUtils.ReJsonVstr(response, "V")));
							// The entry at index 7 is removed only when the list holds exactly 8
							// after the insert: 7 loaded topics plus the new one give 8, trimmed
							// to 7, while 8 loaded plus one give 9 and nothing is removed.
							if (topicsAll.size() == 8) {
								topicsAll.remove(topicsAll.get(7));
							}
							// If no page has loaded yet there is no adapter, so one is created
							// here.
							if (myadt != null) {
								myadt.notifyDataSetChanged();
							} else {
								myadt = new AskMoreListAdt(AskQuestionsAct.this, topicsAll);
								waterdrop_mylistview_o.setAdapter(myadt);
							}
						}
					} else {
						BUG.ShowMessage(AskQuestionsAct.this, "提问失败！", 1);
					}
					v.setEnabled(true);
					spdialog.dismiss();
				}
			});
		} else {
			BUG.ShowMessage(this, "不能为空！", 1);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Analytics page timing starts here and ends in onPause under the same class name.
		JAnalyticsInterface.onPageStart(this, getClass().getCanonicalName());
	}

	@Override
	protected void onPause() {
		super.onPause();
		JAnalyticsInterface.onPageEnd(this, getClass().getCanonicalName());
	}

}
