/*
 * Uploads video watch-time records to course endpoints and reports the outcome with toasts. Each
 * upload builds a string map of parameters and checks connectivity first. It then hands the map to
 * an ICourse's CourseMethods with a ResultCallback, and ReJsonStr turns the reply into a status
 * where 1 means success. The variants differ in endpoint, in whether a LoadingDialog is dismissed
 * or the activity finished, and in the Handler delays before sending or reporting. The
 * SetVideoRecord overloads share the static icCourse field.
 */
package com.evvinix.lorvivo.zalrerex.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.view.Gravity;
import android.widget.Toast;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.common.http.OkHttpClientManager;
import com.evvinix.lorvivo.dao.ICourse;
import com.evvinix.lorvivo.dao.impl.CourseImpl;
import com.evvinix.lorvivo.dialog.LoadingDialog;
import com.evvinix.lorvivo.util.CustomUtils;
import com.evvinix.lorvivo.util.ToastTextView;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoRecordUtils {
    /**
     * Each SetVideoRecord overload replaces this with a fresh CourseImpl just before using it, so
     * no state carries over between calls.
     */
    static ICourse icCourse;

    /**
     * Returns the active network's availability. A null context gives false without a toast. A
     * context with no active network shows the no-internet toast and gives false. An active but
     * unavailable network gives false silently.
     */
    public static boolean isNetWorkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            } else {
                Toast toast = Toast.makeText(context, context.getString(R.string.main_no_internet), Toast.LENGTH_LONG);
                toast.show();
                return false;
            }

        }
        return false;
    }

    /**
     * Minimal upload that sends only watchTime and id to EduVidoesjl, and sends nothing when
     * isNetWorkConnected is false. Ints become strings by concatenation with "", so a watchTime of
     * 125 is sent as "125".
     */
    public static void SetVideoRecord(final Activity contxt, int watchTime, int id) {
        icCourse = new CourseImpl();
        Map<String, String> pMap = new HashMap<>();
        pMap.put("watchTime", watchTime + "");
        pMap.put("id", id + "");
        if (isNetWorkConnected(contxt)) {
            icCourse.CourseMethods(Config.EduVidoesjl, pMap, new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    ToastUtils.showShort("学时上传失败");
                }

                @Override
                public void onResponse(final String response) {
                    // A null or empty body ends here silently, with neither toast.
                    if (response == null || response.equals("")) {
                        return;
                    }
                    ReJsonStr(response);

                    // Only a status of exactly 1 shows the success toast. Any other status,
                    // including the 0 that ReJsonStr returns for unparsable text, shows nothing.
                    if (1 == ReJsonStr(response)) {
                        Toast.makeText(contxt, "学时上传成功", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }

    }

    /**
     * Full record upload to EduVidoesjlNew. Boxed and String values pass through concatenation, so
     * a null userId, subcourseId or materiaProper is sent as the text "null". A null recordTime is
     * stored in the map as a null value.
     */
    public static void SetVideoRecord(final Activity contxt, int watchTime, int id, Integer userId, int courseId, int itemsId, Integer subcourseId, String materiaProper, String recordTime) {
        icCourse = new CourseImpl();
        Map<String, String> pMap = new HashMap<>();
        pMap.put("id", id + "");
        pMap.put("watchTime", watchTime + "");
        pMap.put("userId", userId + "");
        pMap.put("courseId", courseId + "");
        pMap.put("itemsId", itemsId + "");
        pMap.put("subcourseId", subcourseId + "");
        pMap.put("materiaProper", materiaProper + "");
        pMap.put("recordTime", recordTime);

        if (isNetWorkConnected(contxt)) {
            icCourse.CourseMethods(Config.EduVidoesjlNew, pMap, new OkHttpClientManager.ResultCallback<String>(true) {
                @Override
                public void onError(Request request, Exception e) {
                    ToastUtils.showShort("学时上传失败");
                }

                @Override
                public void onResponse(final String response) {
                    // The reply is handled one second later through a Handler created on the
                    // callback's thread, which must have a Looper for new Handler() to succeed.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (response == null || response.equals("")) {
                                return;
                            }
                            ReJsonStr(response);

                            if (1 == ReJsonStr(response)) {
                                Toast.makeText(contxt, "学时上传成功", Toast.LENGTH_LONG).show();
                            }
                        }
                    }, 1000);
                }
            });
        }
    }

    /**
     * Same request as the previous overload, but a non-null loadingDialog is dismissed on every
     * outcome. Every failure path, including an empty body or a status other than 1, shows the
     * failure toast.
     */
    public static void SetVideoRecord(final LoadingDialog loadingDialog, final Activity contxt, int watchTime, int id, Integer userId, int courseId, int itemsId, Integer subcourseId, String materiaProper, String recordTime) {
        icCourse = new CourseImpl();
        Map<String, String> pMap = new HashMap<>();
        pMap.put("id", id + "");
        pMap.put("watchTime", watchTime + "");
        pMap.put("userId", userId + "");
        pMap.put("courseId", courseId + "");
        pMap.put("itemsId", itemsId + "");
        pMap.put("subcourseId", subcourseId + "");
        pMap.put("materiaProper", materiaProper + "");
        pMap.put("recordTime", recordTime);

        if (isNetWorkConnected(contxt)) {
            icCourse.CourseMethods(Config.EduVidoesjlNew, pMap, new OkHttpClientManager.ResultCallback<String>(true) {
                @Override
                public void onError(Request request, Exception e) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    ToastUtils.showShort("学时上传失败");
                }

                @Override
                public void onResponse(final String response) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Dismissal happens before the body checks, so the dialog also closes
                            // on the early return for an empty body.
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            if (response == null || response.equals("")) {
                                ToastUtils.showShort("学时上传失败");
                                return;
                            }
                            ReJsonStr(response);

                            if (1 == ReJsonStr(response)) {
                                Toast.makeText(contxt, "学时上传成功", Toast.LENGTH_LONG).show();
                            } else {
                                ToastUtils.showShort("学时上传失败");
                            }
                        }
                    }, 1000);
                }
            });
        }
    }


    public void getMyClass() {


    }

    /**
     * Reads the integer field "S" from a JSON object string. Malformed JSON, or a missing or
     * non-numeric "S", is caught and leaves flag at 0. For example, {"S":1} gives 1, while
     * {"S":"x"} throws inside getInt and gives 0.
     */
    public static int ReJsonStr(String result) {
        int flag = 0;//1:成功
        try {
            JSONObject jsonObject = new JSONObject(result);
            flag = jsonObject.getInt("S");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return flag;
    }

    /**
     * Sends the caller's map to EduVidoesjlNew after a one-second delay, then reports one second
     * after the reply. The toast therefore appears about two seconds plus network time after the
     * call. Connectivity is checked with CustomUtils rather than this class's own check. The
     * ICourse comes from the caller, so icCourse is not touched.
     */
    public static void sendLearnTime(final ICourse is, final Context context, final Map<String, String> pMap, final Activity activity, final boolean isExit, final LoadingDialog loadingDialog) {
        if (CustomUtils.isNetWorkConnected(context)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    is.CourseMethods(Config.EduVidoesjlNew, pMap, new OkHttpClientManager.ResultCallback<String>() {
                        @Override
                        public void onError(Request request, Exception e) {
                            // Any exception from the UI calls below is caught and only its stack
                            // trace printed, so a failure here never reaches OkHttp's callback
                            // thread.
                            try {
                                // The dialog and the activity are touched only while the activity
                                // is neither destroyed nor finishing. Otherwise only the toast is
                                // shown, and isExit is ignored.
                                if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                                    if (loadingDialog != null) {
                                        loadingDialog.dismiss();
                                    }
                                    ToastUtils.showShort("学时上传失败");
                                    if (isExit) {
                                        activity.finish();

                                    }
                                } else {
                                    ToastUtils.showShort("学时上传失败");
                                }

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        @Override
                        public void onResponse(final String s) {
                            LogUtils.e(s);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // One message is picked for both branches: status 1 gives
                                        // the success text, and anything else, including an
                                        // unparsable reply, gives the failure text.
                                        String msg = 1 == ReJsonStr(s) ? "学时上传成功" : "学时上传失败";
                                        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {

                                            if (loadingDialog != null) {
                                                loadingDialog.dismiss();
                                            }
                                            ToastUtils.showShort(msg);
                                            if (isExit) {
                                                activity.finish();
                                            }
                                        } else {
                                            ToastUtils.showShort(msg);
                                        }

                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }, 1000);
                        }
                    });
                }
            }, 1000);
        }
    }

    /**
     * Like sendLearnTime, but the reply is never parsed or delayed, so every response counts as
     * success. The custom toast is built on context, while connectivity is checked against
     * context1.
     */
    public static void sendLearnTimeForToast(final Context context, final ICourse is, final Context context1, final Map<String, String> pMap, final Activity activity, final boolean isExit, final LoadingDialog loadingDialog) {
        if (CustomUtils.isNetWorkConnected(context1)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    is.CourseMethods(Config.EduVidoesjlNew, pMap, new OkHttpClientManager.ResultCallback<String>() {
                        @Override
                        public void onError(Request request, Exception e) {
                            try {
                                if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                                    if (loadingDialog != null) {
                                        loadingDialog.dismiss();
                                    }
                                    ToastUtils.showShort("学时上传失败");
                                    if (isExit) {
                                        activity.finish();

                                    }
                                } else {
                                    ToastUtils.showShort("学时上传失败");
                                }

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        @Override
                        public void onResponse(final String s) {
                            LogUtils.e(s);
                            try {
                                // With a live activity, the dialog is dismissed and a custom toast
                                // shown before the optional finish. Otherwise the plain ToastUtils
                                // success toast is used, leaving the dialog and isExit untouched.
                                if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {

                                    if (loadingDialog != null) {
                                        loadingDialog.dismiss();
                                    }
                                    // Builds the toast by hand: a white ToastTextView as its view,
                                    // gravity CENTER_VERTICAL with an x offset of 700, and a
                                    // horizontal margin of -1.
                                    Toast toast=new Toast(context);
                                    ToastTextView toastTextView= new ToastTextView(context);
                                    toastTextView.setBackgroundColor(Color.WHITE);
                                    toastTextView.setText("学时上传成功");
                                    toast.setView(toastTextView);
                                    toast.setMargin(-1,0);
                                    toast.setGravity(Gravity.CENTER_VERTICAL,700,0);
                                    toast.show();

                                    if (isExit) {
                                        activity.finish();
                                    }
                                } else {
                                    ToastUtils.showShort("学时上传成功");
                                }

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });
                }
            }, 1000);
        }
    }


}
