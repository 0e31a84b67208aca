/*
 * Full-screen answer sheet for a list of questions. The constructor only stores its inputs;
 * onCreate binds the views, creates the grid adapter once and fills in the counts; refreshData
 * rebuilds the grid data and counts later. The grid data is rebuilt from questionLibs and the
 * application-wide saved-problem list from DemoApplication. Each question appears under a header
 * for its type and carries its saved answer state. The post and close buttons both dismiss the
 * popup and write 0 into the shared static ZgroupsActivity.mPosition, and later adapter lookups
 * also zero mAsTemp.
 */
package com.evvinix.lorvivo.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.question.problem.ZgroupsActivity;
import com.evvinix.lorvivo.adapter.question.AnswerSheetAdapter;
import com.evvinix.lorvivo.entity.question.AnswerSheetLocalBean;
import com.evvinix.lorvivo.entity.question.QuestionLib;
import com.evvinix.lorvivo.entity.question.SaveProblem;
import com.lxj.xpopup.impl.FullScreenPopupView;
import com.ruffian.library.RTextView;

import java.util.ArrayList;
import java.util.List;

public class AnswerSheetPop extends FullScreenPopupView {
    private Context mContext;

    private ImageView ivDismiss;
    private AnswerSheetAdapter mAdapter;
    private RecyclerView rvAnswerSheet;
    private RTextView rtvPost;
    private TextView tvRight;
    private TextView tvWrong;
    private TextView tvUndo;
    private List<QuestionLib> questionLibs;
    /**
     * Passed straight to the adapter, so cell clicks are handled by whoever created the popup.
     */
    private AnswerSheetAdapter.OnItemClickListener onItemClickListener;

    private OnPostListener onPostListener;
    /**
     * When true, the post button is hidden. It is read in onCreate and updated by refreshData.
     */
    private boolean isReturn;


    public interface OnPostListener {
        void onPost();
    }

    /**
     * The first call sets up a 6-column vertical grid and creates the adapter from freshly built
     * sheet data. Every later call returns the existing adapter and resets
     * ZgroupsActivity.mPosition and mAsTemp to 0. The first call needs rvAnswerSheet to be bound,
     * so it must come after the findViewById calls in onCreate.
     */
    private AnswerSheetAdapter getAdapter() {
        if (mAdapter == null) {
            GridLayoutManager mLayoutManager = new GridLayoutManager(mContext, 6, GridLayoutManager.VERTICAL, false);
            rvAnswerSheet.setLayoutManager(mLayoutManager);
            rvAnswerSheet.setHasFixedSize(true);
            rvAnswerSheet.setNestedScrollingEnabled(false);
            mAdapter = new AnswerSheetAdapter(mContext, getAnswerSheetData(), onItemClickListener, this.questionLibs);
            mAdapter.setLayoutManager(mLayoutManager);
            rvAnswerSheet.setAdapter(mAdapter);
        } else {
            ZgroupsActivity.mPosition = 0;
            ZgroupsActivity.mAsTemp = 0;
        }

        return mAdapter;
    }

    /**
     * Uses rtvPost and the count text views, so it is only valid once onCreate has run. It applies
     * the new isReturn, recomputes the counts and swaps in a new sheet list on the existing
     * adapter.
     */
    public void refreshData(boolean isReturn) {
        this.isReturn = isReturn;

        if (isReturn) {
            rtvPost.setVisibility(GONE);
        } else {
            rtvPost.setVisibility(VISIBLE);
        }
        setInfo();
        getAdapter().setNewData(getAnswerSheetData());
    }

