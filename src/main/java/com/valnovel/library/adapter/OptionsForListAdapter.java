/*
 * List adapter that shows each Speedes entry's text in a row inflated from item_change_clarity. It
 * gives at most one row, the one whose index equals the selected position, the checked background
 * and selected state. The selected index comes from the constructor or setSelected; setSelected
 * does not refresh the list, so a change only shows once rows are rebuilt.
 */
package com.valnovel.library.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valnovel.library.R;
import com.valnovel.library.bean.Speedes;

import java.util.List;

public class OptionsForListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<Speedes> stuList;
	private Context context;

	/**
	 * Index of the highlighted row; a value outside 0..count-1 highlights no row.
	 */
	private int Select=1;
	/**
	 * Leaves the list and context null, so getCount reports 0 rows.
	 */
	public OptionsForListAdapter() {
	}

	public OptionsForListAdapter(Context context, List<Speedes> list, int Select) {
		this.stuList = list;
		this.context = context;
		this.Select = Select;
		inflater = LayoutInflater.from(context);
	}

	public void setSelected(int position) {
		this.Select = position;
	}
	@Override
	public int getCount() {
		// A null list counts as empty.
		return stuList == null ? 0 : stuList.size();
	}

	@Override
	public Object getItem(int position) {
		return stuList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A recycled row already has its holder in the tag, so inflation and view lookup happen
		// only for new rows.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_change_clarity, null);
			holder.coursename = (TextView) convertView.findViewById(R.id.player_options_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Speedes speedes = stuList.get(position);

		// Both branches set state and background because a recycled row keeps the look of the row
		// it last showed.
		if (Select==position) {

			holder.coursename.setSelected(true);
			holder.coursename.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_change_clarity_checked));
		}else {
			holder.coursename.setSelected(false);
			holder.coursename.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_change_clarity_normal));

		}

		// The concatenation turns a null label into the text "null".
		holder.coursename.setText("" + speedes.getSpeedtext());
		return convertView;
	}
	class ViewHolder {
		TextView coursename;
	}
}
