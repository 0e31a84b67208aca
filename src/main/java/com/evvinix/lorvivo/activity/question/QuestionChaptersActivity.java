/*
 * Shows one subcourse's chapters as practice rows, each with a done/total count and a progress
 * bar, and starts a practice or test screen for a chosen chapter, question type and batch size.
 * init reads the intent extras, then either loads the one passed course at once or waits for a
 * subject picked from a drop-down menu. CharpterLoading fetches the chapters, SelecList then
 * fetches the user's per-chapter progress, and only after both does chapView build one row and one
 * Filter per chapter, with the question ids sorted by type. Tapping a row opens an overlay whose
 * type grid and count buttons set txnum and zuotinum; its two buttons go through ClickChatper,
 * which reads paperstart from paperMap and calls StartFor to launch the next activity for a
 * result. onActivityResult clears the type choice and progress, then reloads progress through
 * SelecList.
 */
package com.evvinix.lorvivo.activity.question;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.question.problem.ZgroupsActivity;
import com.evvinix.lorvivo.activity.question.problem.ZproblemActivity;
import com.evvinix.lorvivo.adapter.question.ChpterTypeGridAdt;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.common.TouchDark;
import com.evvinix.lorvivo.common.http.OkHttpClientManager;
import com.evvinix.lorvivo.dao.ICourse;
import com.evvinix.lorvivo.dao.IProblem;
import com.evvinix.lorvivo.dao.OnRefreshView;
import com.evvinix.lorvivo.dao.impl.CourseImpl;
import com.evvinix.lorvivo.dao.impl.ProblemImpl;
import com.evvinix.lorvivo.dialog.CourseItemMenu;
import com.evvinix.lorvivo.entity.course.Course;
import com.evvinix.lorvivo.entity.course.CourseList;
import com.evvinix.lorvivo.entity.question.Filter;
import com.evvinix.lorvivo.entity.question.ProblemInfoLocalBean;
import com.evvinix.lorvivo.entity.question.SaveProblem;
import com.evvinix.lorvivo.entity.question.ScreeningState;
import com.evvinix.lorvivo.entity.question.WrongOrColltion;
import com.evvinix.lorvivo.util.BUG;
import com.evvinix.lorvivo.util.CustomUtils;
import com.evvinix.lorvivo.util.StaticUtils;
import com.evvinix.lorvivo.util.anim.AnimationUtil;
import com.evvinix.lorvivo.widget.pross.SpotsDialog;
import com.evvinix.lorvivo.widget.ui.LoadingHelper;
import com.githang.statusbar.StatusBarCompat;
import com.squareup.okhttp.Request;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 分章练习
 */
public class QuestionChaptersActivity extends  Activity {
	/**
	 * Grid of question-type choices in the overlay; its adapter zig is rebuilt each time a chapter
	 * row is tapped.
	 */
	GridView cha_gridimg;
	/**
	 * chCourses holds the chapters parsed in CharpterLoading; allCourses comes from the
	 * "AllCourse" extra, and when it is empty no subject menu is created.
	 */
	List<Course> chCourses,allCourses;
	/**
	 * Current subcourse; its id is sent as subcourseId in both requests and stamped onto progress
	 * beans, so chapView and StartFor read it without a null check.
	 */
	Course idCourse;
	@BindView(R.id.cha_num20)
	TextView cha_num20;
	@BindView(R.id.cha_num30)
	TextView cha_num30;
	@BindView(R.id.cha_num50)
	TextView cha_num50;
	@BindView(R.id.cha_num100) 
	TextView cha_num100;
	@BindView(R.id.chapter_view) 
	View chapter_view;
	@BindView(R.id.chapter_contview)
	View chapter_contview;
	/**
	 * Container that chapView clears and refills with one inflated row per chapter.
	 */
	LinearLayout cha_listview;
	@BindColor(R.color.edu_prj_txt)
	public int edutxtcl;
	/**
	 * Count button selected last, kept so OnClikedBg can restore its text color when another is
	 * chosen.
	 */
	TextView odlid;
	@BindColor(R.color.white)
	public int whitetxtcl;
	@BindString(R.string.all_loading)  String all_loading;
	LoadingHelper lohelper;
	@BindView(R.id.chap_pop_exe)
	TextView chap_pop_exe;
	@BindView(R.id.chap_pop_close)
	TextView chap_pop_close;
	@BindView(R.id.chap_pop_test)
	TextView chap_pop_test;
	@BindView(R.id.chap_subname)
	TextView chap_subname;
	boolean isCoursetrue; //是否为章节试题
	/**
	 * Request parameters, rebuilt as a new map before each request.
	 */
	Map<String, String> pMap=null;
	ICourse icCourse=new CourseImpl();