    /**
     * Builds five buckets, one per question type id 1 to 5. Each bucket starts with a header bean
     * (title, kind 0, index -1, state -1). Each question then becomes a bean with kind 1, its
     * index in questionLibs and its answer state. Buckets that hold only their header are left
     * out, and the rest are appended in type order. Example: types [2, 1, 2] produce header1, q1,
     * header2, q0, q2.
     */
    private List<AnswerSheetLocalBean> getAnswerSheetData() {
        List<AnswerSheetLocalBean> sheetLocalBeans = new ArrayList<>();

        List<SaveProblem> saveProblem = DemoApplication.getInstance().getsetProblem();
        List<AnswerSheetLocalBean> sheetLocalBean01 = new ArrayList<>();
        sheetLocalBean01.add(new AnswerSheetLocalBean("单选题", 0, -1, -1));
        List<AnswerSheetLocalBean> sheetLocalBean02 = new ArrayList<>();
        sheetLocalBean02.add(new AnswerSheetLocalBean("多选题", 0, -1, -1));
        List<AnswerSheetLocalBean> sheetLocalBean03 = new ArrayList<>();
        sheetLocalBean03.add(new AnswerSheetLocalBean("判断题", 0, -1, -1));
        List<AnswerSheetLocalBean> sheetLocalBean04 = new ArrayList<>();
        sheetLocalBean04.add(new AnswerSheetLocalBean("不定项", 0, -1, -1));
        List<AnswerSheetLocalBean> sheetLocalBean05 = new ArrayList<>();
        sheetLocalBean05.add(new AnswerSheetLocalBean("简答题", 0, -1, -1));

        if (null != this.questionLibs) {
            for (int i = 0; i < this.questionLibs.size(); i++) {
                // A question with no saved record gets state 1. Otherwise it takes the
                // answerCorrect value of the first saved record whose didQuestionId equals the
                // question's id.
                int isRight = 1;
                for (SaveProblem problem : saveProblem) {
                    if (problem.getDidQuestionId().equals(this.questionLibs.get(i).getId())) {
                        isRight = problem.getAnswerCorrect();
                        break;
                    }
                }
                // Question type ids outside 1 to 5 fall to the default case and get no cell on the
                // sheet.
                switch (this.questionLibs.get(i).getQuestionType().getId()) {
                    case 1:
                        sheetLocalBean01.add(new AnswerSheetLocalBean("", 1, i, isRight));
                        break;
                    case 2:
                        sheetLocalBean02.add(new AnswerSheetLocalBean("", 1, i, isRight));
                        break;
                    case 3:
                        sheetLocalBean03.add(new AnswerSheetLocalBean("", 1, i, isRight));
                        break;
                    case 4:
                        sheetLocalBean04.add(new AnswerSheetLocalBean("", 1, i, isRight));
                        break;
                    case 5:
                        sheetLocalBean05.add(new AnswerSheetLocalBean("", 1, i, isRight));
                        break;
                    default:
                        break;
                }
            }
        }
        // A size above 1 means the bucket holds at least one question besides its header.
        if (sheetLocalBean01.size() > 1) {
            sheetLocalBeans.addAll(sheetLocalBean01);
        }
        if (sheetLocalBean02.size() > 1) {
            sheetLocalBeans.addAll(sheetLocalBean02);
        }
        if (sheetLocalBean03.size() > 1) {
            sheetLocalBeans.addAll(sheetLocalBean03);
        }
        if (sheetLocalBean04.size() > 1) {
            sheetLocalBeans.addAll(sheetLocalBean04);
        }
        if (sheetLocalBean05.size() > 1) {
            sheetLocalBeans.addAll(sheetLocalBean05);
        }

        return sheetLocalBeans;
    }


    public AnswerSheetPop(@NonNull Context mContext, List<QuestionLib> questionLibs, AnswerSheetAdapter.OnItemClickListener onItemClickListener, OnPostListener onPostListener, boolean isReturn) {
        super(mContext);
        this.mContext = mContext;
        this.questionLibs = questionLibs;
        this.onItemClickListener = onItemClickListener;
        this.onPostListener = onPostListener;
        this.isReturn = isReturn;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        ivDismiss = (ImageView) findViewById(R.id.iv_examination_answer_sheet_dismiss);
        rtvPost = (RTextView) findViewById(R.id.rtv_examination_answer_sheet_post);
        rvAnswerSheet = (RecyclerView) findViewById(R.id.rv_examination_answer_sheet);
        tvRight = (TextView) findViewById(R.id.tv_examination_answer_sheet_right);
        tvWrong = (TextView) findViewById(R.id.tv_examination_answer_sheet_wrong);
        tvUndo = (TextView) findViewById(R.id.tv_examination_answer_sheet_undo);

        if (isReturn) {
            rtvPost.setVisibility(GONE);
        } else {
            rtvPost.setVisibility(VISIBLE);
        }

        // First call here, so this is where the grid and adapter are actually created.
        getAdapter();
        setInfo();

        rtvPost.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is dismissed before onPost runs, and mPosition is reset only after the
                // callback returns.
                dismiss();
                onPostListener.onPost();
                ZgroupsActivity.mPosition = 0;
            }
        });
        ivDismiss.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                ZgroupsActivity.mPosition = 0;
            }
        });
    }

    /**
     * Counts every saved record, whether or not its question is in questionLibs. A value of 1 or 2
     * counts as right, 4 counts as wrong, and any other value counts as neither. The undone count
     * is questionLibs.size() minus right minus wrong. Example: 10 questions and saved values [1,
     * 2, 4, 3] give right 2, wrong 1, undone 7.
     */
    private void setInfo() {
        // With no question list, the three count texts keep whatever they showed before.
        if (null == questionLibs) {
            return;
        }
        int right = 0;
        int wrong = 0;
        int undo = 0;
        List<SaveProblem> saveProblem = DemoApplication.getInstance().getsetProblem();
        if (saveProblem != null) {
            for (SaveProblem problem : saveProblem) {
                if (problem.getAnswerCorrect().equals(2) || problem.getAnswerCorrect().equals(1)) {
                    right++;
                } else {
                    if (problem.getAnswerCorrect().equals(4)) {
                        wrong++;
                    }
                }

            }
        }
        undo = questionLibs.size() - right - wrong;
        tvRight.setText(String.valueOf(right));
        tvWrong.setText(String.valueOf(wrong));
        tvUndo.setText(String.valueOf(undo));
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.view_examination_answer_sheet;
    }
}
