/*
 * Static helpers for the app's screens. They cover input checks that report a message on failure,
 * date and duration text, reading the "S" status and "V" body out of server JSON, link and video
 * sharing through the UMeng ShareAction, and SweetAlert or custom prompt dialogs. Most request
 * methods build a string parameter map and pass it, with a ResultCallback, to a CourseImpl or
 * LoginImpl only after isNetWorkConnected returns true; otherwise the callback is never called.
 * The static icCourse and ilogin fields are reassigned by each request method, and the async
 * callbacks read those fields when the response arrives, not when the request was sent. The
 * instance methods getCourseList and getCourseNewList share the course list fields and the
 * callback field of one CustomUtils object, and GetHdong must create the static handler before its
 * BcdHdThread posts to it.
 */
package com.evvinix.lorvivo.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.home.MainActivity;
import com.evvinix.lorvivo.activity.personal.LoginActivity;
import com.evvinix.lorvivo.activity.personal.PersonalTaoCanActivity;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.common.MessageEvent;
import com.evvinix.lorvivo.common.http.HttpUtil;
import com.evvinix.lorvivo.common.http.OkHttpClientManager;
import com.evvinix.lorvivo.common.http.OkHttpClientManager.ResultCallback;
import com.evvinix.lorvivo.dao.ICourse;
import com.evvinix.lorvivo.dao.ILogin;
import com.evvinix.lorvivo.dao.OnRefreshView;
import com.evvinix.lorvivo.dao.impl.CourseImpl;
import com.evvinix.lorvivo.dao.impl.LoginImpl;
import com.evvinix.lorvivo.dialog.AlertLoginPop;
import com.evvinix.lorvivo.dialog.CustomPromptsDalog;
import com.evvinix.lorvivo.entity.course.Course;
import com.evvinix.lorvivo.entity.course.CourseNew;
import com.evvinix.lorvivo.entity.course.Item;
import com.evvinix.lorvivo.entity.personal.User;
import com.evvinix.lorvivo.entity.question.QuestionLib;
import com.evvinix.lorvivo.entity.question.SaveProblem;
import com.evvinix.lorvivo.util.md.MD5Utils;
import com.lxj.xpopup.XPopup;
import com.squareup.okhttp.Request;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mixes static helpers with instance members; photo, startPhotoZoom, select_photo, GetHdong and
 * the course-list loaders need a CustomUtils object, and the list fields they fill belong to that
 * object.
 */
public class CustomUtils {
	/**
	 * Request code passed by photo to startActivityForResult; the caller's onActivityResult must
	 * test for it, and for RESULT_LOAD_IMAGE from select_photo and the literal 2 from
	 * startPhotoZoom.
	 */
	public static final int TAKE_PICTURE = 0;
	// 选择照片
	public static final int RESULT_LOAD_IMAGE = 1;

	/**
	 * Replaced on every GetHdong call and read by BcdHdThread.run on a background thread, so the
	 * handler posted to is always the one from the latest GetHdong call.
	 */
	static Handler handler;
	/**
	 * Computed once when the class loads and ends in "/", so photo can append a file name
	 * directly; SDCARD_STATE is also fixed at class load, not re-read per call.
	 */
	public static final String SDCARD_URL = Environment
			.getExternalStorageDirectory() + "/";
	public static final String SDCARD_STATE = Environment
			.getExternalStorageState();

	/**
	 * Returns the installed versionName, and falls back to the eg_version_number string resource
	 * only if the package lookup throws NameNotFoundException.
	 */
	public static String getVersion(Context context) {
		PackageManager manager = context.getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo(context.getPackageName(),
					0);
			return info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return context.getString(R.string.eg_version_number);
	}

