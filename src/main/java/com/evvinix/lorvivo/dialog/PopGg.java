/*
 * Full-screen popup that shows a message and a contact id fetched from the server. On request, it
 * copies that id to the clipboard and opens the chat app named by an explicit component. The
 * constructor builds the view in an inner popupWindow and calls loadweixin; its resultCallback
 * fills threeTitle and the button texts when the response arrives. showAsDropDown shows the popup
 * only for a signed-in account and otherwise opens LoginPop.
 */
package com.evvinix.lorvivo.dialog;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.common.TouchDark;
import com.evvinix.lorvivo.common.http.OkHttpClientManager;
import com.evvinix.lorvivo.dao.IPay;
import com.evvinix.lorvivo.dao.impl.PayImpl;
import com.evvinix.lorvivo.util.BUG;
import com.evvinix.lorvivo.util.CustomUtils;
import com.evvinix.lorvivo.util.StaticUtils;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PopGg extends PopupWindow {

	TextView popgg_btn, popgg_btn_No;

	TextView popgg_btn_qq;

	TextView popg_txt;
	TextView popgg_close;

	String threeTitle;

	private RelativeLayout rl_popGg;

	PopupWindow popupWindow;

	Context context;

	Map<String, String> pMap = null;

	IPay ipay = new PayImpl();

	private int showtype = 0;

	/**
	 * Leaves every view and popupWindow unset; only the two-argument constructor builds a usable
	 * popup.
	 */
	public PopGg() {

	}

	@SuppressWarnings("deprecation")
	public PopGg(final Context context, final int showtype) {
		super(context);
		this.context = context;
		this.showtype = showtype;

		View view = View.inflate(context, R.layout.activity_popgg, null);
		popgg_btn = (TextView) view.findViewById(R.id.popgg_btn);
		popgg_btn_No = (TextView) view.findViewById(R.id.popgg_btn_No);
		popgg_btn_qq = (TextView) view.findViewById(R.id.popgg_btn_qq);
		popg_txt = (TextView) view.findViewById(R.id.popg_txt);
		rl_popGg = (RelativeLayout) view.findViewById(R.id.rl_pop_gg);
		popgg_close = (TextView) view.findViewById(R.id.popgg_close);
		// TouchDark supplies the pressed look, while the click listener below closes the popup.
		popgg_close.setOnTouchListener(new TouchDark(R.color.zt_select_text));
		popgg_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		// 点击背景关闭
		rl_popGg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});

		popgg_btn_qq.setVisibility(View.VISIBLE);
		// Fetching at construction gives the contact id time to load before the user taps;
		// threeTitle stays null until the response arrives.
		loadweixin();

		popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		popupWindow.setAnimationStyle(R.style.PopXkb);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popgg_btn_No.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Null means the fetch has not finished or has failed. The popup closes and
				// loadweixin retries, so a later tap can succeed.
				if (threeTitle == null) {
					BUG.showToast(context, DemoApplication.getContext().getString(R.string.crash_toast));
					popupWindow.dismiss();
					loadweixin();
					return;
				}
				if (StaticUtils.isWeixinAvilible()) {
					ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
					// The id is copied before launching so the user can paste it into the other
					// app.
					cmb.setText(threeTitle);
					Intent intents = new Intent();
					ComponentName cmps = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
					BUG.showToast(context, DemoApplication.getContext().getString(R.string.video_live_video_get_xkb_copy));
					intents.setAction(Intent.ACTION_MAIN);
					intents.addCategory(Intent.CATEGORY_LAUNCHER);
					// NEW_TASK is required to start an activity from a context that is not an
					// Activity.
					intents.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intents.setComponent(cmps);
					context.startActivity(intents);
				} else {
					BUG.showToast(context, DemoApplication.getContext().getString(R.string.toast_insert_wechat));

				}
				popupWindow.dismiss();
			}
		});

		popgg_btn_qq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
	}

	public void showAsDropDown(View anchor, String text) {
		// A null account means the user is not signed in, so the login prompt appears instead of
		// this popup.
		if (DemoApplication.getInstance().getAccount() != null) {
			popg_txt.setText(text);
			popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setFocusable(true);
			popupWindow.setTouchable(true);
			// update applies the flags set after showAtLocation to the window already on screen.
			popupWindow.update();
		} else {
			// 提示没有登录了
			new LoginPop(context).showAsDropDown(anchor);

		}
	}

	// 获取微信参数
	OkHttpClientManager.ResultCallback resultCallback = new OkHttpClientManager.ResultCallback<String>() {

		@Override
		public void onError(Request request, Exception e) {

		}

		@Override
		public void onResponse(String response) {
			// An empty body or a parse failure leaves threeTitle and the texts as they were.
			if (response == null || response.equals("")) {
			} else {
				try {
					JSONObject jsonmsg = new JSONObject(response);
					JSONObject jsonV = jsonmsg.getJSONObject("V");
					threeTitle = jsonV.getString("weiXinNum");
					String text = jsonV.getString("weiXinContent");
					// Content is cut to 100 characters, so a 130-character text keeps its first
					// 100.
					if (text.length() > 100) {
						text = text.substring(0, 100);
					}
					popgg_btn.setText(text);
					// Types 0, 1 and 2 all get the copy-and-open label, and any other type keeps
					// the layout's text.
					if (showtype == 1 || showtype == 0) {
						popgg_btn_No.setText(DemoApplication.getContext().getString(R.string.main_copy_open_weChat));
					} else if (showtype == 2) {
						popgg_btn_No.setText(DemoApplication.getContext().getString(R.string.main_copy_open_weChat));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	};

	// 获取微信和弹出信息
	public void loadweixin() {

		pMap = new HashMap<String, String>();
		pMap.put("courseId", CustomUtils.getCourseIdForApplication() + "");
		pMap.put("id", StaticUtils.getDaiLiID());
		// No request is made offline, so threeTitle stays null until a later call succeeds.
		if (CustomUtils.isNetWorkConnected(context)) {
			ipay.BanXingMethods(Config.EdWeixin, pMap, resultCallback);
		}
	}

}
