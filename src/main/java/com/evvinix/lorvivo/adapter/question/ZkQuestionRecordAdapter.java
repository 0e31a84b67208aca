/*
 * Shows one of two lists, either practice-history reports or courses with collected or
 * wrong-question counts, and turns a tap on a row into a server request whose reply opens another
 * screen. A report row goes through Recod_redoClick, RecoListQlib and czresultCallback, which
 * builds a Filter and starts either QuestionTestInterfaceActivity or ZgroupsActivity with request
 * code 1. A course row goes through Colltionlist and its resultCallback, which sorts the returned
 * questions and starts ZcollectionOrDelAct with request code 2. Both paths share the spdialog
 * field, so each tap replaces the dialog and the later callback dismisses whichever one is
 * current.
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
import android.widget.Toast;

import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.question.QuestionTestInterfaceActivity;
import com.evvinix.lorvivo.activity.question.ZKQuestionCollectionOrDelActivity;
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

public class ZkQuestionRecordAdapter extends BaseAdapter {// 在线刷题的主界面记录适配器
    List<Course> coureslist;
    /**
     * When this list is non-null the adapter is in report mode and coureslist is ignored, even if
     * both lists were passed in.
     */
    List<Report> reportlist = null;
    List<WrongOrColltion> wrquList;
    private Activity mcontext;
    private LayoutInflater inflater;
    /**
     * Recreated on every tap; both callbacks dismiss this field, so a second tap before a reply
     * arrives leaves the earlier dialog unreachable.
     */
    SpotsDialog spdialog;
    /**
     * Used to parse both kinds of response and to send the redo request; Colltionlist sends its
     * own request through a separate instance.
     */
    IProblem iproblem = new ProblemImpl();

    // 构造方法
    public ZkQuestionRecordAdapter(Activity context, List<Report> reportlist,
                                   List<Course> coureslist) {

        this.mcontext = context;
        this.inflater = LayoutInflater.from(context);
        this.reportlist = reportlist;
        this.coureslist = coureslist;
    }

    // 设置个数
    @Override
    public int getCount() {

        // Counts the report list when present, otherwise the course list, matching the precedence
        // used in getItem and getView.
        return reportlist == null ? coureslist.size() : reportlist.size();

    }

    @Override
    public Object getItem(int position) {
        // Uses the same precedence as getCount so a position always refers to the list that was
        // counted.
        return reportlist == null ? coureslist.get(position) : reportlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    // 构造类
    public class ViewHolder {
        /**
         * Caches the row's child views so recycled rows skip the findViewById lookups.
         */
        TextView recod_name, recod_time, recod_redo;
        View recod_btmview;
        ImageView recod_left_img;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates and tags a new row only when the list has no recycled view to reuse; otherwise
        // the tag holds the ViewHolder built earlier.
        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = inflater.inflate(R.layout.lorvivo_record, parent,
                    false);

            viewHolder.recod_name = (TextView) convertView
                    .findViewById(R.id.recod_name);
            viewHolder.recod_time = (TextView) convertView
                    .findViewById(R.id.recod_time);
            viewHolder.recod_redo = (TextView) convertView
                    .findViewById(R.id.recod_redo);
            viewHolder.recod_left_img = (ImageView) convertView.findViewById(R.id.recod_left_img);
            viewHolder.recod_btmview = convertView.findViewById(R.id.recod_btmview);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The touch listener is set again on every bind, including for recycled rows.
        convertView.setOnTouchListener(new TouchDark(R.color.edu_fbu_message));
        // 这个用于控制不同的显示没遭数据类型做出不同的样式
        if (reportlist != null) {
            // Rows are numbered from one, so position 0 with title "Unit" shows as "1、Unit".
            viewHolder.recod_name.setText((position + 1) + "、"
                    + reportlist.get(position).getReportTitle());
            viewHolder.recod_time.setText("【"
                    + CustomUtils.TimeFormat(reportlist.get(position)
                    .getRecordTime()) + "】");
            viewHolder.recod_left_img.setBackgroundResource(R.drawable.icon_item_jlhs);
            viewHolder.recod_time.setTextColor(mcontext.getResources().getColor(R.color.edu_fbu_message));
            // A fresh listener bound to this row's Report is set on each bind, so a recycled view
            // never keeps the handler of the row it showed before.
            convertView.setOnClickListener(new Recod_redoClick(reportlist.get(position)));
        } else if (coureslist != null) {
            viewHolder.recod_name.setText((position + 1) + "、"
                    + coureslist.get(position).getName());
            // A non-null collect count marks a collection row, shown with its total; otherwise the
            // row is treated as a wrong-question row and shows the wrong count.
            if (coureslist.get(position).getCollectNum() != null) {
                viewHolder.recod_left_img.setBackgroundResource(R.drawable.icon_item_sc);
                viewHolder.recod_redo.setText("查看");
                viewHolder.recod_time.setTextColor(mcontext.getResources().getColor(R.color.edu_fbu_message));
                viewHolder.recod_time.setText("共" + coureslist.get(position).getCollectNum() + "题");
            } else {
                viewHolder.recod_time.setText("错：" + "【" + coureslist.get(position).getWrongNum() + "题】");
            }

            // Each bind creates a new Colltionlist, which also creates a new resultCallback tied
            // to this course.
            convertView.setOnClickListener(new Colltionlist(coureslist.get(position)));
        }
        return convertView;
    }

    class Recod_redoClick implements View.OnClickListener {
        Report report;

        public Recod_redoClick(Report report) {
            this.report = report;
        }

        @Override
        public void onClick(View v) {

            // The redo request is keyed by the report's didRecordId only.
            RecoListQlib(report.getDidRecordId());
        }

    }

    public class Colltionlist implements View.OnClickListener {
        Course course;

        public Colltionlist(Course c) {
            this.course = c;
        }

        @Override
        public void onClick(View v) {
            // Nothing happens, not even the dialog, unless the course id stored for the
            // application passes CourseIdIsOk.
            Integer courseidInteger = CustomUtils.getCourseIdForApplication();
            if (CustomUtils.CourseIdIsOk(courseidInteger)) {
                // Stored in the adapter field so resultCallback can dismiss it later.
                spdialog = new SpotsDialog(mcontext, "正在出题...");
                spdialog.show();
                IProblem iProblem = new ProblemImpl();
                Map<String, String> map = new HashMap<String, String>();
                map.put("courseId", courseidInteger + "");
                map.put("subcourseId", course.getPid() + "");
                // Chooses the request key from the level: null sends paperId, level 4 sends
                // chapterId, any other level sends paperId. For example, level 4 with id 12 sends
                // chapterId=12.
                if (course.getLevel() == null) {
                    map.put("paperId", course.getId() + "");
                } else if (course.getLevel().equals(4)) {
                    map.put("chapterId", course.getId() + "");
                } else {
                    map.put("paperId", course.getId() + "");
                }
                // With no network the dialog is closed and no request or message follows.
                if (CustomUtils.isNetWorkConnected(mcontext)) {
                    // The static litype picks the endpoint: 0 fetches collections, any other value
                    // fetches wrong-question reviews.
                    if (ZKQuestionCollectionOrDelActivity.litype == 0) {
                        iProblem.ProblemMethods(Config.EdugetUserCollections, map,
                                resultCallback);
                    } else {
                        iProblem.ProblemMethods(Config.EduGetWrongReviews, map,
                                resultCallback);
                    }
                } else {
                    spdialog.dismiss();
                }
            }
        }

        /**
         * Held per Colltionlist instance so the reply is handled with that row's course.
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
                // A null or empty reply shows a failure toast; a reply whose status is not 1 is
                // dropped without a message.
                if (response != null && !response.equals("")) {
                    if (CustomUtils.ReJsonStr(response) == 1) {

                        // Parses the "V" part of the reply into the shared wrquList field, which
                        // is then passed to the next screen.
                        wrquList = iproblem.WrongOrColltionlist(
                                CustomUtils.ReJsonVstr(response, "V"), false);
                        // Sorts by question type id in ascending order so questions of the same
                        // type sit together.
                        Collections.sort(wrquList, new Comparator<WrongOrColltion>() {
                            @Override
                            public int compare(WrongOrColltion lhs, WrongOrColltion rhs) {
                                return lhs.getQuestionTypeId().compareTo(rhs.getQuestionTypeId());
                            }
                        });

                        // Builds a comma list of question ids with a trailing comma; ids 7 and 9
                        // give "7,9,".
                        String Qustr = "";
                        for (int i = 0; i < wrquList.size(); i++) {
                            Qustr += wrquList.get(i).getQuestionLibId() + ",";
                        }
                        Intent iite = new Intent(mcontext, ZcollectionOrDelAct.class);
                        iite.putExtra("Questionstr", Qustr);
                        // 用于做保查询保存用的
                        iite.putExtra("SubId", course.getPid());
                        // PaperId is added only when the course has no level, which is one of the
                        // two cases that sent paperId.
                        if (course.getLevel() == null)
                            iite.putExtra("PaperId", course.getId());
                        Bundle bundle = new Bundle();
                        // The cast requires the list returned by WrongOrColltionlist to be
                        // Serializable, or the bundle cannot store it.
                        bundle.putSerializable("WrongOrColltion", (Serializable) wrquList);
                        iite.putExtras(bundle);
                        iite.putExtra("Litype", ZKQuestionCollectionOrDelActivity.litype);
                        // Request code 2 lets the activity tell this result apart from the redo
                        // path, which uses 1.
                        mcontext.startActivityForResult(iite, 2);
                    }

                } else {
                    BUG.ShowMessage(mcontext, "访问失败！", Toast.LENGTH_SHORT);
                }
                // Runs after both the success and the failure branches, so the dialog closes once
                // the reply is handled.
                if (spdialog.isShowing()) {
                    spdialog.dismiss();
                }

            }
        };

    }

    /**
     * 查看一次历史记录用的
     */
    RecordGet recod;
    /**
     * A single callback shared by every redo tap; it reads the adapter's current spdialog rather
     * than one captured per tap.
     */
    OkHttpClientManager.ResultCallback czresultCallback = new OkHttpClientManager.ResultCallback<String>() {
        @Override
        public void onError(Request request, Exception e) {
            if (spdialog.isShowing()) {
                spdialog.dismiss();
            }
        }

        @Override
        public void onResponse(String response) {
            // Proceeds only when the reply is non-empty and its status is 1; otherwise it just
            // closes the dialog.
            if (response.trim() != null && !response.equals("") && CustomUtils.ReJsonStr(response) == 1) {
                recod = iproblem.RecordGetpot(CustomUtils.ReJsonVtr(response));
                if (recod != null) {
                    // Each entry is a pair where index 0 is the question id and index 1 is its
                    // type.
                    Integer[][] QustIdAndType = recod.getQuestionIdTypes();
                    Map<Integer, Integer> tidanMap = new HashMap<Integer, Integer>();
                    Map<Integer, Integer> tiduoMap = new HashMap<Integer, Integer>();
                    Map<Integer, Integer> tipanMap = new HashMap<Integer, Integer>();
                    Map<Integer, Integer> tibuMap = new HashMap<Integer, Integer>();
                    Map<Integer, Integer> tijianeMap = new HashMap<Integer, Integer>();
                    String Qustr = "";
                    int Qustionid;
                    int Qustiontype;
                    Filter Filter = new Filter();
                    for (int i = 0; i < QustIdAndType.length; i++) {
                        Integer[] idandtype = QustIdAndType[i];
                        Qustionid = idandtype[0];
                        Qustiontype = idandtype[1];
                        // Every id joins the comma list, whatever its type.
                        Qustr = Qustr + idandtype[0] + ",";
                        // Types 1 to 5 each get their own map. Ids of any other type stay only in
                        // the comma list, and a repeated id overwrites its earlier map entry.
                        if (Qustiontype == 1) {
                            tidanMap.put(Qustionid, Qustiontype);
                        } else if (Qustiontype == 2) {
                            tiduoMap.put(Qustionid, Qustiontype);
                        } else if (Qustiontype == 3) {
                            tipanMap.put(Qustionid, Qustiontype);
                        } else if (Qustiontype == 4) {
                            tibuMap.put(Qustionid, Qustiontype);
                        } else if (Qustiontype == 5) {
                            tijianeMap.put(Qustionid, Qustiontype);
                        }

                    }
                    // 防止为空出现空指针
                    Filter.setTidanMap(tidanMap);
                    // Every map is set even when empty, so the next screen always receives five
                    // maps.
                    Filter.setTiduoMap(tiduoMap);
                    Filter.setTipanMap(tipanMap);
                    Filter.setTibuMap(tibuMap);
                    Filter.setTijianeMap(tijianeMap);
                    // The chapter id is stored as the sub id only when the record has a chapter.
                    if (recod.getChapter() != null) {
                        Filter.setSubid((recod.getChapter().getId()));
                    }
                    // The subcourse id is read without a null check, so the record must carry a
                    // subcourse.
                    Filter.setInforprobm(new ProblemInfoLocalBean(recod.getSubcourse().getId()));

                    Intent intent;
                    // A doTypeId of 3 opens the paper test screen with the Paper and Filter; the
                    // id list is not sent on this path.
                    if (recod.getDoTypeId() == 3) {// 试卷的再次刷题题组
                        intent = new Intent(mcontext, QuestionTestInterfaceActivity.class);
                        intent.putExtra("Paper", recod.getPaper());
                        intent.putExtra("Filter", Filter);
                    } else {// 除试卷以外的再次刷题题组
                        // Drops the trailing comma, so "7,9," becomes "7,9" before it is sent as
                        // Questionstr.
                        Qustr = Qustr.substring(0, Qustr.lastIndexOf(","));
                        intent = new Intent(mcontext, ZgroupsActivity.class);
                        intent.putExtra("SelectMap", Filter);
                        intent.putExtra("Questionstr", Qustr);
                    }
                    // Request code 1 marks the result as coming from the redo path.
                    mcontext.startActivityForResult(intent, 1);
                }
            }
            if (spdialog.isShowing()) {
                spdialog.dismiss();
            }
        }
    };

    /**
     * Called from Recod_redoClick. The dialog is shown before the network check and closed right
     * away if the device is offline.
     */
    public void RecoListQlib(int recordId) {// 试卷再次做每一个按钮都有的
        spdialog = new SpotsDialog(mcontext, "正在出题...");
        spdialog.show();
        Map<String, String> map = new HashMap<String, String>();
        map.put("didRecordId", recordId + "");
        if (CustomUtils.isNetWorkConnected(mcontext)) {
            iproblem.ProblemMethods(Config.EdugGetRedoQuestion, map, czresultCallback);
        } else {
            spdialog.dismiss();
        }
    }

}
