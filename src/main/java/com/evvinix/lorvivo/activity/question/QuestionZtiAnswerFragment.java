/*
 * Shows one written-answer question. It renders the title with its score, a difficulty rating and
 * answer statistics, and takes a typed answer of 5 to 200 characters. The answer is stored on the
 * application as a SaveProblem. The fragment then either reveals the reference answer and analysis
 * in place or moves forward whichever static view pager of several exam activities is set. Once
 * the answer panel is revealed, LoadPerview fetches up to three "faq" questions about this item
 * and loadWenview lists them. PostReleaseRelpy posts a new one and puts it at the head of that
 * list. The fields topics and actionkey, the enabled state of zt_choose, and the lastClick
 * debounce are shared by these steps.
 */
package com.evvinix.lorvivo.activity.question;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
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
import com.evvinix.lorvivo.widget.RoundImageView;
import com.evvinix.lorvivo.widget.pross.SpotsDialog;
import com.evvinix.lorvivo.widget.ui.FeedbackPopMenu;
import com.evvinix.lorvivo.widget.ui.LoadingHelper;
import com.lxj.xpopup.interfaces.XPopupImageLoader;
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

public class QuestionZtiAnswerFragment extends Fragment implements OnClickListener {

    ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions options = DemoApplication.getInstance().options();
    View view;
    LoadingHelper lohelper;
    QuestionLib questionLib;
    public SaveProblem saveplm;
    Course onselcourse = DemoApplication.getInstance().getDeftCourse();
    LinearLayout zuoti_pernView;
    EditText zuodome_ques;
    private PopGg popGg;
    int dyswidth;
    boolean ispager = false;
    private String quesition_num = "1/1";

