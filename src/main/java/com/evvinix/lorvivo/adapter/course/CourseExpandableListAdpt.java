/*
 * Feeds an expandable list in which each Course is a group titled by its name and each of its
 * videos is a child row. getChildView resets the recycled row, then picks the free or locked icon
 * and the click listener from the video's state and the purchase map the application returns for
 * its subcourse. It may also auto-play one row through ChlickVidoe.TrueVidoePlay. The player and
 * mfplayer flags, seeded from the constructor and the play record loaded there, are cleared on
 * that first auto-play, so it happens at most once per adapter. Download status then adjusts the
 * icon, and the public selection fields pick the highlighted row.
 */
package com.evvinix.lorvivo.adapter.course;

import android.app.Activity;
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
import com.evvinix.lorvivo.entity.course.Course;
import com.evvinix.lorvivo.entity.live.Video;
import com.evvinix.lorvivo.entity.live.VideoDown;
import com.evvinix.lorvivo.entity.personal.User;
import com.evvinix.lorvivo.util.CustomUtils;
import com.lorvivo.greendao.entity.ReadVideoRecord;
import com.lorvivo.greendao.util.ReadVideoRecordUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class CourseExpandableListAdpt extends BaseExpandableListAdapter {
    private Activity mcontext;
    private List<Course> groupList;
    private LayoutInflater inflater;
    private ChlickVidoe chlick;
    /**
     * Play record for the current account and itemid, read once in the constructor; when present,
     * auto-play targets only the row carrying its video id.
     */
    private ReadVideoRecord rd;
    private User user;
    private int itemid;
    /**
     * Auto-play request from the caller; every auto-play clears it, so binding calls TrueVidoePlay
     * at most once.
     */
    private boolean player;
    /**
     * Cleared only together with player, and checked only by the state 4 branch.
     */
    private boolean mfplayer = true;
    /**
     * Selected child position, paired with selgroupPosition; the default -1 matches no row.
     */
    public int selchildpotions = -1;
    public int selgroupPosition = -1;
    /**
     * Purchase map for the most recent row with a non-null, non-zero subcourse id; it carries over
     * to later rows that lack such an id.
     */
    Map<String, Integer> maplistMap;

    /**
     * With a null activity, the constructor returns before assigning anything, leaving groupList,
     * inflater and chlick null, so the adapter cannot bind rows.
     */
    public CourseExpandableListAdpt(Activity mcontext, List<Course> groupList, ChlickVidoe chlick,
                                    boolean player, int itemid) {
        if (mcontext == null) {
            return;
        }
        this.mcontext = mcontext;
        this.groupList = groupList;
        this.chlick = chlick;
        this.player = player;
        this.itemid = itemid;
        inflater = LayoutInflater.from(mcontext);
        // 查一下数据库是否有播放记录
        rd = new ReadVideoRecordUtils().queryVideoRecord(DemoApplication.getInstance().getAcountId(), 0, this.itemid);
    }

    /**
     * TrueVidoePlay receives the video and its positions for an auto-play or for an unlocked row
     * clicked by a logged-in user; FalseVidoePlay is called when a logged-in user clicks a locked
     * row.
     */
    public interface ChlickVidoe {
        void TrueVidoePlay(Video vid, int groupPosition, int childPosition);

        void FalseVidoePlay();
    }

    @Override
    public int getGroupCount() {
        // Each Course in the list is one group; the count follows the list size at the time of the
        // call.
        return groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groupList.get(groupPosition).getVideos().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groupList.get(groupPosition).getVideos().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Positions double as ids, so child ids repeat in every group.
        return childPosition;
    }


    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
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
        // Only the group title is bound here; the view keeps the background defined by the
        // course_group layout.
        holder.course_group_contitle.setText(CustomUtils.DataForString(groupList
                .get(groupPosition).getName()));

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
        // maplistMap is replaced only for a non-null, non-zero subcourse id; otherwise the
        // previous row's map is reused.
        if (child.getSubcourseId() != null && child.getSubcourseId() != 0) {
            maplistMap = DemoApplication.getInstance().getMateriaBuy(child.getSubcourseId());
        }
        // All indicators are reset because a recycled row can carry another video's visibility
        // settings and icon.
        holder.course_item_mf.setVisibility(View.GONE);
        holder.course_item_new.setVisibility(View.GONE);
        holder.course_item_rtxt.setVisibility(View.GONE);
        holder.course_item_videosimg.setVisibility(View.VISIBLE);
        holder.course_item_videosimg.setOnClickListener(null);
        String timedata = "";
        if (child.getUpLoadTime() != null) {
            timedata = child.getUpLoadTime();
        }
        // 截取上传时间的月份和日期（结果未使用）
        if (timedata != null && timedata.length() > 11) {
            timedata.substring(5, 7);
            timedata.substring(8, 10);
        }
        // getState() must not be null. Rows with state 4 get the free icon and the play listener
        // regardless of purchases.
        if (child.getState().equals(4)) {
            holder.course_item_videosimg.setBackgroundResource(R.drawable.video_live_back_free);
            convertView.setOnClickListener(new MfItemclick(child, groupPosition, childPosition));

            // 播放完成记录
            if (rd != null) {
                // A play record restricts auto-play to its own video; without a record, the first
                // state 4 row bound while both flags are set is played.
                if (child.getId().equals(rd.getVideoId()) && player && mfplayer) {
                    chlick.TrueVidoePlay(child, groupPosition, childPosition);
                    player = false;
                    mfplayer = false;
                }
            } else {
                if (player && mfplayer) {
                    chlick.TrueVidoePlay(child, groupPosition, childPosition);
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
                // The unlock test is mutual substring containment; for example, materiaProper
                // "ClassA1" and key "ClassA" match because "ClassA1".indexOf("ClassA") is 0.
                // materiaProper must be non-null whenever a map is present.
                for (Map.Entry<String, Integer> entry : maplistMap.entrySet()) {
                    // 拿Map名字对比视频归属班级
                    if (child.getMateriaProper().indexOf(entry.getKey()) > -1
                            || entry.getKey().indexOf(child.getMateriaProper()) > -1) {
                        // On a match, the row gets the play listener and the free icon, and may
                        // auto-play without the mfplayer check.
                        convertView.setOnClickListener(new MfItemclick(child,
                                groupPosition, childPosition));
                        holder.course_item_videosimg
                                .setBackgroundResource(R.drawable.video_live_back_free);
                        if (rd != null) {
                            if (child.getId().equals(rd.getVideoId()) && player) {
                                chlick.TrueVidoePlay(child,
                                        groupPosition, childPosition);
                                player = false;
                                mfplayer = false;
                            }
                        } else {
                            if (player) {
                                chlick.TrueVidoePlay(child,
                                        groupPosition, childPosition);
                                player = false;
                                mfplayer = false;
                            }
                        }
                    } else {
                        // On a non-matching key, the row is given the lock icon and a listener
                        // that calls FalseVidoePlay or shows a toast.
                        holder.course_item_videosimg
                                .setBackgroundResource(R.drawable.icon_itemvideos_lock);
                        convertView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The account is looked up when the row is clicked, not when it is
                                // bound.
                                user = DemoApplication.getInstance().getAccount();
                                if (user != null) {
                                    chlick.FalseVidoePlay();
                                } else {
                                    CustomUtils.Toastpop(mcontext,
                                            mcontext.getString(R.string.home_content_video_look));
                                }
                            }
                        });
                    }
                }
            } else {
                // Without a purchase map, every row whose state is not 4 is locked.
                holder.course_item_videosimg
                        .setBackgroundResource(R.drawable.icon_itemvideos_lock);
                convertView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        user = DemoApplication.getInstance().getAccount();
                        if (user != null) {
                            chlick.FalseVidoePlay();
                        } else {
                            CustomUtils.Toastpop(mcontext,
                                    mcontext.getString(R.string.home_content_video_look));
                        }
                    }
                });
            }

        }
        // A download entry for this video id hides the play icon when iscachedown is set, and
        // shows the rtxt label as well when cacheState is also set.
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

        // A row is highlighted only when both positions match the public selection fields; the
        // else branch restores the defaults on recycled views.
        if (selchildpotions == childPosition && selgroupPosition == groupPosition) {
            holder.course_item_videostxt.setTextColor(ContextCompat.getColor(mcontext, R.color.personal_report_analysis));
            holder.course_item_videosl.setVisibility(View.GONE);
            holder.course_item_isvideosl.setVisibility(View.VISIBLE);
        } else {
            holder.course_item_videosl.setVisibility(View.VISIBLE);
            holder.course_item_videostxt.setTextColor(ContextCompat.getColor(mcontext, R.color.edu_fbu_message));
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
        TextView course_item_videostxt, course_item_mf, course_item_new, course_item_rtxt;
        ImageView course_item_videosimg, course_item_videosl, course_item_isvideosl;
    }

    /**
     * Listener for unlocked rows, holding the video and positions captured when the row was bound.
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
            // Logged-in users get TrueVidoePlay; others see the home_content_video_look string as
            // a toast.
            user = DemoApplication.getInstance().getAccount();
            if (user != null) {

                chlick.TrueVidoePlay(selectvideo, groupP, childP);
            } else {
                CustomUtils.Toastpop(mcontext, mcontext.getString(R.string.home_content_video_look));
            }
        }

    }
}
