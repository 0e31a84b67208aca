/*
 * Adapter that turns a list of VideoTeach sessions into live_item rows. Each row's label and click
 * behaviour depend on its state: 1 is booking, 2 is live, 3 is ended and 4 is playback. A priced
 * session is locked unless vmap has an entry for its id or its course id is in the logged-in
 * account's order list. Locked rows open the ToBuy dialog. Open live rows go through
 * CustomUtils.LookLive, then getLiveVideo, then parseJson, and end in LiveNativeActivity. Open
 * playback rows go through LookLive and then open VideoPlayBlackAct.
 */
package com.evvinix.lorvivo.adapter.live;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.live.VideoPlayBlackAct;
import com.evvinix.lorvivo.activity.personal.PersonalTaoCanActivity;
import com.evvinix.lorvivo.common.http.OkHttpClientManager;
import com.evvinix.lorvivo.dialog.PopGg;
import com.evvinix.lorvivo.entity.course.Course;
import com.evvinix.lorvivo.entity.course.OrderDetails;
import com.evvinix.lorvivo.entity.live.VideoTeach;
import com.evvinix.lorvivo.entity.personal.User;
import com.evvinix.lorvivo.zalrerex.activity.LiveNativeActivity;
import com.evvinix.lorvivo.zalrerex.consts.MainConsts;
import com.evvinix.lorvivo.zalrerex.net.HttpRequest;
import com.evvinix.lorvivo.util.BUG;
import com.evvinix.lorvivo.util.CustomUtils;
import com.evvinix.lorvivo.util.StaticUtils;
import com.evvinix.lorvivo.widget.RoundImageView;
import com.evvinix.lorvivo.widget.pross.SpotsDialog;
import com.squareup.okhttp.Request;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 视频课程列表
 */
public class VideoLiveListAdt extends BaseAdapter {
    /**
     * Must be an Activity, not a plain Context, because parseJson calls startActivityForResult on
     * it.
     */
    private Activity mcontext;
    private LayoutInflater inflater;
    private List<VideoTeach> livelist;
    /**
     * Taken from the application once at construction; the adapter only checks it for null.
     */
    private Course onselcourse;
    /**
     * Keys are the decimal string of a VideoTeach id. Only a key's presence is tested, never its
     * Boolean value, and any entry makes a priced session count as open.
     */
    private Map<String, Boolean> vmap;
    /**
     * Built once and shown by YYOnClick before the token request. Only parseJson dismisses it,
     * after it finds a token.
     */
    private SpotsDialog spdialog;
    /**
     * Popup placed under a row's label to show the already-booked and ended messages.
     */
    private PopGg popGg;
    /**
     * Order snapshot set by init; getView looks up each row's course id in its course id list.
     */
    private OrderDetails ord;
    /**
     * Set again by getView for each row it binds. Click handlers read whatever value it holds at
     * the moment of the click.
     */
    private boolean isvbuy = false;


    /**
     * livelist and vmap must be non-null: getCount and the lock checks use them without null
     * checks.
     */
    public VideoLiveListAdt(Activity context, List<VideoTeach> livelist, Map<String, Boolean> vmap) {
        this.mcontext = context;
        spdialog = new SpotsDialog(context,context.getString(R.string.live_watch_loading));
        this.inflater = LayoutInflater.from(context);
        this.livelist = livelist;
        this.vmap = vmap;
        onselcourse = DemoApplication.getInstance().getDeftCourse();
        if (onselcourse != null) {
            popGg = new PopGg(mcontext, 1);
        } else {
            popGg = new PopGg(mcontext, 1);
        }
        // Loads the order snapshot before the first getView call.
        init();
    }


    /**
     * Refreshes the order snapshot and swaps in the new list and map. It calls no notify method
     * itself.
     */
    public void setData(List<VideoTeach> livelist, Map<String, Boolean> vmap) {
        init();
        this.livelist = livelist;
        this.vmap = vmap;
    }

    /**
     * With no account, ord keeps its earlier value. With an account that has no order details, ord
     * becomes null and every row counts as unpurchased.
     */
    private void init() {
        if (DemoApplication.getInstance().getAccount() != null) {
            ord = DemoApplication.getInstance().getAccount().getOrderDetails();
            isvbuy = false;
        }
    }

