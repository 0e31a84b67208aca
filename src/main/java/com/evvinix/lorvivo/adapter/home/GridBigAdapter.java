/*
 * Grid adapter for a list of Course objects in which each cell shows the course's app icon, loaded
 * by Universal Image Loader with the application's shared display options, and the course name.
 */
package com.evvinix.lorvivo.adapter.home;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.entity.course.Course;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GridBigAdapter extends BaseAdapter
{
	private LayoutInflater inflater;
	List<Course> prList;
	@SuppressWarnings("unchecked")
	public GridBigAdapter(Activity activity, List<Course> prList)
	{
		this.inflater=LayoutInflater.from(activity);
		this.prList = prList;
		
	}


	@Override
	public int getCount() {
		// The list is used without a null check, so a non-null list must be passed in.
		return prList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return prList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		ViewHolder mHolder = null;
		View view = arg1;
			if (view == null)
			{
				mHolder = new ViewHolder();
				view = inflater.inflate(R.layout.gridview,arg2,false);
				mHolder.image =(ImageView) view.findViewById(R.id.link) ;
				mHolder.link_txt =(TextView) view.findViewById(R.id.link_txt);
				view.setTag(mHolder);
			} else
				mHolder = (ViewHolder) view.getTag();

		// The image and name are set on every bind, for fresh and recycled cells alike, so reused
		// cells are refilled for their new course.
		ImageLoader.getInstance()
				.displayImage(prList.get(arg0).getAppIconUrl(),mHolder.image,DemoApplication.getInstance().options());
		mHolder.link_txt.setText(prList.get(arg0).getName());
		return view;
	}

	public class ViewHolder{
		TextView link_txt;
		ImageView image;

}

}