	/**
	 * Any exception from the fetch is printed and swallowed, so despite the throws clause the
	 * caller gets "" both for a failure and for an empty body.
	 */
	public static String GetSendUpdate(String url) throws Exception {
		String ret = "";
		try {
			ret = OkHttpClientManager.getAsString(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	public static final int getWindowsWidth(Activity a) {
		// Fills a fresh DisplayMetrics from the activity's default display and returns its pixel
		// width; getWindowsHeigh below does the same for height.
		DisplayMetrics dm = new DisplayMetrics();
		a.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	public static final int getWindowsHeigh(Activity a) {
		DisplayMetrics dm = new DisplayMetrics();
		a.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}

	/**
	 * Returns false when there is no active network or the active one is not TYPE_WIFI; for Wi-Fi
	 * it returns isAvailable. Unlike isNetWorkConnected it never reports a message.
	 */
	public static boolean isWifi(Activity a) {
		ConnectivityManager conMgr = (ConnectivityManager) a
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = conMgr.getActiveNetworkInfo();
		if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
			return info.isAvailable();
		} else {
			return false;
		}
	}

	/**
	 * Accepts lengths 6 to 20 inclusive, so "12345" fails the range check and a 20-character
	 * password passes; empty and out-of-range input each report their own string through
	 * BUG.ShowMessage.
	 */
	public static boolean checkPwd(Activity a, String ps) {
		if (null == ps || ps.equals("")) {
			BUG.ShowMessage(a,
					a.getString(R.string.eg_password_blank),
					Toast.LENGTH_SHORT);
			return false;
		} else if (ps.length() < 6 || ps.length() > 20) {
			BUG.ShowMessage(a,
					a.getString(R.string.eg_password_range),
					Toast.LENGTH_SHORT);
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 得到 前 day 天长的 list
	 */
	public static List<String> getNearDate(int day) {
		// day 0 gives just today; day 3 gives today, yesterday and the day before, in that order,
		// from offsets 0, -1 and -2. A negative day skips the loop and returns an empty list.
		List<String> list = new ArrayList<String>();
		if (day == 0)
			list.add(getOldDate(day));
		else
			for (int i = 0; i < day; i++)
				list.add(getOldDate(-i));
		return list;
	}

	/**
	 * 获取几天前的时间
	 */
	public static String getOldDate(int distanceDay) {
		// Calendar is lenient, so setting DATE past the month's bounds rolls over; on the first of
		// a month, -1 yields the last day of the previous month. The result is formatted as
		// yyyy-MM-dd.
		SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd");
		Date beginDate = new Date();
		Calendar date = Calendar.getInstance();
		date.setTime(beginDate);
		date.set(Calendar.DATE, date.get(Calendar.DATE) + distanceDay);
		Date endDate = null;
		try {
			endDate = dft.parse(dft.format(date.getTime()));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return dft.format(endDate);
	}

	/**
	 * Only checks that the number is non-null and non-empty; no digit or length rule is applied
	 * here.
	 */
	public static boolean checkIphone(Activity a, String number) {
		if (null == number || number.equals("")) {
			BUG.ShowMessage(a,
					a.getString(R.string.eg_number_empty),
					Toast.LENGTH_SHORT);
			return false;
		}
		return true;
	}

	public static boolean checkQQ(Activity a, String number) {
		if (null == number || number.equals("")) {
			BUG.ShowMessage(a,
					a.getString(R.string.eg_qq_error),
					Toast.LENGTH_SHORT);
			return false;
		}
		// Requires 5 to 12 ASCII digits and nothing else, so "12345" passes while "1234" and
		// "12a45" fail with the eg_qq_number_error message.
		Pattern p = Pattern.compile("^[0-9]{5,12}$");
		Matcher m = p.matcher(number);
		if (!m.matches()) {
			BUG.ShowMessage(a,
					a.getString(R.string.eg_qq_number_error),
					Toast.LENGTH_SHORT);
			return false;
		}
		return true;
	}

	// 校验用户
	public static boolean checkUsername(Activity a, String username) {
		if (null == username || username.equals("")) {
			BUG.ShowMessage(a,
					a.getString(R.string.eg_nickname_empty),
					Toast.LENGTH_LONG);
			return false;
		} else {
			// Two to ten characters, each a word character (ASCII letters, digits, underscore,
			// since no UNICODE flag is set) or a CJK ideograph in the range 4e00 to 9fa5; the
			// lookbehind rejects a trailing underscore, so "ab_" fails and "ab" passes.
			Pattern p = Pattern.compile("[\\w\u4e00-\u9fa5]{2,10}(?<!_)");
			Matcher m = p.matcher(username);
			if (!m.matches()) {
				BUG.ShowMessage(a,
						a.getString(R.string.eg_nickname_error),
						Toast.LENGTH_LONG);
				return false;
			}
			return true;
		}
	}

	// 校验姓名
	public static boolean checkFullname(Activity a, String fullname) {
		if (null == fullname || fullname.equals("")) {
			BUG.ShowMessage(a,
					a.getString(R.string.eg_enter_name),
					Toast.LENGTH_LONG);
			return false;
		} else {
			// Same pattern as checkUsername, so full names follow the same two-to-ten-character
			// rule and differ only in the messages reported.
			Pattern p = Pattern.compile("[\\w\u4e00-\u9fa5]{2,10}(?<!_)");
			Matcher m = p.matcher(fullname);
			if (!m.matches()) {
				BUG.ShowMessage(a,
						a.getString(R.string.eg_enter_error),
						Toast.LENGTH_LONG);
				return false;
			}
			return true;

		}
	}

	/* 验证邮箱的正则表达式 */
	public static boolean isEmail(Activity a, String email) {
		if (null == email || email.equals("")) {
			BUG.ShowMessage(a,
					a.getString(R.string.eg_email_empty),
					Toast.LENGTH_LONG);
			return false;
		}

		Pattern p = Pattern
				.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
		Matcher m = p.matcher(email);
		boolean b = m.matches();

		if (!b) {
			BUG.ShowMessage(a,
					a.getString(R.string.eg_email_error),
					Toast.LENGTH_LONG);
		}
		return b;
	}

	public static boolean isidCard(Activity a, String idCard) {
		if (null == idCard || "".equals(idCard)) {
			BUG.ShowMessage(a,
					a.getString(R.string.eg_idcard_empty),
					Toast.LENGTH_LONG);
			return false;
		}

		// p takes 18 characters: a non-zero digit, five digits, a four-digit year starting
		// non-zero, month 00 to 12, day up to 31, then four digits. p1 takes the 15-digit form
		// with a two-digit year and three trailing digits. Input passes if either matches.
		Pattern p = Pattern
				.compile("^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{4}$");
		Pattern p1 = Pattern
				.compile("^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$");

		Matcher m = p.matcher(idCard);
		Matcher m1 = p1.matcher(idCard);
		if (!m.matches() && !m1.matches()) {
			BUG.ShowMessage(a,
					a.getString(R.string.eg_idcard_error),
					Toast.LENGTH_LONG);
			return false;
		}

		return true;
	}

	/**
	 * 设置listView高度
	 */
	public static void setListViewHeight(ListView listview) {
		// Measures each row with unspecified size specs and sums the heights plus one divider
		// between each pair of rows; for three 100px rows and a 2px divider the height becomes
		// 304. A null adapter leaves the layout untouched. The ListView must already have layout
		// params.
		ListAdapter listAdapter = listview.getAdapter();
		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
			View listItem = listAdapter.getView(i, null, listview);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listview.getLayoutParams();
		params.height = totalHeight
				+ (listview.getDividerHeight() * (listAdapter.getCount() - 1));
		listview.setLayoutParams(params);
	}

	@SuppressWarnings("static-access")
	public static void SetSpann(Activity a, TextView tv, int lj, String Msg,
			int color, int size) {
		// The TextView's text must already be Spannable (for example set with
		// BufferType.SPANNABLE), or this cast throws. Spans run from lj to Msg.length(), so Msg is
		// measured from the start of the text. color is a resource id resolved through the
		// application context, and size is in dip because the span's flag is true.
		Spannable sp = (Spannable) tv.getText();
		/** 设置字体颜色 */
		int iColor = DemoApplication.getInstance().getContext().getResources()
				.getColor(color);
		sp.setSpan(new ForegroundColorSpan(iColor), lj, Msg.length(),
				Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		sp.setSpan(new AbsoluteSizeSpan(size, true), lj, Msg.length(),
				Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		sp.setSpan(new StyleSpan(Typeface.NORMAL), lj, Msg.length(),
				Spanned.SPAN_INCLUSIVE_INCLUSIVE);
	}

	/**
	 * A null context returns false without any message. With no active network it reports
	 * main_no_internet and returns false; otherwise it returns the active network's isAvailable.
	 * The request wrappers below use this as their only gate before sending.
	 */
	public static boolean isNetWorkConnected(Context a) {
		if (a != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) a
					.getSystemService(a.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager
					.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				return mNetworkInfo.isAvailable();
			}
			BUG.ShowMessage(a,
					a.getString(R.string.main_no_internet),
					Toast.LENGTH_SHORT);
		}
		return false;
	}

	/**
	 * 公用分享链接的方法
	 */
	public static void ShareDialog(Activity a, UMShareListener shareListener,
			String shareTile) {

		// The shared link is the share_register_url string plus StaticUtils.getDaiLiID(). The
		// launcher icon is the thumbnail, and the platform is always WEIXIN_CIRCLE, so the caller
		// only picks the title and listener.
		UMWeb web = new UMWeb(DemoApplication.getContext().getString(
				R.string.share_register_url)
				+ StaticUtils.getDaiLiID());
		web.setTitle(shareTile);
		web.setThumb(new UMImage(a, R.drawable.ic_launcher));
		web.setDescription(a.getString(R.string.eg_share1));
		new ShareAction(a).withMedia(web)
				.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(shareListener)
				.share();
	}

	/**
	 * 分享视频
	 */
	public static void ShareActionforvideo(SHARE_MEDIA smiCon, Activity a,
			UMImage smiCon1, String tile, String strurl, String shareTile,
			UMShareListener shareListener) {
		// Parameters map by position: tile is the video URL given to UMVideo, strurl becomes the
		// title, smiCon1 the thumbnail and shareTile the description; a fixed text "xkw" is
		// attached alongside.
		UMVideo video = new UMVideo(tile);
		video.setTitle(strurl);
		video.setThumb(smiCon1);
		video.setDescription(shareTile);
		new ShareAction(a).withText("xkw").withMedia(video)
				.setPlatform(smiCon).setCallback(shareListener).share();

	}

	/**
	 * 分享链接
	 */
	public static void ShareActionforlink(SHARE_MEDIA smiCon, Activity a,
			UMImage smiCon1, String tile, String strurl, String shareTile,
			UMShareListener shareListener) {
		// Same parameter mapping as ShareActionforvideo but wrapped in a UMWeb link, with no extra
		// text.
		UMWeb video = new UMWeb(tile);
		video.setTitle(strurl);
		video.setThumb(smiCon1);
		video.setDescription(shareTile);
		new ShareAction(a).withMedia(video).setPlatform(smiCon)
				.setCallback(shareListener).share();

	}

	public static SweetAlertDialog EduAlertDialog(Context a,
			String shareTilString, String cancel, String sure,
			OnSweetClickListener onSweetClickListener,
			OnSweetClickListener btnListener) {
		// The title is run through Html.fromHtml and flattened to plain text, so markup in the
		// string is stripped. Passing "" for cancel hides the cancel button, and "" for sure
		// leaves the confirm button with the library's default text and no listener. Neither
		// string may be null. The dialog is returned unshown.
		SweetAlertDialog alertDialog = new SweetAlertDialog(a);
		alertDialog.setTitleText(Html.fromHtml(shareTilString).toString());

		if (!cancel.equals("")) {
			alertDialog.setCancelText(cancel);
			alertDialog.showCancelButton(true);
			alertDialog.setCancelClickListener(onSweetClickListener);
		}

		if (!sure.equals("")) {
			alertDialog.setConfirmText(sure);
			alertDialog.setConfirmClickListener(btnListener);
		}
		return alertDialog;
	}

	public static SweetAlertDialog EduAlertDialog(Context a,
			String shareTilString, String shareTileTxt, String cancel,
			String sure, OnSweetClickListener onSweetClickListener,
			OnSweetClickListener btnListener) {
		// Same as the five-argument overload, with shareTileTxt shown as plain content text under
		// the title.
		SweetAlertDialog alertDialog = new SweetAlertDialog(a);
		alertDialog.setTitleText(Html.fromHtml(shareTilString).toString());
		alertDialog.setContentText(shareTileTxt);
		if (!cancel.equals("")) {
			alertDialog.setCancelText(cancel);
			alertDialog.showCancelButton(true);
			alertDialog.setCancelClickListener(onSweetClickListener);
		}
		if (!sure.equals("")) {
			alertDialog.setConfirmText(sure);
			alertDialog.setConfirmClickListener(btnListener);
		}
		return alertDialog;
	}

	/**
	 * One prompt dialog shared by every activity; ShowDialog dismisses the previous one before
	 * replacing it, and getCustomPromptsDalog hands back whatever was built last.
	 */
	private static CustomPromptsDalog dialog;

	public static void ShowDialog(Activity activity, String btnText,
			String btnSmall, String cancel, OnClickListener btnListener) {
		// The same btnListener is attached to the background layout and to popgg_btn_No and
		// popgg_btn_qq, so the listener must switch on the view id; btnText goes on popgg_btn,
		// which gets no click listener here. The display's pixel height and width are passed to
		// the builder, and touches outside do not cancel.
		final CustomPromptsDalog.Builder builder = new CustomPromptsDalog.Builder(
				activity);
		if (null != dialog) {
			dialog.dismiss();
		}

		dialog = builder
				.style(R.style.Mydialog)
				.heightDimenRes(
						activity.getWindowManager().getDefaultDisplay()
								.getHeight())
				.widthDimenRes(
						activity.getWindowManager().getDefaultDisplay()
								.getWidth()).cancelTouchout(false)
				.view(R.layout.activity_personal_dialog)
				.addViewOnclick(R.id.main_loading_totallay, btnListener)
				.setTextViewText(R.id.popg_txt,
						activity.getResources().getString(R.string.login_in))
				.setTextViewTextColor(R.id.popg_txt,
						activity.getResources().getColor(R.color.progress_bg_color))
				.setTextViewTextColor(R.id.popgg_btn,
						activity.getResources().getColor(R.color.edu_prj_txt))
				.setTextViewText(R.id.popgg_btn, btnText)
				.setTextViewText(R.id.popgg_btn_No, btnSmall)
				.setTextViewText(R.id.popgg_btn_qq, cancel)

				.addViewOnclick(R.id.popgg_btn_No, btnListener)
				.addViewOnclick(R.id.popgg_btn_qq, btnListener)
				.build();
		dialog.show();
	}

	/**
	 * The activity argument is not consulted; the result is null until ShowDialog has run once.
	 */
	public static CustomPromptsDalog getCustomPromptsDalog(Activity activity) {
		return dialog;
	}

	
	/**
	 * 清除缓存目录
	 * 
	 * @param dir
	 *            目录
	 * @param curTime
	 *            早于该时间的文件被删除
	 * @return 删除的文件数
	 */
	private int clearCacheFolder(File dir, long curTime) {
		// Recurses into each subdirectory first, so a directory emptied by the recursion can then
		// be deleted itself if its own lastModified is older than curTime. Every successful
		// delete, of a file or a directory, adds one. Any exception, including a null listFiles
		// result, ends the scan and returns the count reached so far.
		int deletedFiles = 0;
		if (dir != null && dir.isDirectory()) {
			try {
				for (File child : dir.listFiles()) {
					if (child.isDirectory()) {
						deletedFiles += clearCacheFolder(child, curTime);
					}
					if (child.lastModified() < curTime) {
						if (child.delete()) {
							deletedFiles++;
						}
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return deletedFiles;
	}

	public static String secToTime(int time) {
		String timeStr = null;
		int hour = 0;
		int minute = 0;
		int second = 0;
		// Zero or negative input gives "00:00". Under an hour the result is mm:ss, so 125 gives
		// "02:05". From an hour up it is HH:mm:ss, so 3725 gives "01:02:05". At 360000 seconds and
		// above the hour would pass 99, and the fixed "99:59:59" is returned.
		if (time <= 0)
			return "00:00";
		else {
			minute = time / 60;
			if (minute < 60) {
				second = time % 60;
				timeStr = unitFormat(minute) + ":" + unitFormat(second);
			} else {
				hour = minute / 60;
				if (hour > 99)
					return "99:59:59";
				minute = minute % 60;
				second = time - hour * 3600 - minute * 60;
				timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":"
						+ unitFormat(second);
			}
		}
		return timeStr;
	}

	public static String unitFormat(int i) {
		String retStr = null;
		// Pads only 0 through 9 to two digits; 10 and up are returned as is and negatives stay
		// unpadded, so -5 gives "-5".
		if (i >= 0 && i < 10)
			retStr = "0" + Integer.toString(i);
		else
			retStr = "" + i;
		return retStr;
	}

	/**
	 * 毫秒转 天 时 分 秒
	 */
	public static String formatDuring(long mss) {
		// Splits milliseconds by successive remainders, so 90061000 ms gives "1 天 1 时 1 分 1 秒 ",
		// with the trailing space kept.
		long days = mss / 86400000L;
		long hours = (mss % 86400000L) / 3600000L;
		long minutes = (mss % 3600000L) / 60000L;
		long seconds = (mss % 60000L) / 1000L;
		return days + " 天 " + hours + " 时 " + minutes + " 分 " + seconds
				+ " 秒 ";
	}

	public static String GetJsonStr(String json, String key) {
		String value = null;
		try {
			// Returns null when the JSON is malformed or the key is absent, because both raise
			// JSONException.
			value = new JSONObject(json).getString(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * 返回状态码 S
	 */
	public static int ReJsonStr(String json) {
		int code = 0;
		try {
			// A parse failure or missing "S" both yield 0, so callers comparing with 1000, 1 or
			// 1001 treat a broken reply as none of those codes.
			code = new JSONObject(json).getInt("S");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return code;
	}

	public static String ReJsonStrToMSG(String json) {
		String msg = null;
		try {
			// Null when "msg" is missing or the text is not a JSON object.
			msg = new JSONObject(json).getString("msg");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return msg;
	}

	/**
	 * 返回数据体 V
	 */
	public static String ReJsonVtr(String json) {
		try {
			// get(...).toString() returns nested objects and arrays as their JSON text and numbers
			// as digits; "" on any JSON failure, which the list and object readers below then fail
			// to parse in turn.
			return new JSONObject(json).get("V").toString();
		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		}
	}

	public static String ReJsonListstr(String json, String key) {
		// Two levels: the "V" value is parsed as an object and the array under key is returned as
		// JSON text. For {"S":1000,"V":{"list":[1,2]}} with key "list" the result is "[1,2]". A
		// missing "V" or key gives "".
		String vStr = ReJsonVtr(json);
		String list = "";
		try {
			list = new JSONObject(vStr).getJSONArray(key).toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	public static String ReJsonVstr(String json, String key) {
		String list = "";
		try {
			// Like ReJsonListstr but reads the array directly from the top-level object, without
			// going through "V".
			list = new JSONObject(json).getJSONArray(key).toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	public static String ReJsonObjectstr(String json, String key) {
		// Reads "V" as an object and returns the object under key as JSON text, or "" when either
		// level is missing or of another type.
		String vStr = ReJsonVtr(json);
		String obj = "";
		try {
			obj = new JSONObject(vStr).getJSONObject(key).toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}

	public static Object ReObjJsonStr(String json, String key) {
		Object obj = null;
		try {
			// Returns the raw org.json value (JSONObject, JSONArray, String, Number, Boolean or
			// JSONObject.NULL), or null on failure.
			obj = new JSONObject(json).get(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}

	public static String getSingleString(String json, String key) {
		String value = "";
		try {
			// Differs from GetJsonStr in returning "" rather than null when the key or JSON is
			// bad.
			value = new JSONObject(json).get(key).toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * 两个日期相差的天数
	 */
	public static int daysBetween(Date smdate, Date bdate)
			throws ParseException {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// Formatting and re-parsing with yyyy-MM-dd drops the time of day, so both dates are
		// compared at midnight; 23:00 on one day and 01:00 on the next count as 1. The result is
		// negative when bdate is earlier.
		Date startDay = sdf.parse(sdf.format(smdate));
		Date endDay = sdf.parse(sdf.format(bdate));
		Calendar cal = Calendar.getInstance();
		cal.setTime(startDay);
		long time1 = cal.getTimeInMillis();
		cal.setTime(endDay);
		long time2 = cal.getTimeInMillis();
		long betweenDays = (time2 - time1) / 86400000L;
		return Integer.parseInt(String.valueOf(betweenDays));
	}

	/**
	 * 两个日期字符串相差的天数
	 */
	public static int daysBetween(String smdate, String bdate)
			throws ParseException {
		// Null on either side returns 0; an unparseable string throws ParseException to the
		// caller. The 1st and the 31st of one month give 30.
		if (smdate == null || bdate == null) {
			return 0;
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar cal = Calendar.getInstance();
		cal.setTime(sdf.parse(smdate));
		long time1 = cal.getTimeInMillis();
		cal.setTime(sdf.parse(bdate));
		long time2 = cal.getTimeInMillis();
		long betweenDays = (time2 - time1) / 86400000L;
		return Integer.parseInt(String.valueOf(betweenDays));
	}

	/**
	 * 询问是否收藏
	 */
	public static void Collection(final Activity activity, QuestionLib info,
			Integer subcourseId, Integer paperId,
			final ResultCallback<String> resultCallback) {

		// Sends paperId when it is non-null and non-zero, otherwise the question's chapterId.
		// courseId comes from the default course and is -1 when none is set. Offline, nothing is
		// sent and resultCallback is never invoked.
		icCourse = new CourseImpl();
		Map<String, String> map = new HashMap<String, String>();
		map.put("courseId",
				String.valueOf(CustomUtils.getCourseIdForApplication()));
		map.put("subcourseId", subcourseId + "");
		if (paperId != null && !paperId.equals(0)) {
			map.put("paperId", paperId + "");
		} else {
			map.put("chapterId", info.getChapterId() + "");
		}

		map.put("questionLibId", info.getId() + "");
		if (CustomUtils.isNetWorkConnected(activity)) {

			icCourse.CourseMethods(Config.EdueditUserCollection, map,
					resultCallback);

		}
	}

	/**
	 * Raw-typed callback set by getCourseList(context, cb) and answered by both course-list
	 * responses; it stays set for later calls on the same object.
	 */
	ResultCallback callback;
	/**
	 * liscoutchid is rebuilt in getCourseList's response and then edited in place by
	 * getCourseNewList, which swaps out the course with id 491; the other lists hold the parsed
	 * responses.
	 */
	List<Course> liscout;
	List<Course> liscoutchid;
	List<CourseNew> liscoutNew;
	List<CourseNew> liscoutchidNew;

	/**
	 * 重新绑定account，强制获取一遍缓存在关联的实体类
	 */
	public static void userLogin(final Activity contxt,
			OnRefreshView onrRefreshView) {
		// Re-sends the stored account and password. With no stored user, or when offline, it
		// returns without ever calling RefreshView. After any response RefreshView is called, so
		// onrRefreshView must not be null; onError clears the account and does not refresh.
		final OnRefreshView onRefresh = onrRefreshView;
		ilogin = new LoginImpl();
		String URL = Config.EduLoginMeth;
		Map<String, String> map = new HashMap<String, String>();
		User user = DemoApplication.getInstance().getAccount();
		if (user == null)
			return;

		map.put("account", user.getAccount());

		map.put("registrationId", JPushInterface.getRegistrationID(contxt));

		map.put("password", user.getPassword());

		// tag is the literal "xkw" followed by the xkw_id string, while appTag carries the xkw_id
		// string alone.
		map.put("tag", "xkw"
				+ DemoApplication.getContext().getString(R.string.xkw_id));
		map.put("appTag",
				DemoApplication.getContext().getString(R.string.xkw_id));
		if (CustomUtils.isNetWorkConnected(contxt)) {
			ilogin.loginMethods(URL, map, new ResultCallback<String>() {
				public void onError(Request request, Exception e) {
					DemoApplication.getInstance().setAccount(null);
					ToastUtils.showShort("服务器异常，登录失败...");
				}

				@Override
				public void onResponse(String response) {
					if (response != null && !response.equals("")) {
						// Status 1000 is the only success; any other status, or an empty response,
						// clears the stored account, which callers such as SeteditInfoxl rely on
						// to stop retrying.
						if (CustomUtils.ReJsonStr(response) == 1000) {
							// ilogin is read here when the response arrives, so if another method
							// has since assigned a new LoginImpl to it, that newer instance parses
							// the response.
							User user = ilogin.LoginDate(response);
							DemoApplication.getInstance().setAccount(user);

							if (null != DemoApplication.getInstance()
									.getDeftCourse()) {
								boolean result = com.blankj.utilcode.util.SPUtils
										.getInstance().getBoolean(
												"HAS_DEFAULT_COURSE", false);
								// The HAS_DEFAULT_COURSE flag is set by UserSetCourse's response,
								// so the default course is pushed to the server once per stored
								// flag rather than on every login.
								if (!result) {
									UserSetCourse(contxt, DemoApplication
											.getInstance().getDeftCourse());
								}
							}

						} else
							DemoApplication.getInstance().setAccount(null);
					} else
						DemoApplication.getInstance().setAccount(null);

					onRefresh.RefreshView();
				}
			});
		}
	}

	/**
	 * Shared by every request method; each assigns a fresh implementation before sending, and
	 * callbacks that dereference these fields see the latest assignment.
	 */
	static CourseImpl icCoursees;
	static ICourse icCourse;
	static ILogin ilogin;

	/**
	 * Set by photo only when a target file was built; otherwise photo returns the value left by an
	 * earlier call, or null.
	 */
	private Uri photoUri;

	/**
	 * 获取简称 课程id
	 */
	public static void GetShortName(final Context contxt) {
		// Looks up this app's course by the xkw_id string and stores its short name in
		// DemoApplication. Errors are ignored, and if several entries match, the last one's
		// shortName wins.
		icCourse = new CourseImpl();
		Map<String, String> map = new HashMap<String, String>();
		map.put("courseId",
				DemoApplication.getContext().getString(R.string.xkw_id));

		if (CustomUtils.isNetWorkConnected(contxt)) {
			icCourse.CourseMethods(Config.GET_SHORT_NAME, map,
					new ResultCallback<String>() {

						@Override
						public void onError(Request request, Exception e) {
						}

						@Override
						public void onResponse(String response) {
							if (response != null && !response.equals("")) {
								List<Course> lists = icCourse.listCourseDate(
										response, true);
								if (null == lists || lists.size() == 0)
									return;
								for (Course cos : lists) {
									// Compares ids as trimmed strings because the resource id is
									// text while Course.getId() is converted with toString().
									if (DemoApplication.getContext()
											.getString(R.string.xkw_id)
											.equals(cos.getId().toString()
													.trim())) {
										String mjclassName = cos
												.getShortName();
										DemoApplication.getInstance()
												.setShortName(mjclassName);
									}
								}
							}
						}
					});

		}

	}

	/**
	 * 获取简称
	 */
	public static String getShrotName() {
		String shortName = DemoApplication.getInstance().getShortName();
		// An unset or empty short name falls back to the fixed "xlzxks" literal.
		if (shortName == null || "".equals(shortName)) {
			shortName = "xlzxks";
		}
		return shortName;
	}

	/**
	 * 设置默认课程
	 */
	public static void UserSetCourse(final Activity a, Course course) {
		// Only the course id is sent. Any response, whatever its status, sets HAS_DEFAULT_COURSE,
		// so userLogin will not call this again; onError reports a failure message and leaves the
		// flag unset.
		ilogin = new LoginImpl();
		ICourse ic = new CourseImpl();
		icCourse = ic;
		String URL = Config.EduSetCoruseMeth;

		Map<String, String> map = new HashMap<String, String>();
		map.put("courseId", course.getId() + "");

		if (CustomUtils.isNetWorkConnected(a)) {
			icCourse.CourseMethods(URL, map, new ResultCallback<String>() {

				@Override
				public void onError(Request request, Exception e) {
					BUG.ShowMessage(a,
							a.getString(R.string.eg_choice_failed),
							Toast.LENGTH_SHORT);
				}

				@Override
				public void onResponse(String response) {
					com.blankj.utilcode.util.SPUtils.getInstance().put(
							"HAS_DEFAULT_COURSE", true);

				}
			});

		}
	}

	/**
	 * 设置编辑信息
	 */
	public static void SeteditInfoxl(final Activity contxt,
			final String edutongtxt) {
		// Does nothing without a stored user or when offline. Code 1 reports success. Code 1001
		// triggers userLogin and, once it refreshes, calls this method again with the same text.
		// If re-login fails the account is cleared, so the repeat call stops at the null-user
		// check.
		ilogin = new LoginImpl();
		icCourse = new CourseImpl();
		String URL = Config.EdeditInfox;
		User user = DemoApplication.getInstance().getAccount();
		Map<String, String> map = new HashMap<String, String>();
		if (user != null) {
			map.put("account", user.getAccount());
			map.put("education", edutongtxt + "");

			if (CustomUtils.isNetWorkConnected(contxt)) {
				icCourse.CourseMethods(URL, map, new ResultCallback<String>() {
					public void onError(Request request, Exception e) {
						BUG.ShowMessage(contxt,
								contxt.getString(R.string.eg_setting_failed),
								Toast.LENGTH_SHORT);
					}

					public void onResponse(String response) {
						if (response != null && !response.equals("")) {
							int code = CustomUtils.ReJsonStr(response);

							if (code == 1) {
								BUG.ShowMessage(
										contxt,
										contxt.getString(R.string.eg_set_successfully),
										Toast.LENGTH_SHORT);
							} else if (code == 1001) {
								CustomUtils.userLogin(contxt,
										new OnRefreshView() {

											@Override
											public void RefreshView() {
												CustomUtils.SeteditInfoxl(
														contxt, edutongtxt);
											}
										});

							}
						}

					}
				});
			}
		}
	}

	/**
	 * 收藏列表
	 */
	public static void GetCollectionList(final Activity a,
			Integer courseIdForApplication, Integer subCourseId,
			Integer typeId, Integer lid,
			final ResultCallback<String> resultCallback) {

		// A null subCourseId is omitted. When typeId is non-null it chooses the key: non-zero
		// sends it as chapterId, zero sends lid as paperId, and a null typeId sends neither.
		ICourse ic = new CourseImpl();
		icCourse = ic;
		Map<String, String> map = new HashMap<String, String>();
		map.put("courseId", courseIdForApplication + "");
		if (subCourseId != null)
			map.put("subcourseId", subCourseId + "");
		if (typeId != null) {
			if (typeId != 0) {
				map.put("chapterId", typeId + "");
			} else {
				map.put("paperId", lid + "");
			}
		}

		if (CustomUtils.isNetWorkConnected(a)) {
			icCourse.CourseMethods(Config.EdugetUserCollections, map,
					resultCallback);
		}
	}

	/**
	 * 回复
	 */
	public static void PostRelpy(final Activity a, String SmsDiss,
			Integer discussionInfoId, String text, Integer treeUserId,
			final ResultCallback<String> resultCallback) {

		// Integer values are joined with "" so a null id is sent as the text "null".
		ICourse ic = new CourseImpl();
		icCourse = ic;
		Map<String, String> map = new HashMap<String, String>();
		map.put("socialType", SmsDiss);
		map.put("topicId", discussionInfoId + "");
		map.put("content", text);
		map.put("toUserId", treeUserId + "");
		if (CustomUtils.isNetWorkConnected(a)) {

			icCourse.CourseMethods(Config.EduReplyUserSocial, map,
					resultCallback);

		}
	}

	/**
	 * 发帖
	 */
	public static void PostReleaseRelpy(final Activity a, String SmsDiss,
			Integer CourseId, Integer subCourseId, String text,
			Integer treeUserId, Integer qid,
			final ResultCallback<String> resultCallback) {

		// qid is unboxed for the comparison, so it must be non-null; 0 leaves questionId out of
		// the request.
		ICourse ic = new CourseImpl();
		icCourse = ic;
		Map<String, String> map = new HashMap<String, String>();
		map.put("socialType", SmsDiss);
		map.put("courseId", CourseId + "");
		map.put("subcourseId", subCourseId + "");
		map.put("title", text);
		map.put("askUserId", treeUserId + "");
		if (qid != 0) {
			map.put("questionId", qid + "");
		}
		if (CustomUtils.isNetWorkConnected(a)) {

			icCourse.CourseMethods(Config.EduAddUserSocial, map, resultCallback);

		}
	}

	/**
	 * 提交评论数据 id不为0则点赞，否则评论
	 */
	public static void PostCourseComt(final Activity a, Integer vid,
			String commentContentTxt, int id,
			final ResultCallback<String> resultCallback) {

		ICourse ic = new CourseImpl();
		icCourse = ic;
		Map<String, String> map = new HashMap<String, String>();
		// In like mode only id is sent and vid and commentContentTxt are ignored; the endpoint
		// also switches, so both decisions must stay in step on id != 0.
		if (id != 0)
			map.put("id", id + "");
		else {
			map.put("courseId", vid + "");
			map.put("content", commentContentTxt + "");
		}
		if (CustomUtils.isNetWorkConnected(a)) {

			if (id != 0)
				icCourse.CourseMethods(Config.EduAddDiggUp, map,
						resultCallback);
			else
				icCourse.CourseMethods(Config.EduAddCComt, map, resultCallback);

		}
	}

	/**
	 * Sends lookType under the "userId" key. When offline this also shows the not_connect toast,
	 * unlike most request methods here.
	 */
	public static void PostLive(final Activity a, Integer videoTeachId,
			int xkwMoney, int lookType,
			final ResultCallback<String> resultCallback) {

		ICourse ic = new CourseImpl();
		icCourse = ic;
		Map<String, String> map = new HashMap<String, String>();
		map.put("xkwMoney", xkwMoney + "");
		map.put("videoTeachId", videoTeachId + "");
		map.put("userId", lookType + "");
		if (CustomUtils.isNetWorkConnected(a)) {

			icCourse.CourseMethods(Config.EduAppYY, map, resultCallback);

		} else {
			BUG.showToast(a, a.getString(R.string.not_connect));
		}
	}

	public static void LookLive(final Activity a, String videoTeachId,
			String channelName, String account, String role,
			int currentTabIndex, final ResultCallback<String> resultCallback) {

		ICourse ic = new CourseImpl();
		icCourse = ic;
		String URL;
		Map<String, String> map = new HashMap<String, String>();
		// Tab 0 goes to EduAppLiveurl with uid, role, roomid, an empty nickname and expire "600";
		// any other tab goes to EduAppUserLive with account, roomId, videoteachId and the tab
		// index as type.
		if (currentTabIndex == 0) {
			URL = Config.EduAppLiveurl;
			map.put("uid", account + "");
			map.put("nickname", "");
			map.put("role", role + "");
			map.put("roomid", channelName + "");
			map.put("expire", "600");
		} else {
			URL = Config.EduAppUserLive;
			map.put("account", account + "");
			map.put("roomId", channelName + "");
			map.put("videoteachId", videoTeachId + "");
			map.put("type", currentTabIndex + "");

		}
		if (CustomUtils.isNetWorkConnected(a)) {

			icCourse.CourseMethods(URL, map, resultCallback);

		} else {
			BUG.showToast(a, a.getString(R.string.not_connect));
		}
	}

	public static void GetImg(final Activity a,
			final ResultCallback<String> resultCallback, boolean isDialog) {

		ICourse ic = new CourseImpl();
		icCourse = ic;
		// The agent id from StaticUtils is always sent; isDialog adds state "2".
		Map<String, String> map = new HashMap<String, String>();
		map.put("dlId", StaticUtils.getDaiLiID());
		if (isDialog)
			map.put("state", "2");
		if (CustomUtils.isNetWorkConnected(a)) {
			icCourse.CourseMethods(Config.EdugetImg, map, resultCallback);

		}
	}

	
	/***
	 * 服务器时间转换为 月日 时分 或 时分
	 */
	public static String formatstring(String str, boolean isexampaper) {
		String time = null;
		Date d = null;
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {

			// The string must match yyyy-MM-dd HH:mm:ss; a parse failure returns null instead of
			// throwing.
			d = formatter.parse(str);

			Calendar c = Calendar.getInstance();
			c.setTime(d);
			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH);
			int day = c.get(Calendar.DAY_OF_MONTH);
			int hour = c.get(Calendar.HOUR_OF_DAY);

			int minute = c.get(Calendar.MINUTE);
			String minStr = "00";
			// Minutes are padded to two digits but hours are not, so 08:07 becomes "8:07".
			if (minute == 0) {
				minStr = "00";
			} else {
				minStr = String.valueOf(minute);
				if (minStr.length() == 1) {
					minStr = "0" + minStr;
				}
			}

			if (isexampaper) {
				// Calendar.MONTH starts at 0, hence the + 1. Month 03, day 05 at 08:07 gives "3月5日
				// 8:07", with three spaces before the time.
				time = month + 1 + "月" + day + "日" + "   " + hour + ":" + minStr;
			} else {
				time = hour + ":" + minStr;
			}
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
		return time;
	}

	/***
	 * 服务器时间转换为 月日 或 时分
	 */
	public static String formatDate(String str, boolean isexampaper) {
		// Same parsing as formatstring; true gives only month and day, such as "3月5日", and false
		// gives hour and padded minute.
		String time = null;
		Date d = null;
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {

			d = formatter.parse(str);

			Calendar c = Calendar.getInstance();
			c.setTime(d);
			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH);
			int day = c.get(Calendar.DAY_OF_MONTH);
			int hour = c.get(Calendar.HOUR_OF_DAY);

			int minute = c.get(Calendar.MINUTE);
			String minStr = "00";
			if (minute == 0) {
				minStr = "00";
			} else {
				minStr = String.valueOf(minute);
				if (minStr.length() == 1) {
					minStr = "0" + minStr;
				}
			}

			if (isexampaper) {
				time = month + 1 + "月" + day + "日";
			} else {
				time = hour + ":" + minStr;
			}
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
		return time;
	}

	/**
	 * 服务器时间戳转换
	 */
	public static String formatDate(long str) {
		// The argument is in seconds and is scaled to milliseconds before formatting as yyyy-MM-dd
		// in the device's default time zone.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		String time = format.format(str * 1000L);
		return time;
	}

	/**
	 * 获取时间
	 */
	public static String getTime(long time) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Formats seconds as a full date-time and returns only the text after the space, that is
		// the HH:mm:ss part.
		String time1 = format.format(time * 1000L);
		String[] times = time1.split("\\s");
		String date = null;
		if (times.length > 1) {
			date = times[1];
		}

		return date;
	}

	// 距离服务器时间
	public static String convertTimeToFormat(long PublishTime) {

		long curTime = System.currentTimeMillis() / 1000L;
		// Elapsed seconds are bucketed: under 60 is "刚刚", then minutes, hours, days under 30,
		// 30-day months under 360 days, and 360-day years. 7200 gives "2小时前" and 40 days gives
		// "1个月前". A future timestamp gives a negative value and falls to the last branch, "刚刚".
		long time = curTime - PublishTime;
		String timeStr = "";
		if (time < 60 && time >= 0) {
			timeStr = "刚刚";
		} else if (time >= 60 && time < 3600) {
			timeStr = time / 60 + "分钟前";
		} else if (time >= 3600 && time < 3600 * 24) {
			timeStr = time / 3600 + "小时前";
		} else if (time >= 3600 * 24 && time < 3600 * 24 * 30) {
			timeStr = time / 3600 / 24 + "天前";
		} else if (time >= 3600 * 24 * 30 && time < 3600 * 24 * 30 * 12) {
			timeStr = time / 3600 / 24 / 30 + "个月前";
		} else if (time >= 3600 * 24 * 30 * 12) {
			timeStr = time / 3600 / 24 / 30 / 12 + "年前";
		} else {
			timeStr = "刚刚";
		}
		return timeStr;
	}

	/**
	 * 距服务器时间戳的分钟数
	 */
	public static String timeStampToFormat(long time) {
		long curTime = System.currentTimeMillis() / 1000L;
		// Whole minutes since the timestamp, truncated toward zero, so 119 seconds gives "1" and a
		// future time gives a negative count.
		long times = curTime - time;
		return times / 60 + "";
	}

	/**
	 * 距离服务器时间
	 */
	public static String TimeFormat(String time) {
		// 2908-08-08 08:08:08
		String timeStr = "";
		Date nowDate = new Date();
		// SimpleDateFormat.parse stops after the pattern, so a full "yyyy-MM-dd HH:mm:ss" string
		// yields its calendar day here. Days are then compared as yyyy-MM-dd strings.
		Date datetime = DTTIMEDATE(time);

		String nowadate = DTTIMESTR(nowDate);
		String datetimes = DTTIMESTR(datetime);
		if (datetimes.equals(nowadate)) {
			// Same-day items use the full timestamp: 90 minutes ago gives "1小时前". Less than a
			// minute, or a future time, falls through to "刚刚".
			long times = (nowDate.getTime() - DTTIMEHMSDATE(time).getTime());
			if (times / 60000 < 60 && times / 60000 >= 1) {
				timeStr = String.valueOf(times / 60000) + "分钟前";
			} else if (times / 3600000 < 24 && times / 3600000 >= 1) {
				timeStr = String.valueOf(times / 3600000) + "小时前";
			} else {
				timeStr = "刚刚";
			}

		} else {
			// Older items are matched against the strings for one and two days back; anything
			// earlier is shown as its date.
			String YesterDay = addDay(nowDate, -1);
			if (datetimes.equals(YesterDay)) {
				timeStr = "昨天";
			} else {
				String BeforeDay = addDay(nowDate, -2);
				if (datetimes.equals(BeforeDay)) {
					timeStr = "前天";
				} else {
					timeStr = datetimes;
				}
			}
		}
		return timeStr;
	}
	public static int compare_date(java.util.Date date, String starTime,
			String strendTime) {
		// Only the day part of date is kept. The result is 1 when the day lies between start and
		// end inclusive, 2 before start, 3 after end, and 0 if either bound fails to parse.
		String strdate = new SimpleDateFormat("yyyy-MM-dd").format(date);
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date dt1 = df.parse(starTime);
			Date dt2 = df.parse(strendTime);
			Date dt3 = df.parse(strdate);
			if (dt3.getTime() >= dt1.getTime()
					&& dt3.getTime() <= dt2.getTime()) {
				return 1;
			} else if (dt1.getTime() > dt3.getTime()) {
				return 2;
			} else if (dt3.getTime() > dt2.getTime()) {
				return 3;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return 0;
	}

	/**
	 * 只保留日期部分
	 */
	public static String TimeFormatForDay(String time) {
		// 2908-08-08 08:08:08
		Date datetime = DTTIMEDATE(time);
		// Parses just the leading date and reformats it, so any time part of the input is dropped.
		String datetimes = DTTIMESTR(datetime);

		return datetimes;
	}

	/**
	 * 打印日期格式
	 */
	public static String DTTIMESTR(Date datae) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(datae);
	}

	/**
	 * 解析时分秒日期格式
	 */
	public static Date DTTIMEHMSDATE(String date) {
		// Returns null when the string does not start with a full yyyy-MM-dd HH:mm:ss value;
		// DTTIMEDATE below does the same for yyyy-MM-dd.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date d = null;
		try {
			d = format.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return d;
	}

	/**
	 * 解析日期格式
	 */
	public static Date DTTIMEDATE(String date) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date d = null;
		try {
			d = format.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return d;
	}

	public static String addDay(Date d, int day) {
		// Adds to DAY_OF_YEAR on a Calendar, which carries across month and year ends before
		// formatting as yyyy-MM-dd.
		Calendar now = Calendar.getInstance();
		now.setTime(d);
		now.add(Calendar.DAY_OF_YEAR, day);
		return DTTIMESTR(now.getTime());
	}

	/**
	 * 生成指定位数的随机数字
	 */
	public static Integer randomChars(int sizes) {
		char[] rands = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' };
		Random r = new Random();
		StringBuffer sbBuffer = new StringBuffer();

		// Each of the sizes digits is drawn uniformly from 0 to 9.
		for (int i = 0; i < sizes; i++) {
			sbBuffer.append(rands[r.nextInt(rands.length)]);
		}
		// Leading zeros vanish in the conversion, so "007" becomes 7. sizes 0 parses an empty
		// string and throws NumberFormatException, as can ten or more digits once the value
		// exceeds the int range.
		return Integer.valueOf(sbBuffer.toString());
	}

	/**
	 * 上一次获取总数据流量 (单位KB)
	 */
	public static long lastTotalRxBytes = 0;
	/**
	 * 上一次获取数据的时间戳 (单位毫秒)
	 */
	public static long lastTimeStamp = 0;

	public static long getTotalRxBytes(Context c) {
		// Returns 0 when per-uid statistics are UNSUPPORTED; otherwise it returns the device-wide
		// received total from getTotalRxBytes, divided by 1024.
		return TrafficStats.getUidRxBytes(
				c.getApplicationInfo().uid) == TrafficStats.UNSUPPORTED ? 0
				: (TrafficStats.getTotalRxBytes() / 1024);// 转为KB
	}

	/**
	 * 网速
	 */
	public static String showNetSpeed(Context c) {
		String speed = "";
		long nowTotalRxBytes = getTotalRxBytes(c);
		long nowTimeStamp = System.currentTimeMillis();
		// Elapsed time since the previous call; the first call measures against the initial zero
		// timestamp and byte count.
		long calculationTime = (nowTimeStamp - lastTimeStamp);
		// 毫秒转换
		long speeds = ((nowTotalRxBytes - lastTotalRxBytes) * 1000
				/ (calculationTime == 0 ? 1 : calculationTime));
		lastTimeStamp = nowTimeStamp;
		lastTotalRxBytes = nowTotalRxBytes;

		// The difference in KB times 1000, divided by the elapsed milliseconds (never 0), gives KB
		// per second; 512 KB over 500 ms gives 1024, shown as "1 M/s". The static baselines are
		// then moved to now.
		if (speeds < 1024) {
			speed = String.valueOf(speeds) + " Kb/s";
		} else if (speeds >= 1024)
			speed = String.valueOf(speeds / 1024) + " M/s";

		return speed;
	}

	/** 文件夹 */
	public static File getCacheDirectory(Context context, String imageCachePath) {

		// Tries the external location first and uses internal storage only when that returns null,
		// then creates the directory if it is missing; a creation failure is only printed.
		File appCacheDir = null;
		// /mnt/sdcard/Android/data/[app_package_name]/cache
		appCacheDir = getExternalCacheDirectory(context, imageCachePath);

		if (appCacheDir == null) {
			// data/data/[app_package_name]/cache
			appCacheDir = getInternalCacheDirectory(context, imageCachePath);
		}

		if (appCacheDir == null) {
			System.out
					.println("getCacheDirectory fail ,the reason is mobile phone unknown exception !");
		} else {
			if (!appCacheDir.exists() && !appCacheDir.mkdirs()) {
				System.out
						.println("getCacheDirectory fail ,the reason is make directory fail !");
			}
		}
		return appCacheDir;
	}

	public static File getExternalCacheDirectory(Context context,
			String imageCachePath) {

		File appCacheDir = null;
		// Only a mounted external volume is used. The external branch never leaves the result
		// null, because it falls back to a path built under Android/data for the package; an
		// unmounted volume returns null.
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			// 获取自定义缓存的名字
			if (TextUtils.isEmpty(imageCachePath)) {
				appCacheDir = context.getExternalCacheDir();
			} else {
				// A named folder comes from getExternalFilesDir rather than the external cache
				// directory, so only the unnamed case lands in cache.
				appCacheDir = context.getExternalFilesDir(imageCachePath);
			}
			if (appCacheDir == null) {
				appCacheDir = new File(Environment.getExternalStorageDirectory(), "Android/data/" + context.getPackageName() + "/cache/" + imageCachePath);
			}
			if (appCacheDir == null) {
				System.out.println("getExternalDirectory fail ,the reason is sdCard unknown exception !");
			} else {
				if (!appCacheDir.exists() && !appCacheDir.mkdirs()) {
					System.out
							.println("getExternalDirectory fail ,the reason is make directory fail !");
				}
			}
		} else {
			System.out
					.println("getExternalDirectory fail ,the reason is sdCard nonexistence or sdCard mount fail !");
		}
		return appCacheDir;
	}

	public static File getInternalCacheDirectory(Context context,
			String imageCachePath) {

		File appCacheDir = null;
		// getFilesDir(); 该方法获取的是 data/data/[app_package_name]/files 这个文件夹
		// getCacheDir(); 该方法获取的是 data/data/[app_package_name]/cache 这个文件夹

		if (TextUtils.isEmpty(imageCachePath)) {
			// Unnamed gives the internal cache directory; a named folder is created under the
			// internal files directory instead.
			appCacheDir = context.getCacheDir();
		} else {
			appCacheDir = new File(context.getFilesDir(), imageCachePath);
		}

		if (!appCacheDir.exists() && !appCacheDir.mkdirs()) {
			System.out
					.println("getInternalDirectory fail ,the reason is make directory fail !");
		}
		return appCacheDir;
	}

	public static String getCachePath(Context context) {
		String cachePath;
		// External cache is chosen when the volume is mounted or is not removable; otherwise the
		// internal cache path is used.
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())
				|| !Environment.isExternalStorageRemovable()) {
			cachePath = context.getExternalCacheDir().getPath();
		} else {
			cachePath = context.getCacheDir().getPath();
		}

		return cachePath;
	}

	/**
	 * 跳转相机 拍照
	 */
	public Uri photo(Activity activity, String targetFile) {
		try {
			// 用于保存调用相机拍照后所生成的文件
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			File file = null;
			// Relies on the storage state read at class load; when it is not mounted no file is
			// set, no camera is launched, and the earlier photoUri is returned.
			if (Environment.MEDIA_MOUNTED.equals(SDCARD_STATE)) {
				File vFile = new File(SDCARD_URL);
				if (!vFile.exists())
					vFile.mkdirs();
				file = new File(SDCARD_URL + targetFile);

			}
			if (null != file) {
				// The file Uri is both handed to the camera as its output and returned, so the
				// caller can read the photo from it after TAKE_PICTURE comes back.
				photoUri = Uri.fromFile(file);
				// 跳转到调用系统相机
				intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
				activity.startActivityForResult(intent, TAKE_PICTURE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return photoUri;

	}

	public void startPhotoZoom(Activity a, Uri uri) {
		// Asks a crop activity for a 1:1 JPEG crop scaled to 200 by 200. return-data true asks for
		// the bitmap in the result extras, and the result arrives with request code 2.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("return-data", true);
		intent.putExtra("scale", true);
		intent.putExtra("noFaceDetection", true);
		a.startActivityForResult(intent, 2);
	}

	public void select_photo(Activity a) {
		// Picks from the external image MediaStore; the chosen image's Uri comes back with request
		// code RESULT_LOAD_IMAGE.
		Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
		photoPickerIntent.setDataAndType(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		a.startActivityForResult(photoPickerIntent, RESULT_LOAD_IMAGE);
	}

	public static String getURLDecoderString(String str) {
		String result = "";
		if (null == str) {
			return "";
		}
		try {
			// Decodes percent escapes as GBK, with "+" turned into a space; null input gives "". A
			// malformed escape makes URLDecoder throw IllegalArgumentException, which is not
			// caught.
			result = URLDecoder.decode(str, "GBK");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;
	}

	public static void Toastpop(final Activity a, String MSgCocntxt) {

		// Shows an AlertLoginPop through an XPopup builder tied to the activity.
		new XPopup.Builder(a)
				.asCustom(new AlertLoginPop(a))
				.show();

	}

	/**
	 * 秒转时分秒
	 */
	public static String seconds2HH_mm_ss(long seconds) {
		long HH = 0;// 时
		long mm = 0;// 分
		// From an hour up, hours come from the whole count and the remainder is split into minutes
		// and seconds: 3725 gives "01:02:05" and 3630 gives "01:00:30". Below an hour, 125 gives
		// "00:02:05". Hours are not capped, so 360000 gives "100:00:00".
		long ss = seconds % 3600;// 秒

		if (seconds >= 3600) {
			HH = seconds / 3600;
			if (ss != 0) {
				if (ss >= 60) {
					mm = ss / 60;
					ss = ss % 60;
				}
			}
		} else {
			mm = seconds / 60;
			ss = seconds % 60;
		}

		return (HH < 10 ? "0" + HH : HH + "") + ":"
				+ (mm < 10 ? "0" + mm : mm + "") + ":"
				+ (ss < 10 ? "0" + ss : ss + "");

	}

	/**
	 * 概率
	 */
	public static String Probability(int total, int right) {
		if (total == 0 || right == 0) {
			return "0%";
		}
		// A zero total or zero right returns "0%" early, which also avoids dividing by zero. The
		// float ratio is rounded half up to two places, clamped to 0..1, and scaled to an integer
		// percent, so 1 of 2 gives "50%", 3 of 4 gives "75%" and 5 of 4 gives "100%".
		BigDecimal temp1 = new BigDecimal((float) right / (float) total);
		double temp2 = temp1.setScale(2, BigDecimal.ROUND_HALF_UP)
				.doubleValue();
		double hs = 0;
		if (temp2 > 1) {
			return "100%";
		} else {
			if (temp2 < 0) {
				return "0%";
			} else {
				hs = temp2;
			}

		}

		return (int) (hs * 100) + "%";
	}

	public static Integer EvaluationLevel(int bizhi) {
		// bizhi/20 is rounded to two places and placed in the band (n-1, n] for level n from 1 to
		// 5: 20 gives 1.0 and level 1, 21 gives 1.05 and level 2, 45 gives 2.25 and level 3. Zero,
		// negatives and values over 100 fall to level 1.
		BigDecimal temp1 = new BigDecimal((float) bizhi / (float) 20);
		double temp2 = temp1.setScale(2, java.math.BigDecimal.ROUND_HALF_UP)
				.doubleValue();
		int bi = 0;
		if (temp2 > 0 && temp2 < 1 || temp2 == 1) {
			bi = 1;
		} else if (temp2 > 1 && temp2 < 2 || temp2 == 2) {
			bi = 2;
		} else if (temp2 > 2 && temp2 < 3 || temp2 == 3) {
			bi = 3;
		} else if (temp2 > 3 && temp2 < 4 || temp2 == 4) {
			bi = 4;
		} else if (temp2 > 4 && temp2 < 5 || temp2 == 5) {
			bi = 5;
		} else {

			bi = 1;
		}
		return bi;
	}

	/**
	 * 
	 * @param e
	 * @return 1:磁盘空间不足
	 * 
	 *         2:PathConflictException 目录已存在
	 * 
	 *         3:HttpRequest访问异常
	 * 
	 *         4:下载达到最大重试次数
	 * 
	 *         5:网络策略限制下载
	 * 
	 *         -1:其他
	 */
	public static Integer DownloadError(Throwable e) {
		// Matches class names inside e.toString(), which holds the qualified class name and the
		// message, checked in the order shown, so the first name found decides the code. A null
		// throwable becomes "" and gives -1.
		String str = "";
		if (e != null)
			str = e.toString();
		Integer temp1 = str.indexOf("FileDownloadOutOfSpaceException");
		if (temp1 != -1) {

			return 1;
		}

		temp1 = str.indexOf("PathConflictException");
		if (temp1 != -1) {

			return 2;
		}

		temp1 = str.indexOf("FileDownloadHttpException");
		if (temp1 != -1) {

			return 3;
		}

		temp1 = str.indexOf("FileDownloadGiveUpRetryException");
		if (temp1 != -1) {

			return 4;
		}

		temp1 = str.indexOf("FileDownloadNetworkPolicyException");
		if (temp1 != -1) {

			return 5;
		}

		return -1;
	}

	/**
	 * 获取活动文案
	 */
	public void GetHdong() {
		// new Handler() binds to the calling thread's Looper, so GetHdong must run on a thread
		// that has one. The handler must be assigned before the thread starts, which the order
		// here ensures. An empty fetch result stores the fixed default text instead.
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				String UPHD = msg.getData().getString("uphd");
				if (UPHD != null && !UPHD.equals("")) {
					DemoApplication.getInstance().setHdong(UPHD);
				} else {
					DemoApplication.getInstance().setHdong(
							"点击加微信号,免费开通名师讲解视频，百万试题!");
				}
				super.handleMessage(msg);
			}

		};
		// The key "uphd" must match the one handleMessage reads, otherwise the result arrives as
		// null and the default text is stored.
		BcdHdThread shThread = new BcdHdThread("uphd");
		shThread.start();
	}

	/**
	 * 获取课程数据
	 */
	public void getCourseList(final Context contxt) {
		// Sends the agent id and the zkw_id string as CourseType. Offline, neither the callback
		// nor the event below fires.
		icCoursees = new CourseImpl();
		if (CustomUtils.isNetWorkConnected(contxt)) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("dlId", StaticUtils.getDaiLiID());
			map.put("CourseType", "" + DemoApplication.getContext().getString(R.string.zkw_id));

			icCoursees.CourseMethods(Config.EduGetCoruseMeth, map,
					new ResultCallback<String>() {
						public void onError(Request request, Exception e) {
							if (null != callback) {
								callback.onError(null, null);
							}
						}

						@Override
						public void onResponse(String response) {
							if (response != null && !response.equals("")) {
								// If the parsed list holds a course with id 491, the list is
								// stored later by getCourseNewList and that method answers the
								// callback. Otherwise the list is stored now and the callback gets
								// "1". An empty parse only answers the callback.
								liscoutchid = new ArrayList<Course>();
								boolean longdate = true;// 是否重新写入时间
								liscout = icCoursees.listCourseDate(response,
										longdate);
								if (null != liscout && !liscout.isEmpty()) {
									liscoutchid.addAll(liscout);
									boolean haveCourse = false;
									for (Course itEntity : liscoutchid) {
										if (491 == itEntity.getId()) {
											haveCourse = true;
											getCourseNewList(contxt, itEntity.getName());
											break;
										}
									}
									if (!haveCourse) {
										DemoApplication.getInstance()
												.setCourseList(liscoutchid);
										if (callback != null) {
											callback.onResponse("1");
										}
									}
								} else if (callback != null) {
									callback.onResponse("1");
								}
								// Runs after every non-empty response, so each course-list load
								// also refreshes the activity text.
								GetHdong();
							}
							// Posted for every response, empty or not, so subscribers reload even
							// when no list was parsed.
							EventBus.getDefault().post(new MessageEvent("CHONGXINJIAZAI",null));
						}
					});
		}

	}

	public void getCourseList(final Context contxt, final ResultCallback cb) {
		// Stores cb before starting the load so both async responses can reach it; it stays set
		// for any later call on this object.
		callback = cb;
		getCourseList(contxt);
	}

	public List<Course> getCourseNewList(final Context contxt, final String name) {
		// Must run after getCourseList has filled liscoutchid, as it does when called from that
		// response. The return value is the list stored before this async request finishes, not
		// its result.
		icCourse = new CourseImpl();
		Map<String, String> map = new HashMap<String, String>();
		map.put("courseId",
				DemoApplication.getContext().getString(R.string.zkw_id));
		if (CustomUtils.isNetWorkConnected(contxt)) {

			icCourse.CourseMethods(Config.EduGetCoruseMethNew, map,
					new ResultCallback<String>() {

						@Override
						public void onError(Request request, Exception e) {
							if (null != callback) {
								callback.onError(null, null);
							}

						}

						@Override
						public void onResponse(String response) {
							if (response != null && !response.equals("")) {
								liscoutchidNew = new ArrayList<CourseNew>();
								liscoutNew = icCourse.listCourseNewDate(response,
										true);
								if (liscoutNew != null
										&& liscoutNew.size() != 0) {
									liscoutchidNew.addAll(liscoutNew);
									DemoApplication.getInstance()
											.setCouseNewList(liscoutchidNew);
									if (null != liscoutchid
											&& liscoutchid.size() != 0) {
										// If no entry has id 491, pos stays 0 and url null, so the
										// converted course is inserted at the front. If several
										// match, the last one's position and icon URL are used.
										int pos = 0;
										Course courseEntity = null;
										String url = null;
										for (Course itEntity : liscoutchid) {
											if (null != itEntity
													&& itEntity.getId() == 491) {
												url = itEntity.getAppIconUrl();
												pos = liscoutchid
														.indexOf(itEntity);
												courseEntity = itEntity;
											}
										}
										if (null != courseEntity) {
											liscoutchid.remove(courseEntity);
										}
										// Merges the whole CourseNew list into one Course carrying
										// the old entry's icon URL and the name passed in, and
										// puts it back at the old index before the list is stored.
										courseEntity = CourseNew.convertToCourse(
												liscoutchidNew, url, name);
										liscoutchid.add(pos, courseEntity);
										DemoApplication.getInstance()
												.setCourseList(liscoutchid);
									}
								}
							}
							if (callback != null) {
								callback.onResponse("1");
							}
						}
					});
		}
		// Answered for every response, including empty ones and those that did not change the
		// list.
		return DemoApplication.getInstance().getCourseList();
	}

	public static void GetBug(final Activity context) {
		String shareTilString = context
				.getString(R.string.eg_unlock_course);
		String cancel = context.getString(R.string.Unlocked);
		String sure = context.getString(R.string.cancel);
		final OnSweetClickListener btnListener = new OnSweetClickListener() {

			@Override
			public void onClick(SweetAlertDialog sweetAlertDialog) {
				context.startActivityForResult(new Intent(context,
						PersonalTaoCanActivity.class), 9);
				sweetAlertDialog.dismiss();
			}
		};

		// Arguments are passed by position: the R.string.cancel text fills the cancel slot and
		// only dismisses, while the R.string.Unlocked text fills the confirm slot and opens
		// PersonalTaoCanActivity with request code 9.
		EduAlertDialog(context, shareTilString, sure, cancel,
				new OnSweetClickListener() {

					@Override
					public void onClick(SweetAlertDialog sweetAlertDialog) {
						sweetAlertDialog.dismiss();
					}
				}, btnListener).show();
	}

	public static void GetBug(final Activity context, int flag) {
		String shareTilString = context
				.getString(R.string.eg_unlock_course);
		String cancel = context.getString(R.string.Unlocked);
		String sure = context.getString(R.string.cancel);
		final OnSweetClickListener btnListener = new OnSweetClickListener() {

			@Override
			public void onClick(SweetAlertDialog sweetAlertDialog) {
				context.startActivity(new Intent(context, MainActivity.class));
				sweetAlertDialog.dismiss();
			}
		};

		// Same dialog as GetBug(Activity), but confirming starts MainActivity with startActivity,
		// so no result is returned to this activity.
		EduAlertDialog(context, shareTilString, sure, cancel,
				new OnSweetClickListener() {

					@Override
					public void onClick(SweetAlertDialog sweetAlertDialog) {
						sweetAlertDialog.dismiss();
					}
				}, btnListener).show();
	}

	public static void GetBuy(final Activity context, final Item cItem) {
		String shareTilString = context
				.getString(R.string.eg_unlock_course);
		String cancel = context.getString(R.string.Unlocked);
		String sure = context.getString(R.string.cancel);
		final OnSweetClickListener btnListener = new OnSweetClickListener() {

			@Override
			public void onClick(SweetAlertDialog sweetAlertDialog) {
				// Same layout as GetBug, but the Item travels to PersonalTaoCanActivity under the
				// "CItem" extra with request code 9.
				context.startActivityForResult(
						new Intent(context, PersonalTaoCanActivity.class)
						 .putExtra(
						 "CItem",cItem
						),
						9);
				sweetAlertDialog.dismiss();
			}
		};

		EduAlertDialog(context, shareTilString, sure, cancel,
				new OnSweetClickListener() {

					@Override
					public void onClick(SweetAlertDialog sweetAlertDialog) {
						sweetAlertDialog.dismiss();
					}
				}, btnListener).show();
	}

	public static void GoToBuy(final Activity context) {
		String shareTilString = context
				.getString(R.string.eg_unlock_course);
		String sure = context.getString(R.string.cancel);
		final OnSweetClickListener btnListener = new OnSweetClickListener() {

			@Override
			public void onClick(SweetAlertDialog sweetAlertDialog) {
				// Posted before MainActivity starts; as a plain post, only subscribers already
				// registered at this moment receive it.
				EventBus.getDefault().post(new MessageEvent("SELECT_COURSE_MORE",null));
				context.startActivity(new Intent(context, MainActivity.class));
				sweetAlertDialog.dismiss();
			}
		};

		// The confirm button gets the fixed "立即解锁" text, while the cancel slot gets the
		// R.string.cancel text.
		EduAlertDialog(context, shareTilString, sure, "立即解锁",
				new OnSweetClickListener() {

					@Override
					public void onClick(SweetAlertDialog sweetAlertDialog) {
						sweetAlertDialog.dismiss();
					}
				}, btnListener).show();
	}
	public static void GetBugforDetails(final Activity activity) {
		String shareTilString = activity.getString(R.string.eg_unlock_course);
		String cancel = activity.getString(R.string.Unlocked);
		String sure = activity.getString(R.string.cancel);
		final OnSweetClickListener btnListener = new OnSweetClickListener() {

			@Override
			public void onClick(SweetAlertDialog sweetAlertDialog) {
				sweetAlertDialog.dismiss();
			}
		};

		// Both buttons only dismiss, so this dialog informs without navigating.
		EduAlertDialog(activity, shareTilString, sure, cancel,
				new OnSweetClickListener() {

					@Override
					public void onClick(SweetAlertDialog sweetAlertDialog) {
						sweetAlertDialog.dismiss();
					}
				}, btnListener).show();
	}

	/***
	 * 记录视频详情
	 */
	public static void SetVideoRecord(final Activity a, int watchTime,
			int id, String courseId, String itemsId, String subcourseId,
			String materiaProper, int recordTime) {
		// Non-positive watchTime or recordTime skips the upload entirely.
		if (watchTime <= 0) {
			return;
		}
		if (recordTime <= 0) {
			return;
		}
		ICourse ic = new CourseImpl();
		icCourse = ic;
		Map<String, String> map = new HashMap<String, String>();
		map.put("watchTime", watchTime + "");
		map.put("id", id + "");
		map.put("userId", DemoApplication.getInstance().getAcountId() + "");
		map.put("courseId", courseId);
		map.put("itemsId", itemsId);
		map.put("subcourseId", subcourseId);
		map.put("materiaProper", materiaProper);
		map.put("recordTime", recordTime + "");
		// dlId is sent as "" when there is no stored account. Errors are ignored and the response
		// is only logged.
		map.put("dlId", DemoApplication.getInstance().getAccount() == null ? ""
				: (DemoApplication.getInstance().getAccount().getDlId()) + "");
		if (CustomUtils.isNetWorkConnected(a)) {
			icCourse.CourseMethods(Config.EduVidoesjlNew, map,
					new ResultCallback<String>() {

						@Override
						public void onError(Request request, Exception e) {
						}

						@Override
						public void onResponse(String response) {
							Log.e("VideoRecord", "上传成功: " + response);
							LogUtils.i(response);
						}
					});

		}
	}

	/***
	 * 记录视频详情
	 */
	public static void SetVideoRecord(final Activity a, int userId, int id) {
		// Returns early for a non-positive userId; that value is then sent under the "watchTime"
		// key with the record id.
		if (userId <= 0)
			return;
		ICourse ic = new CourseImpl();
		icCourse = ic;
		Map<String, String> map = new HashMap<String, String>();

		map.put("watchTime", userId + "");
		map.put("id", id + "");

		if (CustomUtils.isNetWorkConnected(a)) {
			icCourse.CourseMethods(Config.EduVidoesjl, map,
					new ResultCallback<String>() {
						public void onError(Request request, Exception e) {

						}

						public void onResponse(String response) {
							if (response != null && !response.equals("")) {
								CustomUtils.ReJsonStr(response);
							}
						}
					});

		}
	}

	/**
	 * 获取当前UNIX时间戳
	 */
	public static long getUnixStamp() {
		return System.currentTimeMillis() / 1000L;
	}

	/**
	 * 获取昨天日期
	 */
	public static String getYestoryDate() {
		// 2016-04-01
		String endString = "";
		Calendar calendar = Calendar.getInstance();
		// Subtracting a day of month rolls back across month and year boundaries before formatting
		// as yyyy-MM-dd.
		calendar.add(Calendar.DAY_OF_MONTH, -1);
		SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd");
		endString = simpleDate.format(calendar.getTime());
		return endString;
	}

	/**
	 * 获取当前日期
	 */
	public static String getTodayDate() {
		// 2016-04-02
		String endString = "";
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd");
		endString = simpleDate.format(calendar.getTime());
		return endString;
	}

	/**
	 * 服务器时间戳转换
	 */
	public static String timeStampToStr(long time) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Seconds are scaled to milliseconds and formatted as yyyy-MM-dd HH:mm:ss in the default
		// time zone.
		String time1 = format.format(time * 1000L);
		return time1;
	}

	/**
	 * Inner class, so it can only be created from a CustomUtils instance. It posts its result to
	 * the static handler, so GetHdong must assign the handler before start().
	 */
	public class BcdHdThread extends Thread implements Runnable {
		String DateKey;

		public BcdHdThread(String DateKey) {
			this.DateKey = DateKey;

		}

		public void run() {
			try {

				// getData creates the message's Bundle on first use, so values put into it here
				// travel with the message.
				Message msg = Message.obtain();
				Bundle bundle = msg.getData();
				String UPHD = HttpUtil.GetSendUpdate(Config.HdongUrl);
				bundle.putString(DateKey, UPHD);
				// Any exception from the fetch skips sending, so on failure no message is posted
				// and the stored text keeps its previous value.
				handler.sendMessage(msg);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * "yyyy-MM-dd HH:mm:ss" "yyyy-MM-dd" "yyyy-MM-dd HH:mm:ss"
	 */
	public static String stringformat(String str, String formatstr) {
		// Parsing and reformatting with the same pattern normalises the text, so "8:5" with
		// "HH:mm" becomes "08:05". Trailing text after the pattern is dropped, and a parse failure
		// returns "".
		SimpleDateFormat formatter1 = new SimpleDateFormat(formatstr);
		String time = "";
		try {
			time = formatter1.format(formatter1.parse(str));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return time;
	}

	public static Course getDeftCourse() {
		return DemoApplication.getInstance().getDeftCourse();
	}

	/**
	 * 全局获取课程ID
	 */
	public static Integer getCourseIdForApplication() {
		// -1 marks the absence of a default course; CourseIdIsOk tests for exactly this value.
		if (null == DemoApplication.getInstance().getDeftCourse()) {
			return -1;
		}
		return DemoApplication.getInstance().getDeftCourse().getId();
	}

	/**
	 * 获取时间撮 明文字符串
	 */
	public static String getTimeStampToMd5() {
		// Hashes the fixed prefix plus the first 8 digits of the millisecond clock. While that
		// clock has 13 digits, the truncated part changes only every 100 seconds, so calls within
		// that window produce the same hash.
		String md5 = MD5Utils.getMd5("YOUR_WECHAT_APP_ID"
				+ String.valueOf(System.currentTimeMillis()).substring(0, 8));
		return md5;
	}

	/**
	 * 判斷是否安装微信
	 */
	public static boolean isWeixinAvilible(Context context) {
		// Scans every installed package name for "com.tencent.mm" and reports the
		// toast_insert_wechat text before returning false.
		final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				if (pn.equals("com.tencent.mm")) {
					return true;
				}
			}
		}
		BUG.showToast(context.getString(R.string.toast_insert_wechat));
		return false;
	}

	/**
	 * 除法运算，并保留设置位数，四舍五入
	 */
	public static float divide(Object a, Integer b, int scale) {
		// Null a, null b or b == 0 all return 0. Integer and Long are divided as floats; any other
		// type is cast to Float, so a Double throws ClassCastException, which is caught and
		// returns 0. divide(1, 3, 2) gives 0.33.
		if (null == a) {
			return 0.00F;
		}
		if (null == b) {
			return 0.00F;
		}
		if (b == 0) {
			return 0.00F;
		}
		try {
			BigDecimal bCount = null;
			if (a instanceof Integer) {
				bCount = new BigDecimal((float) ((Integer) a) / b);

			} else if (a instanceof Long) {
				bCount = new BigDecimal((float) ((Long) a) / b);

			} else {
				bCount = new BigDecimal(((Float) a) / b);
			}
			return bCount.setScale(scale, BigDecimal.ROUND_HALF_UP).floatValue();
		} catch (Throwable throwable) {
			return 0.00F;
		}
	}

	
	/***
	 * 保存当前页
	 */
	public static void SavaUserPapger(final Activity mActivity, int doTypeId,
			int subCourseId, int chapterId, int paperId,
			String selectQuestionIds, String usedTime, boolean isComplete,
			List<SaveProblem> doAnswer, int IsAutoNext,
			final ResultCallback<String> resultCallback) {
		icCourse = new CourseImpl();
		Map<String, String> map = new HashMap<String, String>();
		if (null == DemoApplication.getInstance().getAccount()) {
			// Without an account a login prompt is shown instead of saving. Tapping the background
			// dismisses it, popgg_btn_No opens LoginActivity with request code 10, and
			// popgg_btn_qq dismisses and finishes the calling activity.
			ShowDialog(
					mActivity,
					mActivity.getResources().getString(
							R.string.main_login_later),
					mActivity.getString(R.string.login_btn), mActivity
							.getString(R.string.cancel),
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							switch (v.getId()) {
							case R.id.main_loading_totallay:
								CustomUtils.getCustomPromptsDalog(mActivity)
										.dismiss();
								break;
							case R.id.popgg_btn_No:
								mActivity.startActivityForResult(new Intent(
										mActivity, LoginActivity.class), 10);
								CustomUtils.getCustomPromptsDalog(mActivity)
										.dismiss();
								break;
							case R.id.popgg_btn_qq:
								CustomUtils.getCustomPromptsDalog(mActivity)
										.dismiss();
								mActivity.finish();
								break;
							}
						}
					});
		} else {
			map.put("userId",
					String.valueOf(DemoApplication.getInstance().getAccount()
							.getId()));
			map.put("doTypeId", doTypeId + "");
			map.put("subcourseId", subCourseId + "");
			map.put("courseId", CustomUtils.getCourseIdForApplication()+"");
			// chapterId takes priority; paperId is sent only when chapterId is 0.
			if (chapterId != 0) {
				map.put("chapterId", chapterId + "");
			} else {
				map.put("paperId", paperId + "");
			}

			StringBuilder answerIds = new StringBuilder();
			StringBuilder answerIdsv = new StringBuilder();
			StringBuilder answersv = new StringBuilder();
			String answerIdstxt = "";
			String answerIdsvtxt = "";
			String answersvtxt = "";
			double scores = 0;
			if (null != doAnswer && doAnswer.size() != 0) {
				// Question ids are joined with ",", answers and correctness flags with "|", and
				// scores are summed for correctness 2 or 3. Ids 11 and 12 with answers A and B,
				// flags 2 and 1 and scores 5 each give "11,12", "A|B", "2|1" and "5.0".
				for (SaveProblem saveProblem : doAnswer) {
					answerIds.append(saveProblem.getDidQuestionId() + ",");
					answerIdsv.append(saveProblem.getDidAnswer() + "|");
					answersv.append(saveProblem.getAnswerCorrect() + "|");
					if (saveProblem.getAnswerCorrect().equals(2)
							|| saveProblem.getAnswerCorrect().equals(3)) {
						scores += saveProblem.getScore();
					}
				}
				answerIdstxt = answerIds.toString();
				answerIdsvtxt = answerIdsv.toString();
				answersvtxt = answersv.toString();
				if (chapterId != 0) {
					// The chapter's id list is stored before the trailing comma is removed, so the
					// stored text still ends with ",".
					DemoApplication.getInstance().SaveDidChaptId(chapterId, answerIdstxt);
				}

				if (!TextUtils.isEmpty(answerIdstxt)) {
					answerIdstxt = answerIdstxt.substring(0,
							answerIdstxt.lastIndexOf(","));
				}
				answerIdsvtxt = answerIdsvtxt.substring(0,
						answerIdsvtxt.lastIndexOf("|"));
				answersvtxt = answersvtxt.substring(0,
						answersvtxt.lastIndexOf("|"));

			}

			// selectQuestionIds must not be null. Text from its last comma onward is cut, so
			// "1,2," becomes "1,2".
			if (!selectQuestionIds.equals("")) {
				if (selectQuestionIds.indexOf(",") != -1) {
					selectQuestionIds = selectQuestionIds.substring(0,
							selectQuestionIds.lastIndexOf(","));
				}
				map.put("selectedQuestionIdSet", "" + selectQuestionIds);
			}
			
			map.put("didQuestionIdSet", answerIdstxt + "");
			map.put("didAnswerSet", answerIdsvtxt + "");
			map.put("answerCorrectSet", answersvtxt + "");
			map.put("examScore", scores + "");
			// isAutoNext is always sent as "1"; usedTime and isComplete are passed through as
			// text.
			map.put("isAutoNext", "1");
			map.put("usedTime", usedTime);
			map.put("isComplete", isComplete + "");
			if (CustomUtils.isNetWorkConnected(mActivity))
				icCourse.CourseMethods(Config.EduSaveUserCurrentMeth, map,
						resultCallback);
		}

	}

	/**
	 * 提交每日练习或挑战
	 */
	public static void SavaDaysChall(final Activity mActivity, int subCourseId,
			int dailyPracticeSetId, int challengeSetId,
			String selectQuestionIds, String usedTime, boolean isComplete,
			List<SaveProblem> doAnswer, final ResultCallback<String> resultCallback) {
		// doTypeId is always 1. challengeSetId 0 means a daily practice set, and that same test
		// picks the submit endpoint below.
		icCourse = new CourseImpl();
		Map<String, String> map = new HashMap<String, String>();
		map.put("doTypeId", 1 + "");
		map.put("subcourseId", subCourseId + "");
		map.put("courseId", CustomUtils.getCourseIdForApplication()+"");
		if (challengeSetId == 0) {
			map.put("dailyPracticeSetId", dailyPracticeSetId + "");
		} else {
			map.put("challengeSetId", challengeSetId + "");
		}

		StringBuilder answerIds = new StringBuilder();
		StringBuilder answerIdsv = new StringBuilder();
		StringBuilder answersv = new StringBuilder();
		String answerIdstxt = "";
		String answerIdsvtxt = "";
		String answersvtxt = "";
		double scores = 0;
		if (null != doAnswer && doAnswer.size() != 0) {
			for (SaveProblem saveProblem : doAnswer) {
				// Ids with correctness 1 are left out of didQuestionIdSet while their answers and
				// flags are still joined, so the id list can be shorter than the other two.
				if (!saveProblem.getAnswerCorrect().equals(1)) {
					answerIds.append(saveProblem.getDidQuestionId() + ",");
				}

				answerIdsv.append(saveProblem.getDidAnswer() + "|");
				answersv.append(saveProblem.getAnswerCorrect() + "|");
				if (saveProblem.getAnswerCorrect().equals(2)
						|| saveProblem.getAnswerCorrect().equals(3)) {
					scores += saveProblem.getScore();
				}
			}
			answerIdstxt = answerIds.toString();
			answerIdsvtxt = answerIdsv.toString();
			answersvtxt = answersv.toString();
			if (!TextUtils.isEmpty(answerIdstxt)) {
				answerIdstxt = answerIdstxt.substring(0,
						answerIdstxt.lastIndexOf(","));
			}

			answerIdsvtxt = answerIdsvtxt.substring(0,
					answerIdsvtxt.lastIndexOf("|"));
			answersvtxt = answersvtxt.substring(0,
					answersvtxt.lastIndexOf("|"));

		}

		// Unlike SavaUserPapger, the selected ids are sent unchanged and a null or empty value is
		// simply omitted.
		if (!TextUtils.isEmpty(selectQuestionIds)) {
			map.put("selectedQuestionIdSet", selectQuestionIds + "");
		}
		map.put("didQuestionIdSet", answerIdstxt + "");
		map.put("didAnswerSet", answerIdsvtxt + "");
		map.put("answerCorrectSet", answersvtxt + "");
		map.put("examScore", scores + "");
		map.put("isAutoNext", "1");
		map.put("usedTime", usedTime);
		map.put("isComplete", isComplete + "");
		if (CustomUtils.isNetWorkConnected(mActivity)) {
			if (challengeSetId == 0) {
				icCourse.CourseMethods(Config.EduSubmitday, map,
						resultCallback);
			} else {
				icCourse.CourseMethods(Config.EduSubmitChall, map,
						resultCallback);
			}

		}
	}

	/**
	 * 加法运算，并保留设置位数，四舍五入
	 */
	public static float add(Float a, Float b, int scale) {
		// A null operand returns 0. Otherwise the float sum is rounded half up to scale places, so
		// add(0.1f, 0.2f, 2) gives 0.3.
		if (null == a) {
			return 0.00F;
		}
		if (null == b) {
			return 0.00F;
		}
		try {
			BigDecimal bCount = null;
			bCount = new BigDecimal(a + b);
			return bCount.setScale(scale, BigDecimal.ROUND_HALF_UP).floatValue();
		} catch (Throwable throwable) {
			return 0.00F;
		}
	}

	/**
	 * Static, so one click anywhere in the app counts against the next check everywhere.
	 */
	private static long lastClickTime;
	private static final int MIN_CLICK_DELAY_TIME = 1000;

	/**
	 * 距上次点击超过间隔时返回true
	 */
	public static boolean isFastClick() {
		boolean flag = false;
		// The last click time is updated even when false is returned. Starting from 0, the first
		// call is true; calls 800 ms and then 900 ms later both return false, because each is
		// measured from the call before it.
		long curClickTime = System.currentTimeMillis();
		if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
			flag = true;
		}
		lastClickTime = curClickTime;
		return flag;
	}

	/**
	 * 判断课程ID是否有效
	 */
	public static boolean CourseIdIsOk(int CourseId) {
		// Pairs with the -1 returned by getCourseIdForApplication when no default course is set.
		return CourseId != -1;
	}

	/**
	 * null 转为空字符串
	 */
	public static String DataForString(String data) {
		return data == null ? "" : data;
	}
}
