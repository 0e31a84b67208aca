/*
 * Full-screen city picker: a three-column grid of cities, plus a side index bar that scrolls the
 * grid to a section and shows the touched letter in a hint view. onCreate starts a location lookup
 * before the views are found. The lookup's result rewrites the entry at index 1 of the city list,
 * with either the matched city or a failure label, and then refreshes the adapter. City taps reach
 * the constructor's listener through the adapter. Closing through the dismiss icon, and dismissal
 * through onDismiss, report back to that same listener based on the application's located and
 * default cities.
 */
package com.evvinix.lorvivo.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ToastUtils;
import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.adapter.home.ChooseLocationAdapter;
import com.evvinix.lorvivo.entity.home.CityLocalBean;
import com.evvinix.lorvivo.util.LocationUtils;
import com.evvinix.lorvivo.util.ScreenUtil;
import com.evvinix.lorvivo.widget.SideIndexBar;
import com.lxj.xpopup.impl.FullScreenPopupView;
import com.ruffian.library.RTextView;

import java.util.List;

public class ChooseLocationPop extends FullScreenPopupView implements SideIndexBar.OnIndexTouchedChangedListener {

    private ImageView ivDismiss;
    private RTextView rtvHint;
    private RecyclerView recyclerView;
    private SideIndexBar sideIndexBar;

    private Context mContext;
    private ChooseLocationAdapter mAdapter;
    /**
     * Index 1 is where initLocation writes the located city's name and id, so the list needs at
     * least two entries.
     */
    private List<CityLocalBean> cityLocalBeanList;
    private ChooseLocationAdapter.OnItemClickListener onItemClickListener;
    private GridLayoutManager gridLayoutManager;

    private ChooseLocationAdapter getAdapter() {
        if (mAdapter == null) {
            // Three cities per row. The adapter also gets the layout manager so that
            // scrollToSection can move the grid.
            gridLayoutManager = new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(false);
            mAdapter = new ChooseLocationAdapter(mContext, cityLocalBeanList, onItemClickListener);
            mAdapter.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(mAdapter);
        }
        return mAdapter;
    }

    /**
     * Refreshes only when the adapter exists. Before getAdapter runs, only the field changes, and
     * the adapter reads the list when it is built.
     */
    public void setData(List<CityLocalBean> cityLocalBeanList) {
        this.cityLocalBeanList = cityLocalBeanList;
        if(mAdapter!=null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public ChooseLocationPop(@NonNull Context context, List<CityLocalBean> cityLocalBeanList, ChooseLocationAdapter.OnItemClickListener onItemClickListener) {
        super(context);
        mContext = context;
        this.cityLocalBeanList = cityLocalBeanList;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onIndexChanged(String index, int count) {
        // mAdapter is set only by the getAdapter call in onCreate, so index touches rely on
        // onCreate having run. The count argument is not read.
        mAdapter.scrollToSection(index);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Starts before the views are found. A result that arrives early still works because
        // setData checks for the adapter.
        initLocation();
        ivDismiss = findViewById(R.id.iv_choose_location_dismiss);
        recyclerView = findViewById(R.id.rv_choose_location);
        sideIndexBar = findViewById(R.id.sib_choose_location);
        rtvHint = findViewById(R.id.rtv_choose_location_hint);
        getAdapter();
        sideIndexBar.setNavigationBarHeight(ScreenUtil.getNavigationBarHeight(mContext));
        sideIndexBar.setOverlayTextView(rtvHint);
        sideIndexBar.setOnIndexChangedListener(this);
        ivDismiss.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When a default city is set, neither branch below runs and the listener gets no
                // callback at all.
                dismissWith(new Runnable() {
                    @Override
                    public void run() {
                        /**
                         * 定位城市与默认城市都为null时回调null，只有定位城市时回调定位城市
                         */
                        if (DemoApplication.getInstance().getLocationCity()==null && DemoApplication.getInstance().getDefaultCity()==null){
                            // v is the dismiss icon here, while the onDismiss path passes a null
                            // view.
                            onItemClickListener.onItemClick(v,null);
                        }else if (DemoApplication.getInstance().getLocationCity()!=null && DemoApplication.getInstance().getDefaultCity()==null){
                            onItemClickListener.onItemClick(v, DemoApplication.getInstance().getLocationCity());
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        dismissWith(new Runnable() {
            @Override
            public void run() {
                /**
                 * 定位城市与默认城市都为null时回调null，只有定位城市时回调定位城市
                 */
                if (DemoApplication.getInstance().getLocationCity()==null && DemoApplication.getInstance().getDefaultCity()==null){
                    // A null view marks this report as coming from dismissal rather than from the
                    // close icon.
                    onItemClickListener.onItemClick(null,null);
                }else if (DemoApplication.getInstance().getLocationCity()!=null && DemoApplication.getInstance().getDefaultCity()==null){
                    onItemClickListener.onItemClick(null, DemoApplication.getInstance().getLocationCity());
                }
            }
        });
    }

    public void initLocation() {
        LocationUtils.getCNByLocation(mContext, new LocationUtils.OnGetLocationListener() {
            @Override
            public void onGetLocation(String cName) {
                // The location helper reports failure with this label instead of a city name. The
                // same label is written into slot 1 with id 0.
                if (cName.equals("定位失败")) {
                    ToastUtils.showShort("请");
                    cityLocalBeanList.get(1).setName("定位失败");
                    cityLocalBeanList.get(1).setId(0);
                    setData(cityLocalBeanList);
                    return;
                }
                // Matching is by exact name. A located name equal to a listed city's name copies
                // that city's name and id into slot 1 and stores the city as the application's
                // located city.
                for (CityLocalBean city : cityLocalBeanList) {
                    if (city.getName().equals(cName)) {
                        cityLocalBeanList.get(1).setName(city.getName());
                        cityLocalBeanList.get(1).setId(city.getId());
                        setData(cityLocalBeanList);
                        DemoApplication.getInstance().setLocationCity(city);
                        return;
                    }
                }
                // When no city matched, slot 1 is marked as failed only if no located city was
                // stored earlier. Otherwise slot 1 keeps its current value.
                if (DemoApplication.getInstance().getLocationCity() == null) {
                    ToastUtils.showShort("请选择城市");
                    cityLocalBeanList.get(1).setName("定位失败");
                    cityLocalBeanList.get(1).setId(0);
                    setData(cityLocalBeanList);
                    return;
                }
            }
        });
    }

    @Override
    protected int getMaxWidth() {
        // Uses the Activity's default display width, so mContext must be an Activity.
        return ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_choose_location;
    }


}
