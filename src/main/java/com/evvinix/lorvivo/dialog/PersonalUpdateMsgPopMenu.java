/*
 * Full-screen edit panel for one field of the signed-in user's profile: update_type 1 edits the qq
 * value with a numeric keyboard, and any other value edits the nickname. The constructor inflates
 * the view into an inner popupWindow and fills the title, hint and prompt from the account held by
 * DemoApplication. Pressing the post button or the keyboard's done action runs updataMsg, which
 * validates the text, sends all profile fields with the edited one replaced, and shows a spinner.
 * resultCallback then stores the updated user, reports success or failure, calls the updateMsgs
 * listener on success and closes the panel.
 */
package com.evvinix.lorvivo.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.common.http.OkHttpClientManager;
import com.evvinix.lorvivo.dao.ILogin;
import com.evvinix.lorvivo.dao.impl.LoginImpl;
import com.evvinix.lorvivo.entity.personal.User;
import com.evvinix.lorvivo.entity.question.QuestionLib;
import com.evvinix.lorvivo.util.BUG;
import com.evvinix.lorvivo.util.CustomUtils;
import com.evvinix.lorvivo.widget.pross.SpotsDialog;
import com.squareup.okhttp.Request;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class PersonalUpdateMsgPopMenu extends PopupWindow implements View.OnClickListener {

    private PopupWindow popupWindow;
    private View error_back;
    private TextView error_post;
    private TextView personal_toast;// 用户反馈框
    private EditText error_etxt;
    private TextView error_toptxt;
    private Activity context;
    private User user;
    /**
     * 1 selects qq editing and any other value selects nickname editing. Both initData and
     * updataMsg read it.
     */
    private int update_type = 0;
    ILogin ilogin = new LoginImpl();
    /**
     * Holds the request parameters and is replaced by a key-sorted TreeMap on each send.
     */
    private Map<String, String> pMap = null;
    private QuestionLib questioLib; // 题库实体
    private SpotsDialog spdialog;
    private updateMsgs updateMsg;// 更新成功回调
    /**
     * txtnickname and txtqq hold the values actually sent, so onResponse can copy them into user
     * once the server accepts them.
     */
    private String txtnickname;
    private String txtqq;

    public PersonalUpdateMsgPopMenu(Activity context, QuestionLib questioLib, int update_type) {
        this.context = context;
        this.update_type = update_type;
        this.questioLib = questioLib;
        initView(context);
        initData(update_type);
    }

    /**
     * Set this before showing the panel, because a successful update calls the listener directly.
     */
    public void setUpdateMsg(updateMsgs updateMsg) {
        this.updateMsg = updateMsg;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.main_top_back) {
            this.dismiss();
        } else if (v.getId() == R.id.error_post) {
            updataMsg(v);
        }
    }

    /**
     * Closes only the inner popupWindow that holds the content, and only while it is showing.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void showAsDropDown(View v) {

        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        popupWindow.update();
        super.showAsDropDown(v);
    }

    @SuppressWarnings("deprecation")
    private void initView(Activity context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.lorvivo_feedback, null);

        // 界面初始化
        error_back = view.findViewById(R.id.main_top_back);
        personal_toast = (TextView) view.findViewById(R.id.personal_toast_);
        error_etxt = (EditText) view.findViewById(R.id.error_etxt);
        error_post = (TextView) view.findViewById(R.id.error_post);
        error_toptxt = (TextView) view.findViewById(R.id.main_top_title);

        error_etxt.setImeOptions(EditorInfo.IME_ACTION_DONE);// 完成样式

        error_back.setOnClickListener(this);
        error_post.setOnClickListener(this);
        pMap = new HashMap<String, String>();

        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The height leaves room for the status bar; a 1920 px display with a 72 px bar gives 1848
        // px.
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.FILL_PARENT,
                manager.getDefaultDisplay().getHeight() - getStatusBarHeight());
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        popupWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.lorvivo_select_teach)));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
            }
        });

    }

    private void initData(final int update_type) {
        user = DemoApplication.getInstance().getAccount();
        String toptxt = DemoApplication.getContext().getString(R.string.personal_msg_update_name);
        String hinttxt = user.getNickName();
        String personal_toast_txt = DemoApplication.getContext().getString(R.string.personal_msg_update_name_toast);
        // Any update_type other than 1 keeps the nickname title, the current nickname as hint and
        // the nickname prompt set above. In qq mode, the hint shows the stored qq, or the no-data
        // text when there is none.
        if (update_type == 1) {
            error_etxt.setInputType(InputType.TYPE_CLASS_NUMBER);
            toptxt = DemoApplication.getContext().getString(R.string.personal_msg_update_qq);
            hinttxt = String.valueOf(
                    user.getQq() != null ? user.getQq() : DemoApplication.getContext().getString(R.string.question_msg_no_data));
            personal_toast_txt = DemoApplication.getContext().getString(R.string.personal_msg_update_qq_toast);

        }
        error_toptxt.setText(toptxt);// 顶部名称设置
        error_etxt.setHint(hinttxt);
        personal_toast.setHint(personal_toast_txt);


        // 绑定发送事件
        error_etxt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 设置编辑框动作监听
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // 隐藏键盘
                    HiddenInput(v);
                    // 点击发送后的事件传递
                    updataMsg(v);
                    // Returning true marks the done action as handled after the keyboard is hidden
                    // and the update is sent.
                    return true;
                }
                return false;
            }
        });
    }

    OkHttpClientManager.ResultCallback<String> resultCallback = new OkHttpClientManager.ResultCallback<String>() {
        @Override
        public void onError(Request request, Exception e) {
            // Only the spinner closes, so the panel stays open with the typed text and the user
            // can post again.
            spdialog.cancel();
        }

        @Override
        public void onResponse(String response) {
            // A null or empty body skips the update but still closes the spinner and the panel. A
            // ReJsonStr result of 1 counts as success, and any other value as failure.
            if (response == null || response.equals("")) {

            } else if (CustomUtils.ReJsonStr(response) == 1) {
                // 更新成功
                user.setNickName(txtnickname);
                // Both fields are written because the request sent both, the unedited one with its
                // old value. The account held by DemoApplication is then cleared under Emaccount,
                // replaced with this user, and the updateMsgs listener is notified.
                user.setQq(txtqq);
                // 清除用户原数据
                DemoApplication.getInstance().Clearn("Emaccount");
                // 动态更新原数据
                DemoApplication.getInstance().setAccount(user);
                // 提示更新成功
                BUG.ShowMessage(context, DemoApplication.getContext().getString(R.string.personal_msg_update_success), 1);
                // 传递数据到接口
                updateMsg.updateMsg();

            } else {
                // 操作失败
                BUG.ShowMessage(context, DemoApplication.getContext().getString(R.string.personal_msg_update_failed), 1);
            }
            // 关闭dia
            spdialog.cancel();
            // Runs for every response that reaches onResponse, success or not, so the panel closes
            // after each answer.
            if (popupWindow != null && popupWindow.isShowing())
                popupWindow.dismiss();
        }

    };

    // 上传用户修改的信息给后台
    private void updataMsg(View v) {
        HiddenInput(v);// 隐藏软键盘
        // 获取编辑框的内容
        String tempmsg = error_etxt.getText().toString().trim();
        // Input is trimmed first, so text made only of spaces counts as empty and shows the
        // not-null message instead of sending.
        if (!tempmsg.equals("")) {
            // 发送后使发送按钮不可用
            v.setEnabled(false);
            // The button is disabled while sending and re-enabled on every early return. A failed
            // course id check returns here without a request or a message.
            if (!CustomUtils.CourseIdIsOk(CustomUtils.getCourseIdForApplication())) {
                v.setEnabled(true);
                return;
            }
            spdialog = new SpotsDialog(context);
            pMap = new TreeMap<String, String>(new Comparator<String>() {
                @Override
                public int compare(String lhs, String rhs) {
                    return lhs.compareTo(rhs);
                }
            });
            // Both values start from the current profile, so the field not being edited is resent
            // unchanged.
            txtnickname = user.getNickName();
            txtqq = user.getQq();
            if (update_type == 0) {
                if (tempmsg.length() > 0) {
                    // A nickname must be under 20 characters: 19 passes, while 20 shows the
                    // too-long toast and keeps the panel open.
                    if (tempmsg.length() >= 20) {
                        BUG.showToast(DemoApplication.getContext().getString(R.string.personal_msg_update_name_long));
                        v.setEnabled(true);
                        return;
                    } else {
                        txtnickname = tempmsg;
                    }
                }
            } else {
                if (tempmsg.length() > 0) {
                    // A qq value must be under 15 characters; 14 passes and 15 is rejected with
                    // its own toast.
                    if (tempmsg.length() >= 15) {
                        BUG.showToast(DemoApplication.getContext().getString(R.string.personal_msg_update_qq_long));
                        v.setEnabled(true);
                        return;
                    } else {
                        txtqq = tempmsg;
                    }
                }
            }
            // 发送请求
            pMap = new TreeMap<String, String>(new Comparator<String>() {
                @Override
                public int compare(String lhs, String rhs) {
                    return lhs.compareTo(rhs);
                }
            });
            // The TreeMap comparator uses String order, so parameters are sorted as account,
            // email, fullName, id, idCard, nickName, phone, qq.
            pMap.put("account", user.getAccount());
            pMap.put("nickName", txtnickname);
            pMap.put("phone", user.getPhone());
            pMap.put("id", user.getId() + "");
            pMap.put("qq", txtqq);
            pMap.put("email", user.getEmail());
            pMap.put("fullName", user.getFullName());
            pMap.put("idCard", user.getIdCard());
            // The answer is handled later by resultCallback, which also closes the spinner shown
            // next.
            ilogin.loginMethods(Config.EduEditUserMeth, pMap, resultCallback);
            spdialog.show();// 等待动画
            // The button is re-enabled as soon as loginMethods returns, not when the answer
            // arrives.
            v.setEnabled(true);
        } else {
            // 提醒用户输入不能为空
            BUG.ShowMessage(context, DemoApplication.getContext().getString(R.string.personal_msg_not_null), 1);
        }
    }

    private int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's status bar dimension by name. A resource id of 0 means it was
        // not found, and the height stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    // 隐藏键盘
    private void HiddenInput(View v) {
        // 隐藏输入框的软键盘
        InputMethodManager imm = (InputMethodManager) (v.getContext()).getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard for the window that holds v.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * 更新用户信息接口
     */

    public interface updateMsgs {
        public void updateMsg();
    }

}
