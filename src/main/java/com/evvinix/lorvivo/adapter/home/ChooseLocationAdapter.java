/*
 * Shows a flat list of CityLocalBean in a grid, where each entry's type picks its layout: 0 is a
 * title, 1 is a tag and any other value is a selectable city. Title and tag rows span all three
 * columns, while each city takes one cell. Clicking a city notifies the listener and then posts an
 * UPDATE_LOCATION MessageEvent on the default EventBus. scrollToSection jumps to the first entry
 * whose pinyin equals the first character of the section, using the manager passed in through
 * setLayoutManager.
 */
package com.evvinix.lorvivo.adapter.home;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.common.MessageEvent;
import com.evvinix.lorvivo.entity.home.CityLocalBean;
import com.ruffian.library.RTextView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChooseLocationAdapter extends RecyclerView.Adapter<ChooseLocationAdapter.ViewHolder> {
    private static final int VIEW_TYPE_TITLE = 0;
    private static final int VIEW_TYPE_TAG = 1;
    private static final int VIEW_TYPE_ITEM = 2;
    /**
     * Title and tag rows return this as their span size, so it should equal the grid's span count
     * for them to fill a whole row.
     */
    private static final int columnNum = 3;
    private List<CityLocalBean> cityLocalBeanList;
    private LayoutInflater mInflater;
    private Context mContext;
    private GridLayoutManager gridLayoutManager;
    private OnItemClickListener onItemClickListener;

    public ChooseLocationAdapter(Context context, List<CityLocalBean> cityLocalBeanList, OnItemClickListener listener) {
        this.cityLocalBeanList = cityLocalBeanList;
        this.mContext = context;
        this.onItemClickListener = listener;
    }

    /**
     * Used only by scrollToSection; until it is set, that method does nothing.
     */
    public void setLayoutManager(GridLayoutManager layoutManager) {
        this.gridLayoutManager = layoutManager;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is rebuilt from the stored context on each call.
        mInflater = LayoutInflater.from(mContext);
        ViewHolder holder = null;
        // viewType comes from getItemViewType, which maps every entry to 0, 1 or 2, so the holder
        // is never left null.
        switch (viewType) {
            case 0:
                holder = new HolderTitle(mInflater.inflate(R.layout.item_rv_choose_location_title, parent, false));
                break;
            case 1:
                holder = new HolderTag(mInflater.inflate(R.layout.item_rv_choose_location_tag, parent, false));
                break;
            case 2:
                holder = new HolderContent(mInflater.inflate(R.layout.item_rv_choose_location_content, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ChooseLocationAdapter.ViewHolder holder, final int position) {

        // This switches on the raw type rather than the view type. An entry whose type is not 0, 1
        // or 2 gets a content holder but has nothing bound.
        switch (cityLocalBeanList.get(position).getType()) {
            case 0:
                // Each holder subclass fills only its own field, so this relies on the type
                // matching the holder created for it.
                holder.mTitle.setText(cityLocalBeanList.get(position).getPinyin());
                break;
            case 1:
                holder.mTag.setText(cityLocalBeanList.get(position).getPinyin());
                break;
            case 2:
                // Only adapter position 1 gets the highlighted colours. Every other city is reset
                // to the plain white style, which recycled holders need.
                if (position == 1) {
                    holder.mItem.setBackgroundColorNormal(mContext.getResources().getColor(R.color.personal_report_analysis_translucence));
                    holder.mItem.setTextColor(mContext.getResources().getColor(R.color.personal_report_analysis));
                    holder.mItem.setBorderColorNormal(mContext.getResources().getColor(R.color.personal_report_analysis));
                } else {
                    holder.mItem.setBackgroundColorNormal(mContext.getResources().getColor(R.color.white));
                    holder.mItem.setTextColor(mContext.getResources().getColor(R.color.location_gray));
                    holder.mItem.setBorderColorNormal(mContext.getResources().getColor(R.color.location_border));
                }
                holder.mItem.setText(cityLocalBeanList.get(position).getName());
                // The click reads the list at the position captured when the row was bound.
                holder.mItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onItemClick(v, cityLocalBeanList.get(position));
                        // The event is posted after the listener has handled the chosen city.
                        EventBus.getDefault().post(new MessageEvent("UPDATE_LOCATION"));
                    }
                });
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Any type other than 0 or 1 falls through to the city layout.
        int type = cityLocalBeanList.get(position).getType();
        if (type == 0) {
            return VIEW_TYPE_TITLE;
        } else if (type == 1) {
            return VIEW_TYPE_TAG;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The RecyclerView must use a GridLayoutManager, or this cast fails. The span lookup is
        // installed here regardless of setLayoutManager.
        GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (cityLocalBeanList.get(position).getType() == 2) {
                    return 1;
                } else {
                    return columnNum;
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List payloads) {
        // Both branches rebind in full, so payloads are ignored.
        if (payloads.isEmpty()) {

            onBindViewHolder(holder, position);
        } else {
            onBindViewHolder(holder, position);
        }
    }


    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return cityLocalBeanList != null ? cityLocalBeanList.size() : 0;
    }

    /**
     * 滑动到指定位置
     */
    public void scrollToSection(String section) {
        if (cityLocalBeanList == null || cityLocalBeanList.isEmpty()) {
            return;
        }
        if (TextUtils.isEmpty(section)) {
            return;
        }
        // Holds the list size and serves as the loop bound.
        int position = cityLocalBeanList.size();
        for (int i = 0; i < position; i++) {
            // The first character of the section is compared with an entry's whole pinyin, so only
            // entries whose pinyin is exactly that character match. For example, "Beijing" finds
            // the row whose pinyin is "B".
            if (TextUtils.equals(section.substring(0, 1), cityLocalBeanList.get(i).getPinyin())) {
                if (gridLayoutManager != null) {
                    // Offset 0 puts the matched row at the top of the grid.
                    gridLayoutManager.scrollToPositionWithOffset(i, 0);
                }
                break;
            }
        }
    }

    /**
     * Declares all three views. Each subclass fills only the one for its layout, and the others
     * stay null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView mTitle;
        public RTextView mTag;
        public RTextView mItem;

        public ViewHolder(View itemView) {
            super(itemView);

        }
    }

    public class HolderTitle extends ViewHolder {
        public HolderTitle(View itemView) {
            super(itemView);
            mTitle = (TextView) itemView.findViewById(R.id.tv_item_rv_choose_location_title);
        }
    }

    public class HolderTag extends ViewHolder {
        public HolderTag(View itemView) {
            super(itemView);
            mTag = (RTextView) itemView.findViewById(R.id.rtv_item_rv_choose_location_tag);
        }
    }

    public class HolderContent extends ViewHolder {
        public HolderContent(View itemView) {
            super(itemView);
            mItem = (RTextView) itemView.findViewById(R.id.rtv_item_rv_choose_location_content);
        }
    }

    public interface OnItemClickListener {

        /*
         * 点击
         * */
        void onItemClick(View view, CityLocalBean body);

    }
}
