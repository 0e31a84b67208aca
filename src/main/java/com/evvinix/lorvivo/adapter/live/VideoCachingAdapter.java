/*
 * Binds in-progress video downloads to rows with a title, percentage, speed, sizes in megabytes
 * and a progress bar. An edit flag, toggled through setEdit, shows or hides each row's checkbox,
 * whose ticked state mirrors the item.
 */
package com.evvinix.lorvivo.adapter.live;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.entity.live.VideoCachingLocalBean;

import java.util.List;

/**
 * 正在缓存视频适配器类
 */

public class VideoCachingAdapter extends BaseQuickAdapter<VideoCachingLocalBean, BaseViewHolder> {
    private boolean isEdit = false;

    public VideoCachingAdapter(@Nullable List<VideoCachingLocalBean> data) {
        super(R.layout.item_rv_cache_loading, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoCachingLocalBean item) {
        try {
            CheckBox cb_item_cache_loading = helper.getView(R.id.cb_item_cache_loading);
            ProgressBar pb_item_cache_loading = helper.getView(R.id.pb_item_cache_loading);
            // The checkbox is display-only; its state is rewritten from item.isChecked() on every
            // bind.
            cb_item_cache_loading.setClickable(false);
            if (isEdit) {
                cb_item_cache_loading.setVisibility(View.VISIBLE);
            } else {
                cb_item_cache_loading.setVisibility(View.GONE);
            }
            cb_item_cache_loading.setChecked(item.isChecked());

            helper.setText(R.id.tv_item_cache_loading_title, item.getVideoCache() != null ? item.getVideoCache().getSection_name() : "");
            // The percentage is current divided by total, times 100 and rounded, so 2.5 of 10
            // gives 25%.
            helper.setText(R.id.tv_item_cache_loading_progress, (int)Math.round(item.getCurrentSize() / item.getTotalSize() * 100.0) + "%");
            helper.setText(R.id.tv_item_cache_loading_network_speed, item.getNetworkSpeed());
            // Rounding the value times 100 and then dividing by 100 keeps two decimals, so 12.346
            // shows as 12.35M.
            helper.setText(R.id.tv_item_cache_loading_current, Math.round(item.getCurrentSize() * 100.0) / 100F + "M/");
            helper.setText(R.id.tv_item_cache_loading_total, Math.round(item.getTotalSize() * 100.0) / 100F + "M");
            //更新进度条
            pb_item_cache_loading.setMax((int) item.getTotalSize());
            pb_item_cache_loading.setProgress((int) item.getCurrentSize());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only rows bound after the change pick up the new flag, since this method does not rebind
     * anything itself.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
    }

}
