/*
 * Backs a list where each row shows one cached course's name and, under it, a nested expandable
 * list of that course's entries. Row views are reused through a ViewHolder. Each bind still builds
 * a fresh CacheSectionAdt from the row's course id, section type and this adapter's single
 * DBManager, then expands every group so the nested list is fully open without tapping. The
 * selection listener it passes has empty bodies, so picking items in the nested list reports
 * nothing back to this adapter.
 */
package com.evvinix.lorvivo.adapter.course;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.db.database.DBManager;
import com.evvinix.lorvivo.db.table.VideoCacheT;
import com.evvinix.lorvivo.util.CustomUtils;
import com.evvinix.lorvivo.widget.NestedExpandaleListView;

import java.util.HashMap;
import java.util.List;

/**
 * 文件描述：已下载完成的课程列表, 每行展开该课程下已下载的科目和视频(点击播放)
 */
public class CacheItemCourseAdt extends BaseAdapter {
    private Activity mContext;
    private LayoutInflater inflater;
    /**
     * Held by reference, and count, item lookup and binding all read it directly, so changes to it
     * show only after the host calls notifyDataSetChanged.
     */
    private List<VideoCacheT> videoCacheTs;
    /**
     * One DBManager is created per adapter and shared by every nested section adapter it builds.
     */
    private DBManager dbManager;

    public CacheItemCourseAdt(Activity context, List<VideoCacheT> videoCacheTs) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.videoCacheTs = videoCacheTs;
        this.dbManager = new DBManager(context);
    }

    @Override
    public int getCount() {
        return videoCacheTs.size();
    }

    @Override
    public Object getItem(int position) {
        return videoCacheTs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id is not stable when items are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_cache_item_course, parent, false);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_cache_item_course_name);
            viewHolder.elvSection = (NestedExpandaleListView) convertView.findViewById(R.id.elv_cache_item_course);
            // Passing null removes the default expand/collapse arrow from each group row.
            viewHolder.elvSection.setGroupIndicator(null);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        VideoCacheT videoCacheT = videoCacheTs.get(position);
        viewHolder.tvName.setText(CustomUtils.DataForString(videoCacheT.getCourse_name()));
        CacheSectionAdt sectionAdt = new CacheSectionAdt(mContext, new CacheSectionAdt.OnItemSelectListener() {
            @Override
            public void onSelected(VideoCacheT videoCacheT, HashMap<String, String> _mSelectedDownloadSectionids) {
            }

            @Override
            public void onNoneSelect(VideoCacheT videoCacheT, HashMap<String, String> _mSelectedDownloadSectionids) {
            }
        }, String.valueOf(videoCacheT.getCourse_id()), videoCacheT.getSection_type(), dbManager, null, null);
        viewHolder.elvSection.setAdapter(sectionAdt);
        // Runs after setAdapter, so the group positions refer to the adapter just attached; with
        // three groups, positions 0, 1 and 2 are each opened.
        for (int i = 0; i < sectionAdt.getGroupCount(); i++) {
            viewHolder.elvSection.expandGroup(i);
        }
        return convertView;
    }

    class ViewHolder {
        TextView tvName;
        NestedExpandaleListView elvSection;
    }
}
