/*
 * Shows a course's child items as a row of tab labels above a ViewPager, with one
 * ChallengePaperFgmt page for each child. onCreate binds the annotated views with ButterKnife.
 * init then reads the intent extras, looks up the pager, tab row and scroll view, and builds tabs
 * and pages only when a course with children arrived. Tab taps and page swipes both move the
 * single selected label tracked in selview and scroll the tab row after it. The rule button opens
 * a ChallengegzPop with the static gz_context text, and onResume and onPause report the page to
 * JAnalytics.
 */
package com.evvinix.lorvivo.activity.question;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.course.ChallengePaperFgmt;
import com.evvinix.lorvivo.adapter.question.FragmentPagerAdt;
import com.evvinix.lorvivo.dialog.ChallengegzPop;
import com.evvinix.lorvivo.entity.course.Course;
import com.evvinix.lorvivo.util.CustomUtils;
import com.evvinix.lorvivo.widget.group.HZHorizontalScrollView;
import com.evvinix.lorvivo.widget.ui.LoadingHelper;
import com.githang.statusbar.StatusBarCompat;

import java.util.ArrayList;
import java.util.List;

public class QuestionChallengeAct extends FragmentActivity {

	@BindView(R.id.main_top_title)
	TextView main_top_title;
	@BindView(R.id.main_top_rule)
	TextView main_top_rule;
	@BindView(R.id.paperseltype_view)
	View paperseltype_view;

	/**
	 * Holds one fragment per entry of allCourse.getChildrens(), in the same order as the tab
	 * labels, so a page index equals a tab index.
	 */
	private List<Fragment> fragments; // Tab页面列表
	
	/**
	 * The label currently marked selected. Tab clicks and page changes unmark it before marking
	 * the new one.
	 */
	View selview;
	ViewPager challenge_viewPager;
	LinearLayout challenge_mgroup_cxt;// 选项
	HZHorizontalScrollView challenge_horizontalScrollView;
	private RelativeLayout rl_column;
	
