/*
 * Backs a grid of numbered question cells and colours each cell by the saved answer record for its
 * question. Cell numbers come from the static counter ContactPopMenu.tnum and are cached per
 * position in nums. Because the counter is static, adapters that share it continue one numbering
 * sequence rather than each starting over.
 */
package com.evvinix.lorvivo.adapter.question;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.dialog.ContactPopMenu;
import com.evvinix.lorvivo.entity.question.QuestionLib;
import com.evvinix.lorvivo.entity.question.SaveProblem;

import java.util.List;

public class SavaPolmGridBigAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Activity mcontext;
	List<SaveProblem> iniImgs;
	List<QuestionLib> list;
	/**
	 * Maps each position to its assigned cell number. A missing entry reads as -1.
	 */
	private final SparseIntArray nums = new SparseIntArray();

	public SavaPolmGridBigAdapter(Activity context, List<QuestionLib> list, List<SaveProblem> iniImgs) {
		super();
		mcontext = context;
		inflater = LayoutInflater.from(mcontext);
		this.iniImgs = iniImgs;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public class ViewHolder {
		TextView zt_txt;
		ColorStateList defColor;
		Drawable defBg;

	}

	/** 为每个格子编号，并按已保存的答题状态设置颜色 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.channel_gridview_item, parent, false);
			holder.zt_txt = (TextView) convertView.findViewById(R.id.channel_gridview_item);
			// Keeps the default colour and background so a recycled cell can be reset before it is
			// recoloured.
			holder.defColor = holder.zt_txt.getTextColors();
			holder.defBg = holder.zt_txt.getBackground();
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
			int num = nums.get(position, -1);
			if (num < 0) {
				num = ContactPopMenu.tnum;
				// A number is stored and the counter advanced only when the parent holds exactly
				// position children, meaning this cell is the next one being added. Otherwise the
				// current counter is shown but not kept. For example, with tnum at 5, position 0
				// bound into an empty grid shows 5 and leaves tnum at 6.
				if (parent.getChildCount() == position) {
					nums.put(position, num);
					ContactPopMenu.tnum += 1;
				}
			}
			holder.zt_txt.setText("" + num);
			holder.zt_txt.setTextColor(holder.defColor);
			holder.zt_txt.setBackgroundDrawable(holder.defBg);
			if (iniImgs != null) {
				// Every saved record is scanned for each cell. If several records match the
				// question id, the last match decides the colours. Answer values other than 2, 4
				// and 1 leave white text on the default background.
				for (int i = 0; i < iniImgs.size(); i++) {
					if (list.get(position).getId().equals(iniImgs.get(i).getDidQuestionId())) {
						holder.zt_txt.setTextColor(mcontext.getResources().getColor(R.color.white));
						if (iniImgs.get(i).getAnswerCorrect().equals(2)) {
							holder.zt_txt.setBackgroundResource(R.drawable.conwdate_true_item_bg);
						} else if(iniImgs.get(i).getAnswerCorrect().equals(4)){
							holder.zt_txt.setBackgroundResource(R.drawable.conwdate_false_item_bg);
						}else if(iniImgs.get(i).getAnswerCorrect().equals(1)){
							holder.zt_txt.setBackgroundResource(R.drawable.conwdate_press_item_bg);
							holder.zt_txt.setTextColor(mcontext.getResources().getColor(R.color.lorvivo_login_txt));
						}
					}
				}

			}

		return convertView;
	}

}
