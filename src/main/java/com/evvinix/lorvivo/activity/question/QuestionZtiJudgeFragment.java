/*
 * Shows one two-option question (options A and B) and lets the user answer it, then shows the
 * result and a short list of asked questions about it. onCreateView builds the title, stats,
 * reference answer and the two CheckXRichText options, then calls ReFragmentView to replay any
 * saved answer passed in as saveplm. An option click goes through ZuotiOnClicked or
 * PagerOnClicked, depending on ispager. Either one compares the pick with getObAnswer, stores a
 * SaveProblem on the application and may move a static ViewPager forward. LoadPerview fetches up
 * to three "faq" topics that loadWenview renders, and PostReleaseRelpy posts a new one and puts it
 * at the front. The shared fields lastClick, actionkey, selcheck and coptions tie these paths
 * together.
 */
package com.evvinix.lorvivo.activity.question;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.question.book.EbooksActivity;
import com.evvinix.lorvivo.activity.question.book.QuestionZuotiDataViewAct;
import com.evvinix.lorvivo.activity.question.problem.ZcollectionOrDelAct;
import com.evvinix.lorvivo.activity.question.problem.ZgroupsActivity;
import com.evvinix.lorvivo.activity.question.problem.ZproblemActivity;
import com.evvinix.lorvivo.activity.question.social.AskQuestionsAct;
import com.evvinix.lorvivo.activity.question.social.ReplyActivity;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.common.http.OkHttpClientManager;
import com.evvinix.lorvivo.dao.IQuestion;
import com.evvinix.lorvivo.dao.impl.QuestionImpl;
import com.evvinix.lorvivo.dialog.ImageDialog;
import com.evvinix.lorvivo.dialog.PopGg;
import com.evvinix.lorvivo.entity.course.Course;
import com.evvinix.lorvivo.entity.live.Video;
import com.evvinix.lorvivo.entity.question.Book;
import com.evvinix.lorvivo.entity.question.QuestionLib;
import com.evvinix.lorvivo.entity.question.SaveProblem;
import com.evvinix.lorvivo.entity.question.Topic;
import com.evvinix.lorvivo.util.BUG;
import com.evvinix.lorvivo.util.CustomUtils;
import com.evvinix.lorvivo.util.StaticUtils;
import com.evvinix.lorvivo.widget.CheckXRichText;
import com.evvinix.lorvivo.widget.RoundImageView;
import com.evvinix.lorvivo.widget.pross.SpotsDialog;
import com.evvinix.lorvivo.widget.ui.FeedbackPopMenu;
import com.evvinix.lorvivo.widget.ui.LoadingHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.callback.OnImageClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Built through newInstance; setRetainInstance in onCreate keeps the fields below on the same
 * instance across activity re-creation.
 */
public class QuestionZtiJudgeFragment extends       Fragment {


	/**
	 * Read from the arguments in onCreate; every view built in onCreateView and every click
	 * handler reads from it.
	 */
	QuestionLib questionLib;
	/**
	 * A previously stored answer for this question; when non-null, ReFragmentView shows it and
	 * locks the options instead of leaving them open.
	 */
	public SaveProblem saveplm;
	View view;
	EditText zuodome_ques;
	LoadingHelper lohelper;
	List<Book> teList;
	Course couresid;
	Video videosteList;
	/**
	 * Chooses PagerOnClicked over ZuotiOnClicked and sets the starting enabled state of zt_choose,
	 * which LoadPerview later reads as part of its reload guard.
	 */
	boolean ispager = false;
	ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options = DemoApplication.getInstance().options();
	LinearLayout zuoti_pernView;
	/**
	 * Taken from the application when the fragment object is constructed; if StaticUtils.isDaiLi
	 * accepts it, the question list area is hidden.
	 */
	Course onselcourse = DemoApplication.getInstance().getDeftCourse();
	private TextView zt_reference;
	SpotsDialog spdialog;
	/**
	 * newInstance sets this on the instance rather than in the arguments bundle, so only this
	 * instance carries the value; it defaults to "1/1".
	 */
	private String quesition_num = 1 + "/" + 1;

	/**
	 * Opens an ImageDialog holding only the clicked image URL, anchored to the fragment's root
	 * view.
	 */
	OnImageClickListener onImageClickListener = new OnImageClickListener() {
		@Override
		public void imageClicked(List<String> imageUrls, int position) {
			List<String> eqimageUrls = new ArrayList<>();

			File file= imageLoader.getDiskCache().get(imageUrls.get(position));
			String cuurl=file.getPath();
			eqimageUrls.add(imageUrls.get(position));
			new ImageDialog(getActivity(),eqimageUrls).showAsDropDown(view);


		}
	};
	/**
	 * Lays out images inside option text to the left; link clicks return false and image clicks do
	 * nothing.
	 */
	CheckXRichText.CheckCallback checkCallback = new CheckXRichText.CheckCallback() {
		@Override
		public void onFix(CheckXRichText.ImageHolder holder) {
			holder.setStyle(CheckXRichText.Style.LEFT);
		}

		@Override
		public boolean onLinkClick(String url) {
			return false;
		}

		@Override
		public void onImageClick(List<String> urlList, int position) {

		}
	};
	/**
	 * Used both to request the topic list and to parse the JSON rows into Topic objects.
	 */
	IQuestion iqQuestion=new QuestionImpl();

