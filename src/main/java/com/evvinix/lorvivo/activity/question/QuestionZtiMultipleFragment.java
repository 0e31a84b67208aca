/*
 * Shows one multiple-choice question with up to ten options A–J, grades the learner's selection
 * against the stored answer string, and lists up to three related "faq" posts from other users
 * below it. newInstance packs the question, any saved earlier answer and the pager flag into the
 * arguments; onCreate reads them back; onCreateView builds the view, fills the option map and then
 * calls ReFragmentView to redraw a saved answer. The pager flag picks one of two submit listeners,
 * and both store a SaveProblem in the application object. The fields actionkey and lastClick, and
 * the enabled state of the zt_choose view, are shared between the listeners to keep requests and
 * clicks from repeating.
 */
package com.evvinix.lorvivo.activity.question;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.TextView.BufferType;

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
import com.evvinix.lorvivo.common.http.OkHttpClientManager.ResultCallback;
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
import com.evvinix.lorvivo.widget.CheckXRichText.CheckCallback;
import com.evvinix.lorvivo.widget.CheckXRichText.ImageHolder;
import com.evvinix.lorvivo.widget.CheckXRichText.Style;
import com.evvinix.lorvivo.widget.RoundImageView;
import com.evvinix.lorvivo.widget.pross.SpotsDialog;
import com.evvinix.lorvivo.widget.ui.FeedbackPopMenu;
import com.evvinix.lorvivo.widget.ui.LoadingHelper;
import com.evvinix.lorvivo.widget.ui.LoadingHelper.LoadingListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.callback.OnImageClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 多选题
 */
public class QuestionZtiMultipleFragment extends Fragment {

	/**
	 * Question shown by this page; its ObAnswer is a comma-separated letter string that every
	 * grading path compares with the selection built from coptions.
	 */
	QuestionLib questionLib;
	/**
	 * Earlier answer to restore, or null when the question is unanswered; ReFragmentView reads it
	 * to redraw the chosen letters and their colour.
	 */
	public SaveProblem saveplm;
	/**
	 * When true, submission goes through PagerSubmitOnClicked and zt_choose starts enabled, which
	 * changes how LoadPerview's guard behaves.
	 */
	boolean ispager = false;

	private TextView tvSubmitView;
	View view;

	Course couresid;
	/**
	 * Maps each option letter to its check box, filled in onCreateView only for options with
	 * non-blank text; being a TreeMap it iterates A to J, so ticking C then A still builds "A,C".
	 */
	Map<String, CheckBox> coptions;

	/**
	 * Correct answer used by the latest grading; RefreshView stores it with a trailing comma, the
	 * other paths without.
	 */
	String obanwerstr;
	int dyswidth;
	ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options = DemoApplication.getInstance().options();

	/**
	 * Course selected in the application when this fragment object is constructed; onCreateView
	 * passes it to StaticUtils.isDaiLi to decide whether the discussion area is shown.
	 */
	Course onselcourse = DemoApplication.getInstance().getDeftCourse();
	SpotsDialog spdialog;

	/**
	 * The question, saved answer and pager flag travel in the arguments bundle, but quesition_num
	 * is set only on the field, so an instance the framework re-creates from its arguments alone
	 * shows the default "1/1".
	 */
	public static QuestionZtiMultipleFragment newInstance(QuestionLib questionLib, SaveProblem saveproblem,
			boolean ispager, String quesition_num) {
		QuestionZtiMultipleFragment multipleFragment = new QuestionZtiMultipleFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("QuestionLib", questionLib);
		bundle.putSerializable("SaveProblem", saveproblem);
		bundle.putBoolean("IsPager", ispager);
		multipleFragment.setArguments(bundle);
		multipleFragment.quesition_num = quesition_num;
		return multipleFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Retained instance: the fragment object, and with it quesition_num and the loaded topics,
		// survives activity re-creation on a configuration change.
		this.setRetainInstance(true);
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		questionLib = (QuestionLib) bundle.getSerializable("QuestionLib");
		saveplm = (SaveProblem) bundle.getSerializable("SaveProblem");
		ispager = bundle.getBoolean("IsPager");
	}

	@Override
	public void onDestroy() {
		// Releases what RichText holds for this activity; pairs with RichText.initCacheDir in
		// onCreateView.
		RichText.clear(getActivity());
		super.onDestroy();
	}

	LoadingHelper lohelper;
	LinearLayout zuoti_pernView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		RichText.initCacheDir(getActivity());
		// Screen width in pixels, used below to size the retry icon at one fifth of it.
		dyswidth = CustomUtils.getWindowsWidth(getActivity());

		view = inflater.inflate(R.layout.lorvivo_zuodome_item, container, false);
		zuoti_pernView = (LinearLayout) view.findViewById(R.id.zuoti_pernView);
		// For courses that StaticUtils.isDaiLi accepts, the discussion header and list container
		// are hidden; the discussion requests still run, only visibility changes.
		if (StaticUtils.isDaiLi(onselcourse)) {
			view.findViewById(R.id.xytl_rl).setVisibility(View.GONE);
			zuoti_pernView.setVisibility(View.GONE);
		}

		LinearLayout layout = (LinearLayout) view.findViewById(R.id.activity_prepare_test_radioBtnLayout);

