/*
 * Lists the daily practice exercises for the course passed in the chaCourse extra. onCreate binds
 * the views; init then reads the extra, sets the title, and builds a loading helper whose retry
 * runs ChallengepagerLoading. The first load runs only when that course has a child list.
 * ChallengepagerLoading sends the course id to the daily-list endpoint, and resultCallback parses
 * the reply into AppDailyPractice rows for EverydayListAdt or shows an empty or error state.
 * Returning with request code 9 reloads the list.
 */
package com.evvinix.lorvivo.activity.question;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.adapter.question.challenge.EverydayListAdt;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.common.http.OkHttpClientManager;
import com.evvinix.lorvivo.dao.IProblem;
import com.evvinix.lorvivo.dao.impl.ProblemImpl;
import com.evvinix.lorvivo.dialog.PopGg;
import com.evvinix.lorvivo.entity.course.Course;
import com.evvinix.lorvivo.entity.question.AppDailyPractice;
import com.evvinix.lorvivo.util.CustomUtils;
import com.evvinix.lorvivo.widget.ui.LoadingHelper;
import com.githang.statusbar.StatusBarCompat;
import com.squareup.okhttp.Request;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 每日一练
 * 
 */
public class QuestionEveryDayAct extends Activity {
	@BindView(R.id.main_top_title)
	TextView main_top_title;
	@BindView(R.id.main_top_advisory)
	TextView every_shamain_top_advisoryre;
	@BindView(R.id.every_listview)
	ListView every_listview;
	private PopGg popGg;
	Course allCourse;
	LoadingHelper lohelper;
	/**
	 * A null value means there is no data; ChallengepagerLoading resets it before each request.
	 */
	List<AppDailyPractice> dPractslist;
	Map<String,String> pMap=null;
	IProblem iproblem=new ProblemImpl();
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lorvivo_everday);
		ButterKnife.bind(this);
		init();
	}

	void init() {
		StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.white));
		initExtras();
		initView();
		initData();
	}

	private void initExtras() {
		Bundle ex = getIntent().getExtras();
		if (ex != null) {
			if (ex.containsKey("chaCourse"))
				allCourse = (Course) ex.getSerializable("chaCourse");
		}
	}

	@OnClick({ R.id.main_top_back,R.id.main_top_advisory })
	void clicked(View v) {
		switch (v.getId()) {
		case R.id.main_top_back:
			finish();
			break;
		case R.id.main_top_advisory:
			if (popGg==null) {
				// Created with mode 1 on the first tap and reused after that.
				popGg = new PopGg(this, 1);
			}
			popGg.showAsDropDown(v, this.getString(R.string.main_get_teacher_wechat));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// The app-level "SaveProblem" entry is cleared on every result, before the request code is
		// checked.
		DemoApplication.getInstance().Clearn("SaveProblem");
		switch (requestCode) {
		case 9:
			ChallengepagerLoading();
			break;
		default:
			break;
		}
		// Every result is also forwarded to UMShareAPI, whatever the request code.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        JAnalyticsInterface.onPageStart(this, this.getClass().getCanonicalName());
    }
    @Override
    protected void onPause() {
        super.onPause();
        JAnalyticsInterface.onPageEnd(this, this.getClass().getCanonicalName());
    }
	

	private void initView() {
		main_top_title.setText(R.string.everyday_exercise);
	}

	private void initData() {
		every_shamain_top_advisoryre.setVisibility(View.VISIBLE);
			// Built before the course check so the retry listener and ChallengepagerLoading always
			// have a helper to use.
			lohelper = new LoadingHelper(this, findViewById(R.id.load_view));
			lohelper.setListener(new LoadingHelper.LoadingListener() {
				@Override
				public void OnRetryClick() {
					ChallengepagerLoading();
				}
			});
		// With no course or no child courses, no request is sent and the loading view keeps its
		// initial state.
		if (allCourse == null || allCourse.getChildrens() == null) {
			return;
		}else {
			ChallengepagerLoading();
		}
	}

	public void ChallengepagerLoading() {
		pMap = new HashMap<String, String>();
		// Reset so that a reply whose status is not 1 leaves this null, which shows the empty
		// message instead of rows from an earlier load.
		dPractslist = null;
		// Sent as 0 when no course was passed in.
		int courseId = 0;
		if (allCourse != null) {
			courseId = allCourse.getId();
		}
		pMap.put("courseId", ""+courseId);
		lohelper.showLoading();
		
		if (CustomUtils.isNetWorkConnected(this)) {
			iproblem.ProblemMethods(Config.EduDayList,pMap, resultCallback);
		}else {
			// When offline, the error state is shown with an empty message.
			lohelper.showError("");
		}
		
	}
	
	OkHttpClientManager.ResultCallback<String> resultCallback=new OkHttpClientManager.ResultCallback<String>() {
		
		@Override
		public void onResponse(String response) {
			if (response!=null&&!response.equals("")) {
				// Only status 1 is parsed; any other status leaves the list null.
				if (CustomUtils.ReJsonStr(response)==1) {
					dPractslist=iproblem.AppDayslist(response,true);
				}
				if (dPractslist != null) {
					EverydayListAdt adt = new EverydayListAdt(
							QuestionEveryDayAct.this, dPractslist);
					every_listview.setAdapter(adt);
					// A divider height of 0 removes the gaps between rows.
					every_listview.setDividerHeight(0);
					lohelper.HideLoading(View.GONE);
				} else {
					// A null list, from a failed parse or a non-1 status, shows this fixed
					// empty-state text.
					lohelper.showEmptyData("暂无试题！\n 我们正在召唤外星导师来帮忙！");
				}
			}else {
				lohelper.showError("");
			}
		}
		
		@Override
		public void onError(Request request, Exception e) {
			lohelper.showError("");
		}

	};
}
