/*
 * Shows one multiple-choice question in a support-library fragment: title with score, difficulty,
 * answer statistics, up to ten options (A–J) and a short list of related question-and-answer
 * topics. newInstance packs the question, any saved answer and a pager flag into arguments that
 * onCreate reads back. onCreateView builds the page, attaches one of two option listeners by that
 * flag, then calls ReFragmentView to restore a saved answer. A tap on an option compares it with
 * the objective answer, stores a SaveProblem through DemoApplication and may move a static
 * ViewPager on another activity forward after 500 ms. LoadPerview fetches topics once per page,
 * loadWenview renders them, and PostReleaseRelpy posts a new question and puts the reply at the
 * top.
 */
package com.evvinix.lorvivo.activity.question;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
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
import com.evvinix.lorvivo.entity.question.QuestionLib;
import com.evvinix.lorvivo.entity.question.SaveProblem;
import com.evvinix.lorvivo.entity.question.Topic;
import com.evvinix.lorvivo.util.BUG;
import com.evvinix.lorvivo.util.CustomUtils;
import com.evvinix.lorvivo.util.StaticUtils;
import com.evvinix.lorvivo.util.XRichText;
import com.evvinix.lorvivo.widget.CheckXRichText;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class QuestionZtiSingleFragment extends Fragment {

	/**
	 * Read from the arguments. It picks PagerOnClicked over ZuotiOnClicked, and when an answer is
	 * restored it also forces the wrong-answer layout to show.
	 */
	boolean ispager = false;
	IQuestion iqQuestion = new QuestionImpl();
	QuestionLib questionLib;
	/**
	 * Answer saved earlier for this question. Null means unanswered, and ReFragmentView then shows
	 * "none" as the chosen answer.
	 */
	public SaveProblem saveplm;
	Map<String, String> pMap = null;
	/**
	 * Null until LoadPerview starts a request, which sets it to "yes". Only an error or an empty
	 * response resets it to null. ZuotiOnClicked and RefreshView load topics only while it is
	 * null, so a page fetches at most once unless a request fails.
	 */
	String actionkey = null;
	/**
	 * Maps an option letter to its checkbox, but only for options whose text is not blank. It is
	 * built in onCreateView and stays null before that. The listeners and RefreshView lock and
	 * check options through it.
	 */
	Map<String, CheckBox> coptions;
	/**
	 * Topics shown under the question. LoadPerview appends to it and PostReleaseRelpy inserts at
	 * the front, dropping the last entry when three are already shown.
	 */
	List<Topic> topics = new ArrayList<>();
	LoadingHelper lohelper;
	View view;
	/**
	 * The option last accepted by a click listener. The one-second guard re-checks it when a
	 * second tap is rejected.
	 */
	View selcheck;
	EditText zuodome_ques;
	LinearLayout zuoti_pernView;
	ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options = DemoApplication.getInstance().options();
	int dyswidth;
	/**
	 * Read once when the fragment is constructed. StaticUtils.isDaiLi on this course decides
	 * whether the forum section is hidden.
	 */
	Course onselcourse = DemoApplication.getInstance().getDeftCourse();
	SpotsDialog spdialog;

	private PopGg popGg;

	private boolean isShow = true;
	/**
	 * Set directly by newInstance rather than through the arguments. A fragment built any other
	 * way keeps this "1/1" default.
	 */
	private String quesition_num = "1/1";

	/**
	 * Fragments need a public no-argument constructor so the framework can re-create them;
	 * newInstance is the intended way to create one with data.
	 */
	public QuestionZtiSingleFragment() {
		super();
	}

	/**
	 * Stores the question, saved answer and pager flag as Serializable and boolean arguments. The
	 * progress label goes on the instance field instead.
	 */
	public static QuestionZtiSingleFragment newInstance(QuestionLib questionLib,
			SaveProblem saveProblem, boolean Pager, String quesitionNum) {
		QuestionZtiSingleFragment mQuestionFragment = new QuestionZtiSingleFragment();
		Bundle args = new Bundle();
		args.putSerializable("QuestionLib", questionLib);
		args.putSerializable("SaveProblem", saveProblem);
		args.putBoolean("IsPager", Pager);
		mQuestionFragment.setArguments(args);
		mQuestionFragment.quesition_num = quesitionNum;
		return mQuestionFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Retaining the instance keeps fields such as quesition_num and topics across
		// configuration changes. getArguments must not be null here, so the fragment has to come
		// from newInstance.
		setRetainInstance(true);
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		questionLib = (QuestionLib) args.getSerializable("QuestionLib");
		saveplm = (SaveProblem) args.getSerializable("SaveProblem");
		ispager = args.getBoolean("IsPager");
	}

	@Override
	public void onDestroy() {
		// Clears RichText state tied to the host activity before the fragment is destroyed.
		RichText.clear(getActivity());
		super.onDestroy();
	}

	// 选项点击事件
	public class ZuotiOnClicked implements OnClickListener {

		/**
		 * Option listener used when ispager is false. selectid holds the page root view passed in,
		 * used to find the answer label and layouts. selectidStr keeps its last letter between
		 * clicks, because one instance belongs to each checkbox.
		 */
		View selectid;
		QuestionLib questionLib;
		String selectidStr = "";

		public ZuotiOnClicked(View id, QuestionLib lib) {
			this.selectid = id;
			this.questionLib = lib;
		}

		@Override
		public void onClick(View selcheck) {
			// Locks every listed option and checks those whose letter contains the objective
			// answer. For answer "B", only B is checked. This runs before the time guard, so even
			// a rejected tap leaves the options locked.
			for (Entry<String, CheckBox> m : coptions.entrySet()) {
				m.getValue().setClickable(false);
				m.getValue().setEnabled(false);
				if (m.getKey().contains(questionLib.getObAnswer())) {
					m.getValue().setChecked(true);
				}
			}
			// A tap within 1000 ms of the last accepted option tap is undone. The earlier choice
			// is re-checked, the new one is unchecked if it differs, and nothing is scored.
			// lastClick starts at 0, so the first tap always passes.
			if (System.currentTimeMillis() - lastClick <= 1000) {
				((CheckBox) QuestionZtiSingleFragment.this.selcheck).setChecked(true);
				if (((CheckBox) QuestionZtiSingleFragment.this.selcheck)
						.getId() != ((CheckBox) selcheck).getId())
					((CheckBox) selcheck).setChecked(false);
				return;
			}
			QuestionZtiSingleFragment.this.selcheck = selcheck;
			lastClick = System.currentTimeMillis();
			// Stays 4 unless the choice matches, in which case it becomes 2. The value is passed
			// into the SaveProblem.
			int isrig = 4;
			// Maps the tapped checkbox id to its letter. An id outside check_a..check_j leaves the
			// previous letter in place.
			if (selcheck.getId() == R.id.check_a) {
				selectidStr = "A";
			} else if (selcheck.getId() == R.id.check_b) {
				selectidStr = "B";
			} else if (selcheck.getId() == R.id.check_c) {
				selectidStr = "C";
			} else if (selcheck.getId() == R.id.check_d) {
				selectidStr = "D";
			} else if (selcheck.getId() == R.id.check_e) {
				selectidStr = "E";
			} else if (selcheck.getId() == R.id.check_f) {
				selectidStr = "F";
			} else if (selcheck.getId() == R.id.check_g) {
				selectidStr = "G";
			} else if (selcheck.getId() == R.id.check_h) {
				selectidStr = "H";
			} else if (selcheck.getId() == R.id.check_i) {
				selectidStr = "I";
			} else if (selcheck.getId() == R.id.check_j) {
				selectidStr = "J";
			}
			TextView chText = ((TextView) selectid
					.findViewById(R.id.zt_choose));
			chText.setText("选择答案： " + selectidStr, BufferType.SPANNABLE);

			// Each string must contain the other, so in effect they must be equal. "B" against "B"
			// passes; "B" against "AB" fails.
			if (selectidStr.contains(questionLib.getObAnswer())
					&& questionLib.getObAnswer().contains(selectidStr)) {
				isrig = 2;
				((CheckBox) selcheck).setChecked(true);
				CustomUtils.SetSpann(getActivity(), chText, 5, "选择答案： "
						+ selectidStr, R.color.lorvivo_inde_txt, 18);
				// Only a correct answer moves on. After 500 ms, each of the ZgroupsActivity and
				// ZcollectionOrDelAct pagers that is not null goes forward one page. A wrong
				// answer instead marks the option and shows the wrong-answer layout.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						if (ZgroupsActivity.zuo_vPager != null) {
							ZgroupsActivity.zuo_vPager
									.setCurrentItem(ZgroupsActivity.zuo_vPager
											.getCurrentItem() + 1);
						}
						if (ZcollectionOrDelAct.zuo_vPager != null) {
							ZcollectionOrDelAct.zuo_vPager
									.setCurrentItem(ZcollectionOrDelAct.zuo_vPager
											.getCurrentItem() + 1);
						}
					}
				}, 500);
			} else {
				CustomUtils.SetSpann(getActivity(), chText, 5, "选择答案： "
						+ selectidStr, R.color.edu_text_solid, 18);
				((CheckBox) selcheck).setSelected(true);
				selectid.findViewById(R.id.activity_prepare_test_wrongLayout)
						.setVisibility(View.VISIBLE);
			}
			// Disabling the option container marks the page as answered. RefreshView reads this
			// flag and then leaves the options untouched.
			selectid.findViewById(R.id.activity_prepare_test_radioBtnLayout)
					.setEnabled(false);
			// The answer is stored whether it is right or wrong, keyed by chapter and question id,
			// with the letter, isrig and the score.
			DemoApplication.getInstance().setProblem(
					new SaveProblem(questionLib.getChapterId(), questionLib
							.getId(), selectidStr, isrig, questionLib
							.getScore()));
			if (actionkey == null) {
				LoadPerview();
			}
		}
	}

	/**
	 * Option listener used when ispager is true. Unlike ZuotiOnClicked, it does not pre-check the
	 * right option. It shows feedback only when ExaminationActivity.isanwer is set; otherwise it
	 * moves forward after 500 ms whether the answer is right or wrong.
	 */
	public class PagerOnClicked implements OnClickListener {
		View selectid;
		QuestionLib questionLib;
		String selectidStr = "";

		public PagerOnClicked(View id, QuestionLib lib) {
			this.selectid = id;
			this.questionLib = lib;
		}

		@Override
		public void onClick(View selcheck) {
			// The tapped view and all listed options are disabled before the time guard, so a
			// rejected tap still leaves them locked.
			selcheck.setEnabled(false);
			for (Entry<String, CheckBox> m : coptions.entrySet()) {
				m.getValue().setClickable(false);
				m.getValue().setEnabled(false);
			}

			if (System.currentTimeMillis() - lastClick <= 1000) {
				((CheckBox) QuestionZtiSingleFragment.this.selcheck).setChecked(true);
				if (((CheckBox) QuestionZtiSingleFragment.this.selcheck)
						.getId() != ((CheckBox) selcheck).getId())
					((CheckBox) selcheck).setChecked(false);
				return;
			}
			QuestionZtiSingleFragment.this.selcheck = selcheck;
			lastClick = System.currentTimeMillis();
			int isrig = 4;
			if (selcheck.getId() == R.id.check_a) {
				selectidStr = "A";
			} else if (selcheck.getId() == R.id.check_b) {
				selectidStr = "B";
			} else if (selcheck.getId() == R.id.check_c) {
				selectidStr = "C";
			} else if (selcheck.getId() == R.id.check_d) {
				selectidStr = "D";
			} else if (selcheck.getId() == R.id.check_e) {
				selectidStr = "E";
			} else if (selcheck.getId() == R.id.check_f) {
				selectidStr = "F";
			} else if (selcheck.getId() == R.id.check_g) {
				selectidStr = "G";
			} else if (selcheck.getId() == R.id.check_h) {
				selectidStr = "H";
			} else if (selcheck.getId() == R.id.check_i) {
				selectidStr = "I";
			} else if (selcheck.getId() == R.id.check_j) {
				selectidStr = "J";
			}

			if (selectidStr.contains(questionLib.getObAnswer())
					&& questionLib.getObAnswer().contains(selectidStr)) {
				isrig = 2;
			} else {
				// A wrong choice is marked selected only in the immediate-feedback mode.
				if (ExaminationActivity.isanwer) {
					((CheckBox) selcheck).setSelected(true);
				}
			}

			// 展示所选答案并刷新解析
			if (ExaminationActivity.isanwer) {
				// Labels the choice in the matching colour, then RefreshView(true) shows the
				// analysis and checks the right option. This must come before the container is
				// disabled below, because RefreshView only touches options while the container is
				// still enabled.
				TextView chText = ((TextView) selectid
						.findViewById(R.id.zt_choose));
				chText.setText("选择答案： " + selectidStr, BufferType.SPANNABLE);

				if (selectidStr.contains(questionLib.getObAnswer())
						&& questionLib.getObAnswer().contains(selectidStr)) {
					CustomUtils.SetSpann(
							QuestionZtiSingleFragment.this.getActivity(),
							chText,
							5,
							"选择答案： " + selectidStr,
							R.color.lorvivo_inde_txt, 18);
				} else {
					CustomUtils.SetSpann(
							QuestionZtiSingleFragment.this.getActivity(),
							chText,
							5,
							"选择答案： " + selectidStr,
							R.color.edu_text_solid, 18);
				}
				QuestionZtiSingleFragment.this.RefreshView(true);
			}
			// Without immediate feedback, each of the three static pagers that is not null goes
			// forward one page after 500 ms.
			if (!ExaminationActivity.isanwer)
				new Handler().postDelayed(new Runnable() {
					public void run() {

						if (ExaminationActivity.zuo_vPager != null)
							ExaminationActivity.zuo_vPager
									.setCurrentItem(ExaminationActivity.zuo_vPager
											.getCurrentItem() + 1);
						if (ZproblemActivity.zuo_vPager != null) {
							ZproblemActivity.zuo_vPager
									.setCurrentItem(ZproblemActivity.zuo_vPager
											.getCurrentItem() + 1);
						}
						if (QuestionChallordayZproblemAct.zuo_vPager != null) {
							QuestionChallordayZproblemAct.zuo_vPager
									.setCurrentItem(QuestionChallordayZproblemAct.zuo_vPager
											.getCurrentItem() + 1);
						}
					}
				}, 500);

			// 设置选项不可点
			selectid.findViewById(R.id.activity_prepare_test_radioBtnLayout)
					.setEnabled(false);

			// Saved in both modes, with isrig set to 2 only when the equality test above passed.
			DemoApplication.getInstance().setProblem(
					new SaveProblem(questionLib.getChapterId(), questionLib
							.getId(), selectidStr, isrig, questionLib
							.getScore()));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The RichText cache directory is set up before any rich text is rendered below.
		RichText.initCacheDir(getActivity());
		dyswidth = CustomUtils.getWindowsWidth(getActivity());
		view = inflater.inflate(R.layout.lorvivo_zuodome_item, container, false);

		// 初始化页面内容
		zuoti_pernView = (LinearLayout) view.findViewById(R.id.zuoti_pernView);
		// 代理模式隐藏本页面模块学堂论坛，故要控制评论的隐藏和可见
		if (StaticUtils.isDaiLi(onselcourse)) {
			// Hides the forum block and the comment list when StaticUtils.isDaiLi is true for the
			// current course.
			view.findViewById(R.id.xytl_rl).setVisibility(View.GONE);
			zuoti_pernView.setVisibility(View.GONE);
		}

		LinearLayout rgp = (LinearLayout) view
				.findViewById(R.id.activity_prepare_test_radioBtnLayout);
		// Inflated with no parent so it can be filled first and added to rgp after the listeners
		// are set. It holds all ten option checkboxes.
		View ckintview = inflater.inflate(R.layout.check_item, null);
		XRichText pre_tque = (XRichText) view
				.findViewById(R.id.prepare_test_question);
		TextView question_short_answer_question = (TextView) view
				.findViewById(R.id.question_short_answer_question);
		TextView question_short_answer_question_num = (TextView) view
				.findViewById(R.id.question_short_answer_question_num);
		question_short_answer_question
				.setText(questionLib.getQuestionType().getName());
		question_short_answer_question_num.setText(quesition_num);
		// The title and the score are rendered as HTML through XRichText. textCallback handles
		// taps on images in the title.
		pre_tque.callback(textCallback).text(
				" <font color=\"#666666\">"
						+ questionLib.getQuestionTitle()
						+ "</font><font color=\"#8d8c94\"><small>("
						+ questionLib.getScore() + "分)</small></font>");
		RatingBar zt_appraise = (RatingBar) view.findViewById(R.id.zt_appraise);
		// Difficulty can be null; the rating then stays at the layout's default.
		if (questionLib.getDifficulty() != null)
			zt_appraise.setRating(questionLib.getDifficulty());
		TextView zt_peoplehave = (TextView) view
				.findViewById(R.id.zt_peoplehave);
		TextView zt_correct = (TextView) view.findViewById(R.id.zt_correct);
		TextView zt_reference = (TextView) view.findViewById(R.id.zt_reference);
		// The shown count is the answered count plus a fixed 4800, so 200 answers appear as 5000.
		int answernum = questionLib.getAnsweredCount() + 4800;
		zt_reference.setText("参考答案：" + questionLib.getObAnswer(),
				BufferType.SPANNABLE);
		zt_peoplehave.setText("有" + answernum + "人做过，", BufferType.SPANNABLE);
		zt_correct.setText(
				"平均正确率为" + questionLib.getCorrectRate() + "%",
				BufferType.SPANNABLE);

		// Each highlight offset equals its fixed prefix length (5, 1 and 6 characters), so only
		// the value after the prefix is styled.
		CustomUtils.SetSpann(getActivity(), zt_reference, 5, "参考答案："
				+ questionLib.getObAnswer(),
				R.color.personal_report_analysis, 18);
		CustomUtils.SetSpann(getActivity(), zt_peoplehave, 1, "有" + answernum,
				R.color.personal_report_analysis, 16);
		CustomUtils.SetSpann(getActivity(), zt_correct, 6, "平均正确率为"
				+ questionLib.getCorrectRate(),
				R.color.personal_report_analysis, 16);

		// Rebuilt each time the view is created, so it only ever refers to the checkboxes of the
		// current layout.
		coptions = new HashMap<>();
		CheckXRichText cka = (CheckXRichText) ckintview
				.findViewById(R.id.check_a);
		CheckXRichText ckb = (CheckXRichText) ckintview
				.findViewById(R.id.check_b);
		CheckXRichText ckc = (CheckXRichText) ckintview
				.findViewById(R.id.check_c);
		CheckXRichText ckd = (CheckXRichText) ckintview
				.findViewById(R.id.check_d);
		CheckXRichText cke = (CheckXRichText) ckintview
				.findViewById(R.id.check_e);
		CheckXRichText ckf = (CheckXRichText) ckintview
				.findViewById(R.id.check_f);
		CheckXRichText ckg = (CheckXRichText) ckintview
				.findViewById(R.id.check_g);
		CheckXRichText ckh = (CheckXRichText) ckintview
				.findViewById(R.id.check_h);
		CheckXRichText cki = (CheckXRichText) ckintview
				.findViewById(R.id.check_i);
		CheckXRichText ckj = (CheckXRichText) ckintview
				.findViewById(R.id.check_j);

		// Options with blank or null text are skipped. They stay out of coptions, so the listeners
		// never lock or check them. B through J are made visible here, while A keeps its inflated
		// visibility.
		if (questionLib.getA() != null && !questionLib.getA().trim().isEmpty()) {
			coptions.put("A", cka);
			cka.callback(checkCallback).text("" + questionLib.getA());
			cka.setPadding(15, 0, 15, 0);
		}
		if (questionLib.getB() != null && !questionLib.getB().trim().isEmpty()) {
			coptions.put("B", ckb);
			ckb.setVisibility(View.VISIBLE);
			ckb.callback(checkCallback).text("" + questionLib.getB());
			ckb.setPadding(15, 0, 15, 0);
		}
		if (questionLib.getC() != null && !questionLib.getC().trim().isEmpty()) {
			ckc.setVisibility(View.VISIBLE);
			coptions.put("C", ckc);
			ckc.callback(checkCallback).text("" + questionLib.getC());
			ckc.setPadding(15, 0, 15, 0);
		}
		if (questionLib.getD() != null && !questionLib.getD().trim().isEmpty()) {
			ckd.setVisibility(View.VISIBLE);
			coptions.put("D", ckd);
			ckd.callback(checkCallback).text("" + questionLib.getD());
			ckd.setPadding(15, 0, 15, 0);
		}

		if (questionLib.getE() != null && !questionLib.getE().trim().isEmpty()) {
			cke.setVisibility(View.VISIBLE);
			coptions.put("E", cke);
			cke.callback(checkCallback).text("" + questionLib.getE());
			cke.setPadding(15, 0, 15, 0);
		}
		if (questionLib.getF() != null && !questionLib.getF().trim().isEmpty()) {
			ckf.setVisibility(View.VISIBLE);
			coptions.put("F", ckf);
			ckf.callback(checkCallback).text("" + questionLib.getF());
			ckf.setPadding(15, 0, 15, 0);
		}
		if (questionLib.getG() != null && !questionLib.getG().trim().isEmpty()) {
			ckg.setVisibility(View.VISIBLE);
			coptions.put("G", ckg);
			ckg.callback(checkCallback).text("" + questionLib.getG());
			ckg.setPadding(15, 0, 15, 0);
		}
		if (questionLib.getH() != null && !questionLib.getH().trim().isEmpty()) {
			ckh.setVisibility(View.VISIBLE);
			coptions.put("H", ckh);
			ckh.callback(checkCallback).text("" + questionLib.getH());
			ckh.setPadding(15, 0, 15, 0);
		}
		if (questionLib.getI() != null && !questionLib.getI().trim().isEmpty()) {
			cki.setVisibility(View.VISIBLE);
			coptions.put("I", cki);
			cki.callback(checkCallback).text("" + questionLib.getI());
			cki.setPadding(15, 0, 15, 0);
		}
		if (questionLib.getJ() != null && !questionLib.getJ().trim().isEmpty()) {
			ckj.setVisibility(View.VISIBLE);
			coptions.put("J", ckj);
			ckj.callback(checkCallback).text("" + questionLib.getJ());
			ckj.setPadding(15, 0, 15, 0);
		}
		// All ten checkboxes get a listener, even hidden ones. The enabled flag of zt_choose also
		// acts as a guard in LoadPerview, and in practice mode it turns on only after topics load.
		if (ispager) {
			view.findViewById(R.id.zt_choose).setEnabled(true);

			cka.setOnClickListener(new PagerOnClicked(view, questionLib));
			ckb.setOnClickListener(new PagerOnClicked(view, questionLib));
			ckc.setOnClickListener(new PagerOnClicked(view, questionLib));
			ckd.setOnClickListener(new PagerOnClicked(view, questionLib));
			cke.setOnClickListener(new PagerOnClicked(view, questionLib));
			ckf.setOnClickListener(new PagerOnClicked(view, questionLib));
			ckg.setOnClickListener(new PagerOnClicked(view, questionLib));
			ckh.setOnClickListener(new PagerOnClicked(view, questionLib));
			cki.setOnClickListener(new PagerOnClicked(view, questionLib));
			ckj.setOnClickListener(new PagerOnClicked(view, questionLib));
		} else {
			view.findViewById(R.id.zt_choose).setEnabled(false);
			cka.setOnClickListener(new ZuotiOnClicked(view, questionLib));
			ckb.setOnClickListener(new ZuotiOnClicked(view, questionLib));
			ckc.setOnClickListener(new ZuotiOnClicked(view, questionLib));
			ckd.setOnClickListener(new ZuotiOnClicked(view, questionLib));
			cke.setOnClickListener(new ZuotiOnClicked(view, questionLib));
			ckf.setOnClickListener(new ZuotiOnClicked(view, questionLib));
			ckg.setOnClickListener(new ZuotiOnClicked(view, questionLib));
			ckh.setOnClickListener(new ZuotiOnClicked(view, questionLib));
			cki.setOnClickListener(new ZuotiOnClicked(view, questionLib));
			ckj.setOnClickListener(new ZuotiOnClicked(view, questionLib));
		}
		rgp.addView(ckintview);

		// 评论缺省状态
		View llview = getActivity().getLayoutInflater().inflate(
				R.layout.layout_state_view, null);
		// 设置提示词
		TextView tipText = (TextView) llview
				.findViewById(R.id.loading_prompt_text);
		tipText.setTextSize(12);
		// 设置大小
		ImageView reImage = (ImageView) llview.findViewById(R.id.prompt_refresh);
		ViewGroup.LayoutParams par = reImage.getLayoutParams();
		par.height = dyswidth / 5;
		par.width = dyswidth / 5;
		reImage.requestLayout();
		zuoti_pernView.addView(llview);

		// 老师帮助
		TextView zuoti_teacher_help = (TextView) view
				.findViewById(R.id.zuoti_teacher_help);
		zuoti_teacher_help.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Created on the first tap and reused after that.
				if (popGg == null) {
					popGg = new PopGg(getActivity(), 0);
				}
				popGg.showAsDropDown(
						v,
						getString(R.string.main_get_teacher_wechat));

			}
		});

		// 点评
		TextView zuoti_review_comments = (TextView) view
				.findViewById(R.id.zuoti_review_comments);
		zuoti_review_comments.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Passes the whole QuestionLib under the "QuestionId" key.
				startActivity(new Intent(getActivity(), AskQuestionsAct.class)
						.putExtra("QuestionId", questionLib));

			}

		});
		// 数据呈现页面
		lohelper = new LoadingHelper(getActivity(), llview.findViewById(R.id.load_view));
		lohelper.setListener(new LoadingListener() {

			@Override
			public void OnRetryClick() {
				// The retry button is the only path that calls LoadPerview after a request that
				// never started.
				LoadPerview();
			}
		});

		ImageView history = (ImageView) view
				.findViewById(R.id.activity_prepare_test_mroe);
		// The situation-data button shows only when the question has situation data with content.
		if (questionLib.getSituationData() != null
				&& questionLib.getSituationData().getContent() != null) {
			history.setVisibility(View.VISIBLE);
			history.setOnClickListener(new Situatclick());
		} else {
			history.setVisibility(View.GONE);
		}

		// A ZuotiReply with no topic. Its onClick sees the zuodome_rp id and calls
		// PostReleaseRelpy.
		view.findViewById(R.id.zuodome_rp).setOnClickListener(
				new ZuotiReply(null));
		view.findViewById(R.id.error).setOnClickListener(new Situatclick());

		// Must run after coptions is filled, because ReFragmentView returns early while coptions
		// is null.
		ReFragmentView();

		return view;
	}

	// 网络请求数据
	public void LoadPerview() {
		// Fetches page 1 of up to three "faq" topics for this question. It does nothing before the
		// view exists, or when zt_choose is enabled and a request has already been made.
		if (view == null)
			return;
		if (view.findViewById(R.id.zt_choose).isEnabled() && actionkey != null)
			return;
		lohelper.showError("");
		// Set before the network check. If there is no connection, no request is sent, the error
		// state stays on screen and this flag stays set.
		actionkey = "yes";
		pMap = new HashMap<>();
		pMap.put("socialType", "faq");
		pMap.put("questionId", "" + questionLib.getId());
		pMap.put("pageIndex", "1");
		pMap.put("pageSize", "3");
		if (CustomUtils.isNetWorkConnected(getActivity())) {
			iqQuestion.QuestionMethods(Config.EduGetUserSocialList,
					pMap, new ResultCallback<String>() {

						@Override
						public void onError(Request arg0, Exception arg1) {
							actionkey = null;
							lohelper.showError("");
						}

						@Override
						public void onResponse(String s) {
							if (s == null || s.equals("")) {
								actionkey = null;
								lohelper.showError("");
								return;
							}
							// A "[]" rows value shows the empty message and leaves actionkey set,
							// so this page does not ask again. Otherwise the parsed topics are
							// appended and rendered.
							String Rs = CustomUtils.ReJsonVstr(s, "rows");
							if (!Rs.equals("[]")) {
								if (iqQuestion.GetTopicList(Rs) != null)
									topics.addAll(iqQuestion.GetTopicList(Rs));
								loadWenview();
								lohelper.HideLoading(View.GONE);
							} else {
								lohelper.showEmptyData("没有提问哦！");
							}
							// Enabling zt_choose after any response, combined with actionkey,
							// blocks later loads for this page.
							view.findViewById(R.id.zt_choose).setEnabled(true);
						}
					});
			lohelper.showLoading();
		}
	}

	// 发布
	public void PostReleaseRelpy(final View v) {

		// Rejects input that is blank after trimming, or shorter than 5 characters before
		// trimming. "  ab  " is not blank and has 6 characters, so it passes.
		zuodome_ques = (EditText) view.findViewById(R.id.zuodome_ques);
		if (zuodome_ques.getText().toString().trim().equals("")) {
			BUG.ShowMessage(getActivity(), "不能为空！", 1);
			return;
		}
		if (zuodome_ques.getText().toString().length() < 5) {
			BUG.ShowMessage(getActivity(), "不少于5个字！", 1);
			return;
		}
		// The submit view is disabled to block a second post. Each exit path below turns it back
		// on.
		v.setEnabled(false);

		Integer cid = CustomUtils.getCourseIdForApplication();
		if (!CustomUtils.CourseIdIsOk(cid)) {
			v.setEnabled(true);
			return;
		}
		spdialog = new SpotsDialog(getActivity());
		spdialog.show();
		CustomUtils.PostReleaseRelpy(getActivity(), "faq", cid,
				questionLib.getChapterId(), zuodome_ques.getText().toString()
						.trim(), DemoApplication.getInstance().getAccount()
						.getId(), questionLib.getId(),
				new ResultCallback<String>() {

					@Override
					public void onError(Request arg0, Exception arg1) {
						BUG.ShowMessage(getActivity(), "提问失败！", 1);
						v.setEnabled(true);
						spdialog.dismiss();
					}

					@Override
					public void onResponse(String s) {
						if (s == null || s.equals("")) {
							BUG.ShowMessage(getActivity(), "提问失败！", 1);
						} else {
							// A status of 1 means success. With three topics shown, the last is
							// dropped and the reply topics from "V" go to the front. For example,
							// three topics become three again, so the "more" link stays.
							if (CustomUtils.ReJsonStr(s) == 1) {
								zuodome_ques.setText("");
								if (topics.size() == 3) {
									topics.remove(topics.get(topics.size() - 1));
								}
								if (iqQuestion.GetTopicList(CustomUtils.ReJsonVstr(s, "V")) != null)
									topics.addAll(0,
											iqQuestion.GetTopicList(CustomUtils
													.ReJsonVstr(s, "V")));
								// This also removes the placeholder state view added in
								// onCreateView before the list is rebuilt.
								zuoti_pernView.removeAllViews();
								loadWenview();
							}
						}
						v.setEnabled(true);
						spdialog.dismiss();
					}

				});

	}

	/**
	 * One listener class for the reply button, the comment rows, the submit button and the "more"
	 * link, told apart by view id. topic is null for the submit button.
	 */
	public class ZuotiReply implements OnClickListener {
		Topic topic;

		public ZuotiReply(Topic topic) {
			this.topic = topic;
		}

		@Override
		public void onClick(View v) {
			// Shares lastClick with the option listeners but never updates it, so these taps are
			// ignored only within a second of an accepted option tap.
			if (System.currentTimeMillis() - lastClick <= 1000) {
				return;
			}
			// Id 1 is set on every comment row in loadWenview, so a row tap and the reply button
			// both open ReplyActivity for that topic. A new TextView has no id, so the "more" link
			// reaches the last branch.
			if (v.getId() == R.id.zuoti_huifu || v.getId() == 1) {
				startActivity(new Intent(getActivity(), ReplyActivity.class)
						.putExtra("Topic", topic).putExtra("SocialType", "faq"));
			} else if (v.getId() == R.id.zuodome_rp) {
				PostReleaseRelpy(v);
			} else {
				startActivity(new Intent(getActivity(), AskQuestionsAct.class)
						.putExtra("QuestionId", questionLib));
			}
		}

	}

	// 显示评论
	public void loadWenview() {
		// Returns when the fragment is detached. It appends one row per topic without clearing the
		// container, so a caller that rebuilds the list must clear it first.
		if (getActivity() == null)
			return;
		for (int i = 0; i < topics.size(); i++) {
			LinearLayout ll = (LinearLayout) getActivity().getLayoutInflater()
					.inflate(R.layout.course_comment_item, null);
			ll.setPadding(0, 0, 0, 6);
			TextView ccommt_uname = (TextView) ll
					.findViewById(R.id.ccommt_uname);
			TextView ccommt_context = (TextView) ll
					.findViewById(R.id.ccommt_context);
			RoundImageView ccommt_perimg = (RoundImageView) ll
					.findViewById(R.id.ccommt_perimg);
			TextView ccommt_date = (TextView) ll.findViewById(R.id.ccommt_date);
			LinearLayout zuoti_huifu = (LinearLayout) ll
					.findViewById(R.id.zuoti_huifu);
			ll.findViewById(R.id.like).setVisibility(View.INVISIBLE);
			zuoti_huifu.setVisibility(View.VISIBLE);
			// The avatar is a tenth of the window width, so 1080 px gives 108 px.
			int padd = CustomUtils.getWindowsWidth(getActivity()) / 10;
			ViewGroup.LayoutParams par = ccommt_perimg.getLayoutParams();
			par.height = padd;
			par.width = padd;
			ccommt_perimg.requestLayout();
			// A topic without a user keeps the layout's default avatar and name.
			if (topics.get(i).getUser() != null) {
				StaticUtils.setImageViewimgForAvatar(ccommt_perimg, topics
						.get(i).getUser().getSmalImageUrl());
				ccommt_uname.setText(topics.get(i).getUser().getNickName());
			}
			ccommt_context.setText(topics.get(i).getTitle());
			ccommt_date.setText(CustomUtils.TimeFormat(topics.get(i)
					.getRecordTime()));
			zuoti_huifu.setOnClickListener(new ZuotiReply(topics.get(i)));
			ll.setId(1);
			ll.setOnClickListener(new ZuotiReply(topics.get(i)));
			zuoti_pernView.addView(ll);

		}
		// The "more" link appears only when exactly three topics are shown, the same as the
		// pageSize requested in LoadPerview.
		if (topics.size() == 3) {
			TextView tv = new TextView(view.getContext());
			tv.setGravity(Gravity.CENTER);
			tv.setText("查看更多");
			tv.setTextColor(getResources().getColor(R.color.pos_txt));
			tv.setBackgroundResource(R.drawable.main_text_square_gray_little_round_all_bg);
			tv.setOnClickListener(new ZuotiReply(topics.get(0)));
			tv.setTextSize(12);
			tv.setPadding(0, 8, 0, 8);
			zuoti_pernView.addView(tv);
		}
	}

	// 展示每页
	public void RefreshView(boolean isanwer) {
		// Shows the analysis text. While the option container is still enabled, options become
		// clickable only when isanwer is false, and the right option is checked only when it is
		// true. With true, the wrong-answer layout shows and the submit view hides; with false on
		// an unanswered page, both feedback views hide.
		if (view == null)
			return;
		Log.d("html",
				"RefreshView: " + questionLib.getAnalyzeWord());
		XRichText zt_resolution = (XRichText) view
				.findViewById(R.id.zt_resolution);
		zt_resolution.callback(textCallback).text(
				" " + questionLib.getAnalyzeWord());
		View sxview = view
				.findViewById(R.id.activity_prepare_test_radioBtnLayout);
		boolean isshow = sxview.isEnabled();
		if (isshow) {
			for (Entry<String, CheckBox> m : coptions.entrySet()) {
				m.getValue().setClickable(!isanwer);
				m.getValue().setEnabled(!isanwer);
				if (m.getKey().contains(questionLib.getObAnswer())) {
					m.getValue().setChecked(isanwer);
				}
			}
		}
		if (isanwer) {
			view.findViewById(R.id.activity_prepare_test_wrongLayout)
					.setVisibility(View.VISIBLE);
			view.findViewById(R.id.zuoti_dxsubmit).setVisibility(View.GONE);
		} else if (isshow) {
			view.findViewById(R.id.activity_prepare_test_wrongLayout)
					.setVisibility(View.GONE);
			view.findViewById(R.id.zuodome_postsearcview).setVisibility(
					View.GONE);
		}
		// Loads topics if this page has not fetched them yet.
		if (this.actionkey == null)
			LoadPerview();
	}

	// 当点择不同view时数据重置
	public void ReFragmentView() {
		// Restores a saved answer. For answer "B" with "C" chosen, B is checked, C is marked
		// selected and the wrong-answer layout shows. Options are made unclickable but stay
		// enabled.
		TextView zt_choose = (TextView) view.findViewById(R.id.zt_choose);

		if (saveplm != null) {
			if (coptions == null)
				return;
			for (Entry<String, CheckBox> m : coptions.entrySet()) {
				m.getValue().setClickable(false);
				if (m.getKey().contains(questionLib.getObAnswer())) {
					m.getValue().setChecked(true);
				}
				if (m.getKey().contains(questionLib.getObAnswer())
						&& questionLib.getObAnswer().contains(
								saveplm.getDidAnswer())) {
					m.getValue().setChecked(true);
				} else if (m.getKey().contains(saveplm.getDidAnswer())) {
					m.getValue().setSelected(true);
					view.findViewById(R.id.activity_prepare_test_wrongLayout)
							.setVisibility(View.VISIBLE);
				}
			}
			zt_choose.setText("选择答案： " + saveplm.getDidAnswer(),
					BufferType.SPANNABLE);
			if (saveplm.getDidAnswer().contains(questionLib.getObAnswer())
					&& questionLib.getObAnswer().contains(
							saveplm.getDidAnswer())) {
				CustomUtils.SetSpann(getActivity(), zt_choose, 5, "选择答案： "
						+ saveplm.getDidAnswer(), R.color.lorvivo_inde_txt, 18);
			} else {
				CustomUtils.SetSpann(getActivity(), zt_choose, 5, "选择答案： "
						+ saveplm.getDidAnswer(), R.color.edu_text_solid, 18);
			}
			// In pager mode the wrong-answer layout shows for any restored answer, right or wrong.
			if (ispager) {
				view.findViewById(R.id.activity_prepare_test_wrongLayout)
						.setVisibility(View.VISIBLE);
			}
			// Marks the page as answered so that RefreshView leaves the restored options alone.
			view.findViewById(R.id.activity_prepare_test_radioBtnLayout)
					.setEnabled(false);
		} else {
			zt_choose.setText("选择答案： 无", BufferType.SPANNABLE);
			CustomUtils.SetSpann(getActivity(), zt_choose, 5, "选择答案： 无",
					R.color.edu_text_solid, 18);
		}
	}

	/**
	 * Time of the last accepted option tap. It is 0 at first, so the first tap always passes the
	 * one-second guard.
	 */
	long lastClick = 0;

	// 查看更多
	public class Situatclick implements OnClickListener {

		@Override
		public void onClick(View v) {
			// The more icon opens the data view with a slide animation. The error button opens a
			// FeedbackPopMenu anchored to the page root.
			if (v.getId() == R.id.activity_prepare_test_mroe) {
				startActivity(new Intent(getActivity(),
						QuestionZuotiDataViewAct.class).putExtra("QuestionLib",
						questionLib));
				getActivity().overridePendingTransition(R.anim.left_in,
						R.anim.right_out);
			} else if (v.getId() == R.id.error) {
				FeedbackPopMenu mFeedbackPopMenu = new FeedbackPopMenu(
						getActivity(),questionLib,1);
				mFeedbackPopMenu.showAsDropDown(view);
			}
		}
	}

	/**
	 * For a tapped image in the title or analysis, the file for that URL is looked up in
	 * ImageLoader's disk cache and shown in ImageDialog. Links use the default handling, and
	 * images are aligned to the left.
	 */
	XRichText.Callback textCallback = new XRichText.Callback() {
		@Override
		public void onImageClick(List<String> urlList, int position) {

			List<String> imgslist = new ArrayList<String>();
			imgslist.add(imageLoader.getDiskCache().get(urlList.get(position))
					.getPath());
			new ImageDialog(getActivity(), imgslist).showAsDropDown(view);
		}

		@Override
		public boolean onLinkClick(String url) {
			// 返回false表示使用默认方式，true表示你已经自己处理过了。
			return false;
		}

		@Override
		public void onFix(XRichText.ImageHolder holder) {

			holder.setStyle(XRichText.Style.LEFT);
		}
	};

	/**
	 * Option text gets the same left alignment, but taps on images inside an option do nothing.
	 */
	CheckXRichText.CheckCallback checkCallback = new CheckXRichText.CheckCallback() {
		@Override
		public void onImageClick(List<String> urlList, int position) {

		}

		@Override
		public boolean onLinkClick(String url) {
			// 返回false表示使用默认方式，true表示你已经自己处理过了。
			return false;
		}

		@Override
		public void onFix(CheckXRichText.ImageHolder holder) {

			holder.setStyle(CheckXRichText.Style.LEFT);
		}
	};

	/**
	 * Shows the tapped image URL directly in ImageDialog, without a cache lookup.
	 */
	OnImageClickListener onImageClickListener = new OnImageClickListener() {

		@Override
		public void imageClicked(List<String> imageUrls, int position) {
			List<String> imgslist = new ArrayList<String>();
			imgslist.add(imageUrls.get(position));
			new ImageDialog(getActivity(), imgslist).showAsDropDown(view);
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		if (getActivity() == null)
			return;
	}

	@Override
	public void onPause() {
		super.onPause();
		if (getActivity() == null)
			return;
	}

}
