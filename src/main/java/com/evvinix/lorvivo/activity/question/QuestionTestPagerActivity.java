/*
 * Shows the list of test papers for one course. onCreate binds the views and reads the course and
 * a materiaProper mode from the intent; testpagerLoading then posts a request whose parameters
 * depend on that mode. resultCallback handles the reply: on one result code it retries after
 * login, and on success it passes the parsed papers to loadView. loadView rebuilds one row per
 * paper and builds a Filter of question-type counts for each. It uses the paper state and the
 * app's purchase map to decide whether tapping the row opens QuestionTestInterfaceActivity or the
 * purchase screen. LoadingHelper shows the loading, empty and error states, and its retry repeats
 * the request.
 */
package com.evvinix.lorvivo.activity.question;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.common.TouchDark;
import com.evvinix.lorvivo.common.http.OkHttpClientManager;
import com.evvinix.lorvivo.dao.IProblem;
import com.evvinix.lorvivo.dao.OnRefreshView;
import com.evvinix.lorvivo.dao.impl.ProblemImpl;
import com.evvinix.lorvivo.dialog.CourseItemMenu;
import com.evvinix.lorvivo.entity.course.Course;
import com.evvinix.lorvivo.entity.personal.User;
import com.evvinix.lorvivo.entity.question.Filter;
import com.evvinix.lorvivo.entity.question.Paper;
import com.evvinix.lorvivo.util.CustomUtils;
import com.evvinix.lorvivo.util.StaticUtils;
import com.evvinix.lorvivo.widget.ui.CustomGridView;
import com.evvinix.lorvivo.widget.ui.LoadingHelper;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class QuestionTestPagerActivity extends Activity {
	private static final String TAG = "QuestionTestPagerActivi";
	LinearLayout tp_listview;
	@BindView(R.id.question_select_subject_img)
	ImageView question_select_subject_img;
	@BindView(R.id.main_top_title)
	TextView main_top_title;
	@BindView(R.id.question_subject_name)
	TextView question_subject_name;
	CourseItemMenu couiItemMenu;
	Course idCourse;//选科目
	List<Paper> pagerlist;
	/**
	 * Stays 1 when the intent lacks the extra. Any value but 0 hides paperseltype_view; 1 to 3
	 * choose the title, 7 sets the subject name, and the value also selects the row layout and the
	 * request parameters.
	 */
	int materiaProper = 1;//分辨科目代码的标记
	@BindView(R.id.tp_back)
	View tp_back;
	@BindView(R.id.paperseltype_view)
	View paperseltype_view;
	LoadingHelper lohelper;
	CustomGridView paper_gridimg;//试卷背景布局
	/**
	 * Rebuilt on every loadView call, with one Filter added per paper in list order.
	 */
	List<Filter> sFilters;
	Map<String, String> pMap = null;
	IProblem iproblem = new ProblemImpl();
	User user;
	@BindColor(R.color.lorvivo_forget_txt)
    public int edutxtcl;
    @BindColor(R.color.white)
    public int whitetxtcl;
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lorvivo_testpager);
		// Binding must come before init, because initData writes to the bound views
		// paperseltype_view and main_top_title.
		ButterKnife.bind(this);
		init();

	}

	/**
	 * The order matters: initData reads materiaProper from initExtras and uses the lohelper
	 * created in initView, and testpagerLoading needs both.
	 */
	void init() {
		initExtras();
		initView();
		initData();
	}

	/**
	 * 接收传递过来的数据
	 */
	private void initExtras() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("idCourse")) {
				idCourse = (Course) bundle.getSerializable("idCourse");
			}
			if (bundle.containsKey("materiaProper")) {
				// The extra must have been stored as an Integer; any other Serializable fails this
				// cast, and a null value fails when it is unboxed.
				materiaProper = (Integer) bundle.getSerializable("materiaProper");
			}
		}
	}

	@OnClick({R.id.question_select_subject, R.id.main_top_back})
	void clicked(View view) {
		switch (view.getId()) {
			case R.id.main_top_back:
				finish();
				break;
			case R.id.question_select_subject:
				// The dropdown shows only when couiItemMenu is non-null; the two select drawables
				// are then handed to StaticUtils.setImageDrawabltwo for the subject icon.
				if (couiItemMenu != null) {
					couiItemMenu.showAsDropDown(view);
					StaticUtils.setImageDrawabltwo(question_select_subject_img,R.drawable.question_select_back,R.drawable.question_select_more);
				}
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Runs for every request and result code, including request 1 from OnClikedChatper, and
		// calls Clearn with the key "SaveProblem" on the application instance.
		DemoApplication.getInstance().Clearn("SaveProblem");
	}


	private void initView() {
		StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
		tp_listview = (LinearLayout) findViewById(R.id.tp_listview);
		paper_gridimg = (CustomGridView) findViewById(R.id.paper_gridimg);
		// LoadingHelper drives the load_view overlay through showLoading, showError, showEmptyData
		// and HideLoading.
		lohelper = new LoadingHelper(this, findViewById(R.id.load_view));
	}

	private void initData() {

		if (materiaProper != 0) {
			paperseltype_view.setVisibility(View.GONE);
		}
		if (materiaProper == 1) {
			main_top_title.setText(DemoApplication.getContext().getString(R.string.question_bank));
		} else if (materiaProper == 2) {
			main_top_title.setText(DemoApplication.getContext().getString(R.string.paper_ccviewcontext));
		} else if (materiaProper == 3) {
			main_top_title.setText(DemoApplication.getContext().getString(R.string.paper_ytviewcontext));
		}
		// This check is separate from the title chain above, so for 7 only the subject name is set
		// and no title branch applies.
		if (materiaProper == 7) {
			question_subject_name.setText("会计电算化");
		}
		testpagerLoading();


		// The retry listener is registered after the first request has been sent, and it repeats
		// the same request.
		lohelper.setListener(new LoadingHelper.LoadingListener() {
			@Override
			public void OnRetryClick() {
				testpagerLoading();
			}
		});
	}


	private void setImgState() {
		StaticUtils.setImageDrawablone(question_select_subject_img,R.drawable.question_select_more);	
	}

	

	 /**
	  * Sets sFilters to an empty list before checking for null, so a null list leaves sFilters
	  * empty and keeps the existing rows.
	  */
	 public void loadView(List<Paper> problems) {
	    	sFilters = new ArrayList<>();
	    	user = DemoApplication.getInstance().getAccount();
	        if (problems == null) {
	            return;
	        }
	        // Clearing the rows first keeps a reload from duplicating them.
	        tp_listview.removeAllViews();
	        for (int i = 0; i < problems.size(); i++) {
		        RelativeLayout layout =null;
		        TextView zuoti_mf = null;
		        // Only mode 1 inflates the layout that has zuoti_mf, so zuoti_mf stays null in
		        // every other mode. Mode 3 also puts the paper_item_yt drawable on the right of
		        // chater_item_isover.
		        if(materiaProper==1) {
			        layout = (RelativeLayout)getLayoutInflater().inflate(R.layout.zuoti_persnal_item, null);
			        zuoti_mf=(TextView)layout.findViewById(R.id.zuoti_mf);
		        }else if(materiaProper==2){
			        layout = (RelativeLayout)getLayoutInflater().inflate(R.layout.zuoti_persnal_item_cc, null);
		        }else if(materiaProper==3){
			        layout = (RelativeLayout)getLayoutInflater().inflate(R.layout.zuoti_persnal_item_cc, null);
			        Drawable drawable_yt = getResources().getDrawable(R.drawable.paper_item_yt);
			        // setCompoundDrawables draws with the drawable's own bounds, so they are set
			        // to its minimum size first; without this it would draw at zero size.
			        drawable_yt.setBounds(0, 0, drawable_yt.getMinimumWidth(),
					        drawable_yt.getMinimumHeight());
			        ((TextView)layout.findViewById(R.id.chater_item_isover)).setCompoundDrawables(null, null, drawable_yt, null);
		        }else{
			        layout = (RelativeLayout)getLayoutInflater().inflate(R.layout.zuoti_persnal_item_cc, null);
		        }
		        TextView zuoti_name = (TextView)layout.findViewById(R.id.zuoti_name);

				TextView chater_item_isover = (TextView)layout.findViewById(R.id.chater_item_isover);
		        TextView zuoti_context = (TextView)layout.findViewById(R.id.zuoti_context);
		        TextView zuoti_bugtxt = (TextView)layout.findViewById(R.id.zuoti_bugtxt);
                  layout.setOnTouchListener(new TouchDark(R.color.zt_select_text));
		        // Each inner array is [typeId, count]. For example, {{1,10},{2,5}} gives secrenmap
		        // {1=10, 2=5} in that order, and quesIdTypessize is 2. A repeated typeId
		        // overwrites the earlier count but keeps its first position, so the size can
		        // exceed the map's size.
		        Integer[][]	QuesIdTypes=problems.get(i).getQuestionIdTypes();
		        zuoti_context.setText(problems.get(i).getPaper().getIntroduction());
		        zuoti_name.setText(problems.get(i).getPaper().getPaperName());
	            Map<Integer,Integer> secrenmap = new LinkedHashMap<Integer, Integer>();
	            Filter filter = new com.evvinix.lorvivo.entity.question.Filter();
	            for(int sr=0;sr<QuesIdTypes.length;sr++){
			        Integer[]	QuesIdType=QuesIdTypes[sr];
	                int typeid=QuesIdType[0];
	                int typenum=QuesIdType[1];
	                secrenmap.put(typeid,typenum);
	            }
	            filter.setSecrenmap(secrenmap);
	            // subid comes from the list element's id, not from the wrapped paper.
	            filter.setSubid(problems.get(i).getId());
	            filter.setQuesIdTypessize(QuesIdTypes.length);
	            sFilters.add(filter);
	            Log.e("QuestionTestPagerActivi","laiyiwen:"+"....pagerlist"+new Gson().toJson(problems));
	            //设置免费还是收费
		        if( problems.get(i).getPaper().getState().equals(4)){
			        // Reached when the paper state equals 4, and the row then counts as bought.
			        // Only in mode 1, where zuoti_mf exists, does it show zuoti_mf, hide
			        // zuoti_bugtxt and relabel chater_item_isover.
			        isbuy=true;
				    if(materiaProper==1&&zuoti_mf!=null){

					    zuoti_mf.setVisibility(View.VISIBLE);
					    zuoti_bugtxt.setVisibility(View.GONE);
					    chater_item_isover.setText(DemoApplication.getContext().getString(R.string.question_study_do_free));
					    chater_item_isover.setBackgroundResource(R.drawable.question_everyday_do_over);
				    }
		        }else{
			        // Otherwise the purchase map for the selected course decides, and a null map
			        // means not bought.
			        Map<String, Integer> buySubExams = DemoApplication.getInstance().getMateriaBuy(idCourse.getId());
			        if (buySubExams != null) {
				        isbuy = false;
				        for (Map.Entry<String, Integer> entry : buySubExams.entrySet()) {
					        // A match in either direction counts. For example, a paper
					        // materiaProper of "123" matches key "12", and key "1234" matches a
					        // paper value of "23".
					        if (problems.get(i).getPaper().getMateriaProper().indexOf(entry.getKey()) > -1 || entry.getKey().indexOf(problems.get(i).getPaper().getMateriaProper()) > -1) {
						        isbuy = true;
						        break;
					        }
				        }
			        } else {
				        isbuy = false;
			        }
		        }
		      	       	
        	// isbuy is a shared field, but both branches above assign it for every paper, so no
        	// earlier row's value carries over.
        	if(isbuy) {
		        // Bought rows open the test screen with this paper's Filter; other rows call
		        // CustomUtils.GoToBuy.
		        layout.setOnClickListener(new QuestionTestPagerActivity.OnClikedChatper(problems.get(i).getPaper() ,filter));
		        zuoti_bugtxt.setText(DemoApplication.getContext().getString(R.string.question_study_do));
	        }else{
				zuoti_bugtxt.setText(DemoApplication.getContext().getString(R.string.question_unlock));
				layout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						CustomUtils.GoToBuy(QuestionTestPagerActivity.this);
					}
				});
			}
		        tp_listview.addView(layout);
			}
	    }
	    
	 /**
	  * Holds one paper and its Filter and starts QuestionTestInterfaceActivity for result with
	  * request code 1, passing them as the "Paper" and "Filter" extras; the result returns through
	  * onActivityResult.
	  */
	 public class OnClikedChatper implements View.OnClickListener {
		    	Paper mProblems;
		    	Filter filter;
		        public OnClikedChatper( Paper mproblems,Filter filter) {
		            this.mProblems = mproblems;
		            this.filter=filter;
		        }
		        @Override
		        public void onClick(View v) {
						startActivityForResult( new Intent(
                                QuestionTestPagerActivity.this,
                                QuestionTestInterfaceActivity.class).putExtra("Paper",mProblems).putExtra("Filter",filter),1);
		        }

		    }
	    
	    

