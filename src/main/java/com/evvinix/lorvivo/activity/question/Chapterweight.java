/*
 * Shows an exam syllabus or chapter-weight HTML page for a subcourse the user picks from a
 * dropdown. onCreate binds the views, and init reads the intent extras, sets the title, configures
 * the WebView and builds the dropdown from the course's children. Picking a subcourse stores it,
 * updates the label and calls Weightoutline, which posts its id and hands the reply to
 * resultCallback. That callback loads one HTML field into the WebView, chosen by the weightoutline
 * mode. LoadingHelper switches between loading, error and empty states, and its retry repeats the
 * request for the stored subcourse. Nothing is fetched until a subcourse is picked or retry is
 * pressed.
 */
package com.evvinix.lorvivo.activity.question;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.common.http.OkHttpClientManager;
import com.evvinix.lorvivo.dao.IAppGuidMenu;
import com.evvinix.lorvivo.dao.impl.AppGuidMenuImpl;
import com.evvinix.lorvivo.dialog.CourseItemMenu;
import com.evvinix.lorvivo.entity.course.Course;
import com.evvinix.lorvivo.util.CustomUtils;
import com.evvinix.lorvivo.widget.ui.LoadingHelper;
import com.githang.statusbar.StatusBarCompat;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Chapterweight extends Activity  {

	@BindView(R.id.home_chapter_select_subject)
	LinearLayout home_chapter_select_subject;
	@BindView(R.id.main_top_title)
	TextView  main_top_title;
	@BindView(R.id.home_chapter_subject_name)
	TextView  home_chapter_subject_name;
	@BindView(R.id.edu_weightxt)
	TextView  edu_weightxt;
	@BindView(R.id.edu_weighweb)
	WebView edu_weighweb;
	
	/**
	 * Stays null when the course extra or its children are missing, which is why Clicked checks it
	 * before showing the dropdown.
	 */
	CourseItemMenu couiItemMenu;
	Map<String, String> pMap = null;
	IAppGuidMenu iappMenu = new AppGuidMenuImpl();
	/**
	 * idCourse comes from the intent extras; subidCourse is set only by a dropdown selection and
	 * is reused by the retry listener.
	 */
	Course idCourse, subidCourse ;
	/**
	 * A value of 1 selects the exam outline title and the examSyllabus field, and 2 selects the
	 * chapter-weight title and field. Any other value keeps the default title and loads nothing
	 * into the WebView.
	 */
	int weightoutline;
	LoadingHelper lohelper;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lorvivo_weightoutline);
		// Must run before init, because init reads the bound fields.
		ButterKnife.bind(this);
		init();
	}

	@SuppressLint("SetJavaScriptEnabled")
	void init(){
		StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
		// Runs before the title switch and the menu construction, since both read idCourse and
		// weightoutline set here.
		initExtras();
		edu_weightxt.setMovementMethod(ScrollingMovementMethod.getInstance());
		lohelper = new LoadingHelper(this, findViewById(R.id.load_view));
		
		lohelper.setListener(new LoadingHelper.LoadingListener() {
			
			@Override
			public void OnRetryClick() {
				Weightoutline(subidCourse.getId());
				
			}
		});
		if(weightoutline ==  1){
			main_top_title.setText(getString(R.string.home_content_exam_outline));
		}else if(weightoutline == 2){
			main_top_title.setText(getString(R.string.home_content_section_weights));
		}
		final WebSettings settings = edu_weighweb.getSettings();

		settings.setJavaScriptEnabled(true);

		settings.setJavaScriptCanOpenWindowsAutomatically(true);

		this.edu_weighweb.setWebChromeClient(new WebChromeClient());

		//点击链接继续在当前browser中响应
		this.edu_weighweb.setWebViewClient(new DemoWebViewClient());
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setLoadsImagesAutomatically(true);
		
		settings.setUseWideViewPort(true);
		
		settings.setLoadWithOverviewMode(true);
		// The dropdown is built only when the course has children, so it is impossible to pick a
		// subcourse without them.
		if(idCourse!=null&&idCourse.getChildrens()!=null) {
			couiItemMenu=new CourseItemMenu(this, idCourse.getChildrens(), new CourseItemMenu.SelectSubcourseListener() {

				@Override
				public void RefreshSelectSub(Course object) {
					// Stored before the request so that a later retry asks for this same
					// subcourse.
					subidCourse = object;
					home_chapter_subject_name.setText(object.getName()+" ");
					Weightoutline(subidCourse.getId());
				}
				@Override
				public void RefreshimgState() {
				}
			});
		}
	}

	class DemoWebViewClient extends WebViewClient {

		@Override
		public void onPageFinished(WebView view, String url) {

			super.onPageFinished(view, url);

		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// Loading the URL here and returning true marks the navigation as handled by the app.
			view.loadUrl(url);

			return true;

		}

	}

	
	private void initExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("chaCourse")) {
            	idCourse = (Course) extras.getSerializable("chaCourse");
            }
            if (extras.containsKey("Weightoutline")) {
            	// Unboxes the Integer extra; without this key the field stays 0 and matches
            	// neither mode.
            	weightoutline = (Integer) extras.getSerializable("Weightoutline");

            }
            
        }
    }

	@OnClick({R.id.home_chapter_select_subject,R.id.main_top_back})
	void Clicked(View view) {
	    switch (view.getId()) {
        case R.id.home_chapter_select_subject:
        	if (couiItemMenu != null) {
        		couiItemMenu.showAsDropDown(home_chapter_select_subject);
        	}
            break;
        case R.id.main_top_back:
        	finish();
        	break;

        default:
            break;
        }
	}
	/**
	 * A single callback shared by every request, whether it comes from the dropdown or from retry.
	 */
	OkHttpClientManager.ResultCallback<String> resultCallback = new OkHttpClientManager.ResultCallback<String>() {

		@Override
		public void onError(Request request, Exception e) {
			lohelper.showError("");
		}

		@Override
		public void onResponse(String response) {
			// A null or empty body is shown as an error, with no parsing attempted.
			if (response == null || response.equals("")) {
			    lohelper.showError("");
				return;
			}
			// With code 1 the content is parsed and loaded, and with 2000 the empty-data message
			// is shown. Any other code shows the error view.
			final int code = CustomUtils.ReJsonStr(response);
			if (code == 1) {
				JSONObject jsStr = null;
				try {
					jsStr = new JSONObject(CustomUtils.ReJsonVtr(response));
					if (weightoutline == 1) {
						// The HTML string is loaded directly with no base URL, so relative links
						// in it have no origin to resolve against.
						edu_weighweb.loadDataWithBaseURL(null,
								jsStr.getString("examSyllabus"), "text/html", "utf-8",
								null);
						
					} else if (weightoutline == 2) {
						edu_weighweb.loadDataWithBaseURL(null,
								jsStr.getString("chapterWeight"), "text/html", "utf-8",
								null);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Reached even when JSON parsing throws, so the loading view is hidden with an
				// empty WebView.
				lohelper.HideLoading(View.GONE);
			} else if (code == 2000) {
				lohelper.showEmptyData("亲！我们还在完善！");
			} else {
				lohelper.showError("");
			}

		}

	};

	/***
	 * 根据科目ID 获取考试大纲或章节权重内容
	 * 
	 * @param subjectId 科目ID
	 ***/
	public void  Weightoutline(int subjectId){
		lohelper.showError("");
		pMap = new HashMap<String, String>();
		// A subject id of 0 sends no request and leaves the error view up.
		if(subjectId!=0){
			pMap.put("subcourseId",subjectId+"");
			// Offline, no request is made and the error view from above stays visible, so the user
			// can retry.
			if (CustomUtils.isNetWorkConnected(this)){
	            iappMenu.AppGuidMethods(Config.EdChapterweight, pMap, resultCallback);
	            lohelper.showLoading();
			}
		}
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause; both use the canonical class name as the page key.
		JAnalyticsInterface.onPageStart(this, this.getClass().getCanonicalName());
	}
	@Override
	protected void onPause() {
		super.onPause();
		JAnalyticsInterface.onPageEnd(this, this.getClass().getCanonicalName());
	}
}
