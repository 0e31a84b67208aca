/*
 * Lists either practice reports or courses in one shared row layout and turns a row tap into a
 * network request that opens a question screen. When reportlist is non-null the adapter shows
 * reports, and a tap calls RecoListQlib with the report's record id. Otherwise it shows courses,
 * and a tap builds a course, sub-course and paper-or-chapter query through Colltionlist. Both
 * paths show the spdialog field before the request. Their callbacks parse the JSON reply, pack the
 * question ids into an Intent and start the next activity for a result, dismissing whatever dialog
 * the field holds at that moment.
 */
package com.evvinix.lorvivo.adapter.question;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.question.QuestionCollectionOrDelActivity;
import com.evvinix.lorvivo.activity.question.QuestionTestInterfaceActivity;
import com.evvinix.lorvivo.activity.question.problem.ZcollectionOrDelAct;
import com.evvinix.lorvivo.activity.question.problem.ZgroupsActivity;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.common.TouchDark;
import com.evvinix.lorvivo.common.http.OkHttpClientManager;
import com.evvinix.lorvivo.dao.IProblem;
import com.evvinix.lorvivo.dao.impl.ProblemImpl;
import com.evvinix.lorvivo.entity.course.Course;
import com.evvinix.lorvivo.entity.question.Filter;
import com.evvinix.lorvivo.entity.question.ProblemInfoLocalBean;
import com.evvinix.lorvivo.entity.question.RecordGet;
import com.evvinix.lorvivo.entity.question.Report;
import com.evvinix.lorvivo.entity.question.WrongOrColltion;
import com.evvinix.lorvivo.util.BUG;
import com.evvinix.lorvivo.util.CustomUtils;
import com.evvinix.lorvivo.widget.pross.SpotsDialog;
import com.squareup.okhttp.Request;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecordListAdt extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Progress dialog shared by both request paths. Each tap replaces it with a new instance, and
     * the callbacks dismiss whichever instance the field holds when they run.
     */
    SpotsDialog spdialog;
    RecordGet recod;
    IProblem iproblem = new ProblemImpl();
    /**
     * Collection or wrong-question list from the latest course request, sorted by question type
     * before it is passed on.
     */
    List<WrongOrColltion> wrquList;
    private Activity mcontext;
    List<Report> reportlist;
    List<Course> coureslist;

    /**
     * Captures one report at bind time, so a recycled row gets a fresh listener that points at its
     * current report.
     */
    class Recod_redoClick implements View.OnClickListener {
        Report report;

        public Recod_redoClick(Report report) {
            this.report = report;
        }

        @Override
        public void onClick(View v) {
            RecoListQlib(report.getDidRecordId());
        }
    }

    /**
     * A non-null reportlist takes priority in every method. coureslist must be non-null when
     * reportlist is null, otherwise getCount and getItem throw.
     */
    public RecordListAdt(Activity context, List<Report> reportlist2, List<Course> chaplist) {
        super();
        this.mcontext = context;
        inflater = LayoutInflater.from(mcontext);
        this.reportlist = reportlist2;
        this.coureslist = chaplist;
    }

    @Override
    public int getCount() {
        return reportlist == null ? coureslist.size() : reportlist.size();
    }

    @Override
    public Object getItem(int position) {
        return reportlist == null ? coureslist.get(position) : reportlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder {
        TextView recod_name;
        TextView recod_time;
        TextView recod_redo;
        ImageView recod_left_img;
        View recod_btmview;

    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.lorvivo_record, parent, false);
            holder.recod_name = (TextView) convertView.findViewById(R.id.recod_name);
            holder.recod_time = (TextView) convertView.findViewById(R.id.recod_time);
            holder.recod_redo = (TextView) convertView.findViewById(R.id.recod_redo);
            holder.recod_left_img = (ImageView) convertView.findViewById(R.id.recod_left_img);
            holder.recod_btmview = convertView.findViewById(R.id.recod_btmview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Set on every bind, so each recycled row gets a new listener instance.
        convertView.setOnTouchListener(new TouchDark(R.color.edu_fbu_message));

        if (reportlist != null) {
            // Rows are numbered from one; for example, position 0 with title "A" shows "1、A".
            holder.recod_name.setText((position + 1) + "、" + reportlist.get(position).getReportTitle());

            // The time is formatted by CustomUtils.TimeFormat and then wrapped in 【】 brackets.
            holder.recod_time.setText("【" + CustomUtils.TimeFormat(reportlist.get(position).getRecordTime()) + "】");
            holder.recod_left_img.setBackgroundResource(R.drawable.icon_item_jlhs);
            holder.recod_time.setTextColor(mcontext.getResources().getColor(R.color.edu_fbu_message));
            convertView.setOnClickListener(new Recod_redoClick(reportlist.get(position)));
        } else if (coureslist != null) {
            holder.recod_name.setText((position + 1) + "、" + coureslist.get(position).getName());
            // A non-null collect count selects the collection style, with the 查看 label and a
            // total-count line. Otherwise only the wrong count is shown.
            if (coureslist.get(position).getCollectNum() != null) {
                holder.recod_left_img.setBackgroundResource(R.drawable.icon_item_sc);
                holder.recod_redo.setText("查看");
                holder.recod_time.setTextColor(mcontext.getResources().getColor(R.color.edu_fbu_message));
                holder.recod_time.setText("共" + coureslist.get(position).getCollectNum() + "题");
            } else {
                holder.recod_time.setText("错：" + "【" + coureslist.get(position).getWrongNum() + "题】");
            }
            convertView.setOnClickListener(new Colltionlist(coureslist.get(position)));
        }

        return convertView;
    }

    /**
     * Click handler for a course row. It builds the query from the captured course, picks the
     * endpoint from QuestionCollectionOrDelActivity.litype and opens ZcollectionOrDelAct with the
     * result list.
     */
    public class Colltionlist implements View.OnClickListener {
        Course course;

        public Colltionlist(Course course) {
            this.course = course;
        }

        @Override
        public void onClick(View v) {
            Integer courseIdForApplication = CustomUtils.getCourseIdForApplication();
            // Returns before any dialog is shown when the application course id fails
            // CourseIdIsOk.
            if (!CustomUtils.CourseIdIsOk(courseIdForApplication)) return;
            spdialog = new SpotsDialog(mcontext, "正在出题...");
            spdialog.show();
            IProblem iproblem = new ProblemImpl();
            Map<String, String> problemmap = new HashMap<String, String>();
            problemmap.put("courseId", courseIdForApplication + "");
            problemmap.put("subcourseId", course.getPid() + "");
            // A null level, or any level other than 4, sends the course id as paperId. Only level
            // 4 sends it as chapterId.
            if (course.getLevel() == null) {
                problemmap.put("paperId", course.getId() + "");
            } else {
                if (course.getLevel().equals(4)) {
                    problemmap.put("chapterId", course.getId() + "");
                } else {
                    problemmap.put("paperId", course.getId() + "");
                }

            }
            // 判断网络
            if (CustomUtils.isNetWorkConnected(mcontext)) {
                // The static litype shared with QuestionCollectionOrDelActivity chooses the
                // endpoint: 0 requests EdugetUserCollections, and any other value requests
                // EduGetWrongReviews. The same value is later forwarded as the Litype extra.
                if (QuestionCollectionOrDelActivity.litype == 0) {
                    iproblem.ProblemMethods(Config.EdugetUserCollections, problemmap, resultCallback);
                } else {
                    iproblem.ProblemMethods(Config.EduGetWrongReviews, problemmap, resultCallback);
                }
            } else {
                // Without a network the dialog is closed and no request or message follows.
                spdialog.dismiss();
            }
        }

        /**
         * Held per listener instance, so the callback can read the course captured by this
         * Colltionlist.
         */
        OkHttpClientManager.ResultCallback<String> resultCallback = new OkHttpClientManager.ResultCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                if (spdialog.isShowing()) {
                    spdialog.dismiss();
                }
            }

            @Override
            public void onResponse(String response) {
                // Only a non-empty body with status 1 opens the next screen. A null or empty body
                // shows the 访问失败 message, and any other status ends without a message.
                if (response != null && !response.equals("")) {
                    if (CustomUtils.ReJsonStr(response) == 1) {
                        // The question list is read from the reply's V field.
                        wrquList = iproblem.WrongOrColltionlist(CustomUtils.ReJsonVstr(response, "V"), false);
                        // Sorting by question type id groups questions of the same type before
                        // their ids are joined.
                        Collections.sort(wrquList, new Comparator<WrongOrColltion>() {

                            @Override
                            public int compare(WrongOrColltion lhs, WrongOrColltion rhs) {
                                return lhs.getQuestionTypeId().compareTo(rhs.getQuestionTypeId());
                            }
                        });
                        // Ids are joined with a trailing comma; for example, ids 12 and 9 give
                        // "12,9,". This path passes the string on without trimming it.
                        String questionstr = "";
                        for (int i = 0; i < wrquList.size(); i++) {
                            questionstr += wrquList.get(i).getQuestionLibId() + ",";
                        }
                        Intent intent = new Intent(mcontext, ZcollectionOrDelAct.class);
                        intent.putExtra("Questionstr", questionstr);
                        intent.putExtra("SubId", course.getPid());
                        // PaperId is added only when the course level is null.
                        if (course.getLevel() == null) {
                            intent.putExtra("PaperId", course.getId());
                        }
                        Bundle bundle = new Bundle();
                        // The cast throws ClassCastException if the list instance returned by
                        // WrongOrColltionlist is not Serializable.
                        bundle.putSerializable("WrongOrColltion", (Serializable) wrquList);
                        intent.putExtras(bundle);
                        intent.putExtra("Litype", QuestionCollectionOrDelActivity.litype);
                        // Request code 2 lets the activity's onActivityResult tell this result
                        // apart from the redo path, which uses code 1.
                        mcontext.startActivityForResult(intent, 2);
                    }
                } else {
                    BUG.ShowMessage(mcontext, "访问失败！", 0);
                }
                // Runs after every response, including an empty body or a non-1 status.
                if (spdialog.isShowing()) {
                    spdialog.dismiss();
                }
            }
        };
    }

    /**
     * Handles the redo-record reply requested by RecoListQlib. It splits the record's question ids
     * by type into a Filter, then opens either the test screen or the grouped question screen.
     */
    OkHttpClientManager.ResultCallback<String> czresultCallback = new OkHttpClientManager.ResultCallback<String>() {

        @Override
        public void onError(Request request, Exception e) {
            if (spdialog.isShowing()) {
                spdialog.dismiss();
            }
        }

        @Override
        public void onResponse(String response) {
            if (response.trim() != null && !response.equals("")) {
                if (CustomUtils.ReJsonStr(response) == 1) {
                    recod = iproblem.RecordGetpot(CustomUtils.ReJsonVtr(response));
                    if (recod != null) {
                        // Each row is a pair: question id first, question type id second.
                        Integer[][] questionIdTypes = recod.getQuestionIdTypes();
                        Intent intent;
                        String questionstr = "";
                        Map<Integer, Integer> tdanlist = new HashMap<Integer, Integer>();
                        Map<Integer, Integer> tduolist = new HashMap<Integer, Integer>();
                        Map<Integer, Integer> tpanlist = new HashMap<Integer, Integer>();
                        Map<Integer, Integer> tbulist = new HashMap<Integer, Integer>();
                        Map<Integer, Integer> tjianelist =        new HashMap<Integer, Integer>();
                        Filter filter = new Filter();
                        // Every id is appended to questionstr, but only type values 1 to 5 land in
                        // a map, and a repeated id within one type collapses to a single key. For
                        // pairs {7,1} and {9,3} this gives "7,9,", tdanlist {7=1} and tpanlist
                        // {9=3}.
                        for (int i = 0; i < questionIdTypes.length; i++) {
                            Integer[] is = questionIdTypes[i];
                            int questionId = is[0];
                            int questionType = is[1];
                            questionstr += (is[0]) + ",";
                            if(questionType==1){
                                tdanlist.put(questionId, questionType);
                            }else if(questionType==2){
                                tduolist.put(questionId, questionType);
                            }else if(questionType==3){
                                tpanlist.put(questionId, questionType);
                            } else if(questionType==4){
                                tbulist.put(questionId, questionType);
                            } else if(questionType==5){
                                tjianelist.put(questionId, questionType);
                            }
                        }
                        filter.setTidanMap(tdanlist);
                        filter.setTiduoMap(tduolist);
                        filter.setTipanMap(tpanlist);
                        filter.setTibuMap(tbulist);
                        filter.setTijianeMap(tjianelist);
                        // The chapter is optional, but getSubcourse is dereferenced
                        // unconditionally, so the record must carry a sub-course.
                        if(recod.getChapter()!=null){
                            filter.setSubid(recod.getChapter().getId());
                        }
                        filter.setInforprobm(new ProblemInfoLocalBean(recod.getSubcourse().getId()));
                        
                        
                        // Do-type 3 opens QuestionTestInterfaceActivity with the paper and the
                        // filter. Every other value opens ZgroupsActivity with the filter and the
                        // id list.
                        if (recod.getDoTypeId() == 3) {                    
                            intent = new Intent(mcontext, QuestionTestInterfaceActivity.class);
                            intent.putExtra("Paper", recod.getPaper());
                            intent.putExtra("Filter", filter);
                        } else {
                            // Drops the trailing comma, so "7,9," becomes "7,9".
                            String questionStr = questionstr.substring(0, questionstr.lastIndexOf(","));
                            intent = new Intent(mcontext, ZgroupsActivity.class);
                            intent.putExtra("SelectMap", filter);
                            intent.putExtra("Questionstr", questionStr);
                        }
                        // Request code 1 marks results coming back from the redo path.
                        mcontext.startActivityForResult(intent, 1);
                    }
                }
            }
            // The dialog closes after any response, whether or not a screen was opened.
            if (spdialog.isShowing()) {
                spdialog.dismiss();
            }
        }
    };

    /**
     * Starts a redo request for one practice record. The reply goes to czresultCallback, which
     * opens the question screen.
     */
    public void RecoListQlib(int didRecordId) {
        spdialog = new SpotsDialog(mcontext, "正在出题...");
        spdialog.show();
        Map<String, String> problemmap = new HashMap<String, String>();
        problemmap.put("didRecordId", didRecordId + "");
        if (CustomUtils.isNetWorkConnected(mcontext)) {
            iproblem.ProblemMethods(Config.EdugGetRedoQuestion, problemmap, czresultCallback);
        } else {
            // As on the course path, no network means the dialog closes and no message is shown.
            spdialog.dismiss();
        }
    }
}