	Map<String, String> pMap = null;
	/**
	 * Load guard: set to "yes" when LoadPerview starts and reset to null on error, on an empty
	 * response or with no network, so that a later call can retry.
	 */
	String actionkey = null;
	/**
	 * Holds the rendered topics; a load asks for three and PostReleaseRelpy trims back to three
	 * before it adds a new one.
	 */
	List<Topic> topics = new ArrayList<>();
	/**
	 * One timestamp shared by ZuotiReply and both option listeners, so a click on any of them
	 * starts the same 1000 ms debounce window for all.
	 */
	long lastClick = 0;


	int dyswidth;
	/**
	 * The question and saved answer travel as Serializable arguments, so they are restored by
	 * onCreate; the number string is set directly on the new instance.
	 */
	public static QuestionZtiJudgeFragment newInstance(QuestionLib questionLib, SaveProblem saveplm,boolean ispager,String quesition_num) {

		QuestionZtiJudgeFragment questionZDanFragment = new QuestionZtiJudgeFragment();

		Bundle bundle = new Bundle();
		bundle.putSerializable("QuestionLib", questionLib);
		bundle.putSerializable("SaveProblem", saveplm);
		bundle.putBoolean("IsPager", ispager);

		questionZDanFragment.setArguments(bundle);
		questionZDanFragment.quesition_num=quesition_num;
		return questionZDanFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Called before super.onCreate so the retain flag is in place while the fragment is
		// created.
		setRetainInstance(true);
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		this.questionLib = (QuestionLib) bundle.getSerializable("QuestionLib");
		this.saveplm = (SaveProblem) bundle.getSerializable("SaveProblem");
		this.ispager = bundle.getBoolean("IsPager");


	}

	@Override
	public void onDestroy() {
		// Pairs with RichText.initCacheDir in onCreateView.
		RichText.clear(getActivity());
		super.onDestroy();
	}

	/**
	 * Maps "对" to option A and "错" to option B; an entry is added only when that option's text is
	 * non-null, so the map can hold zero, one or two entries.
	 */
	Map<String,CheckBox> coptions;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		RichText.initCacheDir(getActivity());
		dyswidth = CustomUtils.getWindowsWidth(getActivity());
		view = inflater.inflate(R.layout.lorvivo_zuodome_item, container, false);
		zuoti_pernView = (LinearLayout) view.findViewById(R.id.zuoti_pernView);

		if (StaticUtils.isDaiLi(onselcourse)) {
			view.findViewById(R.id.xytl_rl).setVisibility(View.GONE);
			zuoti_pernView.setVisibility(View.GONE);
		}

		LinearLayout checkViews = (LinearLayout) view.findViewById(R.id.activity_prepare_test_radioBtnLayout);
		// Inflated with no parent and attached later to checkViews by addView, after both options
		// are set up.
		View checkview = inflater.inflate(R.layout.check_item, null);
		TextView prepare_test_question = (TextView) view.findViewById(R.id.prepare_test_question);
		TextView question_short_answer_question = (TextView) view.findViewById(R.id.question_short_answer_question);
		question_short_answer_question.setText(questionLib.getQuestionType().getName());
		TextView question_short_answer_question_num=(TextView)view.findViewById(R.id.question_short_answer_question_num);
		question_short_answer_question_num.setText(quesition_num);
		// Appends the score in small grey text after the HTML title; images in the title open the
		// image dialog.
		RichText.fromHtml(questionLib.getQuestionTitle() + "<font color=\"#8d8c94\"><small>(" + questionLib.getScore() + "分)</small></font>").clickable(true).imageClick(onImageClickListener).into(prepare_test_question);