    /**
     * Puts the question number both in the arguments and straight into the field. onCreate reads
     * it back from the arguments, using the field's value as the fallback.
     */
    public static QuestionZtiAnswerFragment newInstance(QuestionLib questionLib, SaveProblem save, boolean ispager, String quesition) {
        final QuestionZtiAnswerFragment f = new QuestionZtiAnswerFragment();
        Bundle args = new Bundle();
        args.putSerializable("QuestionLib", questionLib);
        args.putSerializable("SaveProblem", save);
        args.putBoolean("IsPager", ispager);
        args.putString("QuesitionNum", quesition);
        f.setArguments(args);
        f.quesition_num = quesition;
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A retained instance keeps the fields topics, actionkey and saveplm across activity
        // recreation instead of rebuilding them.
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
        Bundle argums = getArguments();
        // The arguments come only from newInstance. A fragment created any other way would have no
        // Bundle here.
        questionLib = (QuestionLib) argums.getSerializable("QuestionLib");
        saveplm = (SaveProblem) argums.getSerializable("SaveProblem");
        ispager = argums.getBoolean("IsPager");
        quesition_num = argums.getString("QuesitionNum", quesition_num);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        // Frees the RichText state bound to this activity. Its cache dir is set up again in
        // onCreateView.
        RichText.clear(getActivity());
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The RichText cache must exist before any XRichText in this layout renders HTML.
        RichText.initCacheDir(getActivity());
        dyswidth = CustomUtils.getWindowsWidth(getActivity());
        view = inflater.inflate(R.layout.lorvivo_zuodome_item, container, false);
        view.findViewById(R.id.activity_prepare_test_wrongLayout);
        zuoti_pernView = view.findViewById(R.id.zuoti_pernView);
        // When StaticUtils.isDaiLi is true for the default course, the block with the asked
        // questions is hidden. LoadPerview still fills the hidden container.
        if (StaticUtils.isDaiLi(onselcourse)) {
            view.findViewById(R.id.xytl_rl).setVisibility(View.GONE);
            zuoti_pernView.setVisibility(View.GONE);
        }
        LinearLayout answerGroup = view.findViewById(R.id.activity_prepare_test_radioBtnLayout);
        answerGroup.setVisibility(View.GONE);
        view.findViewById(R.id.tv_question_no_answer).setVisibility(View.VISIBLE);
        view.findViewById(R.id.zt_choose).setVisibility(View.GONE);
        ((EditText) view.findViewById(R.id.zuoti_content)).setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        TextView btn_submit = view.findViewById(R.id.zuoti_quessubmit);
        XRichText questionText = view.findViewById(R.id.prepare_test_question);
        TextView question_type_tv = view.findViewById(R.id.question_short_answer_question);
        question_type_tv.setText(questionLib.getQuestionType().getName());
        TextView question_num_tv = view.findViewById(R.id.question_short_answer_question_num);
        question_num_tv.setText(quesition_num);
        // The score follows the title in small gray text. For example, a score of 5 gives the
        // title followed by "(5分)".
        String textQuestion = questionLib.getQuestionTitle() + "<font color=\"#8d8c94\"><small>(" + questionLib.getScore() + "分)</small></font>";
        questionText.callback(textCallback).text("" + textQuestion);
        XRichText analyze_textView = view.findViewById(R.id.zt_resolution);
        String textAnayl = "<font>" + questionLib.getAnalyzeWord() + "</font>";
        RatingBar ratingBar = view.findViewById(R.id.zt_appraise);
        // With no difficulty the rating bar keeps its layout default. Otherwise intValue drops any
        // fraction before the rating is set.
        if (questionLib.getDifficulty() != null) {
            int ds = questionLib.getDifficulty().intValue();
            ratingBar.setRating(ds);
        }
        TextView person_tv = view.findViewById(R.id.zt_peoplehave);
        TextView accuracy_tv = view.findViewById(R.id.zt_correct);
        TextView zt_reference = view.findViewById(R.id.zt_reference);
        zt_reference.setEnabled(true);
        zt_reference.setClickable(true);
        // The shown count is the server's answered count plus 4800. For example, 20 answers
        // display as "有4820人做过，".
        int people = questionLib.getAnsweredCount().intValue() + 4800;
        String per = "有" + people + "人做过，";
        person_tv.setText(per, BufferType.SPANNABLE);
        accuracy_tv.setText("平均正确率为" + questionLib.getCorrectRate() + "%", BufferType.SPANNABLE);
        // The start offsets 1 and 6 are the lengths of the prefixes "有" and "平均正确率为", so the
        // colored, enlarged span begins at the number.
        CustomUtils.SetSpann(getActivity(), person_tv, 1, "有" + people, R.color.ac_pwelfmxz, 16);
        CustomUtils.SetSpann(getActivity(), accuracy_tv, 6, "平均正确率为" + questionLib.getCorrectRate(), R.color.ac_pwelfmxz, 16);
        btn_submit.setOnClickListener(this);
        // Both branches disable zt_choose. LoadPerview treats a disabled zt_choose as "not loaded
        // yet" and enables it only after a successful response.
        if (ispager) {
            view.findViewById(R.id.zt_choose).setEnabled(false);
        } else {
            view.findViewById(R.id.zt_choose).setEnabled(false);

        }
        // Holds the loading, empty and error states for the question list. Its refresh icon is a
        // square of one fifth of the window width, for example 216 px on a 1080 px screen.
        View loadinView = getActivity().getLayoutInflater().inflate(R.layout.layout_state_view, null);
        TextView TipsTxt = (TextView) loadinView.findViewById(R.id.loading_prompt_text);
        TipsTxt.setTextSize(12);
        ImageView ivprompt = (ImageView) loadinView.findViewById(R.id.prompt_refresh);
        ivprompt.getLayoutParams().height = dyswidth / 5;
        ivprompt.getLayoutParams().width = dyswidth / 5;
        ivprompt.requestLayout();
        zuoti_pernView.addView(loadinView);
        view.findViewById(R.id.zuoti_teacher_help)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The popup is created on first tap and reused after that.
                        if (popGg == null) {
                            popGg = new PopGg(getActivity(), 0);
                        }
                        popGg.showAsDropDown(view, getString(R.string.main_get_teacher_wechat));

                    }
                });
        view.findViewById(R.id.zuoti_review_comments)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), AskQuestionsAct.class);
                        intent.putExtra("QuestionId", questionLib);
                        startActivity(intent);
                    }
                });
        lohelper = new LoadingHelper(getActivity(), loadinView.findViewById(R.id.load_view));
        // Retry from the error state simply re-runs LoadPerview. This works because a failed load
        // leaves zt_choose disabled.
        lohelper.setListener(new LoadingHelper.LoadingListener() {

            @Override
            public void OnRetryClick() {
                LoadPerview();
            }
        });
        ImageView textimg = view.findViewById(R.id.activity_prepare_test_mroe);
        // The situation button appears only when both the situation data and its content are
        // non-null.
        if ((questionLib.getSituationData() != null) && (questionLib.getSituationData().getContent() != null)) {
            textimg.setVisibility(View.VISIBLE);
            textimg.setOnClickListener(new Situatclick());
        } else {
            textimg.setVisibility(View.GONE);
        }
        // The null topic is fine here: ZuotiReply routes zuodome_rp to PostReleaseRelpy, which
        // never reads the topic.
        view.findViewById(R.id.zuodome_rp).setOnClickListener(new ZuotiReply(null));
        view.findViewById(R.id.error).setOnClickListener(new Situatclick());
        // The order matters. A saved answer is restored and locked first, then RefreshView reveals
        // the answer panel and starts the first list load, all during view creation.
        ReFragmentView();
        RefreshView(true);
        return view;
    }

    /**
     * A single listener for two views, dispatched by id. The situation button opens the full
     * situation page, and the error button opens the feedback menu for this question.
     */
    public class Situatclick implements OnClickListener {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.activity_prepare_test_mroe) {
                startActivity(new Intent(getActivity(), QuestionZuotiDataViewAct.class)
                        .putExtra("QuestionLib", questionLib));
                getActivity().overridePendingTransition(R.anim.left_in, R.anim.right_out);
            } else if (v.getId() == R.id.error) {
                new FeedbackPopMenu(getActivity(), questionLib, 1).showAsDropDown(view);
            }
        }
    }

    /**
     * These are the request parameters of the last list load.
     */
    Map<String, String> pMap = null;
    /**
     * Holds the questions shown under the answer, newest first after a post. LoadPerview appends
     * to it, and PostReleaseRelpy trims it to three before prepending.
     */
    List<Topic> topics = new ArrayList<>();
    /**
     * Stays null until LoadPerview runs once. RefreshView checks it so the list is requested at
     * most once from there.
     */
    String actionkey = null;
    IQuestion iqQuestion = new QuestionImpl();
    SpotsDialog spdialog;

    /**
     * Requests page 1 with page size 3 of "faq" items for this question. It does nothing if the
     * view is gone or zt_choose is already enabled, meaning a load already succeeded. Without a
     * network no request is sent and no loading state is shown. Because actionkey is already set,
     * only the retry button can start it again.
     */
    public void LoadPerview() {
        if (view == null) {
            return;
        }
        if (view.findViewById(R.id.zt_choose).isEnabled()) {
            return;
        }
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
                        public void onError(Request request, Exception e) {
                            lohelper.showError("");

                        }

                        @Override
                        public void onResponse(String response) {
                            if (response != null && !response.equals("")) {
                                String resultStr = CustomUtils.ReJsonVstr(response, "rows");
                                // An empty "rows" array shows the empty message but still enables
                                // zt_choose, so later calls do not reload.
                                if (!resultStr.equals("[]")) {
                                    if (iqQuestion.GetTopicList(resultStr) != null) {

                                        topics.addAll(iqQuestion
                                                .GetTopicList(resultStr));
                                    }
                                    // The list rows are added after the loading view, which is
                                    // then hidden rather than removed.
                                    loadWenview();
                                    lohelper.HideLoading(View.GONE);
                                } else {
                                    lohelper.showEmptyData("没有提问哦！");
                                }
                                // This runs for both non-empty and empty results. It marks the
                                // list as loaded so LoadPerview returns early from then on.
                                view.findViewById(R.id.zt_choose).setEnabled(true);
                            } else {
                                lohelper.showError("");
                            }

                        }
                    });
            // The loading state is shown right after the request is issued. The callbacks replace
            // it with data, empty or error.
            lohelper.showLoading();
        }

    }

    /**
     * Validates the text in zuodome_ques, then posts it as a "faq" item for this question's course
     * and chapter. The clicked view stays disabled and a progress dialog stays up until either
     * callback fires. It returns without any request when the text is shorter than 5 characters or
     * the course id fails CourseIdIsOk.
     */
    public void PostReleaseRelpy(final View v) {
        zuodome_ques = (EditText) view.findViewById(R.id.zuodome_ques);
        if (!zuodome_ques.getText().toString().trim().equals("")) {

            if (zuodome_ques.getText().toString().length() < 5) {
                BUG.showToast("不少于5个字！");
                return;
            }
            String socialType = "faq";
            Integer mCourseId = CustomUtils.getCourseIdForApplication();
            if (!CustomUtils.CourseIdIsOk(mCourseId)) {
                return;
            }
            v.setEnabled(false);
            spdialog = new SpotsDialog(getActivity());
            spdialog.show();
            CustomUtils.PostReleaseRelpy(
                    getActivity(),
                    socialType,
                    mCourseId,
                    questionLib.getChapterId(),
                    zuodome_ques.getText().toString().trim(),
                    DemoApplication.getInstance().getAccount().getId(),
                    questionLib.getId(),
                    new ResultCallback<String>() {

                        @Override
                        public void onError(Request request, Exception e) {
                            spdialog.dismiss();
                            BUG.ShowMessage(getActivity(), "提问失败！", 1);
                            v.setEnabled(true);
                        }

                        @Override
                        public void onResponse(String response) {
                            if (response != null && !response.equals("")) {
                                // A value of 1 is the only success case. Any other value just
                                // re-enables the button and dismisses the dialog, with no message.
                                int structTs = CustomUtils.ReJsonStr(response);
                                if (structTs == 1) {
                                    zuodome_ques.setText("");
                                    // Keeps the list at three when one topic comes back. For
                                    // example, [a,b,c] drops c and then becomes [n,a,b].
                                    if (topics.size() == 3) {
                                        topics.remove(topics.get(topics.size() - 1));
                                    }
                                    if (iqQuestion.GetTopicList(CustomUtils.ReJsonVstr(response, "V")) != null)
                                    topics.addAll(
                                            0,
                                            iqQuestion.GetTopicList(CustomUtils.ReJsonVstr(
                                                    response, "V")));
                                    // Clearing first is required because loadWenview only appends.
                                    // This also removes the loading state view added in
                                    // onCreateView.
                                    zuoti_pernView.removeAllViews();
                                    loadWenview();
                                }
                            } else {

                                BUG.ShowMessage(getActivity(), "提问失败！", 1);
                            }
                            v.setEnabled(true);
                            spdialog.dismiss();
                        }
                    });

        } else {
            BUG.ShowMessage(getActivity(), "不能为空！", 1);
        }

    }


    /**
     * Appends one row per topic without clearing the container. Callers that redraw must clear it
     * first. Each row opens ReplyActivity for its topic, both on the row and on its reply area.
     * Exactly three topics add a "查看更多" link.
     */
    public void loadWenview() {

        for (int i = 0; i < topics.size(); i++) {

            View view = LayoutInflater.from(getActivity()).inflate(
                    R.layout.course_comment_item, null);
            view.setPadding(0, 0, 0, 10);
            TextView ccommt_uname = (TextView) view
                    .findViewById(R.id.ccommt_uname);
            TextView ccommt_context = (TextView) view
                    .findViewById(R.id.ccommt_context);
            RoundImageView ccommt_perimg = (RoundImageView) view
                    .findViewById(R.id.ccommt_perimg);
            TextView ccommt_date = (TextView) view
                    .findViewById(R.id.ccommt_date);
            LinearLayout comment_reply = (LinearLayout) view
                    .findViewById(R.id.zuoti_huifu);
            view.findViewById(R.id.like).setVisibility(View.INVISIBLE);
            comment_reply.setVisibility(View.VISIBLE);
            // The avatar is one tenth of the window width, for example 108 px on a 1080 px screen.
            int dyswidth = CustomUtils.getWindowsWidth(getActivity());
            ccommt_perimg.getLayoutParams().height = dyswidth / 10;
            ccommt_perimg.getLayoutParams().width = dyswidth / 10;
            ccommt_perimg.requestLayout();
            // A topic without a user keeps the layout's default avatar and name. Title and time
            // are still set.
            if (topics.get(i).getUser() != null) {
                imageLoader.displayImage(Config.URL_PAth
                                + topics.get(i).getUser().getSmalImageUrl(),
                        ccommt_perimg, options);
                ccommt_uname.setText(topics.get(i).getUser().getNickName());
            }
            ccommt_context.setText(topics.get(i).getTitle());
            ccommt_date.setText(CustomUtils.TimeFormat(topics.get(i)
                    .getRecordTime()));
            comment_reply.setOnClickListener(new ZuotiReply(topics.get(i)));
            // id 1 marks a topic row for ZuotiReply
            view.setId(1);
            view.setOnClickListener(new ZuotiReply(topics.get(i)));
            zuoti_pernView.addView(view);
        }
        // Inside the loop "view" was the row. Here it is the fragment's root field again. The link
        // has no id, so ZuotiReply sends it to its last branch, which opens AskQuestionsAct. The
        // topic passed in is not used.
        if (topics.size() == 3) {
            TextView more = new TextView(view.getContext());
            more.setGravity(Gravity.CENTER);
            more.setText("查看更多");
            more.setTextColor(this.getResources().getColor(R.color.pos_txt));
            more.setBackgroundResource(R.drawable.main_text_square_gray_little_round_all_bg);
            more.setOnClickListener(new ZuotiReply(topics.get(0)));
            more.setTextSize(12);
            more.setPadding(0, 8, 0, 8);
            zuoti_pernView.addView(more);
        }

    }

    /**
     * Debounce time shared by onClick and ZuotiReply. A tap within 1000 ms of the last accepted
     * tap on any of these views is ignored.
     */
    long lastClick = 0;

    /**
     * Handles only the submit button. A valid answer is locked, then saved on the application with
     * the chapter id, question id, text, the flag 1 and the score. After that the answer is either
     * revealed here, when ExaminationActivity.isanwer is set, or each non-null static pager below
     * advances one page.
     */
    @Override
    public void onClick(View v) {
        if ((System.currentTimeMillis() - lastClick) <= 1000) {
            return;
        }
        lastClick = System.currentTimeMillis();
        if (v.getId() == R.id.zuoti_quessubmit) {
            EditText editText = (EditText) view.findViewById(R.id.zuoti_content);
            final String writeAnswer = editText.getText().toString().trim();
            // The empty check uses the trimmed text, so input of only spaces counts as empty.
            if (writeAnswer.equals("")) {
                BUG.showToast("回答不能为空！");
                return;
            } else {
                if (writeAnswer.length() < 5) {
                    BUG.showToast("不少于5个字！");
                    return;
                }
            }
            view.findViewById(R.id.zuoti_quessubmit).setVisibility(View.GONE);
            view.findViewById(R.id.zuoti_quessubmit).setEnabled(false);
            view.findViewById(R.id.zuoti_content).setEnabled(false);

            DemoApplication.getInstance().setProblem(new SaveProblem(questionLib.getChapterId(), questionLib.getId(), writeAnswer, 1, questionLib.getScore()));
            if (ExaminationActivity.isanwer) {
                RefreshView(true);
            } else {
                // Each pager is checked on its own. If more than one is non-null, each of them
                // advances.
                if (ExaminationActivity.zuo_vPager != null) {
                    ExaminationActivity.zuo_vPager.setCurrentItem(ExaminationActivity.zuo_vPager.getCurrentItem() + 1);
                }
                if (ZgroupsActivity.zuo_vPager != null) {
                    ZgroupsActivity.zuo_vPager.setCurrentItem(ZgroupsActivity.zuo_vPager.getCurrentItem() + 1);
                }
                if (ZproblemActivity.zuo_vPager != null) {
                    ZproblemActivity.zuo_vPager.setCurrentItem(ZproblemActivity.zuo_vPager.getCurrentItem() + 1);
                }
                if (ZcollectionOrDelAct.zuo_vPager != null) {
                    ZcollectionOrDelAct.zuo_vPager.setCurrentItem(ZcollectionOrDelAct.zuo_vPager.getCurrentItem() + 1);
                }
                if (QuestionChallordayZproblemAct.zuo_vPager != null) {
                    QuestionChallordayZproblemAct.zuo_vPager.setCurrentItem(QuestionChallordayZproblemAct.zuo_vPager.getCurrentItem() + 1);
                }
            }
        }
    }


    /**
     * Reveals the reference answer and analysis, hides the submit button, locks the input, and
     * starts the first question-list load if none was started.
     */
    public void RefreshView(boolean isWrite) {
        if (view == null) {
            return;
        }
        String textAnswer = "<font>参考答案：<br/>" + questionLib.getSubAnswer() + "</font>";
        Log.d("dbc", textAnswer);
        XRichText analyze_text = view.findViewById(R.id.zt_resolution);
        String analStr = "";
        // An analysis of exactly "略" is left out. For example, the answer "A" with analysis "略"
        // renders as "<font>A<br/></font>".
        if (!questionLib.getAnalyzeWord().equals("略")) {
            analStr = questionLib.getAnalyzeWord();
        }
        analyze_text.callback(textCallback).text("<font>" + questionLib.getSubAnswer() + "<br/>" + analStr + "</font>");
        if (view != null) {
            view.findViewById(R.id.activity_prepare_test_wrongLayout).setVisibility(View.VISIBLE);
            view.findViewById(R.id.zuoti_select_answer).setVisibility(View.GONE);
            view.findViewById(R.id.zuoti_quessubmit).setVisibility(View.GONE);
            view.findViewById(R.id.zuoti_content).setEnabled(false);
            if (actionkey == null) {
                LoadPerview();
            }
        }

    }

    /**
     * Called only after the layout is inflated. It restores a previously saved answer as read-only
     * text and hides the submit button. The answer panel is shown here only in pager mode,
     * although RefreshView shows it right after in any case.
     */
    public void ReFragmentView() {
        if (saveplm != null) {
            ((EditText) view.findViewById(R.id.zuoti_content)).setText(saveplm.getDidAnswer());
            view.findViewById(R.id.zuoti_content).setEnabled(false);
            view.findViewById(R.id.zuoti_quessubmit).setEnabled(false);
            view.findViewById(R.id.zuoti_quessubmit).setVisibility(View.GONE);
            if (ispager) {
                view.findViewById(R.id.activity_prepare_test_wrongLayout).setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Opens a dialog with only the tapped image, not the whole list.
     */
    final OnImageClickListener onImageClickListener = new OnImageClickListener() {
        @Override
        public void imageClicked(List<String> imageUrls, int position) {
            List<String> list = new ArrayList<>();
            list.add(imageUrls.get(position));
            new ImageDialog(getActivity(), list).showAsDropDown(view);
        }

    };
    /**
     * Shared by the title and the answer XRichText views. A tapped image opens alone in
     * ImageDialog, links are not handled here and return false, and every image is aligned left.
     */
    XRichText.Callback textCallback = new XRichText.Callback() {
        @Override
        public void onImageClick(List<String> urlList, int position) {
            List<String> list = new ArrayList<>();
            list.add(urlList.get(position));
            new ImageDialog(getActivity(), list).showAsDropDown(view);
        }

        @Override
        public boolean onLinkClick(String url) {
            return false;

        }

        @Override
        public void onFix(XRichText.ImageHolder imageHolder) {
            imageHolder.setStyle(XRichText.Style.LEFT);
        }
    };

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
     * One class serves the question rows, their reply areas, the post button and the "查看更多" link,
     * told apart by view id. Only the reply branch reads the stored topic.
     */
    public class ZuotiReply implements OnClickListener {
        Topic topic;

        public ZuotiReply(Topic topic) {
            this.topic = topic;
        }

        @Override
        public void onClick(View view) {
            // This uses the same lastClick as onClick, so a tap on a row right after submitting is
            // also ignored.
            if ((System.currentTimeMillis() - lastClick) <= 1000){
                return;
            }
            lastClick = System.currentTimeMillis();
            if (view.getId() == R.id.zuoti_huifu || view.getId() == 1) {
                startActivity(new Intent(getActivity(), ReplyActivity.class)
                        .putExtra("Topic", this.topic)
                        .putExtra("SocialType", "faq"));
            } else if (view.getId() == R.id.zuodome_rp) {
                PostReleaseRelpy(view);
            } else {
                Intent intent = new Intent(getActivity(), AskQuestionsAct.class);
                intent.putExtra("QuestionId", questionLib);
                startActivity(intent);

            }

        }

    }


    /**
     * Glide-backed image loader for XPopup. Display uses the app icon as a placeholder and loads
     * at the image's original size.
     */
    public static class ImageLoaders implements XPopupImageLoader {

        @Override
        public void loadImage(int position, @NonNull Object uri, @NonNull ImageView imageView) {
            Glide.with(imageView).load(uri).apply(new RequestOptions().placeholder(R.mipmap.ic_launcher).override(Target.SIZE_ORIGINAL)).into(imageView);
        }

        /**
         * Blocks until Glide finishes downloading, so it must run off the main thread. Any failure
         * prints the stack trace and returns null.
         */
        @Override
        public File getImageFile(@NonNull Context context, @NonNull Object uri) {
            try {
                return Glide.with(context).downloadOnly().load(uri).submit().get();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
