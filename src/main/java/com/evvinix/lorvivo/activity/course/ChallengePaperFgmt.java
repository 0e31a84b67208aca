/*
 * Lists the challenge papers of one subcourse. The caller supplies the subcourse through
 * newInstance, and when the view is created with one, ChallengepagerLoading posts its id to the
 * challenge-list endpoint through the problem DAO while a loading view shows. The shared callback
 * parses the reply into apchallenges, copies the msg text into a static field of
 * QuestionChallengeAct, fills the list through ChallengeListAdt and hides the loader. A network
 * failure shows the empty-data message, and an empty reply or no connection shows the error view.
 */
package com.evvinix.lorvivo.activity.course;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.question.QuestionChallengeAct;
import com.evvinix.lorvivo.adapter.question.challenge.ChallengeListAdt;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.common.http.OkHttpClientManager;
import com.evvinix.lorvivo.dao.IProblem;
import com.evvinix.lorvivo.dao.impl.ProblemImpl;
import com.evvinix.lorvivo.entity.course.Course;
import com.evvinix.lorvivo.entity.question.AppChallenge;
import com.evvinix.lorvivo.util.CustomUtils;
import com.evvinix.lorvivo.widget.ui.LoadingHelper;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @see 挑战试卷列表
 */
public class ChallengePaperFgmt extends Fragment {

    View view;

    ListView challenge_fmt_listview;
    private LoadingHelper lohelper;
    Course subcourse;
    List<AppChallenge> apchallenges;
    /**
     * Runs after the request and uses lohelper and the list view from onCreateView, so it relies
     * on the view having been created.
     */
    OkHttpClientManager.ResultCallback resultCallback = new OkHttpClientManager.ResultCallback<String>() {

        @Override
        public void onError(Request request, Exception e) {
            lohelper.showEmptyData(DemoApplication.getContext().getString(R.string.crash_toast));
        }

        @Override
        public void onResponse(String response_data) {
            if (response_data != null && !response_data.equals("")) {
                // Only a status of 1 replaces the list; otherwise apchallenges keeps what it held,
                // which ChallengepagerLoading has already cleared.
                if (CustomUtils.ReJsonStr(response_data) == 1) {
                    apchallenges = iproblem.AppChangelist(CustomUtils.ReJsonVstr(response_data, "V"), false);
                }
                // The msg text is read whatever the status, and only a non-empty one overwrites
                // the static value, so otherwise the earlier text stays.
                String gz_context = (String) CustomUtils.ReObjJsonStr(response_data, "msg");
                if (gz_context != null && !gz_context.equals("")) {
                    QuestionChallengeAct.gz_context = gz_context;
                }
                if (apchallenges != null) {
                    ChallengeListAdt challengeAdt = new ChallengeListAdt(getActivity(), apchallenges);
                    challenge_fmt_listview.setAdapter(challengeAdt);
                }
                // The loader is hidden on any non-empty reply, even when no list was parsed.
                lohelper.HideLoading(View.GONE);
            } else {
                lohelper.showError("");
            }
        }
    };
    Map<String, String> pMap = null;
    IProblem iproblem = new ProblemImpl();

    /**
     * Called on an existing instance; the subcourse is set as a plain field, not put into the
     * arguments.
     */
    public ChallengePaperFgmt newInstance(Course subcourse) {
        ChallengePaperFgmt challengePaperFgmt = new ChallengePaperFgmt();
        challengePaperFgmt.subcourse = subcourse;
        return challengePaperFgmt;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Because subcourse is a plain field and not an argument, retaining the instance is what
        // keeps it through rotation.
        setRetainInstance(true);
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.lorvivo_challenge_fagment, container, false);
        // 初始化
        challenge_fmt_listview = (ListView) view.findViewById(R.id.challenge_fmt_listview);
        lohelper = new LoadingHelper(getActivity(), view.findViewById(R.id.load_view));
        // Without a subcourse nothing is requested and the loader stays in its first state.
        if (subcourse != null) {
            ChallengepagerLoading();
        }

        return view;
    }

    public void ChallengepagerLoading() {
        pMap = new HashMap<String, String>();
        if (apchallenges != null) {
            apchallenges.clear();
        }
        // A missing subcourse sends id 0, giving subcourseId="0" in the request.
        int subcourseid = 0;
        if (subcourse != null) {
            subcourseid = subcourse.getId();
        }
        pMap.put("subcourseId", subcourseid + "");
        lohelper.showLoading();
        // With no network the request is skipped and the error view shows at once.
        if (CustomUtils.isNetWorkConnected(getActivity())) {
            iproblem.ProblemMethods(Config.EduChangeList, pMap, resultCallback);
        } else {
            lohelper.showError("");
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


}
