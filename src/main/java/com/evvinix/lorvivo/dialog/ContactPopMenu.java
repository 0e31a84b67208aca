/*
 * Shows an answer card in an inner PopupWindow that the class creates and shows itself. The card
 * lists the questions grouped by question-type name and counts answered, wrong and unanswered
 * questions. The constructor inflates the layout, wires the close and submit buttons, fills the
 * data once through LoadDate and builds the inner window. showAsDropDown refills the data from the
 * current answers and centres the window. Counts come from the saved answers held by
 * DemoApplication, and the static tnum is set back to 1 on close clicks and on every dismissal of
 * the inner window.
 */
package com.evvinix.lorvivo.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.question.ExaminationActivity;
import com.evvinix.lorvivo.adapter.question.ConwdateListAdt;
import com.evvinix.lorvivo.entity.question.QuestionLib;
import com.evvinix.lorvivo.entity.question.SaveProblem;

import java.util.ArrayList;
import java.util.List;

/**
 * 答题卡自定义窗口
 *
 */

public class ContactPopMenu extends PopupWindow {

    Activity context;

    View.OnClickListener clickListener;
    PopupWindow popupWindow;

    ListView mExpandableListView;
    TextView cnt_anwer;
    TextView cnt_wrong;
    TextView cnt_notanwer;
    String questionType;
    List<QuestionLib> iproblemList;
    /**
     * Shared by all instances through the static field; this class only ever sets it to 1.
     */
    public static int tnum = 1;
    TextView zuoti_submit;

    public ContactPopMenu(Activity context, List<QuestionLib> iproblemList, String questionType, View.OnClickListener clickListener) {
        this.context = context;
        this.questionType = questionType;
        this.iproblemList = iproblemList;
        this.clickListener = clickListener;
        View v = LayoutInflater.from(context).inflate(R.layout.lorvivo_catcontact, null);
        TextView tclose = (TextView) v.findViewById(R.id.zuotik_close);
        cnt_anwer = (TextView) v.findViewById(R.id.cnt_anwer);
        cnt_wrong = (TextView) v.findViewById(R.id.cnt_wrong);
        cnt_notanwer = (TextView) v.findViewById(R.id.cnt_notanwer);
        mExpandableListView = (ListView) v.findViewById(R.id.expandableListView);
        tclose.setOnClickListener(new ShaiXuan());
        zuoti_submit = (TextView) v.findViewById(R.id.zuoti_submit);
        zuoti_submit.setOnClickListener(new SubmitClickListener());
        // If reading the exam flag throws, the error is printed and the submit button stays
        // visible.
        try {
            if (ExaminationActivity.isanwer) {
                zuoti_submit.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LoadDate();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Width is the full default display width; height follows the parent.
        popupWindow = new PopupWindow(v, wm.getDefaultDisplay().getWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
        //设置动画
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        //设置背景色
        popupWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.translucence)));
        // Runs for every way the window closes, including touches outside it, so tnum is reset
        // even without the close button.
        popupWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                tnum = 1;
            }
        });
    }

    public void setSubmitGone(){
        zuoti_submit.setVisibility(View.GONE);
    }

    /**
     * Groups questions by type name in order of first appearance, then refreshes the three
     * counters and the list adapter. Example: types A, B, A give the string "A,B,A,", which splits
     * into A, B, A because String.split drops the trailing empty part; cat becomes [A, B] and
     * group becomes [[q0, q2], [q1]]. An empty question list gives an empty string, which splits
     * into one empty name, so the adapter gets one empty category with an empty group.
     */
    public void LoadDate() {
        List<List<QuestionLib>> group = new ArrayList<List<QuestionLib>>(0);
        String category = "";

        for (int i = 0; i < iproblemList.size(); i++) {
            category += iproblemList.get(i).getQuestionType().getName() + ",";
        }
        questionType = category;

        List<String> cat = new ArrayList<String>(0);
        for (int j = 0; j < questionType.split(",").length; j++) {
            if (!cat.contains(questionType.split(",")[j])) {
                cat.add(questionType.split(",")[j]);
            }
        }
        for (int k = 0; k < cat.size(); k++) {// 组数量
            List<QuestionLib> z = new ArrayList<QuestionLib>(0);
            for (int j = 0; j < iproblemList.size(); j++) {
                if (cat.get(k).equals(iproblemList.get(j).getQuestionType().getName())) {
                    z.add(iproblemList.get(j));
                }
            }
            group.add(z);
        }
        // May be null or empty; then both counters stay 0 and the adapter still receives the value
        // as it is.
        List<SaveProblem> setProblem = DemoApplication.getInstance().getsetProblem();
        int answe = 0;
        int wrong = 0;
        if (setProblem != null && setProblem.size() != 0) {
            for (SaveProblem p : setProblem) {
                // Values 1 and 2 count as answered and 4 as wrong; any other value is left out of
                // both counts.
                if (p.getAnswerCorrect().equals(2) || p.getAnswerCorrect().equals(1)) {
                    answe++;
                } else if (p.getAnswerCorrect().equals(4)) {
                    wrong++;
                }
            }

        }

        // Example: 10 questions with 3 answered and 2 wrong leaves 5. Nothing clamps the result,
        // so more saved entries than questions give a negative number.
        int notanwer = iproblemList.size() - answe - wrong;
        cnt_anwer.setText(answe + "");
        cnt_wrong.setText(wrong + "");
        cnt_notanwer.setText(notanwer + "");

        ConwdateListAdt adt = new ConwdateListAdt(context, cat, group, setProblem);
        mExpandableListView.setAdapter(adt);

    }

    @Override
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Reloads first so the counters match answers given since construction; update applies the
     * touch and focus flags set after creation.
     */
    @Override
    public void showAsDropDown(View parent) {
        LoadDate();
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        popupWindow.update();
        super.showAsDropDown(parent);
    }


    /**
     * Any click resets tnum, but only the close view dismisses.
     */
    class ShaiXuan implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            tnum = 1;
            if (v.getId() == R.id.zuotik_close) {
                dismiss();
            }
        }
    }

    /**
     * The caller's handler runs before the window closes; with no handler the click only closes
     * it.
     */
    class SubmitClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onClick(v);
            }
            dismiss();
        }
    }

}
