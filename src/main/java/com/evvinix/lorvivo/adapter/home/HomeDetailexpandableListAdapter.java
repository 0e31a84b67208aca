/*
 * Shows each class group as a header with one child row, in which all of that group's courses
 * appear as tappable tags laid out by a WordWrapView. A tap goes through SelCourseItem, which
 * moves the red highlight from the previous tag (oldView) to the tapped one, records selectedItem
 * and reports the item through the ItemComfig callback. Each rebuild of a child row recreates its
 * tags, so the highlight is restored by comparing against selectedItem. firstShow makes the first
 * tag built after construction, or after ChangeShowState, select itself through that callback, so
 * setItemComfig must be called before children are first drawn.
 */
package com.evvinix.lorvivo.adapter.home;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.entity.course.Item;
import com.evvinix.lorvivo.entity.question.BanXing;
import com.evvinix.lorvivo.widget.ui.WordWrapView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HomeDetailexpandableListAdapter extends BaseExpandableListAdapter {
	 private Activity context;
	    private List<BanXing> groupList;
	    private LayoutInflater inflater;
	    /**
	     * Maps course name to its index in the group's items and is rebuilt for each child view.
	     * Insertion order fixes tag order, and repeated names collapse into one tag.
	     */
	    private Map<String ,String > meirmap=new LinkedHashMap<String ,String >();
	    private ItemComfig itemComfig;
	    /**
	     * Stays true until a tag is auto-selected. ChangeShowState sets it back to true.
	     */
	    private boolean firstShow=true;
	    /**
	     * The tag that currently has the selected style, so the next selection can grey it.
	     */
	    private TextView oldView ;
	    private Item selectedItem;
	    
	    public HomeDetailexpandableListAdapter(Activity context, List<BanXing> groupList) {
	        this.context = context;
	        this.groupList = groupList;
	        inflater = LayoutInflater.from(context);
	    }
	    public void setItemComfig(ItemComfig itemComfig) {
	    	this.itemComfig = itemComfig;
	    }

	    @Override
	    public int getGroupCount() {
	        return groupList.size();
	    }

	    @Override
	    public int getChildrenCount(int groupPosition) {
	        // Each group has exactly one child row, which holds all of its courses as tags.
	        return 1;
	    }

	    @Override
	    public Object getGroup(int groupPosition) {
	        return groupList.get(groupPosition);
	    }

	    @Override
	    public Object getChild(int groupPosition, int childPosition) {
	        // With one child per group, childPosition is 0 here, so this returns the group's first
	        // item.
	        return groupList.get(groupPosition).getItems().get(childPosition);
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
	            convertView = inflater.inflate(R.layout.home_detail_buy_group_item, parent, false);
	            groupHolder.textView = (TextView) convertView.findViewById(R.id.home_group_contitle);
	            convertView.setTag(groupHolder);
	        } else {
	        	groupHolder = (GroupHolder) convertView.getTag();
	        }
	        groupHolder.textView.setText(groupList.get(groupPosition).getTitle());
	        return convertView;
	    }

	    @Override
	    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
	        ChildHolder childHolder = null;
	        // The map is shared across child views, so it is emptied before this group's names are
	        // added.
	        if (meirmap!=null || meirmap.size()>0) {
	        	meirmap.clear();
	        }
	        if (convertView == null) {
	        	childHolder = new ChildHolder();
	            convertView = inflater.inflate(R.layout.homerow_contact, parent, false);
	            childHolder.homeselfgmt_wordwrapkm = (WordWrapView) convertView.findViewById(R.id.homeselfgmt_wordwrapkm);
	            convertView.setTag(childHolder);
	        } else {
	        	childHolder = (ChildHolder) convertView.getTag();
	        }
	        final List<Item> items = groupList.get(groupPosition).getItems();
	        childHolder.homeselfgmt_wordwrapkm.removeAllViews();
	        for (int j = 0; j < items.size(); j++) {
	        	Item item = items.get(j);
	        	// Repeated names keep their first position but take the last index. For example,
	        	// names A, B, A at indices 0, 1, 2 give entries A→2 and B→1, shown in the order A,
	        	// B.
	        	meirmap.put(item.getKcname(), String.valueOf(j)); 
			}
	        for (Map.Entry<String ,String > entry : meirmap.entrySet()) {
	        	// Inflated without a parent, so its layout params come from the WordWrapView when
	        	// it is added.
	        	TextView tvView = (TextView) context.getLayoutInflater().inflate(R.layout.home_course_poptextview, null);
				tvView.setGravity(Gravity.CENTER);
				tvView.setText(entry.getKey());
				tvView.setOnClickListener(new SelCourseItem(items.get(Integer.parseInt(entry.getValue()))));
				// Every tag starts grey, and only the selected one is then turned red.
				setTextViewBg(tvView, R.drawable.main_text_square_gray_little_round_bg  ,R.color.edu_prj_txt );
				// This compares object identity, so the highlight comes back only while the group
				// list still holds the same Item objects.
				if (selectedItem != null && items.get(Integer.parseInt(entry.getValue())) == selectedItem) {
					oldView = tvView;
					setTextViewBg(tvView, R.drawable.main_text_square_red_little_round_all_bg  ,R.color.white );
				}
				//默认选中第一个
		       	if (firstShow) {
		       		firstShow = false;
		       		oldView = tvView;
		       		// callOnClick runs SelCourseItem.onClick right away. That sets selectedItem
		       		// and calls itemComfig, so the first tag of the first child row drawn becomes
		       		// the selection.
		       		tvView.callOnClick();
		       		setTextViewBg(tvView, R.drawable.main_text_square_red_little_round_all_bg  ,R.color.white );
				}
	        	childHolder.homeselfgmt_wordwrapkm.addView(tvView);
	        }
	        return convertView;
	    }
	    
	    class GroupHolder{
	    	TextView textView;
	    }
	    
	    class ChildHolder{
	    	WordWrapView homeselfgmt_wordwrapkm;
	    }

	    @Override
	    public boolean isChildSelectable(int groupPosition, int childPosition) {
	        return true;
	    }
	    
	    /**
	     * Applies a background drawable and a text colour by resource id. The red/white and grey
	     * styles both go through here.
	     */
	    private void setTextViewBg(TextView tvView,int resBgId, int resTextId ){
			Drawable mDrawablep = context.getResources()  
					.getDrawable(resBgId);  
			tvView.setBackground(mDrawablep);
			tvView.setTextColor(context.getResources().getColor(resTextId));
	    }

	    public interface ItemComfig {
			void select_comfig(Item item);
		}
	    
		public class SelCourseItem implements OnClickListener {

			Item item;

			public SelCourseItem(Item ite) {
				super();
				this.item = ite;
			}

			@Override
			public void onClick(View arg0) {
				setTextViewBg((TextView) arg0, R.drawable.main_text_square_red_little_round_all_bg  ,R.color.white );
				// The previous tag is greyed only when it is a different view, so tapping the
				// selected tag again keeps it red.
				if (oldView!=null&&oldView != arg0) {
					setTextViewBg(oldView, R.drawable.main_text_square_gray_little_round_bg  ,R.color.edu_prj_txt );
				}
				oldView = (TextView) arg0;
				selectedItem = item;
				itemComfig.select_comfig(item);
			}

		}
		
		/**
		 * Makes the next child-row render auto-select its first tag again.
		 */
		public void ChangeShowState(){
			firstShow = true;
		}
}