	SpotsDialog spdialog;
	Intent initIntent;
	/**
	 * Set to true by chapView when any chapter contains a question of type 1 to 5 respectively.
	 */
	boolean isdan=false,isduo=false, ispan=false, isbu=false, isjian=false;
	/**
	 * zuotinum is the batch size parsed from the chosen count button, txnum the chosen type id (0
	 * for all), paperstart the done count for the chosen chapter and type, or -1 after the user
	 * confirms continuing a finished one; StartFor sends all three as extras.
	 */
	int zuotinum=0,txnum=0,paperstart=0; 
	ChpterTypeGridAdt zig;
	/**
	 * Chapter id to done count: chapView fills it with overall counts, a grid tap rebuilds it with
	 * counts limited to the chosen type.
	 */
	Map<Integer,Integer> paperMap;
	List<ScreeningState> iniImgs;
	/**
	 * One Filter per chapter row, in list order; set to null by onActivityResult until chapView
	 * rebuilds it, and the grid listener returns early while it is null.
	 */
	List<Filter> sFilters;
	@BindView(R.id.main_top_title)
	TextView main_top_title;
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lorvivo_chapter);
		// Views must be bound before init, which uses the bound views straight away.
		ButterKnife.bind(this);
		init();
	}
	//点击时间
	long lastClick=0;

	/**
	 * 初始化全局方法
	 */
	void init(){
		//改变状态栏
		StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.white));
		// Must run first, because courseList and idCourse are read just below.
		initExtras();
		//加载subtitle
		main_top_title.setText(DemoApplication.getContext().getString(R.string.question_chapter_practice));
		// courseList is only set from the "AllCourse" extra; without it allCourses stays null and
		// the branch below loads idCourse directly.
		if(courseList!=null)
		allCourses=courseList.getCourses();
		spdialog=new SpotsDialog(this,getString(R.string.mian_out_of_question));
		cha_listview=(LinearLayout)findViewById(R.id.cha_listview);
		cha_gridimg=(GridView)findViewById(R.id.cha_gridimg);
		//遮盖层
		lohelper=new LoadingHelper(this,findViewById(R.id.load_view));

		// Both overlay buttons darken to the given color while pressed.
		chap_pop_exe.setOnTouchListener(new TouchDark(R.color.zt_select_text));
		chap_pop_test.setOnTouchListener(new TouchDark(R.color.zt_select_text));
		//重加载
		lohelper.setListener(new LoadingHelper.LoadingListener() {
			@Override
			public void OnRetryClick() {
				// Retry reruns the whole chain, chapters first and then progress.
				CharpterLoading();
			}
		});

		// With no subject list, the passed course is the only subject: the selector is disabled
		// and loading starts at once; if idCourse is also null, nothing is loaded.
		if(allCourses==null||allCourses.size()==0) {
			if(idCourse!=null){
				question_chapter_select_subject.setEnabled(false);
				CharpterLoading();
				question_chapter_subject_name.setText(idCourse.getName());
			}
		} else {
			//得到选中的科目
			couiItemMenu = new CourseItemMenu(this, allCourses, new CourseItemMenu.SelectSubcourseListener() {
				@Override
				public void RefreshSelectSub(Course eCourse) {
					if (chCourses == null) {
						idCourse = eCourse;
						question_chapter_subject_name.setText(idCourse.getName());
					} else {
						idCourse = eCourse;
						question_chapter_subject_name.setText(idCourse.getName());
					}
					CharpterLoading();
				}

				@Override
				public void RefreshimgState() {
					setImgState();
				}
			});
		}
	}
	/**
	 * 接收传值
	 */
	private void initExtras() {
		// Reads "AllCourse" as a CourseList, "chaCourse" as a Course and "isCoursetrue" as a boxed
		// Boolean; missing keys leave the fields at their defaults.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			if (extras.containsKey("AllCourse")) {
				courseList = (CourseList) extras
						.getSerializable("AllCourse");
			}
			if (extras.containsKey("chaCourse")) {
				idCourse = (Course) extras
						.getSerializable("chaCourse");
			}
			if (extras.containsKey("isCoursetrue")) {
				isCoursetrue = (Boolean) extras.getSerializable("isCoursetrue");
			}
		}
	}
	@OnClick({R.id.chapter_view,R.id.chap_pop_close,R.id.question_chapter_select_subject,R.id.main_top_back})
	void clicked(View v){
		// Tapping the dimmed overlay or its close button hides the overlay; the subject bar opens
		// the menu only if init created it.
		switch (v.getId()) {
			case  R.id.chapter_view:
				chapter_view.setVisibility(View.GONE);
				break;
			case  R.id.chap_pop_close:
				chapter_view.setVisibility(View.GONE);
				break;
			case R.id.question_chapter_select_subject:
				if(couiItemMenu!=null) {
					couiItemMenu.showAsDropDown(v);
				}
				break;
			case R.id.main_top_back:
				finish();
				break;
		}
	}
	/**
	 * 开始搭建
	 */
	public  void chapView(List<Course> chpCourse, List<ProblemInfoLocalBean> InforproblemCourse){
		// A null chapter list leaves the rows unchanged, but the grid and count-button listeners
		// below are still attached.
		if(chpCourse!=null){
			sFilters=new ArrayList<Filter>();
			paperMap=new LinkedHashMap<Integer, Integer>();
			cha_listview.removeAllViews();
			for(int i=0;i<chpCourse.size();i++){
				View upView=getLayoutInflater().inflate(R.layout.chapter_list_item,null);
				TextView zuoti_name= (TextView)upView.findViewById(R.id.zuoti_name);
				TextView click_zc= (TextView)upView.findViewById(R.id.chater_item_isover);
				TextView click_zt= (TextView)upView.findViewById(R.id.zuoti_context);
				TextView click_zts= (TextView)upView.findViewById(R.id.zuoti_ztstate);
				ProgressBar progressBar= (ProgressBar) upView.findViewById(R.id.chater_item_progressBar);
				click_zts.setText("做题");
				// Each row is a [questionId, typeId] pair; ids of types 1 to 5 go into the
				// matching map, other type codes only add to the total. Example:
				// {{11,1},{12,3},{13,1}} gives tidanMap {11:1, 13:1}, tipanMap {12:3}, and "0 /
				// 3".
				Integer[][] quesTypeids=chpCourse.get(i).getQuestionIdTypes();
				Map<Integer,Integer> tidanMap=new LinkedHashMap<Integer,Integer>();
				Map<Integer,Integer> tiduoMap=new LinkedHashMap<Integer,Integer>();
				Map<Integer,Integer> tipanMap=new LinkedHashMap<Integer,Integer>();
				Map<Integer,Integer> tibuMap=new LinkedHashMap<Integer,Integer>();
				Map<Integer,Integer> tijianeMap=new LinkedHashMap<Integer,Integer>();
				Filter sFilt=new Filter();
				// For a chapter with no questions, none of the Filter's maps, its size or its
				// subid are set here, and the row keeps its inflated count text.
				if(quesTypeids.length!=0) {
					for (int z = 0; z < quesTypeids.length; z++) {

						int qsp = quesTypeids[z][0];
						int qsp2 = quesTypeids[z][1];
						if (qsp2 == 1) {
							isdan = true;
							tidanMap.put(qsp, qsp2);
						} else if (qsp2 == 2) {
							isduo = true;
							tiduoMap.put(qsp, qsp2);
						} else if (qsp2 == 3) {
							ispan = true;
							tipanMap.put(qsp, qsp2);
						} else if (qsp2 == 4) {
							tibuMap.put(qsp, qsp2);
							isbu = true;
						} else if (qsp2 == 5) {
							tijianeMap.put(qsp, qsp2);
							isjian = true;
						}
					}
					sFilt.setTidanMap(tidanMap);
					sFilt.setTiduoMap(tiduoMap);
					sFilt.setTipanMap(tipanMap);
					sFilt.setTibuMap(tibuMap);
					sFilt.setTijianeMap(tijianeMap);
					sFilt.setQuesIdTypessize(quesTypeids.length);
					sFilt.setSubid(chpCourse.get(i).getId());

					click_zt.setText("0" + " / " + quesTypeids.length);
					progressBar.setProgress(0);
					progressBar.setMax(quesTypeids.length);
				}

				// The first bean whose id matches the chapter supplies the done count for the
				// progress bar, paperMap and text. Done >= total marks the row finished with "重做";
				// a partial count shows "继续"; zero keeps "做题". Example: 5 of 8 shows "5 / 8" and
				// "继续".
				if(InforproblemCourse!=null){
					for(ProblemInfoLocalBean icou:InforproblemCourse){
						if(icou.getId().equals(chpCourse.get(i).getId())){
							icou.setSubcourseId(idCourse.getId());
							sFilt.setInforprobm(icou);
							progressBar.setProgress(icou.getDidQuestionIds().length);
							paperMap.put(chpCourse.get(i).getId(),icou.getDidQuestionIds().length);
							/**做题/总题 赋值**/
							click_zt.setText(icou.getDidQuestionIds().length + " / " + quesTypeids.length);
							if(icou.getDidQuestionIds().length>=quesTypeids.length){
								click_zc.setBackgroundResource(R.drawable.question_everyday_do_over);
								click_zc.setText("已完成");
								click_zts.setText("重做");
							}else if(icou.getDidQuestionIds().length<quesTypeids.length&&icou.getDidQuestionIds().length!=0){
								click_zts.setText("继续");
							}
							break;
						}
					}
				}
				if(sFilt.getInforprobm()==null){
					//做题 加id
					sFilt.setInforprobm(new ProblemInfoLocalBean(idCourse.getId()));
				}
				sFilters.add(sFilt);
				zuoti_name.setText(chpCourse.get(i).getName());
				// Each row's listener keeps its own Filter, so the overlay acts on that chapter.
				upView.setOnClickListener(new ClickTestis(sFilt));
				//添加子控件
				cha_listview.addView(upView);

			}
		}
		// Rebuilds paperMap for the tapped type across all chapters. Position 0, always the "全部"
		// entry, keeps the full done count; other positions count done ids that are keys of that
		// type's map, compared as strings. Example: done {11,12}, single-choice keys {11,13} gives
		// 1.
		cha_gridimg.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ScreeningState screenst = (ScreeningState) zig.getItem(position);
				Map<Integer,Integer> tidanrMap = null;
				paperMap=new LinkedHashMap<>();
				if(sFilters==null){
					return;
				}
				for (int z = 0; z < sFilters.size(); z++) {
					int isaw = 0;
					Integer[] dids=null;
					if(sFilters.get(z).getInforprobm()!=null){
						 dids=sFilters.get(z).getInforprobm().getDidQuestionIds();
						isaw=dids.length;
					}

					if (screenst.getTid() == 1) {
						//如果选择的是单选题
						tidanrMap = sFilters.get(z).getTidanMap();
						tidanrMap.size();
					} else if (screenst.getTid() == 2) {
						tidanrMap = sFilters.get(z).getTiduoMap();
						tidanrMap.size();
					} else if (screenst.getTid() == 3) {
						tidanrMap = sFilters.get(z).getTipanMap();
						tidanrMap.size();
					} else if (screenst.getTid() == 4) {
						tidanrMap = sFilters.get(z).getTibuMap();
						tidanrMap.size();
					} else if (screenst.getTid() == 5) {
						tidanrMap = sFilters.get(z).getTijianeMap();
						tidanrMap.size();
					} else {
						tidanrMap = sFilters.get(z).getSecrenmap();
						sFilters.get(z).getQuesIdTypessize();
					}
					if (position != 0&&dids!=null) {
						// count only the done questions of the selected type
						isaw = 0;
						for (int n = 0; n < dids.length; n++) {
							for (Map.Entry<Integer, Integer> entry : tidanrMap.entrySet()) {
								if(String.valueOf(entry.getKey()).equals(String.valueOf(dids[n])))
									isaw++;
							}
						}

					}
					// Chapters without a progress bean record 0.
					paperMap.put(sFilters.get(z).getSubid(),isaw);
				}
				// txnum stores the type id, not the grid position, and ClickChatper reads it to
				// choose which map size to compare against.
				txnum = screenst.getTid();
				zig.setSelectIndex(position);
				zig.notifyDataSetChanged();
			}
		});
		// All four count buttons share one single-selection handler; the first call picks the 20
		// button and sets zuotinum each time chapView runs.
		cha_num20.setOnClickListener(new OnClikedBg());
		cha_num30.setOnClickListener(new OnClikedBg());
		cha_num50.setOnClickListener(new OnClikedBg());
		cha_num100.setOnClickListener(new OnClikedBg());
		new OnClikedBg().onClick(cha_num20);
	}

	/**
	 * 开始做题
	 */
	public void StartFor(Filter sFilter,String questiontype){
		// Proceeds only when the app-level course id passes CourseIdIsOk; isCoursetrue picks
		// ZgroupsActivity or ZproblemActivity.
		Integer cou_id=CustomUtils.getCourseIdForApplication();
		if(CustomUtils.CourseIdIsOk(cou_id)){
			spdialog =new SpotsDialog(this,getString(R.string.mian_out_of_question));
			if(isCoursetrue){
				initIntent=new Intent(this, ZgroupsActivity.class);
			}else{
				initIntent=new Intent(this, ZproblemActivity.class);
			}
			spdialog.show();
			// Fetches the collection list for this course, subcourse and chapter. Status 1 parses
			// the "V" field into wrquList; otherwise a new empty list is sent. A null or empty
			// response starts nothing but still dismisses the dialog.
			CustomUtils.GetCollectionList(this,cou_id,idCourse.getId(),sFilter.getSubid(),0, new OkHttpClientManager.ResultCallback<String>() {
				@Override
				public void onError(Request request, Exception e) {
					spdialog.dismiss();
					BUG.showToast(getString(R.string.crash_toast));
				}

				@Override
				public void onResponse(String response) {
					if(response!=null&&!response.equals("")){
						int reji=CustomUtils.ReJsonStr(response);
						if(reji==1){
							wrquList= iproblem.WrongOrColltionlist(CustomUtils.ReJsonVstr(response, "V"),false);
						}else{
							wrquList=null;
						}
						if(wrquList==null){
							wrquList= new ArrayList<WrongOrColltion>();
						}
						Bundle extras = new Bundle();
						extras.putSerializable("WrongOrColltionList", (Serializable) wrquList);
						initIntent.putExtras(extras);
						initIntent.putExtra("Zuotinum", zuotinum);
						initIntent.putExtra("Txnum", txnum);
						initIntent.putExtra("PaperStart", paperstart);
						initIntent.putExtra("Questionstr", questiontype);
						initIntent.putExtra("SelectMap",sFilter);
						// Request code 0; the outcome is handled in onActivityResult.
						startActivityForResult(initIntent,0);
					}
					spdialog.dismiss();
				}
			});

		}
	}
	
	/**
	 * 章节加载
	 */
	public void CharpterLoading(){
		// Clears the type choices and shows the loading cover. Offline or failed requests show the
		// retry error; status 1001 logs the user in and reruns this method on refresh; 1 parses
		// "chapters"; 0 or an empty list shows the empty-data message; any other status leaves the
		// cover loading.
		iniImgs=new ArrayList<> ();
		lohelper.showLoading();
		if(idCourse!=null){
			pMap=new HashMap<String, String>();
			pMap.put("subcourseId", idCourse.getId()+"");
			//发送请求
			if(CustomUtils.isNetWorkConnected(this)){
				icCourse.CourseMethods(Config.EduGetChapterpracticeMeth, pMap, new OkHttpClientManager.ResultCallback<String>() {
					@Override
					public void onError(Request request, Exception e) {
						lohelper.showError("");
					}

					@Override
					public void onResponse(String response) {
						if(response!=null&&!response.equals("")){
							int reji=CustomUtils.ReJsonStr(response);
							//如果有返回数据
							if(reji==1001) {
								CustomUtils.userLogin(QuestionChaptersActivity.this, new OnRefreshView() {
									@Override
									public void RefreshView() {
										CharpterLoading();
									}
								});
							}else if(reji==1){
								String luJson=CustomUtils.ReJsonListstr(response,"chapters");
								chCourses=icCourse.listCourseDate(luJson,false);
								if(chCourses==null||chCourses.size()==0){
									lohelper.showEmptyData("努力上传习题中！");
								}else{
									// Chapters are stored on idCourse, then SelecList fetches
									// progress before any rows are built.
									idCourse.setChapters(chCourses);
									SelecList();
								}
							}else if(reji==0){
								lohelper.showEmptyData("努力上传习题中！");
							}
						}else{
							//错误
							lohelper.showError("");
						}
					}
				});
			}else{
				lohelper.showError("");
			}
		}
	}
	
	/**
	 * 试题选择列表加载
	 */
	public  void SelecList(){
		if(idCourse!=null){
			pMap=new HashMap<String, String>();
			pMap.put("subcourseId", idCourse.getId()+"");
			// doTypeId depends on isCoursetrue, which ClickChatper overwrites on every tap, so
			// reloads use the mode of the last button pressed.
			if(isCoursetrue){
				pMap.put("doTypeId", "1");
			}else{
				pMap.put("doTypeId", "2");
			}
			//发送请求
			if(CustomUtils.isNetWorkConnected(this)){
				icCourse.CourseMethods(Config.EduGetUserSummryMeth, pMap, new OkHttpClientManager.ResultCallback<String>() {
					// A failed progress request shows the retry error and builds no rows.
					@Override
					public void onError(Request request, Exception e) {
						lohelper.showError("");
					}

					@Override
					public void onResponse(String response) {
						if(response!=null&&!response.equals("")){
							int reji=CustomUtils.ReJsonStr(response);
							//如果有返回数据
							if(reji==1){
								String  InforproblemJson=CustomUtils.ReJsonListstr(response,"chapters");
								problemInfoLocalBeanList=icCourse.InforproblemDate(InforproblemJson,false);

								if(problemInfoLocalBeanList!=null){
									// Reversed so the first match chapView finds per chapter is
									// the last bean of that chapter in the response.
									Collections.reverse(problemInfoLocalBeanList);
								}
							}
						}
						// Runs even when the status is not 1 or the response is empty, using
						// whatever problemInfoLocalBeanList holds; after onActivityResult that is
						// null, so every row starts at zero.
						chapView(chCourses,problemInfoLocalBeanList);
						lohelper.HideLoading(View.GONE);
					}
				});
			}else{
				lohelper.showError("");
			}
		}
	}
	List<WrongOrColltion> wrquList;
	CourseList courseList;
	IProblem iproblem=new ProblemImpl();
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Drops the "SaveProblem" entry the application holds, on every return.
		DemoApplication.getInstance().Clearn("SaveProblem");
		// Result 9, or in practice mode any result but -1, or otherwise result 0, clears the type
		// choice and progress and refetches progress; test mode with any other result reloads
		// nothing.
		if(resultCode==9||!isCoursetrue&&resultCode!=-1){
			iniImgs=new ArrayList<>();
			txnum=0;
			problemInfoLocalBeanList=null;
			sFilters=null;
			SelecList();
		}else if(resultCode==0){
			iniImgs=new ArrayList<>();
			txnum=0;
			problemInfoLocalBeanList=null;
			sFilters=null;
			SelecList();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page start and end events are paired in onResume and onPause, keyed by the class name.
		JAnalyticsInterface.onPageStart(this, getClass().getCanonicalName());
	}

	@Override
	protected void onPause() {
		super.onPause();
		JAnalyticsInterface.onPageEnd(this, getClass().getCanonicalName());
	}
	/**
	 * 点击章节
	 */
	private class ClickTestis implements View.OnClickListener {
		Filter sFilter;
		public ClickTestis(Filter sFilter){
			this.sFilter = sFilter;
		}
		@Override
		public void onClick(View v) {
			// Rebuilds the type list: "全部" with id 0 always first, then only types with at least
			// one question in this chapter, selects the entry whose id is txnum, binds the two
			// buttons to this chapter's Filter and shows the overlay with an animation.
			iniImgs=null;
			iniImgs=new ArrayList<>();
			iniImgs.add(new ScreeningState(0, " 全部 "));
			if(sFilter.getTidanMap().size()!=0){
				iniImgs.add(new ScreeningState(1, " 单选 "));
			}
			if(sFilter.getTiduoMap().size()!=0){
				iniImgs.add(new ScreeningState(2, " 多选 "));
			}
			if(sFilter.getTipanMap().size()!=0){
				iniImgs.add(new ScreeningState(3, " 判断 "));
			}
			if(sFilter.getTibuMap().size()!=0){
				iniImgs.add(new ScreeningState(4, " 不定项 "));
			}
			if(sFilter.getTijianeMap().size()!=0){
				iniImgs.add(new ScreeningState(5, " 简答 "));
			}
			zig=new ChpterTypeGridAdt(QuestionChaptersActivity.this, iniImgs);
			cha_gridimg.setAdapter(zig);
			txnum=zig.selectTid(txnum);
			chap_pop_exe.setOnClickListener(new ClickChatper(sFilter,true));
			chapter_view.setVisibility(View.VISIBLE);
			AnimationUtil.OptAnimationShow(chapter_contview, QuestionChaptersActivity.this, R.anim.modal_in);
			chap_pop_test.setOnClickListener(new ClickChatper(sFilter,false));
		}

	}
	/**
	 * 选择数据
	 */
	public class OnClikedBg implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// Keeps one count button selected; the button text is parsed as an integer, so each
			// must hold a plain number.
			if(odlid!=null){
				odlid.setSelected(false);
				odlid.setTextColor(edutxtcl);
			}
			v.setSelected(true);
			TextView et=(TextView)v;
			et.setTextColor(whitetxtcl);
			zuotinum=Integer.valueOf(et.getText().toString().trim());
			odlid=et;
		}
	
	}
	/**
	 * 点击章节
	 */
	private class ClickChatper implements View.OnClickListener {
		Filter filter;
		boolean istesttrue;
		/**
		 * slectnum is the number of questions of the chosen type in this chapter; questionstr is
		 * passed through to StartFor as "Questionstr".
		 */
		int slectnum;
		String questionstr="";
		public ClickChatper(Filter filter,boolean istesttrue){
			this.filter = filter;
			this.istesttrue=istesttrue;
		}
		@Override
		public void onClick(View v) {
			// The overlay is hidden and the mode recorded before the one-second debounce check, so
			// a quick second tap changes the mode without starting anything.
			chapter_view.setVisibility(View.GONE);
			isCoursetrue=istesttrue;
			if (System.currentTimeMillis() - lastClick <= 1000) {
				return;
			}
			lastClick=System.currentTimeMillis();
			// Takes this chapter's done count from paperMap; with no entry, paperstart is 0.
			paperstart=0;
			for(Map.Entry<Integer, Integer> entry : paperMap.entrySet()){
				if(entry.getKey().equals(filter.getSubid())){
					paperstart=entry.getValue();
				}
			}
			// Chooses the question count matching txnum; 0 or an unknown id uses getSecrenmap.
			if(txnum==1){
				slectnum=filter.getTidanMap().size();
			}else if(txnum==2){
				slectnum=filter.getTiduoMap().size();
			}else if(txnum==3){
				slectnum=filter.getTipanMap().size();
			}else if(txnum==4){
				slectnum=filter.getTibuMap().size();
			}else if(txnum==5){
				slectnum=filter.getTijianeMap().size();
			}else{
				slectnum=filter.getSecrenmap().size();
			}
			// When done >= available, e.g. 8 of 8, a dialog asks first: confirming sets paperstart
			// to -1 and starts, closing only dismisses; otherwise it starts at once.
			if(paperstart==slectnum||paperstart>slectnum){
				SweetAlertDialog.OnSweetClickListener cListener=new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sweetAlertDialog) {
						sweetAlertDialog.dismiss();
					}
				};
				CustomUtils.EduAlertDialog(v.getContext(), "您完成该该章节（题型）所有题目，是否继续做题?", "关闭", confirmstr, cListener, new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sweetAlertDialog) {
						paperstart=-1;
						StartFor(filter,questionstr);
						sweetAlertDialog.dismiss();
					}
				}).show();
			}else{
				StartFor(filter,questionstr);
			}
		}
	}
	
	
	/**
	 * Called through the menu's RefreshimgState callback to reset the subject arrow drawable.
	 */
	private void setImgState(){
			StaticUtils.setImageDrawablone(question_chapter_select_subject_img, R.drawable.question_select_more);
	}
	/**
	 * Label for the confirm button of the finished-chapter dialog.
	 */
	String confirmstr="继续做题";
	CourseItemMenu couiItemMenu;
	List<SaveProblem> savplm;
	/**
	 * Progress beans from SelecList, reversed; null until loaded and again after onActivityResult.
	 */
	List<ProblemInfoLocalBean> problemInfoLocalBeanList;
	@BindView(R.id.question_chapter_select_subject_img)
	ImageView question_chapter_select_subject_img;
	@BindView(R.id.question_chapter_select_subject)
	LinearLayout question_chapter_select_subject;
	@BindView(R.id.question_chapter_subject_name)
	TextView question_chapter_subject_name;
}