    @Override
    public int getCount() {
        return livelist.size();
    }

    @Override
    public Object getItem(int position) {
        return livelist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids change when the list is reordered.
        return position;
    }

    /**
     * One holder field is shared by all rows and always points to the holder of the row bound
     * last.
     */
    ViewHolder holder = null;

    @Override
    public View getView(final int position, View convertView,
                        final ViewGroup parent) {

        // New rows are inflated and their views cached in a ViewHolder; recycled rows reuse the
        // holder stored in the view tag.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.live_item, parent, false);
            holder.live_item_name = (TextView) convertView.findViewById(R.id.live_item_name);
            holder.live_item_context = (TextView) convertView.findViewById(R.id.live_item_context);
            holder.live_item_xkbnum = (TextView) convertView.findViewById(R.id.live_item_xkbnum);
            holder.live_item_noappointment = (TextView) convertView.findViewById(R.id.live_item_noappointment);
            holder.live_item_appointment = (TextView) convertView.findViewById(R.id.live_item_appointment);
            // This position tag is set only when the view is created, so recycled rows keep the
            // position they were first built for.
            holder.live_item_appointment.setTag(position);
            holder.live_item_live = (TextView) convertView.findViewById(R.id.live_item_live);
            holder.live_item_perimg = (RoundImageView) convertView.findViewById(R.id.live_item_perimg);
            holder.live_item_playback = (TextView) convertView.findViewById(R.id.live_item_playback);

            // The avatar is square, one sixth of the window width minus 15 pixels; a 1080-pixel
            // window gives 180 - 15 = 165.
            int winidth = CustomUtils.getWindowsWidth(mcontext);
            holder.live_item_perimg.getLayoutParams().height = winidth / 6 - 15;
            holder.live_item_perimg.getLayoutParams().width = winidth / 6 - 15;
            holder.live_item_perimg.requestLayout();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Linear search of the purchased course ids. With cid 7 and the list [3, 7], isvbuy
        // becomes true; a null list or no match leaves it false.
        Integer cid = livelist.get(position).getCourseId();
        if (ord != null && ord.getCourseIdList() != null) {
            isvbuy = false;
            Integer[] cidlist = ord.getCourseIdList();
            for (Integer s : cidlist) {
                if (s.equals(cid)) {
                    isvbuy = true;
                    break;
                }
            }
        } else {
            isvbuy = false;
        }
        StaticUtils.setImageViewimgForAvatar(holder.live_item_perimg, livelist.get(position).getTeacherPic());
        holder.live_item_name.setText("" + livelist.get(position).getTitle());
        // Shows the teacher name, three spaces, then the begin and end times, each formatted by
        // CustomUtils.formatstring with a different flag.
        holder.live_item_context.setText(livelist.get(position).getTeacherName() + "   " + CustomUtils.formatstring(livelist.get(position).getbTime(), true) + " ~ " + CustomUtils.formatstring(livelist.get(position).geteTime(), false));
        // Every status label is hidden first so a recycled view does not keep the last row's
        // label. Each state branch then shows only its own.
        holder.live_item_xkbnum.setVisibility(View.GONE);
        holder.live_item_noappointment.setVisibility(View.GONE);
        holder.live_item_appointment.setVisibility(View.GONE);
        holder.live_item_live.setVisibility(View.GONE);
        holder.live_item_playback.setVisibility(View.GONE);
        // States outside 1 to 4 set no new click listener, so a recycled view keeps its earlier
        // one.
        if (livelist.get(position).getState().equals(1)) {
            //预约
            if (livelist.get(position).getXkwMoney() > 0 && vmap.get("" + livelist.get(position).getId()) == null && !isvbuy) {
                holder.live_item_noappointment.setVisibility(View.VISIBLE);
                holder.live_item_noappointment.setText("点击预约");
                holder.live_item_noappointment.setOnClickListener(new YuOnClick(livelist.get(position), holder.live_item_appointment));
                convertView.setOnClickListener(new YuOnClick(livelist.get(position), holder.live_item_appointment));
            } else {
                holder.live_item_noappointment.setVisibility(View.GONE);
                holder.live_item_appointment.setVisibility(View.VISIBLE);
                // Open booking row: if the account's order has a non-empty end time, it shows the
                // live-start toast. Otherwise, or when there is no account or order, it shows the
                // already-booked popup.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        User ua = DemoApplication.getInstance().getAccount();
                        if (ua != null) {
                            if (ua.getOrderDetails() != null) {
                                if (ua.getOrderDetails().getEtime() != null && !ua.getOrderDetails().getEtime().equals("")) {
                                    BUG.showToast(DemoApplication.getContext().getString(R.string.live_start));
                                } else {
                                    ShowPopGp();
                                }
                            } else {
                                ShowPopGp();
                            }
                        } else {
                            ShowPopGp();
                        }
                    }

                    // Does nothing when popGg is null, which does not happen after the
                    // constructor.
                    private void ShowPopGp() {
                        if (popGg != null) {
                            popGg.showAsDropDown(holder.live_item_appointment, DemoApplication.getContext().getString(R.string.live_already_booked));
                        }
                    }
                });
            }
        } else if (livelist.get(position).getState().equals(2)) {
            //加入直播
            holder.live_item_live.setVisibility(View.VISIBLE);
            // Same lock test as for booking rows. A locked live row asks the user to unlock; an
            // open one joins through YYOnClick.
            if (livelist.get(position).getXkwMoney() > 0 && vmap.get("" + livelist.get(position).getId()) == null && !isvbuy) {
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToBuy();
                    }
                });
            } else {
                convertView.setOnClickListener(new YYOnClick(livelist.get(position)));
            }
        } else if (livelist.get(position).getState().equals(3)) {
            //结束
            holder.live_item_noappointment.setVisibility(View.VISIBLE);
            holder.live_item_noappointment.setText("直播已结束");
            // Ended rows only show a popup under their label; they never start playback.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popGg != null) {
                        popGg.showAsDropDown(holder.live_item_noappointment, mcontext.getString(R.string.main_end_broadcast));
                    }
                }
            });

        } else if (livelist.get(position).getState().equals(4)) {
            //回放
            holder.live_item_playback.setVisibility(View.VISIBLE);
            // Playback rows check price and purchase again when clicked, inside HuifClick.
            convertView.setOnClickListener(new HuifClick(livelist.get(position)));
        }

        return convertView;
    }

    /**
     * Asks for a live login token. The URL comes from MainConsts with the room id, a fixed
     * literal, the nickname and 1. The JSON reply goes to parseJson; onIOError is empty.
     */
    private void getLiveVideo(String roomId, String nickName, final VideoTeach videoTeach) {
        String url = MainConsts.getLiveLogInUrl(roomId, "123456", nickName, 1);
        HttpRequest request = new HttpRequest();
        request.setRequestListener(new HttpRequest.IHttpRequestListener() {
            @Override
            public void onRequestCompleted(String response) {
                parseJson(response, videoTeach);
            }

            @Override
            public void onIOError(String error) {
            }
        });
        request.sendRequestWithGET(url);
    }

    /**
     * Opens the live screen only when code is 0 and the data object holds access_token. A missing
     * field, a null data object or invalid JSON throws, and the catch logs it under
     * startForLiveNative.
     */
    private void parseJson(String jsonStr, VideoTeach teach) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            int code = json.getInt("code");
            if (code == 0) {
                JSONObject dataJson = json.optJSONObject("data");
                String access_token = dataJson.optString("access_token");
                if (access_token != null) {
                    Intent intent = new Intent();
                    intent.setClass(mcontext, LiveNativeActivity.class);
                    intent.putExtra("token", access_token);
                    intent.putExtra("videoTeach", teach);
                    // Request code 1 sends the result back to the hosting activity's
                    // onActivityResult.
                    mcontext.startActivityForResult(intent, 1);
                    spdialog.dismiss();
                }
            }
        } catch (Exception e) {
            Log.i("startForLiveNative", e.toString());
        }
    }

    /**
     * Opens ToBuy when the session is priced or isvbuy is true; otherwise the click does nothing.
     * The stored label reference is never read in onClick.
     */
    private class YuOnClick implements View.OnClickListener {
        VideoTeach videoTeach;
        TextView live_item_appointment;

        public YuOnClick(VideoTeach teach, TextView live_item_appointment) {
            this.live_item_appointment = live_item_appointment;
            this.videoTeach = teach;
        }

        @Override
        public void onClick(View v) {
            if (videoTeach.getXkwMoney() > 0 || isvbuy) {
                ToBuy();
            }


        }
    }

    /**
     * Checks price and purchase again when clicked. With no account it does nothing. Otherwise
     * LookLive records a type 1 view with the id string, room id, account name and "user", and a
     * non-empty reply starts the loading dialog and the token request.
     */
    private class YYOnClick implements View.OnClickListener {
        VideoTeach videoTeach;

        public YYOnClick(VideoTeach teach) {
            this.videoTeach = teach;
        }

        @Override
        public void onClick(View v) {
            if (videoTeach.getXkwMoney() > 0 && !isvbuy) {
                ToBuy();
            } else {
                User u = DemoApplication.getInstance().getAccount();
                if (u == null) {
                    return;
                }
                int type = 1;
                // onError is empty, so a failed LookLive call gives the user no message.
                CustomUtils.LookLive(mcontext, videoTeach.getId() + "", videoTeach.getRoomId(), u.getAccount(), "user", type, new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        if (response != null && !response.equals("")) {
                            if (DemoApplication.getInstance().getAccount() != null) {
                                spdialog.show();
                                String n = DemoApplication.getInstance().getAccount().getNickName();
                                getLiveVideo(videoTeach.getRoomId(), n, videoTeach);
                            }
                        }
                    }
                });
            }

        }
    }

    /**
     * Playback handler: same lock test, then a type 2 LookLive call. Its reply body is not read;
     * any response logs the analytics event and opens the player.
     */
    private class HuifClick implements View.OnClickListener {
        VideoTeach videoTeach;

        public HuifClick(VideoTeach teach) {
            this.videoTeach = teach;
        }

        @Override
        public void onClick(View v) {
            User u = DemoApplication.getInstance().getAccount();
            if (videoTeach.getXkwMoney() > 0 && !isvbuy) {
                ToBuy();
            } else {
                if (u == null) {
                    return;
                }
                int type = 2;
                CustomUtils.LookLive(mcontext, videoTeach.getId() + "", videoTeach.getRoomId(), u.getAccount(), "user", type, new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        CountEvent countEvent = new CountEvent("onlineplay");
                        countEvent.addKeyValue("onlineplay", "VideoCourseLiveAct");
                        // Sends the event "onlineplay" to JAnalytics, with the value
                        // VideoCourseLiveAct under the same key.
                        JAnalyticsInterface.onEvent(mcontext, countEvent);
                        //跳转视频
                        mcontext.startActivity(new Intent(mcontext, VideoPlayBlackAct.class)
                                .putExtra("sectionid", "")
                                .putExtra("Videotitle", videoTeach.getTitle())
                                .putExtra("Videoid", videoTeach.getId() + "")
                                .putExtra("VideoUrl", videoTeach.getVideoUrl()));
                    }
                });
            }
        }
    }

    /**
     * Only reloads the order snapshot; the caller must still refresh the list for rows to show new
     * purchases.
     */
    public void DataChange() {
        init();
    }

    /**
     * Two-button unlock dialog. Cancel closes it; Unlocked opens PersonalTaoCanActivity and then
     * closes it.
     */
    private void ToBuy() {
        CustomUtils.EduAlertDialog(mcontext, mcontext.getString(R.string.eg_unlock_course), mcontext.getString(R.string.cancel), mcontext.getString(R.string.Unlocked), new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                //取消
                sDialog.dismiss();
            }
        }, new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                mcontext.startActivity(new Intent(mcontext, PersonalTaoCanActivity.class));
                //前去解锁
                sDialog.dismiss();

            }
        }).show();

    }

    /**
     * Caches the row's views so a recycled row skips findViewById.
     */
    private class ViewHolder {
        TextView live_item_name,
                live_item_context,
                live_item_playback,
                live_item_xkbnum,
                live_item_noappointment,
                live_item_appointment,
                live_item_live;
        RoundImageView live_item_perimg;
    }


}
