/*
 * Shows one purchased course's sections as an expandable list. Each group is a CoursesBean shown
 * with a 1-based number and its material type name, and each child is a ChildrensBean shown with
 * its name and a watched-progress label. Tapping a child opens MyCourseVideoActivity for result
 * with request code 10. The Intent carries a Course built from the child's id and name, the
 * group's material type, the adapter's itemId and a from value of 1; the context must be an
 * Activity, since the click casts it.
 */
package com.evvinix.lorvivo.adapter.course;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.course.MyCourseVideoActivity;
import com.evvinix.lorvivo.entity.course.Course;
import com.evvinix.lorvivo.entity.course.MyCourseRsBean;
import com.ruffian.library.RTextView;

import java.util.List;

/**
 * 文件描述：课程分录
 */
public class MyCourseItemAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Passed unchanged to every video screen this adapter opens.
     */
    private Integer itemId;
    private List<MyCourseRsBean.VBean.CoursesBean> groupList;

    /**
     * With a null context the constructor returns before assigning anything, so every field stays
     * null.
     */
    public MyCourseItemAdapter(Context context, List<MyCourseRsBean.VBean.CoursesBean> groupList, Integer itemId) {
        if (context == null) {
            return;
        }
        this.mContext = context;
        this.itemId = itemId;
        this.groupList = groupList;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groupList.get(groupPosition).getChildrens().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groupList.get(groupPosition).getChildrens().get(childPosition);
    }

    /**
     * IDs are positions: a group's id is its index, and a child's id is its index within its
     * group, so child ids repeat across groups.
     */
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

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder groupHolder = null;
        if (convertView == null) {
            groupHolder = new GroupHolder();
            convertView = inflater.inflate(R.layout.layout_group_my_course_item, parent, false);
            groupHolder.tvGroupMyCourseItemType = convertView.findViewById(R.id.tv_group_my_course_item_type);
            groupHolder.rtvGroupMyCourseItem = convertView.findViewById(R.id.rtv_group_my_course_item);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }
        // Groups are numbered from 1 by position, so group 0 shows "1".
        groupHolder.rtvGroupMyCourseItem.setText(String.valueOf(groupPosition + 1));
        groupHolder.tvGroupMyCourseItemType.setText(groupList.get(groupPosition).getMateriaProperName());
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder childHolder = null;
        if (convertView == null) {
            childHolder = new ChildHolder();
            convertView = inflater.inflate(R.layout.layout_child_my_course_item, parent, false);
            childHolder.tvChildMyCourseItemName = convertView.findViewById(R.id.tv_child_my_course_item_name);
            childHolder.tvChildMyCourseItemProgress = convertView.findViewById(R.id.tv_item_my_course_child);
            childHolder.ivChildMyCourseItemState = convertView.findViewById(R.id.iv_item_my_course_child);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }
        MyCourseRsBean.VBean.CoursesBean.ChildrensBean childrensBean = groupList.get(groupPosition).getChildrens().get(childPosition);
        childHolder.tvChildMyCourseItemName.setText(childrensBean.getName());
        childHolder.tvChildMyCourseItemProgress.setText(getProgress(childrensBean));

        // A fresh listener on each bind captures the current positions; the child is looked up
        // again in groupList on click, so the Intent uses the list as it is at click time.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) mContext).startActivityForResult(new Intent(mContext, MyCourseVideoActivity.class)
                                .putExtra("subCourse", new Course(groupList.get(groupPosition).getChildrens().get(childPosition).getId()
                                        , groupList.get(groupPosition).getChildrens().get(childPosition).getName()))
                                .putExtra("Type", groupList.get(groupPosition).getMateriaProper())
                                .putExtra("itemId", itemId)
                                .putExtra("from", 1)
                        , 10);
            }
        });

        return convertView;
    }

    /**
     * Builds the child's progress label from watched and total video time. Example: 45 of 60 gives
     * 75, shown as "已学习\n75%" on two lines; 1 of 200 gives 0.5, which is raised to 1; 199 of 200
     * gives 99.5, which returns the finished label. A null bean, a missing time or a non-positive
     * value returns the empty string.
     */
    private String getProgress(MyCourseRsBean.VBean.CoursesBean.ChildrensBean childrensBean) {
        String result = "";
        if (childrensBean != null && childrensBean.getTotalVideoTime() != null && childrensBean.getWatchedTime() != null) {
            int time = childrensBean.getWatchedTime();
            int total = childrensBean.getTotalVideoTime();

            if (time > 0 && total > 0) {
                float progress = (float) time / total * 100.0f;
                if (progress < 1) {
                    progress = 1;
                } else if (progress > 99) {
                    return "已学完";
                }
                return "已学习\n" + (int) progress + "%";
            }
        }
        return result;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class GroupHolder {
        RTextView rtvGroupMyCourseItem;
        TextView tvGroupMyCourseItemType;
    }

    class ChildHolder {
        TextView tvChildMyCourseItemName;
        TextView tvChildMyCourseItemProgress;
        ImageView ivChildMyCourseItemState;
    }
}
