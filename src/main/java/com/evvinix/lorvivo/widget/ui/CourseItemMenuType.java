/*
 * Shows a full-screen drop-down of category strings and reports the pick through
 * SelectTypeListener. Setup inflates one row per string into cat_tomitem and wraps the layout in
 * an inner PopupWindow, which showAsDropDown and dismiss drive. A row click recolours the rows,
 * passes the row's text to RefreshSelectType, calls RefreshimgState and closes the menu.
 */
package com.evvinix.lorvivo.widget.ui;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvinix.lorvivo.R;

import java.util.List;

public class CourseItemMenuType extends PopupWindow {

	public interface SelectTypeListener {
		public void RefreshSelectType(String StrCat);
		public void RefreshimgState();
	}

	SelectTypeListener sesubListener;
	private PopupWindow popupWindow;
	LinearLayout sub_item;

	private List<String> itemList;




	public CourseItemMenuType(Activity context, List<String> menuItems,SelectTypeListener sub) {
		initData(context, menuItems, sub);
	}

	/**
	 * With a null or empty list no window is made, so showAsDropDown and dismiss then do nothing.
	 */
	private void initData(Activity context, List<String> menuItems, final SelectTypeListener sesubListener) {
		this.itemList = menuItems;
		this.sesubListener = sesubListener;
		View view = LayoutInflater.from(context).inflate(R.layout.popmenu, null);
		// Tapping the background outside the rows closes the menu and notifies the listener.
		view.setOnClickListener(new View.OnClickListener()
        {

			@Override
			public void onClick(View v)
			{
				if(popupWindow != null && popupWindow.isShowing())
				{
					sesubListener.RefreshimgState();
					popupWindow.dismiss();
				}
			}});
		sub_item = (LinearLayout) view.findViewById(R.id.cat_tomitem);
		if (this.itemList != null && this.itemList.size() != 0) {
			for (int i = 0; i < this.itemList.size(); i++) {
				
				LinearLayout layout = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.pomenu_item, null);
				TextView txt = (TextView)layout.findViewById(R.id.cat_poptxt);
				ImageView  updata = (ImageView)layout.findViewById(R.id.cat_poptxtnum);
				txt.setId(i);
				txt.setText(menuItems.get(i));
				layout.setOnClickListener(new ShaiXuan(menuItems.get(i),i));
				updata.setClickable(true);
				updata.setVisibility(View.GONE);
				sub_item.addView(layout);
			}
			// Child 1 starts highlighted, the same child ShaiXuan colours when index 0 is picked.
			if(sub_item.getChildAt(1)!=null)
			   sub_item.getChildAt(1).setBackgroundResource(R.color.lorvivo_select_c);
			 
			popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			popupWindow.setAnimationStyle(R.style.Popdownmuen);
			// A background drawable lets the window react to outside touches.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
		}
	}


	@Override
	public void showAsDropDown(View parent) {
		if (popupWindow == null) {
			return;
		}

		popupWindow.showAsDropDown(parent, 0, 0);
		popupWindow.setOutsideTouchable(true);

		popupWindow.setFocusable(true);

		popupWindow.setTouchable(true);

		popupWindow.update();
	}


	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {

	}


	@Override
	public void dismiss() {
		// Notifies and closes only while the window is showing, so a repeat call does nothing.
		if(popupWindow != null && popupWindow.isShowing())
		{
			sesubListener.RefreshimgState();
			popupWindow.dismiss();
		}
	}



	class ShaiXuan implements View.OnClickListener {
		String item;
		int selectid = 0;

		public ShaiXuan(String items,int ii) {
			item = items;
			selectid = ii;
		}
		@Override
		public void onClick(View view) {
			// Child selectid+1 gets the select colour and every other child turns white; picking
			// index 2 of four rows colours child 3.
			for (int i = 0; i < sub_item.getChildCount(); i++) {
				if (selectid+1 == i) {
					sub_item.getChildAt(selectid+1).setBackgroundResource(R.color.lorvivo_select_c);
				} else {
					sub_item.getChildAt(i).setBackgroundResource(R.color.white);
				}
			}
			sesubListener.RefreshSelectType(item);
			sesubListener.RefreshimgState();
			dismiss();
		}
	}

}
