// Stand-in for BaseRecyclerViewAdapterHelper 2.x's adapter (com.chad.library.adapter.base.BaseQuickAdapter): rows from
// one layout filled by convert(), item and child clicks, footer views, a load-more row that asks the listener for
// the next page, and entry animations.
package com.chad.library.adapter.base;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * This stub has no header or empty views, unlike the library, so adapter positions index straight
 * into mData, with the footer and then the load-more row after it.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public static final int ALPHAIN = 0x00000001;
    public static final int SLIDEIN_BOTTOM = 0x00000003;
    public static final int SLIDEIN_RIGHT = 0x00000005;

    private static final int TYPE_LOADING = 0x00000222;
    private static final int TYPE_FOOTER = 0x00000333;

    protected Context mContext;
    protected int mLayoutResId;
    protected LayoutInflater mLayoutInflater;
    protected List<T> mData;

    private RecyclerView recyclerView;
    private LinearLayout footerLayout;
    private OnItemClickListener onItemClickListener;
    OnItemChildClickListener onItemChildClickListener;

    private RequestLoadMoreListener loadMoreListener;
    private LoadMoreView loadMoreView;
    private boolean loadMoreEnable;
    private int loadMoreStatus = LoadMoreView.STATUS_DEFAULT;
    private int preLoadNumber = 1;

    private int animationType;
    private boolean firstOnly = true;
    private int lastAnimatedPosition = -1;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        this.mLayoutResId = layoutResId;
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    /** Fills one row. */
    protected abstract void convert(K helper, T item);

    public void bindToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setAdapter(this);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    /** Replaces all rows; load-more starts again when a listener is set. */
    public void setNewData(List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        if (loadMoreListener != null) {
            loadMoreEnable = true;
        }
        loadMoreStatus = LoadMoreView.STATUS_DEFAULT;
        lastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        mData.addAll(newData);
        notifyItemRangeInserted(mData.size() - newData.size(), newData.size());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.onItemChildClickListener = listener;
    }

    public void addFooterView(View footer) {
        boolean first = footerLayout == null;
        if (first) {
            footerLayout = new LinearLayout(footer.getContext());
            footerLayout.setOrientation(LinearLayout.VERTICAL);
            footerLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        footerLayout.addView(footer);
        if (first) {
            notifyItemInserted(mData.size());
        }
    }

    // ---- load more ----

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        this.loadMoreListener = listener;
        this.loadMoreEnable = true;
        this.loadMoreStatus = LoadMoreView.STATUS_DEFAULT;
    }

    public void setLoadMoreView(LoadMoreView loadMoreView) {
        this.loadMoreView = loadMoreView;
    }

    /** The next page is asked for when a row this close to the end is bound. */
    public void setPreLoadNumber(int preLoadNumber) {
        if (preLoadNumber > 1) {
            this.preLoadNumber = preLoadNumber;
        }
    }

    public void setEnableLoadMore(boolean enable) {
        int before = getLoadMoreCount();
        loadMoreEnable = enable;
        int after = getLoadMoreCount();
        if (before == 1 && after == 0) {
            notifyItemRemoved(getItemCount());
        } else if (before == 0 && after == 1) {
            loadMoreStatus = LoadMoreView.STATUS_DEFAULT;
            notifyItemInserted(getItemCount() - 1);
        }
    }

    /** The page has arrived: more may follow. */
    public void loadMoreComplete() {
        setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
    }

    /** The page failed: the row says so, and a tap on it asks again. */
    public void loadMoreFail() {
        setLoadMoreStatus(LoadMoreView.STATUS_FAIL);
    }

    /** No more pages: the row says so and asks no more. */
    public void loadMoreEnd() {
        setLoadMoreStatus(LoadMoreView.STATUS_END);
    }

    /** Turns load-more off while all rows fit on one screen. */
    public void disableLoadMoreIfNotFullPage() {
        if (recyclerView == null) {
            return;
        }
        setEnableLoadMore(false);
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                // Only a LinearLayoutManager, or a subclass such as GridLayoutManager, can turn
                // load-more back on here; under any other manager it stays off, whereas the
                // library also checks a StaggeredGridLayoutManager.
                if (manager instanceof LinearLayoutManager) {
                    LinearLayoutManager lm = (LinearLayoutManager) manager;
                    boolean full = lm.findFirstCompletelyVisibleItemPosition() != 0
                            || lm.findLastCompletelyVisibleItemPosition() + 1 != getItemCount();
                    if (full) {
                        setEnableLoadMore(true);
                    }
                }
            }
        });
    }

    private void setLoadMoreStatus(int status) {
        loadMoreStatus = status;
        if (getLoadMoreCount() == 1) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    private int getLoadMoreCount() {
        return loadMoreListener != null && loadMoreEnable && !mData.isEmpty() ? 1 : 0;
    }

    private int getFooterCount() {
        return footerLayout == null ? 0 : 1;
    }

    private void autoLoadMore(int position) {
        if (getLoadMoreCount() == 0 || loadMoreStatus != LoadMoreView.STATUS_DEFAULT
                || position < getItemCount() - preLoadNumber) {
            return;
        }
        loadMoreStatus = LoadMoreView.STATUS_LOADING;
        Runnable request = new Runnable() {
            @Override
            public void run() {
                loadMoreListener.onLoadMoreRequested();
            }
        };
        if (recyclerView != null) {
            recyclerView.post(request);
        } else {
            request.run();
        }
    }

    // ---- animation ----

    public void openLoadAnimation(int animationType) {
        this.animationType = animationType;
    }

    public void isFirstOnly(boolean firstOnly) {
        this.firstOnly = firstOnly;
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
        int position = holder.getLayoutPosition();
        if (animationType == 0 || holder.getItemViewType() == TYPE_LOADING || holder.getItemViewType() == TYPE_FOOTER) {
            return;
        }
        if (!firstOnly || position > lastAnimatedPosition) {
            View v = holder.itemView;
            Animator anim;
            switch (animationType) {
                case SLIDEIN_BOTTOM:
                    anim = ObjectAnimator.ofFloat(v, "translationY", v.getMeasuredHeight(), 0);
                    break;
                case SLIDEIN_RIGHT:
                    anim = ObjectAnimator.ofFloat(v, "translationX", v.getRootView().getWidth(), 0);
                    break;
                // Any other type, including 2 and 4, fades in here, whereas the library maps those
                // values to its scale-in and slide-in-from-left animations.
                default:
                    anim = ObjectAnimator.ofFloat(v, "alpha", 0f, 1f);
                    break;
            }
            anim.setDuration(300).start();
            lastAnimatedPosition = position;
        }
    }

    // ---- RecyclerView.Adapter ----

    @Override
    public int getItemCount() {
        return mData.size() + getFooterCount() + getLoadMoreCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mData.size()) {
            return 0;
        }
        if (getFooterCount() == 1 && position == mData.size()) {
            return TYPE_FOOTER;
        }
        return TYPE_LOADING;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        View view;
        if (viewType == TYPE_FOOTER) {
            if (footerLayout.getParent() != null) {
                ((ViewGroup) footerLayout.getParent()).removeView(footerLayout);
            }
            view = footerLayout;
        } else if (viewType == TYPE_LOADING) {
            if (loadMoreView != null) {
                view = mLayoutInflater.inflate(loadMoreView.getLayoutId(), parent, false);
            } else {
                // With no LoadMoreView set, this stub builds a plain centered TextView whose text
                // follows the status, whereas the library falls back to its SimpleLoadMoreView
                // layout.
                TextView text = new TextView(mContext);
                text.setGravity(Gravity.CENTER);
                int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
                text.setPadding(0, pad, 0, pad);
                text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                view = text;
            }
        } else {
            view = mLayoutInflater.inflate(mLayoutResId, parent, false);
        }
        K holder = createBaseViewHolder(view);
        holder.setAdapter(this);
        return holder;
    }

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        // This stub always builds a plain BaseViewHolder and casts it to K, whereas the library
        // creates the K subclass by reflection; an adapter with its own holder class has to
        // override this.
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final K holder, int position) {
        autoLoadMore(position);
        int viewType = holder.getItemViewType();
        if (viewType == TYPE_FOOTER) {
            return;
        }
        if (viewType == TYPE_LOADING) {
            holder.itemView.setOnClickListener(loadMoreStatus != LoadMoreView.STATUS_FAIL ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
                }
            });
            if (loadMoreView != null) {
                loadMoreView.convert(holder, loadMoreStatus);
            } else {
                ((TextView) holder.itemView).setText(loadMoreStatus == LoadMoreView.STATUS_END ? "没有更多数据了"
                        : loadMoreStatus == LoadMoreView.STATUS_FAIL ? "加载失败，点击重试" : "正在加载...");
            }
            return;
        }
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    if (onItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                        onItemClickListener.onItemClick(BaseQuickAdapter.this, v, pos);
                    }
                }
            });
        }
        convert(holder, getItem(position));
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
