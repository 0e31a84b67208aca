/*
 * Binds each video entry of a HomeVideoList into a row with a scaled image, intro text, a name and
 * a strip of tags built from its comma-separated label names. Both the whole row and its end
 * button start the course detail screen for a result with request code 10. They pass the entry's
 * course attribute and page address, and the "showpop" extra tells which one was tapped. A null
 * list passed to the constructor is replaced by an empty HomeVideoList, and getCount treats a
 * missing inner list as zero rows.
 */
package com.evvinix.lorvivo.adapter.home;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.home.HomeCourseDetailsActivity;
import com.evvinix.lorvivo.dao.ICourse;
import com.evvinix.lorvivo.dao.impl.CourseImpl;
import com.evvinix.lorvivo.entity.home.HomeVideo;
import com.evvinix.lorvivo.entity.home.HomeVideoList;
import com.evvinix.lorvivo.util.CustomUtils;
import com.evvinix.lorvivo.util.StaticUtils;
import com.evvinix.lorvivo.widget.ui.WordWrapViewGroup;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 类的用途 视频列表页
 * 
 */
public class HomeListItemAdt extends BaseAdapter {

	private HomeVideoList videoList;
	private LayoutInflater inflater;
	private Activity mcontext;
	private ICourse courseimpl = new CourseImpl();
	private Map<Integer, String> submap = new LinkedHashMap<Integer, String>();
	private Map<String, String> meirmap = new LinkedHashMap<String, String>();

	public HomeListItemAdt(Activity context, HomeVideoList homeVideoList) {
		super();

		this.mcontext = context;
		if (homeVideoList == null) {
			homeVideoList = new HomeVideoList();
		}
		this.videoList = homeVideoList;
		inflater = LayoutInflater.from(mcontext);
	}

	@Override
	public int getCount() {
		return videoList.getHomeVideoList() != null ? videoList
				.getHomeVideoList().size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return videoList.getHomeVideoList().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		final HomeVideo homeVideo = (HomeVideo) getItem(position);
		if (view == null) {
			int windowsWidth = CustomUtils.getWindowsWidth(mcontext);
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.home_corse_item, parent, false);
			holder.video_image = (ImageView) view
					.findViewById(R.id.home_news_img);
			holder.video_introduction = (TextView) view
					.findViewById(R.id.home_news_title);
			
			holder.home_lable_wordwrapkm = (WordWrapViewGroup) view
					.findViewById(R.id.home_lable_wordwrapvg);
			holder.video_type_item_start = (TextView) view
					.findViewById(R.id.video_type_item_start);

			
			holder.video_type_item_end = (TextView) view
					.findViewById(R.id.video_type_item_end);

			// Sized from the window width with integer division, once per newly inflated row. For
			// a width of 1080, the image is 270 high and 380 wide (1080/3 + 20).
			holder.video_image.getLayoutParams().height = (int) (windowsWidth / 4 );
			holder.video_image.getLayoutParams().width = (int) (windowsWidth / 3 +20 );
			// Re-lays out the image so the changed params take effect.
			holder.video_image.requestLayout();
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		StaticUtils.setImageViewimg(holder.video_image,
				homeVideo.getPicUrl());
		holder.video_introduction.setText(homeVideo.getItemContent());
		holder.video_type_item_start.setText(homeVideo.getName());
		
		String courseLabelName = homeVideo.getCourseLabelName();
		//标签组装
		String lables[]=courseLabelName.split(",");
		// A recycled row still holds the previous entry's tags, so they are removed before adding
		// new ones.
		holder.home_lable_wordwrapkm.removeAllViews();
		for (String labe : lables) {
			TextView tvView = (TextView) mcontext.getLayoutInflater().inflate(
					R.layout.home_video_item_label, null);
			tvView.setGravity(Gravity.CENTER);
			tvView.setText(labe);
			holder.home_lable_wordwrapkm.addView(tvView);
		}

		holder.video_type_item_end.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The end button sends showpop "1". The result comes back to the activity under
				// request code 10.
				mcontext.startActivityForResult(new Intent(mcontext,
						HomeCourseDetailsActivity.class).putExtra("courseAttr",
						homeVideo.getCourseAttr()).putExtra("htmlAddr",
								homeVideo.getHtmlAddr()).putExtra("showpop", "1"), 10);
			}

		});

		// Tapping anywhere else on the row opens the same screen with showpop "0".
		view.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mcontext.startActivityForResult(new Intent(mcontext,
						HomeCourseDetailsActivity.class).putExtra("courseAttr",
						homeVideo.getCourseAttr()).putExtra("htmlAddr",
								homeVideo.getHtmlAddr()).putExtra("showpop", "0"), 10);
			}
		});
		return view;
	}

	private class ViewHolder {
		TextView video_introduction;
		WordWrapViewGroup home_lable_wordwrapkm;
		TextView video_type_item_start;
		ImageView video_image;
		TextView video_type_item_end;
	}
}
