/*
 * Shows course packages as an expandable list, with packages as groups and their purchasable items
 * as children. Each child row has a checkbox, a discounted price and a struck-through original
 * price. Tapping a row records it as the single selection in a static id map, reports the item
 * through the UpDataOrderInfo callback and redraws the list. Tapping the course area does the same
 * and then opens the order details screen. The owner must call setUpDataOrderInfo before any row
 * can be tapped.
 */
package com.evvinix.lorvivo.adapter.personal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.personal.PersonalOrderDetails;
import com.evvinix.lorvivo.entity.course.Item;
import com.evvinix.lorvivo.entity.question.BanXing;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PersonalMyexpandableListAdapter extends
        BaseExpandableListAdapter {

    private LayoutInflater inflater;
    private List<BanXing> groupList;
    private List<Item> getCourseItem;
    /**
     * Gets one checkbox for each child view inflated; recycled views add nothing.
     */
    List<android.widget.CheckBox> cbkList = new ArrayList<>();
    // 用hashmap存放选中条目的ID
    public static HashMap<String, Boolean> statusHashMap;
    private Context context;
    private UpDataOrderInfo upDataOrderInfo;

    public interface UpDataOrderInfo {
        /**
         * Called with the tapped item before the selection map changes.
         */
        void UpDataOrderInfo(Item item);
    }

    public void setUpDataOrderInfo(UpDataOrderInfo upDataOrderInfo) {
        this.upDataOrderInfo = upDataOrderInfo;
    }


    public PersonalMyexpandableListAdapter(Context context,
                                           List<BanXing> groupList, List<Item> getCourseItem) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.groupList = groupList;
        this.getCourseItem = getCourseItem;
        statusHashMap = new HashMap<String, Boolean>();
    }

    public int getGroupCount() {
        return groupList.size();
    }

    public int getChildrenCount(int groupPosition) {
        // Assumes every group's getItems() is non-null.
        return groupList.get(groupPosition).getItems().size();
    }

    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    public Object getChild(int groupPosition, int childPosition) {
        return groupList.get(groupPosition).getItems().get(childPosition);
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public boolean hasStableIds() {
        return true;
    }

    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        GroupHolder groupHolder = null;
        if (convertView == null) {
            groupHolder = new GroupHolder();
            convertView = inflater.inflate(R.layout.group, parent,
                    false);
            groupHolder.textView = (TextView) convertView
                    .findViewById(R.id.contitle);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }
        groupHolder.textView.setText(groupList.get(groupPosition).getTitle());
        return convertView;
    }

    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder childHolder;
        if (convertView == null) {
            childHolder = new ChildHolder();
            convertView = inflater.inflate(R.layout.row_contact,
                    parent, false);
            childHolder.contact_name = (CheckBox) convertView.findViewById(R.id.row_name);
            childHolder.pay_item_jg = (TextView) convertView.findViewById(R.id.pay_item_jg);
            childHolder.pay_item_yjg = (TextView) convertView.findViewById(R.id.pay_item_yjg);
            childHolder.rowCourseRe = (LinearLayout) convertView.findViewById(R.id.row_course_re);
            childHolder.row_left = (LinearLayout) convertView.findViewById(R.id.row_left);
            cbkList.add(childHolder.contact_name);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }

        final Item item = (Item) getChild(groupPosition, childPosition);
        String title = item.getKcname();
        childHolder.contact_name.setText("" + title);
        // For example, disPrice 99 and kcValid 365 give "¥ 99 / 365天".
        childHolder.pay_item_jg.setText("¥ " + item.getDisPrice() + " / " + item.getKcValid() + "天");
        childHolder.pay_item_yjg.setText("原价  ¥ " + item.getPrice() + " / " + item.getKcValid() + "天");
        childHolder.pay_item_yjg.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //设置中间横线
        // When nothing has been selected yet, the checkbox keeps whatever state it already has.
        // Once a selection exists, only the matching id is checked.
        if (statusHashMap.size() != 0) {
            Boolean b = statusHashMap.get(String.valueOf(item.getId()));
            if (b != null) {
                childHolder.contact_name.setChecked(b);
            } else {
                childHolder.contact_name.setChecked(false);
            }
        }
        // Listeners are set again on each bind because a recycled view must point at its current
        // item.
        setChildClick(childHolder, item);
        return convertView;
    }

    private void setChildClick(ChildHolder childHolder, final Item item) {
        childHolder.row_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelectStatus(item);

            }
        });
        // After selecting, this looks for the entry with the same id in getCourseItem. If none
        // matches, it falls back to the tapped item, then starts PersonalOrderDetails with it
        // under the "CItem" extra.
        childHolder.rowCourseRe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelectStatus(item);
                Item citem = null;
                for (Item ii : getCourseItem) {
                    if (item.getId().equals(ii.getId())) {
                        citem = ii;
                        break;
                    }
                }
                if (citem == null) {
                    citem = item;
                }
                context.startActivity(new Intent(context,
                        PersonalOrderDetails.class).putExtra("CItem", citem));

            }
        });
    }

    /**
     * Keeps a single selection. The callback runs first, then the map is cleared and filled with
     * only this id, and notifyDataSetChanged redraws every checkbox from the map. This throws if
     * no callback was set.
     */
    private void setSelectStatus(Item item) {
        upDataOrderInfo.UpDataOrderInfo(item);
        statusHashMap.clear();
        statusHashMap.put(String.valueOf(item.getId()), true);
        notifyDataSetChanged();
    }

    class GroupHolder {
        TextView textView;
    }

    class ChildHolder {
        CheckBox contact_name;
        TextView pay_item_jg, pay_item_yjg;
        LinearLayout rowCourseRe;
        LinearLayout row_left;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