		RatingBar zt_appraise = (RatingBar) view.findViewById(R.id.zt_appraise);
		// Without a difficulty value the rating keeps its layout default.
		if (questionLib.getDifficulty() != null)
			zt_appraise.setRating(questionLib.getDifficulty());
		TextView zt_peoplehave = (TextView) view.findViewById(R.id.zt_peoplehave);
		TextView zt_correct = (TextView) view.findViewById(R.id.zt_correct);
		zt_reference = (TextView) view.findViewById(R.id.zt_reference);
		// The count shown adds 4800 to the answered count, e.g. 200 answered shows "有5000".
		int peoplehavec = questionLib.getAnsweredCount() + 4800;
		String  answer = null;
		// Any stored answer that contains "对" or "A" shows A, and any other non-null value shows
		// B. A null answer leaves both the text and answer unset, so the span at 195 is skipped.
		if (questionLib.getObAnswer() != null) {
			if (questionLib.getObAnswer().contains("对") || questionLib.getObAnswer().contains("A")) {
				zt_reference.setText("参考答案：A", TextView.BufferType.SPANNABLE);

				answer="A";
			} else {
				zt_reference.setText("参考答案：B", TextView.BufferType.SPANNABLE);

				answer="B";
			}
		}
		zt_peoplehave.setText("有" + peoplehavec + "人做过，", TextView.BufferType.SPANNABLE);
		zt_correct.setText("平均正确率为" + questionLib.getCorrectRate() + "%", TextView.BufferType.SPANNABLE);

		if (answer != null && answer.length() > 0) {
			// Each integer passed to SetSpann equals the length of its literal prefix (5 for
			// "参考答案：", 1 for "有", 6 for "平均正确率为"), so changing a prefix needs the same change to
			// that number.
			CustomUtils.SetSpann(getActivity(), zt_reference, 5, "参考答案：" + answer, R.color.lorvivo_inde_txt, 18);
		}
		CustomUtils.SetSpann(getActivity(), zt_peoplehave, 1, "有" + peoplehavec, R.color.ac_pwelfmxz, 16);
		CustomUtils.SetSpann(getActivity(), zt_correct, 6, "平均正确率为" + questionLib.getCorrectRate(), R.color.ac_pwelfmxz, 16);
		coptions = new HashMap<>();
		CheckXRichText checkA = (CheckXRichText) checkview.findViewById(R.id.check_a);
		CheckXRichText checkB = (CheckXRichText) checkview.findViewById(R.id.check_b);


		if (questionLib.getA() != null) {
			checkA.callback(checkCallback).text("" + questionLib.getA());
			coptions.put("对", checkA);
			checkA.setPadding(15, 0, 15,0);
		}

		// Option B is made visible explicitly only when it has text; option A gets no visibility
		// call.
		if (questionLib.getB() != null) {
			checkB.callback(checkCallback).text("" + questionLib.getB());
			coptions.put("错", checkB);
			checkB.setVisibility(View.VISIBLE);
			checkB.setPadding(15, 0, 15,0);
		}
		// In pager mode zt_choose starts enabled; in practice mode it starts disabled until a
		// topic load succeeds.
		if (ispager) {
			view.findViewById(R.id.zt_choose).setEnabled(true);
			checkA.setOnClickListener(new PagerOnClicked(view, questionLib));
			checkB.setOnClickListener(new PagerOnClicked(view, questionLib));
		} else {
			view.findViewById(R.id.zt_choose).setEnabled(false);
			checkA.setOnClickListener(new ZuotiOnClicked(view, questionLib));
			checkB.setOnClickListener(new ZuotiOnClicked(view, questionLib));
		}
		checkViews.addView(checkview);

