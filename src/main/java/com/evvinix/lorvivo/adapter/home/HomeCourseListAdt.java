/*
 * Fills each row of a course list with the course's name, description, price and remote image, and
 * opens the course detail screen when the row or its button is tapped. getView reuses recycled
 * rows through a ViewHolder stored in the view tag, so each bind must reset every field and
 * listener. Every tap goes through HomeCourseOnclick, and all of them share one last-click time
 * held by the adapter.
 */
package com.evvinix.lorvivo.adapter.home;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.home.HomeCourseDetailsActivity;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.entity.course.Item;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 全部课程列表
 *
 */
public class HomeCourseListAdt extends BaseAdapter {

	private LayoutInflater inflater;
	private Activity mcontext;
	List<Item> prList;
	/**
	 * Time in milliseconds of the last accepted tap. Every row's listener reads and writes it, so
	 * quick taps on different rows are throttled together.
	 */
	long lastClick = 0;
	ImageLoader imageLoader;
	public HomeCourseListAdt(Activity context, List<Item> prList) {
		super();
		this.mcontext = context;
		inflater = LayoutInflater.from(mcontext);
		this.prList = prList;
		imageLoader = ImageLoader.getInstance();

	}

	@Override
	public int getCount() {
		return prList.size();
	}

	@Override
	public Object getItem(int position) {
		return prList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		// Only a fresh row is inflated and looked up. A recycled row gets its holder back from the
		// tag.
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.home_course_item_layout,
					parent, false);
			holder.home_couse_item_img = (ImageView) view
					.findViewById(R.id.home_couse_item_img);
			holder.home_course_item_name = (TextView) view
					.findViewById(R.id.home_course_item_name);
			holder.home_course_item_des = (TextView) view
					.findViewById(R.id.home_course_item_des);
			holder.home_course_item_price = (TextView) view
					.findViewById(R.id.home_course_item_price);
			holder.home_course_item_btn = (TextView) view.findViewById(R.id.home_course_item_btn);
			view.setTag(holder);
		}else {
			holder = (ViewHolder) view.getTag();
		}
		holder.home_course_item_name.setText(prList.get(position).getKcname());
		holder.home_course_item_des.setText(prList.get(position).getDescription());
		// Concatenating with an empty string turns the price into a String, so setText shows it as
		// text.
		holder.home_course_item_price.setText(""+prList.get(position).getPrice());
		imageLoader.displayImage(Config.URL_UrlitemImgs+ prList.get(position).getPicUrl(),
				holder.home_couse_item_img, DemoApplication.getInstance().options());
		// Listeners are set on every bind, not only on inflate, because a recycled row must open
		// the course now at this position.
		view.setOnClickListener(new HomeCourseOnclick(prList.get(position)));
		holder.home_course_item_btn.setOnClickListener(new HomeCourseOnclick(prList.get(position)));
		return view;
	}


	public class ViewHolder {
		ImageView home_couse_item_img;
		TextView home_course_item_name;
		TextView home_course_item_des;
		TextView home_course_item_price;
		TextView home_course_item_btn;

	}

	class HomeCourseOnclick implements View.OnClickListener{
		Item item;

		public HomeCourseOnclick(Item item) {
			this.item = item;
		}

		@Override
		public void onClick(View v) {
			// Taps within 1000 ms of the last accepted one are dropped. For example, after an
			// accepted tap at 5000, a tap at 5800 is ignored and lastClick stays 5000; a tap at
			// 6100 is 1100 ms later and opens the screen.
			if (System.currentTimeMillis()-lastClick<=1000){
				return;
			}
			lastClick = System.currentTimeMillis();
			// courseAttr becomes "1", "2" or "3" from the first marker the course name contains,
			// checked in this order. It stays empty when none matches.
			String courseattr = "";
			if (item.getKcname().contains("精讲")) {
				courseattr = "1";
			} else if (item.getKcname().contains("冲刺")){
				courseattr = "2";
			}else if (item.getKcname().contains("押题")){
				courseattr = "3";
			}
			// The Item travels as an Intent extra, which requires it to be Serializable or
			// Parcelable.
			mcontext.startActivity(
					new Intent(mcontext, HomeCourseDetailsActivity.class)
							.putExtra("courseAttr", courseattr).putExtra("mItem", item));
		}
	}
}
