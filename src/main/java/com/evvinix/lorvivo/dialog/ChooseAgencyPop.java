/*
 * Lets the user pick one agency from a list in a centered dialog and confirm it. The list given to
 * the constructor goes into a lazily built adapter. Each item tap records the chosen bean in vBean
 * and highlights the tapped row, keeping oldView so the previous row can be reset. Confirming with
 * nothing chosen shows a toast and keeps the dialog open. Otherwise the agency id is saved under
 * "AGENCY_ID" in SharedPreferences, the listener receives the bean, and the dialog closes. Tapping
 * the outer layout closes it with no callback.
 */
package com.evvinix.lorvivo.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.adapter.home.ChooseAgencyAdapter;
import com.evvinix.lorvivo.entity.home.AgencyInfoRsBean;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;

import java.util.List;

public class ChooseAgencyPop extends CenterPopupView {

    private RecyclerView recyclerView;

    private Context mContext;
    private RelativeLayout rlChooseAgency;
    private TextView rtvConfirm;
    private ChooseAgencyAdapter agencyAdapter;
    /**
     * vBeans is the data shown; vBean is the current choice, null until a row is tapped, and it
     * gates the confirm button.
     */
    private List<AgencyInfoRsBean.VBean> vBeans;
    private AgencyInfoRsBean.VBean vBean;
    /**
     * Text view of the last highlighted row, so only one row at a time shows the selected color
     * and state.
     */
    private TextView oldView;
    private OnConfirmListener onConfirmListener;
    private String phone;

    public ChooseAgencyPop(@NonNull Context context,  List<AgencyInfoRsBean.VBean> vBeans ,String phone, OnConfirmListener onConfirmListener) {
        super(context);
        mContext = context;
        this.vBeans=vBeans;
        this.phone=phone;
        this.onConfirmListener = onConfirmListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        recyclerView = findViewById(R.id.rv_choose_agency);
        rtvConfirm = findViewById(R.id.rtv_choose_agency);
        rlChooseAgency = findViewById(R.id.rl_choose_agency);
        // Must come after recyclerView is found, since the first getAdapter call binds the adapter
        // to that view.
        getAdapter().setNewData(vBeans);
        rlChooseAgency.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        rtvConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vBean==null){
                    ToastUtils.showShort("请选择学校...");
                    return;
                }
                // The id is stored as a string, e.g. an id of 12 is saved as "12", before the
                // listener runs and the dialog closes.
                SPUtils.getInstance().put("AGENCY_ID",  vBean.getDlId()+"");
                onConfirmListener.onConfirm(vBean);
                dismiss();
            }
        });
    }

    /**
     * Builds the adapter on the first call only, and every later call returns the same instance.
     * It sets a vertical linear list with fixed size and nested scrolling off. Because isFirstOnly
     * is false, the load animation plays again each time rows appear, not only the first time. It
     * also attaches the item tap handler that drives the selection.
     */
    private ChooseAgencyAdapter getAdapter() {
        if (agencyAdapter == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(false);
            agencyAdapter = new ChooseAgencyAdapter(null);
            agencyAdapter.openLoadAnimation(3);
            agencyAdapter.isFirstOnly(false);
            agencyAdapter.bindToRecyclerView(recyclerView);
            agencyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    TextView tvItem = view.findViewById(R.id.tv_item_choose_agency);
                    // Resets the previous row to the normal text color and unselected state before
                    // the new row is highlighted.
                    if (oldView!=null){
                        oldView.setTextColor(getResources().getColor(R.color.edu_fbu_text));
                        oldView.setSelected(false);
                    }
                    // The bean at the tapped adapter position becomes the selection that confirm
                    // will save and report.
                    vBean=getAdapter().getItem(position);
                    tvItem.setTextColor(getResources().getColor(R.color.personal_report_analysis));
                    tvItem.setSelected(true);
                    oldView=tvItem;
                }
            });
        }
        return agencyAdapter;
    }

    @Override
    protected int getMaxWidth() {
        return XPopupUtils.getWindowWidth(mContext);
    }

    @Override
    protected int getMaxHeight() {
        return XPopupUtils.getWindowHeight(mContext);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_choose_agency;
    }


    public interface OnConfirmListener {

        public void onConfirm(AgencyInfoRsBean.VBean school);

    }

}