		// Loading, empty and error states are shown inside zuoti_pernView; the refresh icon is a
		// fifth of the screen width, e.g. 1080 px gives 216 px.
		View loadState=getActivity().getLayoutInflater().inflate(R.layout.layout_state_view, null);
		((TextView)loadState.findViewById(R.id.loading_prompt_text)).setTextSize(12);
		ImageView imageView = (ImageView) loadState.findViewById(R.id.prompt_refresh);
		imageView.getLayoutParams().height=dyswidth/5;
		imageView.getLayoutParams().width=dyswidth/5;
		imageView.requestLayout();
		zuoti_pernView.addView(loadState);
		((TextView)view.findViewById(R.id.zuoti_teacher_help)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Created on the first click and reused afterwards.
				if(popGg==null)
					popGg=new PopGg(getActivity(),0);
				popGg.showAsDropDown(view,getString(R.string.main_get_teacher_wechat));
			}
		});
		((TextView)view.findViewById(R.id.zuoti_review_comments)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(getActivity(), AskQuestionsAct.class).putExtra("QuestionId", questionLib));
			}
		});
		// Retry simply reruns LoadPerview, which is allowed because every failure path reset
		// actionkey to null.
		lohelper = new LoadingHelper(getActivity(), loadState.findViewById(R.id.load_view));
		lohelper.setListener(new LoadingHelper.LoadingListener() {

			@Override
			public void OnRetryClick() {
				LoadPerview();
			}
		});
		ImageView activity_prepare_test_mroe = (ImageView) view.findViewById(R.id.activity_prepare_test_mroe);
		// The "more" icon appears only when the question has situation data with non-null content.
		if (questionLib.getSituationData() != null && questionLib.getSituationData().getContent() != null) {
			activity_prepare_test_mroe.setVisibility(View.VISIBLE);
			activity_prepare_test_mroe.setOnClickListener(new Situatclick());
		} else {
			activity_prepare_test_mroe.setVisibility(View.GONE);
		}
		// The topic is null here because ZuotiReply routes the zuodome_rp id to PostReleaseRelpy,
		// which does not use the topic.
		view.findViewById(R.id.zuodome_rp).setOnClickListener(new ZuotiReply(null));
		view.findViewById(R.id.error).setOnClickListener(new Situatclick());
		// Must run after coptions is filled, since ReFragmentView returns early when coptions is
		// null.
		ReFragmentView();
		return view;
	}

	/**
	 * Requests page 1 with size 3 of "faq" items for this question. It returns early when
	 * zt_choose is enabled and a load has already started; in practice mode zt_choose stays
	 * disabled until success, so callers also check actionkey themselves. A non-empty result is
	 * appended to topics and rendered. An empty list shows a message, and both outcomes enable
	 * zt_choose while actionkey stays "yes".
	 */
	public void LoadPerview() {

		if (view == null) {
			return;
		}
		if (view.findViewById(R.id.zt_choose).isEnabled() && actionkey != null) {
			return;
		}
		actionkey = "yes";
		pMap = new HashMap<>();

		pMap.put("socialType", "faq");
		pMap.put("questionId", questionLib.getId() + "");
		pMap.put("pageIndex", "1");
		pMap.put("pageSize", "3");
		if (CustomUtils.isNetWorkConnected(getActivity())) {
			lohelper.showLoading();
			iqQuestion.QuestionMethods(Config.EduGetUserSocialList, pMap, new OkHttpClientManager.ResultCallback<String>() {
				@Override
				public void onError(Request request, Exception e) {
					actionkey = null;
					lohelper.showError("");
				}

				@Override
				public void onResponse(String response) {
					if (response != null && !response.equals("")) {
						String rowsJson = CustomUtils.ReJsonVstr(response, "rows");
						if (!rowsJson.equals("[]")) {
							// The rows are parsed once for the null check and again for the add.
							if (iqQuestion.GetTopicList(rowsJson) != null)
								topics.addAll(iqQuestion.GetTopicList(rowsJson));
							loadWenview();
							lohelper.HideLoading(View.GONE);
						} else {
							lohelper.showEmptyData("没有提问哦！");
						}
						view.findViewById(R.id.zt_choose).setEnabled(true);
					} else {
						actionkey = null;
						lohelper.showError("");
					}


				}
			});
		} else {
			// With no network nothing is shown and the guard is cleared, so a later click or retry
			// can load.
			actionkey = null;
		}
	}


	/**
	 * Shared by the "more" icon and the error view and dispatches on the view id; any other id
	 * does nothing.
	 */
	public class Situatclick implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			if (view.getId() == R.id.activity_prepare_test_mroe) {
				startActivity(new Intent(getActivity(), QuestionZuotiDataViewAct.class).putExtra("QuestionLib", questionLib));
				getActivity().overridePendingTransition(R.anim.left_in, R.anim.right_out);

			} else if (view.getId() == R.id.error) {
				new FeedbackPopMenu(getActivity(), questionLib, 1).showAsDropDown(QuestionZtiJudgeFragment.this.view);
			}
		}
	}

	/**
	 * A blank entry shows "不能为空！". The blank test trims, but the five-character test counts the
	 * raw text including spaces, so "  ab " passes. The button passed in is disabled during the
	 * post and enabled again on every exit path.
	 */
	public void PostReleaseRelpy(final View view) {
		zuodome_ques = (EditText) this.view.findViewById(R.id.zuodome_ques);
		if (!zuodome_ques.getText().toString().trim().equals("")) {
			if (zuodome_ques.getText().toString().length() < 5) {
				BUG.ShowMessage(getActivity(), "不少于5个字！", 1);
			} else {
				view.setEnabled(false);
				Integer couid = CustomUtils.getCourseIdForApplication();
				// If the course id is rejected, the method returns before any dialog is shown, so
				// only the button needs re-enabling.
				if (!CustomUtils.CourseIdIsOk(couid)) {
					view.setEnabled(true);
					return;
				}
				spdialog = new SpotsDialog(getActivity());
				spdialog.show();
				CustomUtils.PostReleaseRelpy(getActivity(), "faq", couid, questionLib.getChapterId(), zuodome_ques.getText().toString().trim(), DemoApplication.getInstance().getAccount().getId(), questionLib.getId(), new OkHttpClientManager.ResultCallback<String>() {
					@Override
					public void onError(Request request, Exception e) {


						spdialog.dismiss();
						view.setEnabled(true);
						BUG.ShowMessage(getActivity(), "提问失败！", 1);
					}

					@Override
					public void onResponse(String response) {
						if (response != null && !response.equals("")) {
							// 成功
							int vid = CustomUtils.ReJsonStr(response);
							if (vid == 1) {
								zuodome_ques.setText("");
								// Keeps the list at three: [t1,t2,t3] plus a new item n becomes
								// [n,t1,t2]; with fewer than three the list just grows.
								if (topics.size() == 3) {
									topics.remove(topics.get(topics.size() - 1));
								}
								if (iqQuestion.GetTopicList(CustomUtils.ReJsonVstr(response, "V")) != null)
									topics.addAll(0, iqQuestion.GetTopicList(CustomUtils.ReJsonVstr(response, "V")));
								// loadWenview only appends, so the container is cleared first;
								// this also removes the loading-state view added in onCreateView.
								zuoti_pernView.removeAllViews();
								loadWenview();
							}
						} else {
							// 失败
							BUG.ShowMessage(getActivity(), "提问失败！", 1);
						}
						view.setEnabled(true);
						spdialog.dismiss();
					}
				});
			}
		} else {
			BUG.ShowMessage(getActivity(), "不能为空！", 1);
		}

	}

	/**
	 * Inflates one row per topic and appends it to zuoti_pernView without clearing, so a second
	 * call without removeAllViews duplicates the rows.
	 */
	public void loadWenview() {

		for (int i = 0; i < topics.size(); i++) {
			LinearLayout zuoti_perItem = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.course_comment_item, null);
			zuoti_perItem.setPadding(0, 0, 0, 10);
			TextView ccommt_uname = (TextView) zuoti_perItem.findViewById(R.id.ccommt_uname);
			TextView ccommt_context = (TextView) zuoti_perItem.findViewById(R.id.ccommt_context);
			RoundImageView ccommt_perimg = (RoundImageView) zuoti_perItem.findViewById(R.id.ccommt_perimg);
			TextView ccommt_date = (TextView) zuoti_perItem.findViewById(R.id.ccommt_date);
			LinearLayout  zuoti_huifu= (LinearLayout) zuoti_perItem.findViewById(R.id.zuoti_huifu);
			zuoti_perItem.findViewById(R.id.like).setVisibility(View.INVISIBLE);
			zuoti_huifu.setVisibility(View.VISIBLE);
			// The avatar is a tenth of the screen width, e.g. 1080 px gives 108 px.
			int params = CustomUtils.getWindowsWidth(getActivity());
			ccommt_perimg.getLayoutParams().height = params / 10;
			ccommt_perimg.getLayoutParams().width = params / 10;
			ccommt_perimg.requestLayout();
			if(topics.get(i).getUser()!=null)
				imageLoader.displayImage(Config.URL_PAth + topics.get(i).getUser().getSmalImageUrl(), ccommt_perimg, options);
			if(topics.get(i).getUser()!=null)
				ccommt_uname.setText(topics.get(i).getUser().getNickName());
			ccommt_context.setText(topics.get(i).getTitle());

			ccommt_date.setText(CustomUtils.TimeFormat(topics.get(i).getRecordTime()));
			zuoti_huifu.setOnClickListener(new ZuotiReply(topics.get(i)));
			// The id 1 is what ZuotiReply checks to open ReplyActivity for a tapped row.
			zuoti_perItem.setId(1);
			zuoti_perItem.setOnClickListener(new ZuotiReply(topics.get(i)));
			zuoti_pernView.addView(zuoti_perItem);
		}
		// The "查看更多" footer appears only with exactly three topics. A new TextView has no id, so
		// its click falls through to the AskQuestionsAct branch and the topic passed is not used
		// there.
		if (topics.size() == 3) {
			TextView textView = new TextView(view.getContext());
			textView.setGravity(Gravity.CENTER);
			textView.setText("查看更多");
			textView.setTextColor(getResources().getColor(R.color.pos_txt));
			textView.setBackgroundResource(R.drawable.main_text_square_gray_little_round_all_bg);
			textView.setOnClickListener(new ZuotiReply(topics.get(0)));
			textView.setTextSize(12);
			textView.setPadding(0, 8, 0, 8);
			zuoti_pernView.addView(textView);

		}
	}

	/**
	 * Carries the topic for reply screens; the action depends on the clicked view's id, not on
	 * whether the topic is null.
	 */
	public class ZuotiReply implements View.OnClickListener {
		Topic topic;

		public ZuotiReply(Topic topic) {
			this.topic = topic;
		}

		@Override
		public void onClick(View view) {
			// Ignores clicks within 1000 ms of the last click from this listener or either option
			// listener.
			if (System.currentTimeMillis() - lastClick <= 1000) {
				return;
			}
			lastClick = System.currentTimeMillis();
			if (view.getId() == R.id.zuoti_huifu || view.getId() == 1) {
				startActivity(new Intent(getActivity(), ReplyActivity.class).putExtra("Topic", topic).putExtra("SocialType", "faq"));
			} else if (view.getId() == R.id.zuodome_rp) {
				PostReleaseRelpy(view);
			} else {
				startActivity(new Intent(getActivity(), AskQuestionsAct.class).putExtra("QuestionId", questionLib));
			}
		}
	}

	/**
	 * Practice-mode answer handler: locks both options, grades the pick, records it and may
	 * advance the pager.
	 */
	public class ZuotiOnClicked implements View.OnClickListener {
		QuestionLib questionLib;
		String selectidStr = "";
		View selectid;

		public ZuotiOnClicked(View selectid, QuestionLib questionLib) {
			this.selectid = selectid;
			this.questionLib = questionLib;
		}

		@Override
		public void onClick(View view) {
			view.setEnabled(false);
			String radstr=null;
			// Locks every option and checks the one whose letter contains the stored answer, e.g.
			// a stored "A" checks option A.
			for (Map.Entry<String, CheckBox> entry : coptions.entrySet())
			{
				entry.getValue().setClickable(false);

				entry.getValue().setEnabled(false);
				if(entry.getKey().equals("对")){
					radstr="A";
				}else if(entry.getKey().equals("错")){
					radstr="B";
				}
				if(radstr.contains(questionLib.getObAnswer())){
					entry.getValue().setChecked(true);
				}
			}


			// A second click within one second puts back the earlier selection, unchecks this
			// option if it differs, and returns without recording anything.
			if (System.currentTimeMillis() - lastClick <= 1000 && selcheck != null) {

				((CheckBox) selcheck).setChecked(true);
				if (selcheck.getId() != view.getId()) {
					((CheckBox) view).setChecked(false);
				}
				return;
			}

			lastClick = System.currentTimeMillis();
			selcheck = view;
			// Sets both the key form ("对"/"错") and the letter form ("A"/"B") of the pick;
			// selectidStrChange is a fragment field shared with PagerOnClicked.
			if (view.getId() == R.id.check_a) {
				selectidStr = "对";
				selectidStrChange = "A";
			} else if (view.getId() == R.id.check_b) {
				selectidStr = "错";
				selectidStrChange = "B";
			}
			final TextView zt_choose = (TextView) selectid.findViewById(R.id.zt_choose);
			zt_choose.setText("选择答案： " + selectidStrChange, TextView.BufferType.SPANNABLE);
			int sid = 0;
			// The pick is correct when the stored answer contains either form. A correct pick
			// scores 2 and moves any non-null static pager forward by one page; a wrong pick
			// scores 4 and reveals activity_prepare_test_wrongLayout.
			if (questionLib.getObAnswer().contains(selectidStr) || questionLib.getObAnswer().contains(selectidStrChange)) {
				((CheckBox) view).setChecked(true);
				sid = 2;
				if(ZgroupsActivity.zuo_vPager!=null){
					ZgroupsActivity.zuo_vPager.setCurrentItem(ZgroupsActivity.zuo_vPager.getCurrentItem() + 1);
				}

				if(ZcollectionOrDelAct.zuo_vPager!=null){
					ZcollectionOrDelAct.zuo_vPager.setCurrentItem(ZcollectionOrDelAct.zuo_vPager.getCurrentItem() + 1);
				}
				CustomUtils.SetSpann(getActivity(), zt_choose, 5, "选择答案： " + selectidStrChange, R.color.lorvivo_inde_txt, 18);
			} else {
				sid = 4;
				CustomUtils.SetSpann(getActivity(), zt_choose, 5, "选择答案： " + selectidStrChange, R.color.edu_text_solid, 18);
				((CheckBox) view).setSelected(true);
				selectid.findViewById(R.id.activity_prepare_test_wrongLayout).setVisibility(View.VISIBLE);
			}

			// Disabling this layout marks the question as answered; RefreshView reads this flag
			// and then leaves the options alone.
			selectid.findViewById(R.id.activity_prepare_test_radioBtnLayout).setEnabled(false);
			// The saved answer is the key form ("对" or "错"), which ReFragmentView maps back to a
			// letter.
			SaveProblem problem = new SaveProblem(questionLib.getChapterId(), questionLib.getId(), selectidStr, sid, questionLib.getScore());
			DemoApplication.getInstance().setProblem(problem);
			if (actionkey == null) {
				LoadPerview();
			}
		}
	}

	/**
	 * Pager-mode answer handler; the static flag ExaminationActivity.isanwer decides whether the
	 * result shows at once or the pager simply moves on.
	 */
	public class PagerOnClicked implements View.OnClickListener {
		QuestionLib questionLib;
		String selectidStr = "";
		View selectid;

		public PagerOnClicked(View selectid, QuestionLib questionLib) {
			this.selectid = selectid;
			this.questionLib = questionLib;
		}

		@Override
		public void onClick(final View view) {
			view.setEnabled(false);

			for (Map.Entry<String, CheckBox> entry : coptions.entrySet())
			{
				entry.getValue().setClickable(false);

				entry.getValue().setEnabled(false);
				// Here the key itself is tested, so a stored answer "对" checks option A, while a
				// stored letter such as "A" matches neither key.
				if(entry.getKey().contains(questionLib.getObAnswer())){
					entry.getValue().setChecked(true);
				}
			}

			// Same one-second debounce as ZuotiOnClicked, restoring the earlier selection and
			// returning before recording.
			if (System.currentTimeMillis() - lastClick <= 1000) {

				((CheckBox) selcheck).setChecked(true);
				if (((CheckBox) selcheck).getId() != ((CheckBox) view).getId()) {
					((CheckBox) view).setChecked(false);
				}
				return;
			}
			selcheck = view;
			lastClick = System.currentTimeMillis();

			if (view.getId() == R.id.check_a) {
				selectidStr = "对";
				selectidStrChange = "A";
			} else if (view.getId() == R.id.check_b) {
				selectidStr = "错";
				selectidStrChange = "B";
			}

			int sid = 0;
			if (questionLib.getObAnswer().contains(selectidStr) || questionLib.getObAnswer().contains(selectidStrChange)) {
				((CheckBox) view).setChecked(true);
				sid = 2;

			} else {
				sid = 4;
				// The wrong pick is marked selected only when results are shown right away.
				if (ExaminationActivity.isanwer) {
					((CheckBox) view).setSelected(true);
				}


			}

			// Builds the letter from the key again and colors "选择答案" by correctness, then
			// RefreshView(true) shows the analysis and may start the topic load.
			if (ExaminationActivity.isanwer) {
				final TextView zt_choose = (TextView) selectid.findViewById(R.id.zt_choose);

				String zt_chooseStr = "";
				if (selectidStr.equals("对")) {
					zt_chooseStr = "A";
				} else if (selectidStr.equals("错")) {
					zt_chooseStr = "B";
				}
				zt_choose.setText("选择答案： " + zt_chooseStr, TextView.BufferType.SPANNABLE);
				if (questionLib.getObAnswer().contains(zt_chooseStr) || questionLib.getObAnswer().contains(selectidStr)) {

					CustomUtils.SetSpann(getActivity(), zt_choose, 5, "选择答案： " + zt_chooseStr, R.color.lorvivo_inde_txt, 18);
					((CheckBox) view).setChecked(true);
				} else {
					CustomUtils.SetSpann(getActivity(), zt_choose, 5, "选择答案： " + zt_chooseStr, R.color.edu_text_solid, 18);
					((CheckBox) view).setSelected(true);
				}
				RefreshView(true);
			}

			if (!ExaminationActivity.isanwer) {

				// The Runnable runs on the thread that created the Handler, so the 500 ms sleep
				// happens there before each non-null static pager moves forward by one page.
				new Handler().post(new Runnable() {

					@Override
					public void run() {
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						if (ExaminationActivity.zuo_vPager != null)
							ExaminationActivity.zuo_vPager.setCurrentItem(ExaminationActivity.zuo_vPager.getCurrentItem() + 1);

						if (ZproblemActivity.zuo_vPager != null)
							ZproblemActivity.zuo_vPager.setCurrentItem(ZproblemActivity.zuo_vPager.getCurrentItem() + 1);

						if (QuestionChallordayZproblemAct.zuo_vPager != null)
							QuestionChallordayZproblemAct.zuo_vPager.setCurrentItem(QuestionChallordayZproblemAct.zuo_vPager.getCurrentItem()+1);

					}
				});
			}
			// Recorded in both branches, so the answer is stored whether or not results are shown.
			selectid.findViewById(R.id.activity_prepare_test_radioBtnLayout).setEnabled(false);
			SaveProblem problem = new SaveProblem(questionLib.getChapterId(), questionLib.getId(), selectidStr, sid, questionLib.getScore());
			DemoApplication.getInstance().setProblem(problem);
		}
	}

	/**
	 * The last accepted option view, restored when a second click lands inside the debounce
	 * window.
	 */
	View selcheck;
	private String selectidStrChange;
	private PopGg popGg;


	/**
	 * Renders the analysis HTML. If the options layout is still enabled, meaning no answer was
	 * given here, it sets each option's clickable and enabled state to !toref and the correct
	 * option's checked state to toref. toref=true reveals the analysis and hides zuoti_dxsubmit.
	 * toref=false with the layout enabled hides the analysis and zuodome_postsearcview. It then
	 * starts the topic load if none has started.
	 */
	public void RefreshView(boolean toref) {

		if (view == null) {
			return;
		}
		String analyzeWord;
		TextView zt_resolution = (TextView) view.findViewById(R.id.zt_resolution);
		analyzeWord=questionLib.getAnalyzeWord();
		RichText.fromHtml(analyzeWord + "").clickable(true).imageClick(onImageClickListener).into(zt_resolution);


		Boolean isChildKidsable = view.findViewById(R.id.activity_prepare_test_radioBtnLayout).isEnabled();
		if (isChildKidsable) {
			for (Map.Entry<String, CheckBox> entry : coptions.entrySet())
			{
				entry.getValue().setClickable(!toref);

				entry.getValue().setEnabled(!toref);
				if(entry.getKey().contains(questionLib.getObAnswer())){
					entry.getValue().setChecked(toref);
				}

			}
		}

		if(toref){
			view.findViewById(R.id.activity_prepare_test_wrongLayout).setVisibility(View.VISIBLE);
			view.findViewById(R.id.zuoti_dxsubmit).setVisibility(View.GONE);
		}else if(isChildKidsable){
			view.findViewById(R.id.activity_prepare_test_wrongLayout).setVisibility(View.GONE);
			view.findViewById(R.id.zuodome_postsearcview).setVisibility(View.GONE);
		}
		if (actionkey == null) {
			LoadPerview();
		}
	}

	/**
	 * Replays saveplm. For a stored answer "A" and a saved "错", option A gets checked as the
	 * correct one. Option B, whose key contains "错", gets marked selected and reveals
	 * activity_prepare_test_wrongLayout. When the saved answer is correct, the loop continues past
	 * the selected mark.
	 */
	public void ReFragmentView() {
		TextView zt_choose = (TextView) view.findViewById(R.id.zt_choose);
		if (saveplm != null) {
			if(coptions==null){
				return;
			}

			for (Map.Entry<String, CheckBox> entry : coptions.entrySet())
			{
				entry.getValue().setClickable(false);

						String radstr=null;
				if(entry.getKey().equals("对")){
					radstr="A";
				}else if(entry.getKey().equals("错")){
					radstr="B";
				}

						String didstr=null;
				if(saveplm.getDidAnswer().equals("对")){
					didstr="A";
				}else if(saveplm.getDidAnswer().equals("错")){
					didstr="B";
				}
				if(radstr.contains(questionLib.getObAnswer())){
					entry.getValue().setChecked(true);
				}
				if(radstr.contains(questionLib.getObAnswer())&&questionLib.getObAnswer().contains(didstr)){

					entry.getValue().setChecked(true);
					continue;
				}

				if ( entry.getKey().contains(saveplm.getDidAnswer())) {
					entry.getValue().setSelected(true);
					view.findViewById(R.id.activity_prepare_test_wrongLayout).setVisibility(View.VISIBLE);
				}

			}
			// The saved key is mapped to a letter for display and colored by whether the stored
			// answer contains either form.
			String zt_chooseStr = "";
			if (saveplm.getDidAnswer().equals("对")) {
				zt_chooseStr = "A";
			} else if (saveplm.getDidAnswer().equals("错")) {
				zt_chooseStr = "B";
			}
			zt_choose.setText("选择答案： " + zt_chooseStr, TextView.BufferType.SPANNABLE);


			if (questionLib.getObAnswer().contains(zt_chooseStr)||questionLib.getObAnswer().contains(saveplm.getDidAnswer())) {

				CustomUtils.SetSpann(getActivity(), zt_choose, 5, "选择答案： " + zt_chooseStr, R.color.lorvivo_inde_txt, 18);
			} else {

				CustomUtils.SetSpann(getActivity(), zt_choose, 5, "选择答案： " + zt_chooseStr, R.color.edu_text_solid, 18);
			}
			// In pager mode the analysis layout is always shown for a saved answer, even a correct
			// one.
			if (ispager) {
				view.findViewById(R.id.activity_prepare_test_wrongLayout).setVisibility(View.VISIBLE);
			}
			// Marks the question answered so that later RefreshView calls do not unlock the
			// options.
			view.findViewById(R.id.activity_prepare_test_radioBtnLayout).setEnabled(false);
		} else {
			// With no saved answer the label shows "无" in the wrong-answer color and the options
			// stay open.
			zt_choose.setText("选择答案： 无", TextView.BufferType.SPANNABLE);
			CustomUtils.SetSpann(getActivity(), zt_choose, 5, "选择答案： 无", R.color.edu_text_solid, 18);
		}

	}



	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();

	}


	/**
	 * Opens EbooksActivity only when the book has a non-zero page count, passing the bookmark the
	 * application stores for that book id.
	 */
	public class SelectBoogk implements View.OnClickListener {
		Book book;

		public SelectBoogk(Book book) {
			this.book = book;
		}

		@Override
		public void onClick(View view) {
			if (book.getPages() != 0) {
				int btk = DemoApplication.getInstance().getBookmarks(book.getId());
				getActivity().startActivity(new Intent(getActivity(), EbooksActivity.class).putExtra("Book", book).putExtra("Relevant", true).putExtra("UserBook", btk));
			}
		}
	}
}