	@BindView(R.id.shade_left)
	ImageView shade_left;
	@BindView(R.id.shade_right)
	ImageView shade_right;
	/**
	 * Index of the tab marked selected when the row is first built. Nothing changes it, so the
	 * first child always starts selected.
	 */
	private int columnSelectIndex = 0;
	private int mScreenWidth = 0;
	Course allCourse;
	/**
	 * Static and read each time the rule popup opens, so the popup shows whatever text was stored
	 * here before the tap.
	 */
	public static String gz_context="";
	@BindColor(R.color.lorvivo_forget_txt)
	public int edutxtcl;
	@BindColor(R.color.white)
	public int whitetxtcl;
	ChallengegzPop challPop;
	LoadingHelper lohelper;
	/**
	 * Keeps the value 1 when the intent carries no "materiaProper" extra.
	 */
	int materiaProper=1;
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lorvivo_challenge);
		// Binding must happen before init, because initData calls methods on main_top_rule and
		// main_top_title.
		ButterKnife.bind(this);
		init();
	}

	/**
	 * initView must run before initData, which uses the pager, tab row and scroll view that
	 * initView looks up.
	 */
	void init() {
		initExtras();
		initView();
		initData();
	}
	private void initExtras() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("chaCourse")) {
				allCourse = (Course) bundle.getSerializable("chaCourse");
			}
			if (bundle.containsKey("materiaProper")) {
				// The extra is fetched as a Serializable and cast to Integer, so it must have been
				// stored as an Integer, otherwise a ClassCastException is thrown.
				materiaProper = (Integer) bundle.getSerializable("materiaProper");
			}
		}
	}
	private void initData() {
		main_top_rule.setVisibility(View.VISIBLE);
		main_top_title.setText(DemoApplication.getContext().getString(R.string.question_get_xkb));	
		lohelper = new LoadingHelper(this, findViewById(R.id.load_view));
		// Without a course or its child list, no tabs or pages are built and the loading view
		// stays visible.
		if (allCourse != null&&allCourse.getChildrens()!=null) {
			initTabColumn();
			InitViewPager();
			lohelper.HideLoading(View.GONE);
		}
		challenge_horizontalScrollView.setFocusable(true);
		challenge_horizontalScrollView.setFocusableInTouchMode(true);
		challenge_horizontalScrollView.requestFocus();
		// The width is measured only here, after initTabColumn has already run, so the setParam
		// call made in that first build receives the initial value 0.
		mScreenWidth = CustomUtils.getWindowsWidth(this);
	}

	private void initView() {
		StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
		challenge_viewPager = (ViewPager) findViewById(R.id.challenge_viewPager);
		challenge_mgroup_cxt = (LinearLayout) findViewById(R.id.challenge_mgroup_cxt);
		challenge_horizontalScrollView = (HZHorizontalScrollView) findViewById(R.id.challenge_horizontalScrollView);

	}

	@OnClick({ R.id.main_top_back,R.id.main_top_rule})
	void clicked(View v) {
		switch (v.getId()) {
		case R.id.main_top_back:
			finish();
			break;
		case R.id.main_top_rule:
			challPop=new ChallengegzPop(this, gz_context);
			challPop.showAsDropDown(v);
			break;
		default:
				break;
		}
	}

	private void InitViewPager() {
		fragments = new ArrayList<Fragment>();
		for (int i = 0; i < allCourse.getChildrens().size(); i++) {
			// Each child course becomes the argument of one page, at the same index as its tab.
			fragments.add(new ChallengePaperFgmt().newInstance(allCourse.getChildrens().get(i)));
		}
		fAdapter = new FragmentPagerAdt(getSupportFragmentManager(), challenge_viewPager, fragments);
		challenge_viewPager.setCurrentItem(0);
		challenge_viewPager.setOnPageChangeListener(pageListener);
	}

	FragmentPagerAdt fAdapter;

	public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			// The row's children are the check_prj views added in order, so a child's position
			// matches its page's position. A position with no child is ignored.
			View view=challenge_mgroup_cxt.getChildAt(position);
			if(view!=null){
				view.setSelected(true);;
				selview.setSelected(false);
				selview=view;
				// This scroll assumes all tabs have equal width. Example: at position 3 with tabs
				// 200 px wide, the row scrolls to x = 600.
				challenge_horizontalScrollView.scrollTo(position * view.getWidth(), 0);
			}
			
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};

	private void initTabColumn() {
		challenge_mgroup_cxt.removeAllViews();
		challenge_horizontalScrollView.setParam(this, mScreenWidth, challenge_mgroup_cxt, shade_left, shade_right, null,
				rl_column);
		for (int i = 0; i < allCourse.getChildrens().size(); i++) {
			View view = getLayoutInflater().inflate(R.layout.check_prj, null);
			final TextView columnTextView = (TextView) view.findViewById(R.id.check_prjtxt);
			// The label's id is replaced by its index, so the click handler can read the page to
			// show straight from v.getId().
			columnTextView.setId(i);
			columnTextView.setText(allCourse.getChildrens().get(i).getName() + "");
			if (columnSelectIndex == i) {
				selview=columnTextView;
				columnTextView.setSelected(true);;
			}
			columnTextView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					int cl_i = v.getId();
					challenge_viewPager.setCurrentItem(cl_i);
					if(selview!=null){
						selview.setSelected(false);;
					}
					v.setSelected(true);;
					selview=v;
					// Example: tapping the tab whose id is 3 with a label 150 px wide scrolls the
					// row to x = (3 - 1) * 150 = 300, one tab width before that tab's own offset.
					challenge_horizontalScrollView.scrollTo((v.getId() - 1)*columnTextView.getWidth() , 0);
				}
			});
			challenge_mgroup_cxt.addView(view);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page start and page end are reported under the same canonical class name, and onResume
		// and onPause keep each start paired with its end.
		JAnalyticsInterface.onPageStart(this, this.getClass().getCanonicalName());
	}
	@Override
	protected void onPause() {
		super.onPause();
		JAnalyticsInterface.onPageEnd(this, this.getClass().getCanonicalName());
	}
}