// ==========服务器获取题库============
	 OkHttpClientManager.ResultCallback resultCallback = new OkHttpClientManager.ResultCallback<String>() {

		@Override
		public void onError(Request request, Exception e) {
			// Any request failure shows the error state, whose retry calls testpagerLoading again.
			lohelper.showError("");
		}

		@Override
		public void onResponse(String response) {
			if (response != null && !response.equals("")) {
				// ReJsonStr reduces the reply to an int code. Code 1001 runs CustomUtils.userLogin
				// and reloads in its RefreshView callback, 1 parses the "papers" list, and any
				// other code shows the error state.
				int now = CustomUtils.ReJsonStr(response);
				if (now == 1001) {
					CustomUtils.userLogin(QuestionTestPagerActivity.this,
							new OnRefreshView() {

								@Override
								public void RefreshView() {
									testpagerLoading();
								}
							});

				}else if(now == 1){
					String json = CustomUtils.ReJsonListstr(response, "papers");
					if (json != null && !"".equals(json)) {
						pagerlist = iproblem.ListProblemDate(json,false);
					} else {
						lohelper.showEmptyData("暂无试题！\n 我们正在召唤外星导师来帮忙！");
						return;
					}
					// A reply that parses to null or to no papers shows the same empty message as
					// a missing papers entry.
					if (pagerlist == null || pagerlist.size() == 0) {
						lohelper.showEmptyData("暂无试题！\n 我们正在召唤外导师来帮忙！");
						return;
					}
					// The rows are built before the loading overlay is hidden with View.GONE.
					loadView(pagerlist);
					lohelper.HideLoading(View.GONE);
				}else{
					lohelper.showError("");
				}

			}else {
				lohelper.showError("");
				return;
			}
		}
	};
	/**
	 * Written by loadView for each paper before that row's click handler is chosen.
	 */
	boolean isbuy=false;
	/**
	 * 获取试题
	 */
	public void testpagerLoading() {
		// Clears the previous list and shows loading before any check, so a failed reload leaves
		// no stale papers behind.
		pagerlist = null;
		lohelper.showLoading();
		// Without a network connection or a course, this shows the error state and returns, so no
		// request is sent.
		if (CustomUtils.isNetWorkConnected(this) && idCourse != null) {


		} else {
			lohelper.showError("");
			return;
		}
		if (CustomUtils.isNetWorkConnected(this) && idCourse != null) {
			pMap = new HashMap<String, String>();
			pMap.put("subcourseId", "" + idCourse.getId());
			// Mode 1 sends PaperTypeId "1", mode 2 sends "4", and every other mode sends
			// materiaProper itself. For example, mode 3 with course id 15 sends {subcourseId="15",
			// materiaProper="3"}.
			if(materiaProper==1){
				pMap.put("PaperTypeId", "1");
			}else if(materiaProper==2){
				pMap.put("PaperTypeId", "4");
			}else {
				pMap.put("materiaProper","" + materiaProper);
			}
			// The reply is handled asynchronously by resultCallback.
			iproblem.ProblemMethods(Config.EduGetPaperByMeth, pMap, resultCallback);
		} else {
			lohelper.showError("");
		}

	}


}