		// Shows the material button when the situation flag text contains "1"; the check on
		// getSituationData near the end of this method sets the same view's visibility and
		// listener again, so that later check decides.
		if (questionLib.getIsSituation().contains("1")) {
			view.findViewById(R.id.activity_prepare_test_mroe).setVisibility(View.VISIBLE);
			view.findViewById(R.id.activity_prepare_test_mroe).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent it = new Intent(getActivity(), QuestionZuotiDataViewAct.class);
					it.putExtra("QuestionLib", questionLib);
					startActivity(it);
					getActivity().overridePendingTransition(R.anim.left_in, R.anim.right_out);

				}
			});

		}
		// Option rows come from a separate layout inflated without a parent and are added to
		// radioBtnLayout only after every option and the submit listener are set up.
		View check_layout = inflater.inflate(R.layout.check_item, null);
		TextView prepare_test_question = (TextView) view.findViewById(R.id.prepare_test_question);
		TextView question_short_answer_question = (TextView) view.findViewById(R.id.question_short_answer_question);

		question_short_answer_question.setText(questionLib.getQuestionType().getName());

		TextView question_short_answer_question_num = (TextView) view
				.findViewById(R.id.question_short_answer_question_num);
		question_short_answer_question_num.setText(quesition_num);
		tvSubmitView = (TextView) view.findViewById(R.id.zuoti_dxsubmit);
		// Question title as HTML followed by the score in small grey text; images in it open
		// through onImageClickListener.
		RichText.fromHtml(
				questionLib.getQuestionTitle() + "<font color=\"#8d8c94\"><small>(" + questionLib.getScore() + "分)</small></font>")
				.clickable(true).imageClick(onImageClickListener).into(prepare_test_question);

		RatingBar ratingBar = (RatingBar) view.findViewById(R.id.zt_appraise);

		// Difficulty is optional; without it the rating bar keeps its layout value.
		if (questionLib.getDifficulty() != null)
			ratingBar.setRating(questionLib.getDifficulty());

		TextView zt_peoplehave = (TextView) view.findViewById(R.id.zt_peoplehave);
		TextView zt_correct = (TextView) view.findViewById(R.id.zt_correct);
		TextView reference = (TextView) view.findViewById(R.id.zt_reference);
		// 参考答案：A <br/>有4800人做过，平均正确率为50%
		int rints = 4800 + questionLib.getAnsweredCount();
		reference.setText("参考答案：" + questionLib.getObAnswer(), BufferType.SPANNABLE);
		zt_peoplehave.setText("有" + rints + "人做过，", BufferType.SPANNABLE);
		zt_correct.setText("平均正确率为" + questionLib.getCorrectRate() + "%", BufferType.SPANNABLE);

		// Restyles the leading part of each line with CustomUtils.SetSpann; the texts passed
		// repeat the ones just set, so a change to a text must be mirrored in its SetSpann call.
		CustomUtils.SetSpann(getActivity(), reference, 5, "参考答案：" + questionLib.getObAnswer(), R.color.lorvivo_inde_txt, 18);
		CustomUtils.SetSpann(getActivity(), zt_peoplehave, 1, "有" + rints, R.color.ac_pwelfmxz, 16);
		CustomUtils.SetSpann(getActivity(), zt_correct, 6, "平均正确率为" + questionLib.getCorrectRate(), R.color.ac_pwelfmxz, 16);

		coptions = new TreeMap<String, CheckBox>(new Comparator<String>() {
			@Override
			public int compare(String o1, String o2) {
				return o1.compareTo(o2);
			}
		});

		// Ten fixed slots; a slot is used only when its option text is non-null and not blank
		// after trimming, so a question with options A–D leaves E–J out of coptions and out of
		// every grading loop.
		CheckXRichText check_a = (CheckXRichText) check_layout.findViewById(R.id.check_a);
		CheckXRichText check_b = (CheckXRichText) check_layout.findViewById(R.id.check_b);
		CheckXRichText check_c = (CheckXRichText) check_layout.findViewById(R.id.check_c);
		CheckXRichText check_d = (CheckXRichText) check_layout.findViewById(R.id.check_d);
		CheckXRichText check_e = (CheckXRichText) check_layout.findViewById(R.id.check_e);
		CheckXRichText check_f = (CheckXRichText) check_layout.findViewById(R.id.check_f);
		CheckXRichText check_g = (CheckXRichText) check_layout.findViewById(R.id.check_g);
		CheckXRichText check_h = (CheckXRichText) check_layout.findViewById(R.id.check_h);
		CheckXRichText check_i = (CheckXRichText) check_layout.findViewById(R.id.check_i);
		CheckXRichText check_j = (CheckXRichText) check_layout.findViewById(R.id.check_j);

		if (questionLib.getA() != null && !questionLib.getA().trim().isEmpty()) {
			// Slot A gets no setVisibility call here, unlike B–J.
			coptions.put("A", check_a);
			check_a.callback(checkCallback).text("" + questionLib.getA());
			check_a.setPadding(15, 0, 15, 0);
		}

		if (questionLib.getB() != null && !questionLib.getB().trim().isEmpty()) {
			coptions.put("B", check_b);
			check_b.setVisibility(View.VISIBLE);
			check_b.callback(checkCallback).text("" + questionLib.getB() );
			check_b.setPadding(15, 0, 15, 0);
		}

		if (questionLib.getC() != null && !questionLib.getC().trim().isEmpty()) {
			check_c.setVisibility(View.VISIBLE);
			coptions.put("C", check_c);
			check_c.callback(checkCallback).text("" + questionLib.getC());
			check_c.setPadding(15, 0, 15, 0);
		}
		if (questionLib.getD() != null && !questionLib.getD().trim().isEmpty()) {
			check_d.setVisibility(View.VISIBLE);
			coptions.put("D", check_d);
			check_d.callback(checkCallback).text("" + questionLib.getD());
			check_d.setPadding(15, 0, 15, 0);
		}
		if (questionLib.getE() != null && !questionLib.getE().trim().isEmpty()) {
			check_e.setVisibility(View.VISIBLE);
			coptions.put("E", check_e);
			check_e.callback(checkCallback).text("" + questionLib.getE());
			check_e.setPadding(15, 0, 15, 0);
		}
		if (questionLib.getF() != null && !questionLib.getF().trim().isEmpty()) {
			check_f.setVisibility(View.VISIBLE);
			coptions.put("F", check_f);
			check_f.callback(checkCallback).text("" + questionLib.getF());
			check_f.setPadding(15, 0, 15, 0);
		}
		if (questionLib.getG() != null && !questionLib.getG().trim().isEmpty()) {
			check_g.setVisibility(View.VISIBLE);
			coptions.put("G", check_g);
			check_g.callback(checkCallback).text("" + questionLib.getG());
			check_g.setPadding(15, 0, 15, 0);
		}
		if (questionLib.getH() != null && !questionLib.getH().trim().isEmpty()) {
			check_h.setVisibility(View.VISIBLE);
			coptions.put("H", check_h);
			check_h.callback(checkCallback).text("" + questionLib.getH());
			check_h.setPadding(15, 0, 15, 0);
		}
		if (questionLib.getI() != null && !questionLib.getI().trim().isEmpty()) {
			check_i.setVisibility(View.VISIBLE);
			coptions.put("I", check_i);
			check_i.callback(checkCallback).text("" + questionLib.getI());
			check_i.setPadding(15, 0, 15, 0);
		}
		if (questionLib.getJ() != null && !questionLib.getJ().trim().isEmpty()) {
			check_j.setVisibility(View.VISIBLE);
			coptions.put("J", check_j);
			check_j.callback(checkCallback).text("" + questionLib.getJ());
			check_j.setPadding(15, 0, 15, 0);
		}

		// Submit starts visible; a grading listener or RefreshView(true) hides it later.
		tvSubmitView.setVisibility(View.VISIBLE);
		// Pager mode enables zt_choose from the start; LoadPerview reads that enabled state as
		// part of its repeat guard.
		if (ispager) {
			view.findViewById(R.id.zt_choose).setEnabled(true);
			view.findViewById(R.id.zuoti_dxsubmit).setOnClickListener(new PagerSubmitOnClicked(view, check_layout, questionLib));
		} else {
			view.findViewById(R.id.zt_choose).setEnabled(false);
			view.findViewById(R.id.zuoti_dxsubmit).setOnClickListener(new SubmitOnClicked(view, check_layout, questionLib));
		}

		layout.addView(check_layout);

		// Loading, empty and error view for the discussion list, placed as the first child of
		// zuoti_pernView and driven by lohelper; its refresh icon is a square of one fifth of the
		// screen width, e.g. 216 px on a 1080 px screen.
		View load_view = getActivity().getLayoutInflater().inflate(R.layout.layout_state_view, null);
		TextView loading_prompt_text = (TextView) load_view.findViewById(R.id.loading_prompt_text);
		loading_prompt_text.setTextSize(12);
		ImageView prompt_refresh = (ImageView) load_view.findViewById(R.id.prompt_refresh);
		prompt_refresh.getLayoutParams().height = dyswidth / 5;
		prompt_refresh.getLayoutParams().width = dyswidth / 5;
		prompt_refresh.requestLayout();
		zuoti_pernView.addView(load_view);

		TextView zuodome_rp = (TextView) view.findViewById(R.id.zuoti_teacher_help);
		zuodome_rp.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The popup is built on first tap and reused afterwards.
				if (popGg == null)
					popGg = new PopGg(getActivity(), 0);

				popGg.showAsDropDown(v, getString(R.string.main_get_teacher_wechat));
			}
		});

		TextView zuodomereview_rp = (TextView) view.findViewById(R.id.zuoti_review_comments);
		zuodomereview_rp.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(
						new Intent(getActivity(), AskQuestionsAct.class).putExtra("QuestionId", questionLib));

			}
		});
		// Retry in the state view re-runs LoadPerview, which only proceeds while actionkey is null
		// or zt_choose is disabled.
		lohelper = new LoadingHelper(getActivity(), load_view.findViewById(R.id.load_view));
		lohelper.setListener(new LoadingListener() {

			@Override
			public void OnRetryClick() {
				LoadPerview();
			}
		});

		// Same view as activity_prepare_test_mroe above; this decision runs last, so it is the one
		// that stays in effect.
		ImageView imageView = (ImageView) view.findViewById(R.id.activity_prepare_test_mroe);
		if (questionLib.getSituationData() != null && questionLib.getSituationData().getContent() != null) {
			imageView.setVisibility(View.VISIBLE);
			imageView.setOnClickListener(new Situatclick());
		} else
			imageView.setVisibility(View.GONE);
		// ZuotiReply with no topic: a click on zuodome_rp takes the id branch that posts the typed
		// question through PostReleaseRelpy.
		view.findViewById(R.id.zuodome_rp).setOnClickListener(new ZuotiReply(null));
		// Situatclick tells its two views apart by id; for error it opens the feedback menu for
		// this question.
		view.findViewById(R.id.error).setOnClickListener(new Situatclick());

		// Must run after coptions is filled, since a saved wrong answer is redrawn by marking
		// those check boxes.
		ReFragmentView();

		return view;
	}

	/**
	 * Null until a discussion request starts; set to "yes" as the request is sent and reset to
	 * null only on failure, so a successful load is not repeated by RefreshView or a submit.
	 */
	String actionkey = null;

	/**
	 * Fetches the first page of up to three "faq" posts for this question and appends them through
	 * loadWenview. Returns at once when the view is gone, or when zt_choose is enabled and a
	 * request has already started; in non-pager mode zt_choose only becomes enabled after a
	 * successful response. Without a network connection only the error state is shown and
	 * actionkey stays set.
	 */
	public void LoadPerview() {
		if (view == null)
			return;
		if (view.findViewById(R.id.zt_choose).isEnabled() && actionkey != null)
			return;

		lohelper.showError("");
		actionkey = "yes";
		pMap = new HashMap<String, String>();
		pMap.put("socialType", "faq");
		pMap.put("questionId", questionLib.getId() + "");
		pMap.put("pageIndex", "1");
		pMap.put("pageSize", "3");
		if (CustomUtils.isNetWorkConnected(getActivity())) {
			iqQuestion.QuestionMethods(Config.EduGetUserSocialList, pMap, new ResultCallback<String>() {

				@Override
				public void onError(Request arg0, Exception arg1) {
					actionkey = null;
					lohelper.showError("");
				}

				@Override
				public void onResponse(String arg0) {
					if (arg0 != null && !arg0.equals("")) {
						String rows = CustomUtils.ReJsonVstr(arg0, "rows");
						// "[]" means no posts, so the empty message is shown instead of a list.
						if (!rows.equals("[]")) {
							// GetTopicList is parsed twice, once for the null check and once for
							// the add; results are appended to topics.
							if (iqQuestion.GetTopicList(rows) != null)
								topics.addAll(iqQuestion.GetTopicList(rows));
							loadWenview();
							lohelper.HideLoading(View.GONE);
						} else {
							lohelper.showEmptyData("没有提问哦！");
						}
						// Enabling zt_choose here, together with the non-null actionkey, makes
						// later LoadPerview calls return early.
						view.findViewById(R.id.zt_choose).setEnabled(true);
					} else {
						actionkey = null;
						lohelper.showError("");
					}
				}
			});
			lohelper.showLoading();
		}
	}

	/**
	 * 提问接口
	 */
	IQuestion iqQuestion = new QuestionImpl();
	Map<String, String> pMap = null;
	/**
	 * Posts rendered in zuoti_pernView, newest first; held to three by the page size and by
	 * PostReleaseRelpy.
	 */
	List<Topic> topics = new ArrayList<>();
	EditText zuodome_ques;

	/**
	 * Posts the text in zuodome_ques as a "faq" entry for this question and course. Blank input,
	 * or input shorter than five characters counted before trimming, only shows a message. The
	 * clicked view is disabled and a progress dialog shown until the callback, which re-enables it
	 * on every outcome; a non-empty reply whose status is not 1 changes nothing and shows no
	 * message.
	 */
	public void PostReleaseRelpy(View v) {
		zuodome_ques = (EditText) view.findViewById(R.id.zuodome_ques);
		if (!zuodome_ques.getText().toString().trim().equals("")) {
			if (zuodome_ques.getText().toString().length() >= 5) {
				v.setEnabled(false);
				spdialog = new SpotsDialog(getActivity());
				spdialog.show();

				CustomUtils.PostReleaseRelpy(getActivity(), "faq", DemoApplication.getInstance().getDeftCourse().getId(),
						questionLib.getChapterId(), zuodome_ques.getText().toString().trim(),
						DemoApplication.getInstance().getAccount().getId(), questionLib.getId(),
						new ResultCallback<String>() {

							@Override
							public void onError(Request arg0, Exception arg1) {
								v.setEnabled(true);
								spdialog.dismiss();
								BUG.ShowMessage(getActivity(), "提问失败！", 1);
							}

							@Override
							public void onResponse(String arg0) {

								if (arg0 != null && !arg0.equals("")) {
									if (CustomUtils.ReJsonStr(arg0) == 1) {
										zuodome_ques.setText("");
										// Keeps at most three posts: with three listed, the last
										// is dropped before the new one goes in front, e.g.
										// [t1,t2,t3] becomes [new,t1,t2].
										if (topics.size() == 3)
											topics.remove(topics.get(topics.size() - 1));
										String vtopics = CustomUtils.ReJsonVstr(arg0, "V");
										if (iqQuestion.GetTopicList(vtopics) != null)
											topics.addAll(0, iqQuestion.GetTopicList(vtopics));
										// Clears the container, the state view included, then
										// rebuilds every row from topics.
										zuoti_pernView.removeAllViews();
										loadWenview();
									}

								} else
									BUG.ShowMessage(getActivity(), "提问失败！", 1);
								v.setEnabled(true);
								spdialog.dismiss();
							}
						});
			} else
				BUG.ShowMessage(getActivity(), "不少于5个字！", 1);
		} else
			BUG.ShowMessage(getActivity(), "不能为空！", 1);
	}

	/**
	 * Appends one row per post to zuoti_pernView without clearing it, so a caller that rebuilds
	 * must remove the old rows first. A row and its reply area both open ReplyActivity for that
	 * post; the avatar is a square of one tenth of the screen width, e.g. 108 px on 1080 px.
	 */
	public void loadWenview() {
		for (int i = 0; i < topics.size(); i++) {
			LinearLayout comment_item = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.course_comment_item,
					null);
			comment_item.setPadding(0, 0, 0, 10);
			TextView ccommt_uname = (TextView) comment_item.findViewById(R.id.ccommt_uname);
			TextView ccommt_context = (TextView) comment_item.findViewById(R.id.ccommt_context);
			RoundImageView ccommt_perimg = (RoundImageView) comment_item.findViewById(R.id.ccommt_perimg);
			TextView ccommt_date = (TextView) comment_item.findViewById(R.id.ccommt_date);
			LinearLayout zuoti_huifu = (LinearLayout) comment_item.findViewById(R.id.zuoti_huifu);
			comment_item.findViewById(R.id.like).setVisibility(View.INVISIBLE);
			zuoti_huifu.setVisibility(View.VISIBLE);
			int widths = CustomUtils.getWindowsWidth(getActivity());
			int height = widths / 10;
			ccommt_perimg.getLayoutParams().height = height;
			ccommt_perimg.getLayoutParams().width = height;
			ccommt_perimg.requestLayout();
			// Posts without a user keep the row's default avatar and name.
			if (topics.get(i).getUser() != null) {
				imageLoader.displayImage(Config.URL_PAth + topics.get(i).getUser().getSmalImageUrl(), ccommt_perimg,
						options);
				ccommt_uname.setText(topics.get(i).getUser().getNickName());
			}
			ccommt_context.setText(topics.get(i).getTitle());
			ccommt_date.setText(CustomUtils.TimeFormat(topics.get(i).getRecordTime()));
			zuoti_huifu.setOnClickListener(new ZuotiReply(topics.get(i)));
			// Id 1 is how ZuotiReply recognises a whole row as a reply target.
			comment_item.setId(1);
			comment_item.setOnClickListener(new ZuotiReply(topics.get(i)));
			zuoti_pernView.addView(comment_item);
		}
		// Exactly three posts means more may exist, so a "see more" link is added; it has no id of
		// its own, so ZuotiReply sends it to AskQuestionsAct.
		if (topics.size() == 3) {
			TextView zuodome_rp = new TextView(view.getContext());
			zuodome_rp.setGravity(Gravity.CENTER);
			zuodome_rp.setText("查看更多");
			zuodome_rp.setTextColor(getResources().getColor(R.color.pos_txt));
			zuodome_rp.setBackgroundResource(R.drawable.main_text_square_gray_little_round_all_bg);
			zuodome_rp.setOnClickListener(new ZuotiReply(topics.get(0)));
			zuodome_rp.setTextSize(12);
			zuodome_rp.setPadding(0, 8, 0, 8);
			zuoti_pernView.addView(zuodome_rp);
		}
	}

	private PopGg popGg;

	/**
	 * Used by the option texts: images inside options are laid out to the left, and link clicks
	 * are left to the default handling.
	 */
	CheckCallback checkCallback = new CheckCallback() {
		@Override
		public void onFix(ImageHolder holder) {
			holder.setStyle(Style.LEFT);
        }

		@Override
		public boolean onLinkClick(String url) {
			return false;//没有消费该次点击事件
		}

		@Override
		public void onImageClick(List<String> urlList, int position) {

		}
	};
	/**
	 * 图片点击监听
	 */
	OnImageClickListener onImageClickListener = new OnImageClickListener() {
		// Opens only the tapped image in an ImageDialog anchored to the fragment's root view; the
		// other URLs in imageUrls are not passed on.
		@Override
		public void imageClicked(List<String> imageUrls, int position) {
			/**
			 * 放大查看
			 */
			List<String> lst = new ArrayList<>();
			File file = imageLoader.getDiskCache().get(imageUrls.get(position));
			String path = file.getPath();
			lst.add(imageUrls.get(position));

			ImageDialog dialog = new ImageDialog(getActivity(), lst);
			dialog.showAsDropDown(view);
		}
	};

	/**
	 * Time of the last accepted click, shared by both submit listeners and ZuotiReply; a click
	 * within 1000 ms of it is ignored by all three, e.g. tapping submit and then a reply row 0.5 s
	 * later drops the second tap.
	 */
	long lastClick = 0;

	/**
	 * Grades the selection in non-pager mode and shows the result at once. The selection needs at
	 * least one letter when the question type id is 4 and two otherwise. Correct means the joined
	 * letters equal the answer: two strings that contain each other are equal, so "A,C" against
	 * "A,C" passes while "A" or "C,A" against "A,C" fails. On success the static pagers of
	 * ZgroupsActivity and ZcollectionOrDelAct move one page on.
	 */
	public class SubmitOnClicked implements OnClickListener {

		View selectid, check;
		QuestionLib questionLib;

		public SubmitOnClicked(View selectid, View check, QuestionLib questionLib) {
			this.selectid = selectid;
			this.check = check;
			this.questionLib = questionLib;
		}

		/*
		 * 2答对，4答错
		 */
		@Override
		public void onClick(View v) {
			if (System.currentTimeMillis() - lastClick <= 1000) {
				return;
			}
			lastClick = System.currentTimeMillis();

			// 获取答案
			String checkanwer = "";
			// 当前的答案
			obanwerstr = questionLib.getObAnswer();
			if (coptions == null)
				return;
			for (Map.Entry<String, CheckBox> entry : coptions.entrySet()) {
				if (entry.getValue().isChecked()) {
					checkanwer += entry.getKey() + ",";
				}
			}
			TextView zt_choose = (TextView) selectid.findViewById(R.id.zt_choose);

			int answ = questionLib.getQuestionType().getId() == 4 ? 1 : 2;
			// The trailing comma does not count: "A,C," splits into two parts.
			if (!checkanwer.equals("") && checkanwer.split(",").length >= answ) {

				// Drops the trailing comma, e.g. "A,C," becomes "A,C".
				checkanwer = checkanwer.substring(0, checkanwer.lastIndexOf(','));

				zt_choose.setText("选择答案： " + checkanwer, BufferType.SPANNABLE);

				if (coptions == null)
					return;

				int ntwer = 4;

				// After a valid submit no option can be changed.
				for (Map.Entry<String, CheckBox> entry : coptions.entrySet()) {
					entry.getValue().setClickable(false);
					entry.getValue().setEnabled(false);
				}

				if (checkanwer.contains(obanwerstr) && obanwerstr.contains(checkanwer)) {
					CustomUtils.SetSpann(getActivity(), zt_choose, 5, "选择答案： " + checkanwer, R.color.lorvivo_inde_txt, 18);
					ntwer = 2;
					if (ZgroupsActivity.zuo_vPager != null)
						ZgroupsActivity.zuo_vPager.setCurrentItem(ZgroupsActivity.zuo_vPager.getCurrentItem() + 1);
					if (ZcollectionOrDelAct.zuo_vPager != null)
						ZcollectionOrDelAct.zuo_vPager.setCurrentItem(ZcollectionOrDelAct.zuo_vPager.getCurrentItem() + 1);
				} else {
					CustomUtils.SetSpann(getActivity(), zt_choose, 5, "选择答案： " + checkanwer, R.color.edu_text_solid, 18);
					ntwer = 4;
					// A correct letter's box is ticked and unselected and the inner loop breaks; a
					// ticked box not matching the letter under test is set selected. Letters are
					// tested in answer order, so with answer "A,C" a ticked C is first selected on
					// 'A' and then unselected on its 'C' match.
					for (Map.Entry<String, CheckBox> entry : coptions.entrySet()) {

						for (int i = 0; i < obanwerstr.split(",").length; i++) {
							if (entry.getKey().equals(obanwerstr.split(",")[i])) {
								entry.getValue().setChecked(true);
								if (entry.getValue().isChecked()) {
									entry.getValue().setSelected(false);
									entry.getValue().setChecked(true);
								}
								break;
							} else {
								if (entry.getValue().isChecked()) {
									entry.getValue().setSelected(true);
								}
							}
						}
					}
					selectid.findViewById(R.id.activity_prepare_test_wrongLayout).setVisibility(View.VISIBLE);
				}
				// Disabling radioBtnLayout marks the question as answered; RefreshView skips its
				// option loop once this is false.
				selectid.findViewById(R.id.activity_prepare_test_radioBtnLayout).setEnabled(false);
				// Stores chapter, question, chosen letters, outcome code and score in the
				// application object.
				DemoApplication.getInstance().setProblem(new SaveProblem(questionLib.getChapterId(), questionLib.getId(), checkanwer,ntwer,questionLib.getScore()));

				v.setVisibility(View.GONE);

				// Fetches the discussion list only if no request has started yet.
				if (actionkey == null)
					LoadPerview();
			} else
				BUG.showToast(view.getContext(), "这个多选题,有多个答案");
		}
	}

	/*
	 * ispager 翻页模式下的提交
	 */
	public class PagerSubmitOnClicked implements OnClickListener {
		View selectid, check;
		QuestionLib questionLib;

		public PagerSubmitOnClicked(View selectid, View check, QuestionLib questionLib) {
			this.selectid = selectid;
			this.check = check;
			this.questionLib = questionLib;
		}

		/**
		 * Grades like SubmitOnClicked, with the same minimum letter count and equality test.
		 * ExaminationActivity.isanwer decides what follows: when true, the boxes are marked and
		 * the coloured choice and analysis are shown through RefreshView(true); when false nothing
		 * is revealed and, 500 ms later, whichever of three static pagers is set moves one page
		 * on. LoadPerview is reached only through RefreshView.
		 */
		@Override
		public void onClick(View v) {
			if (System.currentTimeMillis() - lastClick <= 1000) {
				return;
			}
			lastClick = System.currentTimeMillis();

			// 获取答案
			String checkanwer = "";
			// 当前的答案
			obanwerstr = questionLib.getObAnswer();
			// coptions is already built when onCreateView attaches this listener.
			for (Map.Entry<String, CheckBox> entry : coptions.entrySet()) {
				if (entry.getValue().isChecked()) {
					checkanwer += entry.getKey() + ",";
				}
			}

			int answ = questionLib.getQuestionType().getId() == 4 ? 1 : 2;
			if (!checkanwer.equals("") && checkanwer.split(",").length >= answ) {

				checkanwer = checkanwer.substring(0, checkanwer.lastIndexOf(','));

				int ntwer = 4;
				for (Map.Entry<String, CheckBox> entry : coptions.entrySet()) {
					entry.getValue().setClickable(false);
					entry.getValue().setEnabled(false);
				}

				if (checkanwer.contains(obanwerstr) && obanwerstr.contains(checkanwer)) {
					ntwer = 2;
				} else {
					ntwer = 4;

					if (ExaminationActivity.isanwer)
						for (Map.Entry<String, CheckBox> entry : coptions.entrySet()) {

							for (int i = 0; i < obanwerstr.split(",").length; i++) {
								if (entry.getKey().equals(obanwerstr.split(",")[i])) {
									entry.getValue().setChecked(true);
									if (entry.getValue().isChecked()) {
										entry.getValue().setSelected(false);
										entry.getValue().setChecked(true);
									}
									break;
								} else {
									if (entry.getValue().isChecked()) {
										entry.getValue().setSelected(true);
									}
								}
							}
						}

				}
				if (ExaminationActivity.isanwer) {
					TextView zt_choose = (TextView) selectid.findViewById(R.id.zt_choose);
					zt_choose.setText("选择答案： " + checkanwer, BufferType.SPANNABLE);
					if (checkanwer.contains(obanwerstr) && obanwerstr.contains(checkanwer)) {
						CustomUtils.SetSpann(getActivity(), zt_choose, 5, "选择答案： " + checkanwer, R.color.lorvivo_inde_txt, 18);
					} else {
						CustomUtils.SetSpann(getActivity(), zt_choose, 5, "选择答案： " + checkanwer, R.color.edu_text_solid, 18);
					}
					// Runs before radioBtnLayout is disabled below, so RefreshView still sees it
					// enabled and ticks the correct letters; swapping the two steps would skip
					// that.
					RefreshView(true);
				}
				selectid.findViewById(R.id.activity_prepare_test_radioBtnLayout).setEnabled(false);

				if (!ExaminationActivity.isanwer)
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {

							if (ExaminationActivity.zuo_vPager != null)
								ExaminationActivity.zuo_vPager.setCurrentItem(ExaminationActivity.zuo_vPager.getCurrentItem() + 1);
							if (ZproblemActivity.zuo_vPager != null)
								ZproblemActivity.zuo_vPager.setCurrentItem(ZproblemActivity.zuo_vPager.getCurrentItem() + 1);
							if (QuestionChallordayZproblemAct.zuo_vPager != null)
								QuestionChallordayZproblemAct.zuo_vPager
										.setCurrentItem(QuestionChallordayZproblemAct.zuo_vPager.getCurrentItem() + 1);
						}
					}, 500);

				DemoApplication.getInstance()
						.setProblem(new SaveProblem(questionLib.getChapterId(), questionLib.getId(), checkanwer, ntwer,questionLib.getScore()));

				v.setVisibility(View.GONE);

			} else
				BUG.showToast(view.getContext(), "这个多选题,有多个答案");
		}
	}

	/**
	 * Shows the analysis and, when isfrush is true, reveals the answer and hides submit. While
	 * radioBtnLayout is still enabled (not yet graded), every option is made clickable or locked
	 * by !isfrush, and each option whose letter is in the answer is set checked to isfrush, so
	 * false clears those ticks. With isfrush false on an ungraded question the result areas are
	 * hidden and submit shown. Ends by loading the discussion list if no request has started.
	 */
	public void RefreshView(boolean isfrush) {
		if (view == null)
			return;
		RichText.fromHtml("" + questionLib.getAnalyzeWord()).clickable(true).imageClick(onImageClickListener)
				.into((TextView) view.findViewById(R.id.zt_resolution));
		boolean vchec = view.findViewById(R.id.activity_prepare_test_radioBtnLayout).isEnabled();
		if (vchec) {
			// split drops the added trailing comma, e.g. "A,C," gives ["A","C"]; keys are single
			// letters, so contains works as equality here.
			obanwerstr = questionLib.getObAnswer() + ",";


			for (Map.Entry<String, CheckBox> entry : coptions.entrySet()) {
				entry.getValue().setClickable(!isfrush);
				entry.getValue().setEnabled(!isfrush);
				for (int i = 0; i < obanwerstr.split(",").length; i++) {
					if (entry.getKey().contains(obanwerstr.split(",")[i])) {
						entry.getValue().setChecked(isfrush);
					}
				}
			}
		}
		if (isfrush) {
			view.findViewById(R.id.activity_prepare_test_wrongLayout).setVisibility(View.VISIBLE);
			view.findViewById(R.id.zuoti_dxsubmit).setVisibility(View.GONE);
		} else if (vchec) {
			view.findViewById(R.id.activity_prepare_test_wrongLayout).setVisibility(View.GONE);
			view.findViewById(R.id.zuodome_postsearcview).setVisibility(View.GONE);
			view.findViewById(R.id.zuoti_dxsubmit).setVisibility(View.VISIBLE);
		}
		if (actionkey == null)
			LoadPerview();
	}

	/**
	 * Routes a click by the clicked view's id: a reply area or a row with id 1 opens ReplyActivity
	 * for the post, zuodome_rp posts a new question, and anything else opens AskQuestionsAct. It
	 * shares lastClick with the submit listeners.
	 */
	public class ZuotiReply implements OnClickListener {
		Topic topic;

		public ZuotiReply(Topic topic) {
			this.topic = topic;
		}

		@Override
		public void onClick(View v) {
			if (System.currentTimeMillis() - lastClick <= 1000) {
				return;
			}
			lastClick = System.currentTimeMillis();
			if (v.getId() == R.id.zuoti_huifu || v.getId() == 1) {
				startActivity(new Intent(getActivity(), ReplyActivity.class).putExtra("Topic", topic).putExtra("SocialType", "faq"));
			} else if (v.getId() == R.id.zuodome_rp) {
				PostReleaseRelpy(v);
			} else {
				startActivity(
						new Intent(getActivity(), AskQuestionsAct.class).putExtra("QuestionId", questionLib));
			}
		}
	}

	/***
	 * 查看书籍
	 */
	public class SelectBoogk implements OnClickListener {
		Book book;

		public SelectBoogk(Book book) {
			this.book = book;
		}

		/**
		 * Opens the book only when it has pages, passing the bookmark page stored in the
		 * application for that book id.
		 */
		@Override
		public void onClick(View v) {
			if (book.getPages() != 0) {
				int numberpage = DemoApplication.getInstance().getBookmarks(book.getId());
				getActivity().startActivity(
						new Intent(getActivity(), EbooksActivity.class).putExtra("Book", book).putExtra("Relevant", true)
								.putExtra("UserBook", numberpage));
			}
		}
	}

	List<Book> teList;
	Video videosteList;

	public class Situatclick implements OnClickListener {

		/**
		 * Views other than the two ids handled here do nothing.
		 */
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.activity_prepare_test_mroe) {
				Intent it = new Intent(getActivity(), QuestionZuotiDataViewAct.class);
				it.putExtra("QuestionLib", questionLib);
				startActivity(it);
				getActivity().overridePendingTransition(R.anim.left_in, R.anim.right_out);
			} else if (v.getId() == R.id.error)
				new FeedbackPopMenu(getActivity(), questionLib, 1).showAsDropDown(view);

		}

	}

	@Override
	public void onResume() {
		super.onResume();
		getActivity();

	}

	@Override
	public void onPause() {
		super.onPause();
		getActivity();

	}

	/**
	 * Redraws the saved answer from saveplm: the chosen letters are coloured by the same equality
	 * test used on submit, and a wrong answer re-marks the boxes as the submit listeners do, locks
	 * radioBtnLayout and shows the result area. With no saved answer it shows a "none" choice.
	 * Must run after coptions is filled.
	 */
	public void ReFragmentView() {
		TextView zt_choose = (TextView) view.findViewById(R.id.zt_choose);
		if (saveplm != null) {
			obanwerstr = questionLib.getObAnswer();
			zt_choose.setText("选择答案： " + saveplm.getDidAnswer(), BufferType.SPANNABLE);
			// Equal strings only: saved "A,B" against answer "A,B" counts as correct, "B,A" does
			// not.
			if (saveplm.getDidAnswer().contains(obanwerstr) && obanwerstr.contains(saveplm.getDidAnswer())) {
				CustomUtils.SetSpann(getActivity(), zt_choose, 5, "选择答案： " + saveplm.getDidAnswer(), R.color.lorvivo_inde_txt, 18);
			} else {
				CustomUtils.SetSpann(getActivity(), zt_choose, 5, "选择答案： " + saveplm.getDidAnswer(), R.color.edu_text_solid, 18);
			}
			// The inverse of the test above; a correct saved answer leaves the boxes untouched
			// here.
			if (!saveplm.getDidAnswer().contains(obanwerstr) || !obanwerstr.contains(saveplm.getDidAnswer())) {

				for (Map.Entry<String, CheckBox> entry : coptions.entrySet()) {
					entry.getValue().setClickable(false);

					for (int i = 0; i < obanwerstr.split(",").length; i++) {
						if (entry.getKey().equals(obanwerstr.split(",")[i])) {
							entry.getValue().setChecked(true);
							if (entry.getValue().isChecked()) {
								entry.getValue().setSelected(false);
								entry.getValue().setChecked(true);
							}
							break;
						} else {
							if (entry.getValue().isChecked()) {
								entry.getValue().setSelected(true);
							}
						}
					}

					// Set on every pass through the loop, with the same effect as setting it once.
					view.findViewById(R.id.activity_prepare_test_radioBtnLayout).setEnabled(false);
					view.findViewById(R.id.activity_prepare_test_wrongLayout).setVisibility(View.VISIBLE);

				}
			}


            // In pager mode the result area is shown even for a correct saved answer.
            if (ispager) {
                view.findViewById(R.id.activity_prepare_test_wrongLayout).setVisibility(View.VISIBLE);

            }

		} else {
			// No saved answer: the choice line reads "none" in the wrong-answer colour.
			zt_choose.setText("选择答案： 无", BufferType.SPANNABLE);
			CustomUtils.SetSpann(getActivity(), zt_choose, 5, "选择答案： 无", R.color.edu_text_solid, 18);

		}


	}

	/**
	 * Position text such as "1/1", set by newInstance and shown in
	 * question_short_answer_question_num.
	 */
	private String quesition_num = "1/1";

}
