/*
 * Feeds an ExpandableListView with course offerings grouped by class type. Groups and children are
 * read straight from the AddCourseRsBean on every call, and nothing is cached. Each group row
 * shows a title. Each child row shows a course image, its name, a discounted price and a
 * struck-through original price, and both its left area and its details text open
 * HomeCourseDetailsActivity. The logged-in account is read once in the constructor and decides
 * whether prices are visible, while mCourseList is only forwarded in those Intents.
 */
package com.evvinix.lorvivo.adapter.course;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.home.HomeCourseDetailsActivity;
import com.evvinix.lorvivo.entity.course.AddCourseRsBean;
import com.evvinix.lorvivo.entity.course.Item;
import com.evvinix.lorvivo.entity.course.MyCourseRsBean;
import com.evvinix.lorvivo.entity.live.Video;
import com.evvinix.lorvivo.entity.personal.User;
import com.evvinix.lorvivo.util.StaticUtils;

import java.io.Serializable;
import java.util.List;

public class CourseMoreExpandableListAdapter extends BaseExpandableListAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Source of every group and child; each adapter method reads getV().getBanXingList() afresh,
     * so edits to this bean appear after notifyDataSetChanged().
     */
    private AddCourseRsBean groupList;
    /**
     * Not displayed; it is sent whole as the mCourseList extra, so it must be a Serializable List
     * implementation or the cast in the click handlers throws.
     */
    private List<MyCourseRsBean.VBean> mCourseList;
    /**
     * Account snapshot taken at construction; a later login or logout does not change it unless a
     * new adapter is built.
     */
    private User user;
    private UpDataOrderInfo upDataOrderInfo;

    public CourseMoreExpandableListAdapter(Context context, AddCourseRsBean groupList, List<MyCourseRsBean.VBean> mCourseList) {
        this.context = context;
        this.groupList = groupList;
        this.mCourseList = mCourseList;
        this.inflater = LayoutInflater.from(context);
        user = DemoApplication.getInstance().getAccount();
    }

    @Override
    public int getGroupCount() {
        return groupList.getV().getBanXingList().size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groupList.getV().getBanXingList().get(groupPosition).getItems().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList.getV().getBanXingList().get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groupList.getV().getBanXingList().get(groupPosition).getItems().get(childPosition);
    }

    /**
     * IDs are positions: a group's id is its index, and a child's id is its index within its
     * group, so children in different groups share ids.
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder grouHolder = null;
        if (convertView == null) {
            grouHolder = new GroupHolder();
            convertView = inflater.inflate(R.layout.lorvivo_course_list_group, parent, false);
            grouHolder.textView = (TextView) convertView.findViewById(R.id.contitle);
            convertView.setTag(grouHolder);
        } else {
            grouHolder = (GroupHolder) convertView.getTag();
        }
        // Set on every bind because a recycled row still holds the previous group's title.
        grouHolder.textView.setText(groupList.getV().getBanXingList().get(groupPosition).getTitle());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder = null;
        if (convertView == null) {
            holder = new ChildHolder();
            convertView = inflater.inflate(R.layout.lorvivo_course_list_item, parent, false);
            holder.home_couse_more_item_img = (ImageView) convertView.findViewById(R.id.home_couse_more_item_img);
            holder.contact_name = (TextView) convertView.findViewById(R.id.row_name);
            holder.pay_item_jg = (TextView) convertView.findViewById(R.id.pay_item_jg);
            holder.pay_item_yjg = (TextView) convertView.findViewById(R.id.pay_item_yjg);
            holder.row_course_details = (TextView) convertView.findViewById(R.id.row_course_details);
            holder.row_left= (LinearLayout) convertView.findViewById(R.id.row_left);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }


        Item item = (Item) getChild(groupPosition, childPosition);
        StaticUtils.setRoundImage(context, holder.home_couse_more_item_img, item.getPicUrl());
        holder.contact_name.setText("" + item.getKcname());

        // With no account both prices are hidden with INVISIBLE rather than GONE, so the row keeps
        // its layout; both branches set visibility because rows are recycled.
        if (user == null) {
            holder.pay_item_jg.setVisibility(View.INVISIBLE);
            holder.pay_item_yjg.setVisibility(View.INVISIBLE);
        } else {
            holder.pay_item_jg.setVisibility(View.VISIBLE);
            holder.pay_item_yjg.setVisibility(View.VISIBLE);
        }

        // Example: disPrice 99, price 199 and kcValid 365 give "¥ 99 / 365天" and "原价  ¥ 199 /
        // 365天"; the text is filled in even when hidden.
        holder.pay_item_jg.setText("¥ " + item.getDisPrice() + " / " + item.getKcValid() + "天");
        holder.pay_item_yjg.setText("原价  ¥ " + item.getPrice() + " / " + item.getKcValid() + "天");
        // setFlags replaces all paint flags with strike-through plus anti-aliasing, and it runs on
        // each bind for the recycled original-price view.
        holder.pay_item_yjg.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // The course attribute belongs to the group, not the item; concatenating with "" turns it
        // into a String, so a null value becomes "null".
        String courseAttr = groupList.getV().getBanXingList().get(groupPosition).getCourseAttr() + "";
        setChildClick(holder,item,courseAttr);
        return convertView;
    }

    /**
     * Both clickable areas of a row open the same details screen with the same three extras; the
     * listeners are replaced on every bind, so a recycled row always points at its current item.
     */
    private void setChildClick(ChildHolder holder, final Item item, final String courseAttr) {
         holder.row_left.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 context.startActivity(new Intent(context, HomeCourseDetailsActivity.class)
                         .putExtra("courseAttr", courseAttr)
                         .putExtra("mItem", item)
                         .putExtra("mCourseList",(Serializable)mCourseList));
             }
         });
        holder.row_course_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, HomeCourseDetailsActivity.class)
                        .putExtra("courseAttr", courseAttr)
                        .putExtra("mItem", item)
                        .putExtra("mCourseList",(Serializable)mCourseList));
            }
        });
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class GroupHolder {
        TextView textView;
    }

    class ChildHolder {
        ImageView home_couse_more_item_img;
        TextView contact_name;
        TextView pay_item_jg;
        TextView pay_item_yjg;
        TextView row_course_details;
        LinearLayout row_left;
    }

    /**
     * Stores the order callback in a field; each call replaces the previous one.
     */
    public void setUpDataOrderInfo(UpDataOrderInfo upDataOrderInfo) {
        this.upDataOrderInfo = upDataOrderInfo;
    }

    public interface UpDataOrderInfo {
         void UpDataOrderInfo(Item item);
    }

    /**
     * Callback contract reporting a chosen Video with its child and group positions, or a failure.
     */
    public interface OnVideoClickListener{
         void onSuccess(Video item,int position,int groupPosition);
         void onFail();
    }


}
