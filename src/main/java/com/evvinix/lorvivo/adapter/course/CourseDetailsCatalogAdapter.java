/*
 * Backs an expandable catalog list: each entry of the CourseVideoLocalBean's group list is a
 * chapter group, and that group's videos are its child rows. While binding a child row,
 * getChildView uses the video's state and the purchase map the application returns for its
 * subcourse to pick the free or locked icon and the row's click listener. It may also auto-play
 * one row through OnItemVideoClickListener.onPlaySuccess. The player and mfplayer flags, seeded
 * from the constructor and the play record loaded there, are cleared on that first auto-play, so
 * binding starts playback at most once per adapter. Download status then adjusts the icon, and the
 * public selection fields choose which row is highlighted.
 */
package com.evvinix.lorvivo.adapter.course;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.entity.course.CourseVideoLocalBean;
import com.evvinix.lorvivo.entity.live.Video;
import com.evvinix.lorvivo.entity.live.VideoDown;
import com.evvinix.lorvivo.entity.personal.User;
import com.evvinix.lorvivo.util.CustomUtils;
import com.lorvivo.greendao.entity.ReadVideoRecord;
import com.lorvivo.greendao.util.ReadVideoRecordUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * 目录列表
 */
public class CourseDetailsCatalogAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private CourseVideoLocalBean groupList;
    private LayoutInflater inflater;
    private OnItemVideoClickListener click;
    /**
     * Play record for the current account and itemId, read once in the constructor; when it is
     * non-null, auto-play fires only on the row whose video id equals its video id.
     */
    private ReadVideoRecord rd;
    private User user;
    private int itemId;
    /**
     * True when the caller asked for auto-play; it is cleared together with mfplayer the first
     * time a row is auto-played, so binding calls onPlaySuccess at most once.
     */
    private boolean player;
    /**
     * Checked only in the state 4 branch and only ever cleared together with player, so after the
     * first auto-play it always matches player.
     */
    private boolean mfplayer = true;
    /**
     * Child position of the highlighted row, matched together with selgroupPosition in
     * getChildView; the default -1 matches no row because positions start at 0.
     */
    public int selchildpotions = -1;
    public int selgroupPosition = -1;
    /**
     * Purchase map for the most recently bound row whose subcourse id was non-null and non-zero;
     * it is kept across rows and read by every row whose state is not 4.
     */
    Map<String, Integer> maplistMap;
    // 0 使用浅灰色分组背景，其他值使用 jm_backc
    private int type;


    /**
     * A null context returns before any field is assigned, leaving groupList, inflater and click
     * null, so the adapter cannot bind rows in that case. This overload leaves type at 0, so
     * groups get the very light gray background.
     */
    public CourseDetailsCatalogAdapter(Context mContext, CourseVideoLocalBean groupList, OnItemVideoClickListener click,
                                     boolean player, int itemId) {
        if (mContext == null) {
            return;
        }
        this.mContext = mContext;
        this.groupList = groupList;
        this.click = click;
        this.player = player;
        this.itemId = itemId;
        inflater = LayoutInflater.from(mContext);
        // 查一下数据库是否有播放记录
        rd = new ReadVideoRecordUtils().queryVideoRecord(DemoApplication.getInstance().getAcountId(), 0, this.itemId);
    }


    /**
     * Same setup as the five-argument constructor, plus type, which getGroupView uses to pick the
     * group background.
     */
    public CourseDetailsCatalogAdapter(Context mContext, CourseVideoLocalBean groupList, OnItemVideoClickListener click,
                                     boolean player, int itemId, int type) {
        if (mContext == null) {
            return;
        }
        this.mContext = mContext;
        this.groupList = groupList;
        this.click = click;
        this.player = player;
        this.itemId = itemId;
        this.type = type;
        inflater = LayoutInflater.from(mContext);
        // 查一下数据库是否有播放记录
        rd = new ReadVideoRecordUtils().queryVideoRecord(DemoApplication.getInstance().getAcountId(), 0, this.itemId);
    }

    /**
     * 跳下一个
     *
     * @param groupPosition
     * @param childPosition
     */
    public void playNext(int groupPosition, int childPosition) {
        // Calls onPlaySuccess directly for the given position, with no login or lock check; both
        // positions must be valid for the group list and for that group's video list.
        Video getChild = (Video) getChild(groupPosition, childPosition);
        // 点击视频
        click.onPlaySuccess(getChild, groupPosition, childPosition);
    }

    /**
     * onPlaySuccess receives the chosen video and its positions from auto-play, from playNext, or
     * from a click on an unlocked row by a logged-in user; onPlayFail is called when a logged-in
     * user clicks a locked row.
     */
    public interface OnItemVideoClickListener {
        /**
         * 播放视频
         *
         * @param vid        视频
         * @param groupPosition
         * @param childPosition
         */
        void onPlaySuccess(Video vid, int groupPosition, int childPosition);


        /**
         * 播放失败
         */
        void onPlayFail();
    }


    @Override
    public int getGroupCount() {
        return groupList.getGroupBeanList().size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groupList.getGroupBeanList().get(groupPosition).getVideos().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList.getGroupBeanList().get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groupList.getGroupBeanList().get(groupPosition).getVideos().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, so child ids repeat across groups; for example, the first child
        // of every group has id 0.
        return childPosition;
    }


    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Holder reuse: a new row is inflated and its title view is cached in the tag, and a
        // recycled row reads it back from the tag instead of calling findViewById again.
        GroupHolder holder = null;
        if (convertView == null) {

            holder = new GroupHolder();
            convertView = inflater.inflate(R.layout.course_group, parent, false);
            holder.course_group_contitle = (TextView) convertView
                    .findViewById(R.id.course_group_contitle);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        holder.course_group_contitle.setText(CustomUtils.DataForString(groupList
                .getGroupBeanList().get(groupPosition).getChapterName()));
        // The background is set on every bind because a recycled group view keeps whatever color
        // it was given for another group.
        if (type == 0) {
            holder.course_group_contitle.setBackgroundColor(this.mContext.getResources().getColor(R.color.very_light_gray));
        } else {
            holder.course_group_contitle.setBackgroundColor(this.mContext.getResources().getColor(R.color.jm_backc));
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder = null;
        if (convertView == null) {
            holder = new ChildHolder();
            convertView = inflater.inflate(R.layout.course_group_childent,
                    parent, false);
            holder.course_item_videostxt = (TextView) convertView
                    .findViewById(R.id.course_item_videostxt);
            holder.course_item_videosimg = (ImageView) convertView
                    .findViewById(R.id.course_item_videosimg);

            holder.course_item_mf = (TextView) convertView
                    .findViewById(R.id.course_item_mf);
            holder.course_item_new = (TextView) convertView
                    .findViewById(R.id.course_item_new);
            holder.course_item_videosl = (ImageView) convertView
                    .findViewById(R.id.course_item_videosl);
            holder.course_item_isvideosl = (ImageView) convertView
                    .findViewById(R.id.course_item_isvideosl);
            holder.course_item_rtxt = (TextView) convertView
                    .findViewById(R.id.course_item_rtxt);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        final Video child = (Video) getChild(groupPosition, childPosition);
        holder.course_item_videostxt.setText(CustomUtils.DataForString(child.getVideoTitle()));
        // maplistMap is replaced only when the subcourse id is non-null and non-zero; otherwise
        // the map from an earlier row stays in place for this row.
        if (child.getSubcourseId() != null && child.getSubcourseId() != 0) {
            maplistMap = DemoApplication.getInstance().getMateriaBuy(child.getSubcourseId());
        }
        // Every indicator is reset first, because a recycled row may still show the text, label or
        // hidden icon set for another video.
        holder.course_item_mf.setVisibility(View.GONE);
        holder.course_item_new.setVisibility(View.GONE);
        holder.course_item_rtxt.setVisibility(View.GONE);
        holder.course_item_videosimg.setVisibility(View.VISIBLE);
        holder.course_item_videosimg.setOnClickListener(null);
        String timedata = "";
        if (child.getUpLoadTime() != null) {
            timedata = child.getUpLoadTime();
        }
        // getState() must not be null here. Rows with state 4 get the free icon and a play
        // listener without consulting the purchase map.
        if (child.getState().equals(4)) {
            holder.course_item_videosimg.setBackgroundResource(R.drawable.video_live_back_free);
            convertView.setOnClickListener(new MfItemclick(child, groupPosition, childPosition));

            // 播放完成记录
            if (rd != null) {
                // With a play record present, only the recorded video auto-plays, and only while
                // both flags are still set.
                if (child.getId().equals(rd.getVideoId()) && player && mfplayer) {
                    click.onPlaySuccess(child, groupPosition, childPosition);
                    player = false;
                    mfplayer = false;
                }
            } else {
                // With no play record, the first state 4 row bound while both flags are set is
                // played.
                if (player && mfplayer) {
                    click.onPlaySuccess(child, groupPosition, childPosition);
                    player = false;
                    mfplayer = false;
                }
            }
        } else {
            if (!timedata.isEmpty()) {
                try {
                    String datatime = new SimpleDateFormat("yyyy-MM-dd")
                            .format(new Date());
                    // 计算上传至今相差几天
                    CustomUtils.daysBetween(timedata, datatime);
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }
            }
            if (maplistMap != null) {
                // A row unlocks when its materiaProper and a map key contain one another; for
                // example, materiaProper "ClassA1" and key "ClassA" match because
                // "ClassA1".indexOf("ClassA") is 0. getMateriaProper() must be non-null whenever a
                // map is present.
                for (Map.Entry<String, Integer> entry : maplistMap.entrySet()) {
                    // 拿Map名字对比视频归属班级
                    if (child.getMateriaProper().indexOf(entry.getKey()) > -1
                            || entry.getKey().indexOf(child.getMateriaProper()) > -1) {
                        // A match installs the play listener and the free icon, may auto-play as
                        // in the state 4 branch but without the mfplayer check, then breaks so
                        // that later keys cannot relock the row.
                        convertView.setOnClickListener(new MfItemclick(child,
                                groupPosition, childPosition));
                        holder.course_item_videosimg
                                .setBackgroundResource(R.drawable.video_live_back_free);
                        if (rd != null) {
                            if (child.getId().equals(rd.getVideoId()) && player) {
                                click.onPlaySuccess(child,
                                        groupPosition, childPosition);
                                player = false;
                                mfplayer = false;
                            }
                        } else {
                            if (player) {
                                click.onPlaySuccess(child, groupPosition, childPosition);
                                player = false;
                                mfplayer = false;
                            }
                        }
                        break;
                    } else {
                        // A non-matching key locks the row for now; a later matching key
                        // overwrites this icon and listener before the loop breaks.
                        holder.course_item_videosimg
                                .setBackgroundResource(R.drawable.icon_itemvideos_lock);
                        convertView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The account is read at click time, so logging in after the row
                                // was bound takes effect without rebinding.
                                user = DemoApplication.getInstance().getAccount();
                                if (user != null) {
                                    click.onPlayFail();
                                } else {
                                    // The cast requires mContext to be an Activity; the toast
                                    // shows the home_content_video_look string.
                                    CustomUtils.Toastpop((Activity) mContext, mContext.getString(R.string.home_content_video_look));
                                }
                            }
                        });
                    }
                }
            } else {
                // With no purchase map at all, every row whose state is not 4 is shown locked.
                holder.course_item_videosimg
                        .setBackgroundResource(R.drawable.icon_itemvideos_lock);
                convertView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        user = DemoApplication.getInstance().getAccount();
                        if (user != null) {
                            click.onPlayFail();
                        } else {
                            CustomUtils.Toastpop((Activity) mContext, mContext.getString(R.string.home_content_video_look));
                        }
                    }
                });
            }

        }
        // A download entry for this video id overrides the play icon: when both cacheState and
        // iscachedown are set, the rtxt label shows and the icon hides; when only iscachedown is
        // set, the icon just hides.
        VideoDown videodown = DemoApplication.getInstance().getVideodown(child.getId());
        // 判断集合中是否有这个对象的视频ID
        if (videodown != null && child.getId() == videodown.getVid()) {
            if (videodown.getCacheState() && videodown.getIscachedown()) {
                // 完成
                holder.course_item_rtxt.setVisibility(View.VISIBLE);
                holder.course_item_videosimg.setVisibility(View.GONE);

            } else if (videodown.getIscachedown()) {
                holder.course_item_videosimg.setVisibility(View.GONE);
            }
        }

        // A row is highlighted only when both its group and child positions equal the selection
        // fields; every other row gets the default color and icons, which also clears a highlight
        // left on a recycled view.
        if (selchildpotions == childPosition && selgroupPosition == groupPosition) {
            holder.course_item_videostxt.setTextColor(ContextCompat.getColor(mContext, R.color.personal_report_analysis));
            holder.course_item_videosl.setVisibility(View.GONE);
            holder.course_item_isvideosl.setVisibility(View.VISIBLE);
        } else {
            holder.course_item_videosl.setVisibility(View.VISIBLE);
            holder.course_item_videostxt.setTextColor(ContextCompat.getColor(mContext, R.color.edu_fbu_message));
            holder.course_item_isvideosl.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class GroupHolder {
        TextView course_group_contitle;
    }

    class ChildHolder {
        TextView course_item_videostxt, course_item_mf, course_item_new,
                course_item_rtxt;
        ImageView course_item_videosimg, course_item_videosl,
                course_item_isvideosl;
    }

    /**
     * Click handler for unlocked rows; it holds the video and positions captured when the row was
     * bound.
     */
    public class MfItemclick implements OnClickListener {
        Video selectvideo;
        int groupP, childP;

        public MfItemclick(Video selectvideo, int groupP, int childP) {
            this.selectvideo = selectvideo;
            this.groupP = groupP;
            this.childP = childP;
        }

        @Override
        public void onClick(View v) {
            // Logged-in users trigger onPlaySuccess; otherwise the home_content_video_look string
            // is shown as a toast, which requires mContext to be an Activity for the cast.
            user = DemoApplication.getInstance().getAccount();
            if (user != null) {

                click.onPlaySuccess(selectvideo, groupP, childP);
            } else {
                CustomUtils.Toastpop((Activity) mContext, mContext.getString(R.string.home_content_video_look));
            }
        }

    }

}
