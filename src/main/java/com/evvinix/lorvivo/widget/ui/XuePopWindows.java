/*
 * Shows a full-screen bottom popup with five education buttons and submits the tapped button's
 * label as the user's education. The constructor inflates, animates and shows the popup at once,
 * then wires each button to an OnclickXl listener. On a click, the listener reads the current
 * account into the shared user field. With no account, it shows a dialog offering login. With an
 * account, it calls SeteditInfoxl, which posts the account and education through CourseImpl and
 * handles the JSON result code. The popup dismisses itself after every click.
 */
package com.evvinix.lorvivo.widget.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.personal.LoginActivity;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.common.http.OkHttpClientManager;
import com.evvinix.lorvivo.dao.ICourse;
import com.evvinix.lorvivo.dao.OnRefreshView;
import com.evvinix.lorvivo.dao.impl.CourseImpl;
import com.evvinix.lorvivo.entity.personal.User;
import com.evvinix.lorvivo.util.BUG;
import com.evvinix.lorvivo.util.CustomUtils;
import com.squareup.okhttp.Request;
import com.umeng.socialize.utils.ContextUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置学历
 * 
 */
public class XuePopWindows extends PopupWindow {

	private Activity context;
	/**
	 * Set on every click and read by SeteditInfoxl, so a request must only be sent after onClick
	 * has found a non-null account.
	 */
	private User user;

	public XuePopWindows(final Activity context, View parent) {
		this.context = context;
		View view = View.inflate(context, R.layout.item_settingxl, null);
		view.startAnimation(AnimationUtils.loadAnimation(context,R.anim.fade_ins));
		LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.setting_popup);
		ll_popup.startAnimation(AnimationUtils.loadAnimation(context,R.anim.push_bottom_in_2));
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setContentView(view);
		// Shown from the constructor itself, so creating an instance is enough to display it.
		showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		update();
		Button bt_bkys = (Button) view.findViewById(R.id.setting_bkys);
		Button bt_bk = (Button) view.findViewById(R.id.setting_bk);
		Button bt_dz = (Button) view.findViewById(R.id.setting_dz);
		Button bt_zz = (Button) view.findViewById(R.id.setting_zz);
		Button bt_zxx = (Button) view.findViewById(R.id.setting_zxx);
		
		bt_bkys.setOnClickListener(new OnclickXl()); 
		bt_bk.setOnClickListener(new OnclickXl()); 
		bt_dz.setOnClickListener(new OnclickXl()); 
		bt_zz.setOnClickListener(new OnclickXl()); 
		bt_zxx.setOnClickListener(new OnclickXl()); 
	}

	/**
	 * 设置学历设置
	 * 
	 * @param activity
	 * @param education
	 */
	private void SeteditInfoxl(final Activity activity, final String education) {
		ICourse iCourse = new CourseImpl();
		Map<String, String> map = new HashMap<String, String>();
		// Reads the shared user field, which is also used again when a retry after re-login runs.
		map.put("account", user.getAccount());
		map.put("education", "" + education);
		// With no network connection nothing is sent and no message is shown.
		if (CustomUtils.isNetWorkConnected(activity)) {
			iCourse.CourseMethods(Config.EdeditInfox, map,new OkHttpClientManager.ResultCallback<String>() {

				@Override
				public void onError(Request request, Exception e) {
					BUG.ShowMessage(activity, "设置失败!", 0);
				}

				@Override
				public void onResponse(String str) {
					// Null or empty responses, and codes other than 1 and 1001, produce no
					// feedback.
					if (str != null && !str.equals("")) {
						int code = CustomUtils.ReJsonStr(str);
						if (code == 1) {
							BUG.ShowMessage(activity, "设置成功!", 0);
						} else if (code == 1001) {
							CustomUtils.userLogin(activity,new OnRefreshView() {
								@Override
								public void RefreshView() {
									SeteditInfoxl(activity,education);
								}
							});
						}
					}
				}

			});

		}

	}
	
	public class OnclickXl implements View.OnClickListener {
		String xlstr = "";
		@Override
		public void onClick(View v) {
			// The button's visible text is the exact education value sent to the server.
			xlstr = ((Button)v).getText().toString();
			user = DemoApplication.getInstance().getAccount();
			if (user == null) {
				SweetAlertDialog.OnSweetClickListener cliskno = new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sDialog) {
						sDialog.dismiss();
					}
				};
				CustomUtils.EduAlertDialog(context, "您需要登录，才能设置学历哦！", "关闭",
						"登录", cliskno,
						new SweetAlertDialog.OnSweetClickListener() {

							@Override
							public void onClick(SweetAlertDialog sDialog) {
								// Opens LoginActivity with request code 10 and the login-return
								// extra, so the host activity's onActivityResult receives the
								// outcome.
								context.startActivityForResult(new Intent(
										ContextUtil.getContext(),
										LoginActivity.class).putExtra(context
										.getString(R.string.INTENT_LOGIN_RETURN),
										context.getString(R.string.INTENT_LOGIN_RETURN_TRUE)),10);
								sDialog.dismiss();
							}
						}).show();
			} else {
				SeteditInfoxl(context,xlstr);
			}
			// Runs in both branches, so the popup closes even while the login dialog stays open.
			dismiss();
		}
		
	}
}
