/*
 * Shows a full-height panel where the user types an error report, feedback or a custom broadcast
 * request, and posts the text to a server. The errortype given to the constructor picks the title,
 * the endpoint and the field names, and questioLib adds a question id when present. The back
 * button and dismiss() close the inner PopupWindow, and the post button runs PostFeedback.
 * resultCallback handles the reply, closing the panel and showing an alert on success.
 */
package com.evvinix.lorvivo.widget.ui;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.common.http.OkHttpClientManager;
import com.evvinix.lorvivo.dao.IQuestion;
import com.evvinix.lorvivo.dao.impl.QuestionImpl;
import com.evvinix.lorvivo.entity.question.QuestionLib;
import com.evvinix.lorvivo.util.BUG;
import com.evvinix.lorvivo.util.CustomUtils;
import com.evvinix.lorvivo.util.TimeUtil;
import com.evvinix.lorvivo.widget.pross.SpotsDialog;
import com.squareup.okhttp.Request;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class FeedbackPopMenu extends PopupWindow implements View.OnClickListener {

	PopupWindow popupWindow;
	Activity context;
	View error_back;
	EditText error_etxt;
	TextView error_post, error_toptxt;
	QuestionLib questioLib;
	IQuestion iqQuestion = new QuestionImpl();
	Map<String, String> pMap = null;
    SpotsDialog spdialog;
    /**
     * 2 means feedback, 3 means custom broadcast, and any other value means error correction; it
     * also decides endpoint and field names in PostFeedback.
     */
    int  errortype;
    public FeedbackPopMenu(Activity act, QuestionLib qs, int et) {

        this.context = act;
        this.errortype = et;
        this.questioLib = qs;
        View view = LayoutInflater.from(act).inflate(R.layout.lorvivo_feedback,
                null);
        error_back = view.findViewById(R.id.main_top_back);
        error_etxt = (EditText) view.findViewById(R.id.error_etxt);
        error_post = (TextView) view.findViewById(R.id.error_post);
        error_toptxt = (TextView) view.findViewById(R.id.main_top_title);
        // The error-correction title is set first and replaced only for types 2 and 3.
        error_toptxt.setText(DemoApplication.getContext().getString(
                R.string.personal_test_error_correction));
        if (errortype == 2) {
            error_toptxt.setText(DemoApplication.getContext().getString(
                    R.string.personal_feed_back));
        } else if (errortype == 3) {
            error_toptxt.setText(DemoApplication.getContext().getString(
                    R.string.personal_custom_broadcast));
        }

        error_back.setOnClickListener(this);
        error_post.setOnClickListener(this);

        pMap = new HashMap<String, String>();

        WindowManager wm = (WindowManager) act
                .getSystemService(act.WINDOW_SERVICE);
        int height = wm.getDefaultDisplay().getHeight();

        // Height is the display height minus the status bar, so the panel fills the screen below
        // it; a 1920 px display with a 72 px status bar gives 1848.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, height - getStatusBarHeight());
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        popupWindow.setBackgroundDrawable(new ColorDrawable(
                act.getResources().getColor(R.color.lorvivo_select_teach)));

        popupWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

    }

	/**
	 * Reads the platform's status_bar_height dimension by name. getIdentifier returns 0 when it is
	 * absent, the method then returns 0, and the panel gets the full display height.
	 */
	public int getStatusBarHeight() {
		int result = 0;
		int resourceId = context.getResources().getIdentifier("status_bar_height","dimen", "android");
		if (resourceId > 0) {
			result = context.getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

    /**
     * Places the panel at the bottom of parent's window rather than below parent. Outside touches
     * and focus are enabled so the EditText can take keyboard input.
     */
    @Override
    public void showAsDropDown(View parent) {
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        popupWindow.update();
        super.showAsDropDown(parent);
    }

    @Override
    public void dismiss() {
        // Only the inner window is closed; the isShowing check makes a repeat call a no-op.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.main_top_back) {
            dismiss();
        } else if (v.getId() == R.id.error_post) {
            PostFeedback(v);
        }
    }

    /**
     * Sends only non-blank text after trimming. The post button is disabled while the request is
     * set up and re-enabled once QuestionMethods returns, or right away when the course id check
     * fails.
     */
    public void PostFeedback(final View view) {

        String errMessage = error_etxt.getText().toString().trim();
        if (!errMessage.equals("")) {
            view.setEnabled(false);
            Integer courseId = CustomUtils.getCourseIdForApplication();
            if (!CustomUtils.CourseIdIsOk(courseId)) {
                view.setEnabled(true);
                return;
            }
            spdialog = new SpotsDialog(context);
            // Plain string comparison keeps parameters in ascending key order, e.g. content,
            // courseId, questionLibId, userId.
            pMap = new TreeMap<String, String>(new Comparator<String>() {
                @Override
                public int compare(String obj1, String obj2) {
                    return obj1.compareTo(obj2);
                }
            });
            // questionLibId is sent for both request kinds whenever a question was passed in.
            if (this.questioLib != null)
                pMap.put("questionLibId", this.questioLib.getId() + "");
            // Type 3 posts courseId, content and userId to EduAppText; other types post errorType,
            // errorContent and userId to EduFeedback.
            if (errortype == 3) {
                pMap.put("courseId", courseId+"");
                pMap.put("content", errMessage);
                pMap.put("userId", DemoApplication.getInstance().getAccount().getId() + "");
            } else {
                pMap.put("errorType", errortype + "");
                pMap.put("errorContent", errMessage);
                pMap.put("userId", DemoApplication.getInstance().getAccount().getId() + "");
            }

            if (errortype == 3) {
                this.iqQuestion.QuestionMethods(Config.EduAppText, pMap, resultCallback);
            } else {
                this.iqQuestion.QuestionMethods(Config.EduFeedback, pMap, resultCallback);
            }


            // resultCallback cancels this progress dialog on error or reply.
            spdialog.show();
            view.setEnabled(true);
        } else {
            BUG.ShowMessage(context, "不能为空！", Toast.LENGTH_LONG);
        }
    }

    /**
     * Shared reply handler for both endpoints; each path ends by cancelling the spdialog that
     * PostFeedback created before sending.
     */
    OkHttpClientManager.ResultCallback<String> resultCallback = new OkHttpClientManager.ResultCallback<String>() {
        @Override
        public void onError(Request request, Exception e) {

            BUG.ShowMessage(context, "提交失败！", Toast.LENGTH_LONG);
            spdialog.cancel();
        }

        @Override
        public void onResponse(String response) {

            // A null or empty body shows nothing and only closes the progress dialog.
            if (response != null && !response.equals("")) {

                // ReJsonStr returning 1 counts as success; any other result shows the failure
                // toast and leaves the panel open.
                if (CustomUtils.ReJsonStr(response) == 1) {
                    dismiss();

                    // Type 3 shows a fixed success text; other types show the server's msg field.
                    String item_cont = "";
                    if (errortype == 3) {
                        item_cont = "定制成功，等待直播~分享给大家!";
                    } else {
                        item_cont = CustomUtils.GetJsonStr(response, "msg");
                    }
                    SweetAlertDialog.OnSweetClickListener ojisler  = new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                        }
                    };

                    SweetAlertDialog.OnSweetClickListener onSweetClickListenerCannext = new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();

                        }
                    };

                    // Both buttons of the alert only close it.
                    CustomUtils.EduAlertDialog(context, item_cont, "", "关闭", onSweetClickListenerCannext,ojisler).show();
                } else {
                    BUG.ShowMessage(context, "提交失败！", Toast.LENGTH_LONG);
                }
            }
            spdialog.cancel();
        }
    };
    private String addSystemInfo(String basebody) {
        StringBuilder buffer = new StringBuilder();
        try {

            buffer.append("zxkt").append(TimeUtil.getCurrentTime()).append(",");
            buffer.append(Build.BRAND).append(",");
            buffer.append(Build.MODEL).append(",");
            buffer.append(Build.VERSION.RELEASE).append(",");
            if (context != null) {
                PackageManager pm = context.getPackageManager();

                PackageInfo pi = pm.getPackageInfo(context.getApplication().getPackageName(), 0);
                buffer.append(pi.packageName).append(",");
                buffer.append(pi.versionName).append(",");

            }



        } catch (Throwable tr) {
        }

        return buffer.append("content:").append(basebody).toString();
    }

}
