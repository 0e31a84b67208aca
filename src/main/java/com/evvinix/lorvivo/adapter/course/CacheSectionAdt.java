/*
 * Expandable-list adapter that shows a course's cached videos, with one group row per subject and
 * child rows for its sections, and that either plays the local file or toggles a checkbox when a
 * row is tapped. getGroupCount reloads the group rows from DBManager by course_id and
 * section_type. getChildrenCount reloads each group's sections and stores them in listHashMap,
 * where getChild reads them back. Checkbox state lives in the static CachIsSelected map keyed by
 * section id, and checked ids are collected in mSelectedDownloadSectionids and reported to
 * OnItemSelectListener. vicbSelect picks which click behaviour rows get, and the views only pick
 * up a change after the list is rebound.
 */
package com.evvinix.lorvivo.adapter.course;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.live.VideoPlayBlackAct;
import com.evvinix.lorvivo.db.database.DBManager;
import com.evvinix.lorvivo.db.table.VideoCacheT;
import com.evvinix.lorvivo.entity.course.MyCourseRsBean;
import com.evvinix.lorvivo.util.BUG;
import com.evvinix.lorvivo.util.CommonUtils;
import com.evvinix.lorvivo.util.CustomUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CacheSectionAdt extends BaseExpandableListAdapter {

    /**
     * Group rows for the current course and section type, replaced on every getGroupCount call;
     * getGroup and getChildrenCount index into it.
     */
    private List<VideoCacheT> videoCacheTs;

    /**
     * Holds whichever group's sections getChildrenCount loaded most recently, not a particular
     * group's.
     */
    private List<VideoCacheT> sectionVts;

    /**
     * Every cache row of the course, refilled by getAllVideoCacheT when getChild sees the first
     * child while changeNum is 1.
     */
    private List<VideoCacheT> AllSectionVts = new ArrayList<>();

    // 课程参数
    private DBManager dbManager;
    private Activity mcontext;

    private String course_id;
    private String section_type;

    private OnItemSelectListener mOnItemSelectListener;

    /**
     * Section lists keyed by the group position as a string, e.g. "0" for the first group, filled
     * by getChildrenCount.
     */
    private HashMap<String, List<VideoCacheT>> listHashMap;

    /**
     * Every downloaded video from the database; InitSelect uses it to seed the selection map.
     */
    private List<VideoCacheT> mDownloadviewocache = new ArrayList<>();
    /**
     * Checked section ids, stored as both key and value so a second check of the same id does not
     * duplicate it; passed to the listener on each change.
     */
    private HashMap<String, String> mSelectedDownloadSectionids = new HashMap<>();
    /**
     * Static, so every instance of this adapter shares it; the constructor either rebuilds it or
     * replaces it with the map it is given.
     */
    private static HashMap<Integer, Boolean> CachIsSelected;

    /**
     * When true, rows show a checkbox and a tap toggles it; when false, a tap plays the cached
     * video.
     */
    public boolean vicbSelect = false;

    /**
     * Passed unchanged to the player screen as the "cacheAdtList" extra.
     */
    private List<MyCourseRsBean.VBean> liveCourseBeanList;

    /**
     * Only sets the flag; rows pick up the new mode the next time they are bound.
     */
    public void ViewSelect(boolean _vicbSelect) {
        vicbSelect = _vicbSelect;
    }

    /**
     * 获取是否显示复选
     *
     * @return
     */
    public boolean getViewSelect() {
        return vicbSelect;
    }

    /**
     * Returns the shared static map itself, so changes made by callers show up in every row.
     */
    public HashMap<Integer, Boolean> getIsSelected() {
        return CachIsSelected;
    }

    /**
     * 设置需要下载的视频sectionid
     *
     * @param mSelectedDownloadSectionids
     */
    public void setmSelectedDownloadSectionids(HashMap<String, String> mSelectedDownloadSectionids) {
        // Replaces the map with the caller's instance, so later checkbox changes write into that
        // map.
        this.mSelectedDownloadSectionids = mSelectedDownloadSectionids;
    }

    /**
     * @return 需要下载的VideoCacheT
     */
    public List<VideoCacheT> getSelectedDownloadSectionids() {
        // Returns the full cache list of the course loaded by getAllVideoCacheT, not only the
        // checked sections.
        if (AllSectionVts != null) {
            return AllSectionVts;
        }
        return new ArrayList<>();
    }

    /**
     * Clears the list first so that repeated refreshes do not pile up duplicate rows.
     */
    private void getAllVideoCacheT() {
        AllSectionVts.clear();
        dbManager.Open();
        for (VideoCacheT videoCacheT : dbManager.SelectByCourseIdAll(course_id)) {
            AllSectionVts.add(videoCacheT);
        }
    }

    /**
     * 初始化当前的下载列表
     */
    private void initDownloadVideos() {
        dbManager.Open();
        mDownloadviewocache = dbManager.SelectAll();
    }

    /**
     * Resets all selections: it empties the checked-id map, creates or clears the shared map, and
     * marks each downloaded video's section id as false. It must run after initDownloadVideos,
     * because it reads mDownloadviewocache.
     */
    private void InitSelect() {
        mSelectedDownloadSectionids.clear();
        if (CachIsSelected == null) {
            CachIsSelected = new HashMap<Integer, Boolean>();
        } else {
            CachIsSelected.clear();
        }
        // 给下载视频版列表添加选择状态
        if (mDownloadviewocache != null) {
            for (int i = 0; i < mDownloadviewocache.size(); i++) {
                getIsSelected().put(mDownloadviewocache.get(i).getSection_id(), false);
            }
        }
    }

    /**
     * Loads the download list before deciding on selection state. A null _CachIsSelected rebuilds
     * the shared map from the downloads, while a non-null one is adopted as it is, which keeps
     * earlier checks across adapter instances.
     */
    public CacheSectionAdt(Activity _mcontext, OnItemSelectListener _listener, String _course_id, String _section_type, DBManager _dbManager, HashMap<Integer, Boolean> _CachIsSelected, List<MyCourseRsBean.VBean> CourseBeanList) {
        this.dbManager = _dbManager;
        this.mcontext = _mcontext;
        this.course_id = _course_id;
        this.section_type = _section_type;
        this.mOnItemSelectListener = _listener;
        listHashMap = new HashMap<>();
        sectionVts = new ArrayList<>();
        this.liveCourseBeanList = CourseBeanList;
        initDownloadVideos();
        if (_CachIsSelected == null) {
            InitSelect();
        } else {
            CachIsSelected = _CachIsSelected;
        }
    }

    /**
     * 代表行数
     *
     * @return
     */
    @Override
    public int getGroupCount() {
        // The database is queried again on every call, so the group count always reflects the
        // current cache rows.
        dbManager.Open();
        videoCacheTs = dbManager.SelectByCourseId(course_id, section_type);
        return videoCacheTs.size();
    }

    /**
     * 单个一级行数
     *
     * @param groupPosition
     * @return
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        dbManager.Open();
        // Sections are looked up by the group's subject id and section type. Storing them under
        // the position string lets getChild find the same list later.
        sectionVts = dbManager.SelectBySubjectId(String.valueOf(videoCacheTs.get(groupPosition).getSubject_id()), videoCacheTs.get(groupPosition).getSection_type());
        listHashMap.put(String.valueOf(groupPosition), sectionVts);
        return null != sectionVts ? sectionVts.size() : 0;
    }

    public List<VideoCacheT> getSectionVts() {
        return sectionVts;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * 获取父选项
     *
     * @param groupPosition
     * @return
     */
    @Override
    public Object getGroup(int groupPosition) {
        return videoCacheTs.get(groupPosition);
    }

    /**
     * 获取二级选项
     *
     * @param groupPosition
     * @param childPosition
     * @return
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Falls back to an empty VideoCacheT while no group's children have been counted yet.
        // Otherwise it relies on getChildrenCount having already stored this group's list.
        VideoCacheT videoCacheT = new VideoCacheT();
        if (listHashMap.size() > 0)
            videoCacheT = listHashMap.get(String.valueOf(groupPosition)).get(childPosition);
        // Reloads the full course list once per refresh. CsAdtNotifyDataSetChanged sets changeNum
        // to 1, the first bind of group 0 child 0 raises it to 2 and reloads, and later binds skip
        // the reload until the next reset.
        if (groupPosition == 0 && childPosition == 0 && changeNum == 1) {
            changeNum++;
            getAllVideoCacheT();
        }
        return videoCacheT;
    }

    /**
     * 布局View一级
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        VideoCacheT videoCacheT = (VideoCacheT) getGroup(groupPosition);
        GroupHolder gholder;
        if (view == null) {
            gholder = new GroupHolder();
            view = LayoutInflater.from(mcontext).inflate(R.layout.course_group, parent, false);

            gholder.course_group_contitle = (TextView) view.findViewById(R.id.course_group_contitle);

            view.setTag(gholder);
        } else {
            gholder = (GroupHolder) view.getTag();
        }
        // The group title is the subject name, passed through CustomUtils.DataForString.
        gholder.course_group_contitle.setText(CustomUtils.DataForString(videoCacheT.getSubject_name()));
        return view;
    }

    /**
     * 布局View二级
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        final VideoCacheT videoCacheT = (VideoCacheT) getChild(groupPosition, childPosition);
        final ChildHolder sholder;
        if (view == null) {
            sholder = new ChildHolder();
            view = LayoutInflater.from(mcontext).inflate(R.layout.course_group_childent, parent, false);

            sholder.course_item_videostxt = (TextView) view.findViewById(R.id.course_item_videostxt);//课程名称
            sholder.course_item_videosimg = (ImageView) view.findViewById(R.id.course_item_videosimg);//课程类型

            sholder.course_item_mf = (TextView) view.findViewById(R.id.course_item_mf);
            sholder.course_item_new = (TextView) view.findViewById(R.id.course_item_new);

            sholder.course_item_videosl = (ImageView) view.findViewById(R.id.course_item_videosl);

            sholder.course_item_isvideosl = (ImageView) view.findViewById(R.id.course_item_isvideosl);
            sholder.course_item_rtxt = (TextView) view.findViewById(R.id.course_item_rtxt);

            sholder.cbSelect = (CheckBox) view.findViewById(R.id.cache_cbSelect);

            view.setTag(sholder);
        } else {
            sholder = (ChildHolder) view.getTag();
        }
        // Every bind sets all the visible state again, because recycled rows still carry values
        // from their previous section.
        sholder.course_item_videostxt.setText(CustomUtils.DataForString(videoCacheT.getSection_name()));
        if (!vicbSelect) {
            sholder.cbSelect.setVisibility(View.GONE);
        } else {
            sholder.cbSelect.setVisibility(View.VISIBLE);
        }
        // 先移除监听器，避免下面 setChecked 触发旧的监听
        sholder.cbSelect.setOnCheckedChangeListener(null);
        // A section id that is missing from the shared map counts as unchecked.
        boolean isSelected = false;
        if (getIsSelected().get(videoCacheT.getSection_id()) != null) {
            isSelected = getIsSelected().get(videoCacheT.getSection_id());
        }
        sholder.cbSelect.setChecked(isSelected);

        sholder.cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Re-fetches the child when the event fires instead of reusing the bound object,
                // so the checked id matches the positions this listener captured.
                VideoCacheT uvideoCacheT = (VideoCacheT) getChild(groupPosition, childPosition);
                if (isChecked) {
                    // Checking records the id, notifies the listener with the updated map, and
                    // marks the shared map true; unchecking does the reverse.
                    mSelectedDownloadSectionids.put(String.valueOf(uvideoCacheT.getSection_id()), String.valueOf(uvideoCacheT.getSection_id()));
                    mOnItemSelectListener.onSelected(uvideoCacheT, mSelectedDownloadSectionids);
                    getIsSelected().put(uvideoCacheT.getSection_id(), true);
                } else {
                    mSelectedDownloadSectionids.remove(String.valueOf(uvideoCacheT.getSection_id()));
                    mOnItemSelectListener.onNoneSelect(uvideoCacheT, mSelectedDownloadSectionids);
                    getIsSelected().put(uvideoCacheT.getSection_id(), false);
                }
            }
        });
        // The section's separate database row is looked up on every bind and is forwarded to the
        // player as the "VideoCacheT" extra.
        setBackgroundOnClickListener(sholder.cbSelect, view, videoCacheT, dbManager.SelectBySectionId(String.valueOf(videoCacheT.getSection_id())));
        return view;
    }

    /**
     * Plays the cached file if it still exists, and otherwise shows a "file deleted" toast.
     */
    private void PlayDownVideo(VideoCacheT videoCacheT, VideoCacheT uvideoCacheT) {
        // The file is located by the section name, so renaming a section would break the lookup.
        File file = CommonUtils.getVideoFile(videoCacheT.getSection_name());
        if (null != mcontext && file.exists()) {
            // From API 24 on, the video is handed over as a FileProvider content URI with the
            // authority package name + ".provider", not as a raw file path.
            if (Build.VERSION.SDK_INT >= 24) {
                Uri fileUri = FileProvider.getUriForFile(mcontext, mcontext.getApplicationContext().getPackageName() + ".provider", file);
                String uriString = String.valueOf(fileUri);
                // Keeps the URI up to its last "/" and appends section name + ".mp4". For example,
                // a URI ending in "/videos/abc" becomes one ending in "/videos/" + name + ".mp4".
                int index = uriString.lastIndexOf("/");
                uriString = uriString.substring(0, index + 1);
                uriString += videoCacheT.getSection_name() + ".mp4";
                Intent intent = new Intent(mcontext, VideoPlayBlackAct.class);
                intent.putExtra("sectionid", String.valueOf(videoCacheT.getSection_id()));
                intent.putExtra("Videotitle", videoCacheT.getSection_name());
                intent.putExtra("Videoid", "");
                intent.putExtra("VideoUrl", uriString);
                intent.putExtra("IFLocalFile", true);
                intent.putExtra("VideoCacheT", uvideoCacheT);
                intent.putExtra("cacheAdtList", (Serializable) liveCourseBeanList);
                mcontext.startActivity(intent);
            } else {
                mcontext.startActivity(new Intent(mcontext, VideoPlayBlackAct.class)
                        .putExtra("sectionid", String.valueOf(videoCacheT.getSection_id()))
                        .putExtra("Videotitle", videoCacheT.getSection_name())
                        .putExtra("Videoid", "")
                        .putExtra("VideoUrl", "file://" + videoCacheT.getSection_down_over_url())
                        .putExtra("IFLocalFile", true)
                        .putExtra("VideoCacheT", uvideoCacheT)
                        .putExtra("cacheAdtList", (Serializable) liveCourseBeanList));
            }
        } else {
            BUG.showToast(mcontext, mcontext.getString(R.string.cache_down_file_delete));
        }
    }

    /**
     * 设置监听跳转
     */
    private void setBackgroundOnClickListener(CheckBox cbSelect, View uview, VideoCacheT videoCacheT, VideoCacheT uvideoCacheT) {
        // Recycled rows keep their old click listener, so each bind replaces it according to the
        // current mode.
        if (!vicbSelect) {
            DownSelect(uview, videoCacheT, uvideoCacheT);
        } else {
            ChxSelect(uview, cbSelect);
        }
    }

    /**
     * 播放本地视频
     *
     * @param uview
     */
    private void DownSelect(View uview, final VideoCacheT videoCacheT, final VideoCacheT uvideoCacheT) {
        uview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayDownVideo(videoCacheT, uvideoCacheT);
            }
        });
    }

    /**
     * 按钮选择
     *
     * @param uview
     */
    private void ChxSelect(View uview, final CheckBox cbSelect) {
        // Toggling the checkbox fires its change listener, so a tap on the row updates the
        // selection map and the callbacks just as a tap on the box does.
        uview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!cbSelect.isChecked()) {
                    cbSelect.setChecked(true);
                } else {
                    cbSelect.setChecked(false);
                }
            }
        });
    }

    /**
     * 二级选项是否能点击
     *
     * @param groupPosition
     * @param childPosition
     * @return
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private class ChildHolder {

        /**
         * 课程名称
         */
        TextView course_item_videostxt;
        /**
         * 课程类型
         */
        ImageView course_item_videosimg;
        /**
         * 菜单
         */
        TextView course_item_mf;
        /**
         * 限时打折
         */
        TextView course_item_new;
        /**
         * 课程状态
         */
        ImageView course_item_videosl;
        /**
         * 是否观看
         */
        ImageView course_item_isvideosl;
        /**
         * 播放
         */
        TextView course_item_rtxt;
        /**
         * 选择框
         */
        CheckBox cbSelect;
    }

    private class GroupHolder {
        /**
         * 标题
         */
        TextView course_group_contitle;
    }

    /**
     * A value of 1 means AllSectionVts should be reloaded on the next bind of the first child.
     */
    private int changeNum = 1;

    /**
     * 更新界面Data
     */
    public void CsAdtNotifyDataSetChanged() {
        // Arms the one-time reload in getChild before the list is redrawn.
        changeNum = 1;
        this.notifyDataSetChanged();
    }

    /**
     * Both callbacks receive the adapter's live map of checked section ids after the change has
     * been applied.
     */
    public interface OnItemSelectListener {
        public void onSelected(VideoCacheT videoCacheT, HashMap<String, String> _mSelectedDownloadSectionids);

        public void onNoneSelect(VideoCacheT videoCacheT, HashMap<String, String> _mSelectedDownloadSectionids);
    }
}
