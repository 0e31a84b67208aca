/*
 * Shows one course's sub-courses in a list, as a tab of the question bank. The course arrives as
 * the "chaCourse" argument in onCreate. onCreateView binds the views; initView then sets up the
 * loading helper, the EventBus registration and the retry action, and initData reads the default
 * course and calls CharpterLoading to fill the list or show an empty message. The wrong,
 * collection and history buttons open record screens only when an account exists and a default
 * course is set. "ISlOGIN" reloads the list, while "UPDATE_LOCATION" reruns initView and initData.
 */
package com.evvinix.lorvivo.activity.question;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.pedant.iconbottomtab.BaseFragment;

import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.adapter.question.ZkQuestionChildAdapter;
import com.evvinix.lorvivo.common.MessageEvent;
import com.evvinix.lorvivo.dao.IProblem;
import com.evvinix.lorvivo.dao.impl.ProblemImpl;
import com.evvinix.lorvivo.entity.course.Course;
import com.evvinix.lorvivo.entity.course.CourseNew;
import com.evvinix.lorvivo.entity.question.WrongOrColltion;
import com.evvinix.lorvivo.util.CustomUtils;
import com.evvinix.lorvivo.widget.group.MyListView;
import com.evvinix.lorvivo.widget.pross.SpotsDialog;
import com.evvinix.lorvivo.widget.ui.LoadingHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ZkQuestionChildFragment extends BaseFragment {
    private List<CourseNew> chCourses;
    private static final String TAG = "ZkQuestionChildFragment";
    private SpotsDialog spdialog;
    private View rootView;
    private Unbinder unbinder;
    private int paperstart = 0;
    @BindView(R.id.question_child_my_listview)
    MyListView question_child_my_listview;
    private IProblem iproblem;
    private List<WrongOrColltion> wrquList;
    private CourseNew idCourse_net;

    /**
     * The default course read in initData. While it is null, the three record buttons do nothing.
     */
    private Course onselcourse;
    /**
     * The tab's course from the arguments. Its sub-courses feed the list, and it is passed on to
     * every record screen.
     */
    private CourseNew idCourse;
    private LoadingHelper lohelper;
    @BindView(R.id.load_view)
    LinearLayout load_view;

    /**
     * Uses the same "chaCourse" key that onCreate reads back.
     */
    public static ZkQuestionChildFragment newInstance(CourseNew idCourse) {
        ZkQuestionChildFragment fragment = new ZkQuestionChildFragment();
        Bundle args = new Bundle();
        args.putSerializable("chaCourse", idCourse);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must not be null, so the fragment has to be created with a "chaCourse"
        // argument, as both newInstance and the bank fragment do.
        idCourse = (CourseNew) getArguments().getSerializable("chaCourse");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fgmt_question_child, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // initView must run before initData, because CharpterLoading uses the loading helper that
        // initView creates.
        initView();
        initData();
        return rootView;
    }

    @OnClick({R.id.question_child_wrong, R.id.question_child_collection,
            R.id.question_child_history})
    void Clicked(View view) {
        // Without an account a toast is shown and no screen opens, whichever button was pressed.
        if (DemoApplication.getInstance().getAccount() == null) {
            CustomUtils.Toastpop(getActivity(), getString(R.string.person_course));
            return;
        }
        switch (view.getId()) {
            case R.id.question_child_wrong:
                if (!(onselcourse == null)) {
                    // The wrong and collection buttons open the same screen, told apart only by
                    // their Litype value (2 or 0). Both pass the default course's id and the tab
                    // course.
                    startActivity(new Intent(getActivity(), ZKQuestionCollectionOrDelActivity.class)
                            .putExtra("CourseId", onselcourse.getId())
                            .putExtra("chaCourse", idCourse)
                            .putExtra("Litype", 2));
                }
                break;
            case R.id.question_child_collection:
                if (!(onselcourse == null)) {
                    startActivity(new Intent(getActivity(), ZKQuestionCollectionOrDelActivity.class)
                            .putExtra("CourseId", onselcourse.getId())
                            .putExtra("chaCourse", idCourse)
                            .putExtra("Litype", 0));
                }
                break;
            case R.id.question_child_history:
                if (!(onselcourse == null)) {
                    Intent history = new Intent(getActivity(), ZKQuestionRecordActivity.class);
                    // History passes the tab course's id as SubId, not the default course's id.
                    history.putExtra("SubId", idCourse.getId());
                    history.putExtra("Dotypeid", 3);//历史练习做题
                    history.putExtra("chaCourse", idCourse);
                    startActivity(history);
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        if (messageEvent.getEventType() == null) {
            return;
        }
        switch (messageEvent.getEventType()) {
            // Null types leave through the early return, and unknown types match no case.
            // UPDATE_LOCATION also builds a new loading helper and rereads the default course
            // before reloading.
            case "ISlOGIN":
                CharpterLoading();
                break;
            case "UPDATE_LOCATION":
                initView();
                initData();
                break;

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering together with unbinding means that events no longer reach a fragment whose
        // bound views have been cleared.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        unbinder.unbind();
    }

    private void initView() {
        // A new helper is created each time initView runs, including after UPDATE_LOCATION.
        lohelper = new LoadingHelper(getActivity(), load_view);
        iproblem = new ProblemImpl();
        // The guard matters because UPDATE_LOCATION calls initView again while the fragment is
        // already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Retry only rebuilds from the course already held; nothing is fetched again.
        lohelper.setListener(new LoadingHelper.LoadingListener() {
            @Override
            public void OnRetryClick() {
                CharpterLoading();
            }
        });
    }

    private void initData() {
        // 初始化课程
        onselcourse = DemoApplication.getInstance().getDeftCourse();
        CharpterLoading();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void CharpterLoading() {
        // The list comes only from idCourse's sub-courses. A null or empty list shows the
        // empty-data message instead.
        chCourses = idCourse.getSubCourses();
        if (chCourses != null && chCourses.size() != 0) {
            ZkQuestionChildAdapter knowledgeCatalogAdapter = new ZkQuestionChildAdapter(getActivity(), chCourses, null, idCourse);
            // The adapter is set on a list found through rootView, and the bound field is only
            // made visible.
            MyListView lsv = rootView.findViewById(R.id.question_child_my_listview);
            lsv.setAdapter(knowledgeCatalogAdapter);
            lohelper.HideLoading(View.GONE);
            if (question_child_my_listview != null) {
                question_child_my_listview.setVisibility(View.VISIBLE);
            }
        } else {
            lohelper.showEmptyData("努力上传习题中！");
        }
    }
}
