/*
 * Lays out an answer sheet as a six-column grid in which section titles span a full row and each
 * question is one numbered cell. Each bean's type chooses both its view holder and its span.
 * Question cells are numbered by counting the question entries up to their position. The count is
 * also written to the static ZgroupsActivity.mPosition. The result type colours each cell as
 * right, wrong or unanswered, and a tap sends the bean to the listener.
 */
package com.evvinix.lorvivo.adapter.question;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.question.problem.ZgroupsActivity;
import com.evvinix.lorvivo.entity.question.AnswerSheetLocalBean;
import com.evvinix.lorvivo.entity.question.QuestionLib;

import java.util.ArrayList;
import java.util.List;

public class AnswerSheetAdapter extends RecyclerView.Adapter<AnswerSheetAdapter.ViewHolder> {
    private List<AnswerSheetLocalBean> answerSheetLocalBeans;
    private Context mContext;
    private LayoutInflater mInflater;
    private OnItemClickListener onItemClickListener;
    private List<QuestionLib> questionLibs;
    private static final int VIEW_TYPE_TITLE = 0;
    private static final int VIEW_TYPE_ITEM = 1;
    /**
     * Span taken by a title row. It fills a whole row only when the grid's span count is also 6.
     */
    private static final int columnNum = 6;
    private GridLayoutManager gridLayoutManager;
    /**
     * Filled with each bean's position in the constructor; setNewData does not refresh it.
     */
    private List list = new ArrayList();
    private int index = 0;

    public AnswerSheetAdapter(Context context, List<AnswerSheetLocalBean> answerSheetLocalBeans, OnItemClickListener onItemClickListener, List<QuestionLib> questionLibs) {
        this.answerSheetLocalBeans = answerSheetLocalBeans;
        this.mContext = context;
        this.onItemClickListener = onItemClickListener;
        this.questionLibs = questionLibs;
        for (AnswerSheetLocalBean shellObject : answerSheetLocalBeans) {
            list.add(shellObject.getPosition());
        }
    }
    public void setLayoutManager(GridLayoutManager gridLayoutManager) {
        this.gridLayoutManager = gridLayoutManager;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only types 0 and 1 reach this method, because getItemViewType maps every other type to
        // 0.
        mInflater = LayoutInflater.from(mContext);
        ViewHolder viewHolder = null;
        switch (viewType) {
            case VIEW_TYPE_TITLE:
                viewHolder = new HolderTitle(mInflater.inflate(R.layout.item_rv_answer_sheet_title, parent, false));
                break;
            case VIEW_TYPE_ITEM:
                viewHolder = new HolderItem(mInflater.inflate(R.layout.item_rv_answer_sheet, parent, false));
                break;
        }
        return viewHolder;
    }

    public void setNewData(List<AnswerSheetLocalBean> answerSheetLocalBeans) {
        this.answerSheetLocalBeans = answerSheetLocalBeans;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        switch (answerSheetLocalBeans.get(position).getType()) {
            case VIEW_TYPE_TITLE:
                holder.mTitle.setText(answerSheetLocalBeans.get(position).getTypeName());
                break;
            case VIEW_TYPE_ITEM:

                String typeName = answerSheetLocalBeans.get(position).getTypeName()+"";
                    // The number is the question's position among question entries only, counted
                    // up to and including this position. For example, with beans [title, item,
                    // item, title, item], position 4 gives 3. The scan runs on every bind, so its
                    // cost grows with the position.
                    int number = 0;
                    for (int i = 0; i <= position; i++) {
                        if (answerSheetLocalBeans.get(i).getType() == VIEW_TYPE_ITEM) {
                            number++;
                        }
                    }
                    // Static shared state: after a bind it holds the number of the last cell
                    // bound, not necessarily the one the user sees.
                    ZgroupsActivity.mPosition = number;
                holder.mItem.setText(String.valueOf(ZgroupsActivity.mPosition));

                holder.mItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reports position - 1, with the position captured when the cell was
                        // bound.
                        onItemClickListener.onItemClick(view, answerSheetLocalBeans.get(position), (position - 1));
                    }
                });

                // Result type 2 gets the correct style, 4 gets the wrong style, and any other
                // value gets the neutral gray style.
                if (answerSheetLocalBeans.get(position).getResultType() == 2) {
                    holder.mItem.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_item_sheet_true));
                    holder.mItem.setTextColor(mContext.getResources().getColor(R.color.white));
                } else if (answerSheetLocalBeans.get(position).getResultType() == 4) {
                    holder.mItem.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_item_sheet_wrong));
                    holder.mItem.setTextColor(mContext.getResources().getColor(R.color.white));
                } else {
                    holder.mItem.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_item_sheet_normal));
                    holder.mItem.setTextColor(mContext.getResources().getColor(R.color.deep_gray));
                }
                break;
        }
    }
    @Override
    public int getItemViewType(int position) {
        int type = answerSheetLocalBeans.get(position).getType();
        // Any type other than 0 or 1 is treated as a title, so an unknown entry spans the full
        // row.
        if (type == 0) {
            return VIEW_TYPE_TITLE;
        }
        if (type == 1) {
            return VIEW_TYPE_ITEM;
        }
        return VIEW_TYPE_TITLE;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The RecyclerView must already use a GridLayoutManager when the adapter is attached, or
        // this cast throws.
        GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Question cells take one span and everything else takes columnNum, which puts
                // each title on its own line.
                if (answerSheetLocalBeans.get(position).getType() == 1) {
                    return 1;
                }
                return columnNum;
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Both branches rebind fully, so payloads never give a partial update.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return answerSheetLocalBeans == null ? 0 : answerSheetLocalBeans.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Only the field that matches the subclass is set. HolderTitle fills mTitle and HolderItem
         * fills mItem, and the other stays null.
         */
        public TextView mTitle;
        public TextView mItem;

        public ViewHolder(View itemView) {
            super(itemView);
        }

    }

    public class HolderTitle extends ViewHolder {
        public HolderTitle(View itemView) {
            super(itemView);
            mTitle = (TextView) itemView.findViewById(R.id.tv_item_answer_sheet_title);
        }
    }

    public class HolderItem extends ViewHolder {
        public HolderItem(View itemView) {
            super(itemView);
            mItem = (TextView) itemView.findViewById(R.id.tv_item_answer_sheet);

        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, AnswerSheetLocalBean answerSheetLocalBean, int position);
    }
}
