/*
 * Shows each agency entry as one text row through BaseQuickAdapter, displaying its dlName.
 */
package com.evvinix.lorvivo.adapter.home;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.entity.home.AgencyInfoRsBean;

import java.util.List;

public class ChooseAgencyAdapter extends BaseQuickAdapter<AgencyInfoRsBean.VBean, BaseViewHolder> {

    public ChooseAgencyAdapter(@Nullable List<AgencyInfoRsBean.VBean> data) {
        super(R.layout.item_rv_choose_agency, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AgencyInfoRsBean.VBean item) {
        // An exception while binding is printed, and that row's text is left as it was.
        try {
            TextView mTvItem = helper.getView(R.id.tv_item_choose_agency);
            mTvItem.setText(item.getDlName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
