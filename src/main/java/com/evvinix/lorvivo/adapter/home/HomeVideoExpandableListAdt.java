/*
 * Shows a preview of the first class group of an AddCourseRsBean as a single expandable group with
 * at most four course rows, each with a rounded image, name, price and content text. The header's
 * "more" control posts a SELECT_COURSE_MORE MessageEvent on the default EventBus for whatever
 * subscribes to it. A row's left area and its details button both open the course detail screen
 * with the item and the group's course attribute. The logged-in user is read once in the
 * constructor and decides whether prices are visible.
 */
package com.evvinix.lorvivo.adapter.home;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.home.HomeCourseDetailsActivity;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.common.MessageEvent;
import com.evvinix.lorvivo.entity.course.AddCourseRsBean;
import com.evvinix.lorvivo.entity.course.Item;
import com.evvinix.lorvivo.entity.personal.User;
import com.evvinix.lorvivo.widget.GlideRoundTransform;

import org.greenrobot.eventbus.EventBus;

public class HomeVideoExpandableListAdt extends BaseExpandableListAdapter {
    private Context context;
    private AddCourseRsBean groupList;
    private LayoutInflater inflater;
	/**
	 * Read only at construction, so a later login or logout shows up only in a newly created
	 * adapter.
	 */
	private User user;
	private RequestOptions options;

    public HomeVideoExpandableListAdt(Context context, AddCourseRsBean groupList) {
        this.context = context;
        this.groupList = groupList;
        inflater = LayoutInflater.from(context);
		user = DemoApplication.getInstance().getAccount();
		// Glide options shared by all rows: app_bg is shown while loading and on error, and
		// GlideRoundTransform(4) is applied to the image.
		options = new RequestOptions();
		options
				.placeholder(R.drawable.app_bg)
				.error(R.drawable.app_bg).transforms(new GlideRoundTransform(4));
    }

    @Override
    public int getGroupCount() {
		// The count is only ever 0 or 1. It is zero when there is no bean or the group list is
		// empty; otherwise one, so only the first BanXing is shown whatever the list size. getV()
		// must not be null.
		if (groupList == null || groupList.getV().getBanXingList().isEmpty()) {
			return 0;
		}
        return 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
    	// Caps the rows at four: a group with 6 items shows 4, and one with 2 shows 2.
    	if (groupList.getV().getBanXingList().get(groupPosition).getItems().size() < 4) {
    		return groupList.getV().getBanXingList().get(groupPosition).getItems().size();
		}else {
			return 4;
		}
    	
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList.getV().getBanXingList().get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groupList.getV().getBanXingList().get(groupPosition).getItems().get(childPosition);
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

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder groupHolder = null;
        if (convertView == null) {
        	groupHolder = new GroupHolder();
            convertView = inflater.inflate(R.layout.home_course_list_group, parent, false);
            groupHolder.textView = (TextView) convertView.findViewById(R.id.contitle);
            groupHolder.home_course_more = (TextView) convertView.findViewById(R.id.home_course_more);
            convertView.setTag(groupHolder);
			
        } else {
        	groupHolder = (GroupHolder) convertView.getTag();
        }
        groupHolder.textView.setText(groupList.getV().getBanXingList().get(groupPosition).getTitle());
        // Set on every bind, so a recycled header still posts the event.
        groupHolder.home_course_more.setOnClickListener( 
        		new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
						// The event carries no payload, only its name.
						EventBus.getDefault().post(new MessageEvent("SELECT_COURSE_MORE", null));
                    }
                });
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        ChildHolder childHolder = null;
        if (convertView == null) {
        	childHolder = new ChildHolder();
            convertView = inflater.inflate(R.layout.home_course_list_item, parent, false);
            childHolder.home_couse_more_item_img = (ImageView) convertView
					.findViewById(R.id.home_couse_more_item_img);
            childHolder.contact_name = (TextView) convertView.findViewById(R.id.row_name);
            childHolder.pay_item_jg = (TextView) convertView.findViewById(R.id.pay_item_jg);
            childHolder.pay_item_yjg = (TextView) convertView.findViewById(R.id.pay_item_yjg);
            childHolder.row_course_details = (TextView) convertView.findViewById(R.id.row_course_details);
            childHolder.row_left = (LinearLayout) convertView.findViewById(R.id.row_left);
            convertView.setTag(childHolder);
        } else {
        	childHolder = (ChildHolder) convertView.getTag();
        }
        final Item temp = (Item) getChild(groupPosition, childPosition);
		// The full image address is the configured prefix followed by the item's picUrl.
		Glide.with(context).load(Config.URL_UrlitemImgs + temp.getPicUrl()).apply(options).into(childHolder.home_couse_more_item_img);
		childHolder.contact_name.setText("" + temp.getKcname());
		// INVISIBLE keeps the price's space in the row, so the layout is the same for guests and
		// users. It is set on every bind because rows are recycled.
		if (user == null) {
			childHolder.pay_item_jg.setVisibility(View.INVISIBLE);
		} else {
			childHolder.pay_item_jg.setVisibility(View.VISIBLE);
		}
        childHolder.pay_item_jg.setText("¥ "+temp.getDisPrice());
        childHolder.pay_item_yjg.setText(temp.getItemContent());
        // Concatenating with an empty string turns the course attribute into a String; for
        // example, 2 becomes "2".
        setChildClick(childHolder, temp, "" +groupList.getV().getBanXingList().get(groupPosition).getCourseAttr());
        return convertView;
    }
    
    /**
     * Both targets open the same detail screen. The details button first calls setSelectStatus.
     */
    private void setChildClick(ChildHolder who, final Item temp, final String attr){
    	who.row_left.setOnClickListener(new View.OnClickListener() {
			//左边图片和名字的布局
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context,
						HomeCourseDetailsActivity.class).putExtra("courseAttr",
								attr).putExtra("mItem", temp));
			}
		});
    	who.row_course_details.setOnClickListener(new View.OnClickListener() {
 			//选择课程按钮
 			@Override
 			public void onClick(View v) {
 				setSelectStatus(temp);
 				context.startActivity(new Intent(context,
						HomeCourseDetailsActivity.class).putExtra("courseAttr",
						attr).putExtra("mItem", temp));
 			}
 		});
    }
	
	private void setSelectStatus(Item temp){
		// Redraws all visible rows before the detail screen is started.
		notifyDataSetChanged();
	}

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class GroupHolder{
    	TextView textView;
		TextView home_course_more;
    }

    class ChildHolder{
    	ImageView home_couse_more_item_img;
    	TextView contact_name;
		TextView pay_item_jg;
		TextView pay_item_yjg;
		TextView row_course_details;
		LinearLayout row_left;
    }
    
}
