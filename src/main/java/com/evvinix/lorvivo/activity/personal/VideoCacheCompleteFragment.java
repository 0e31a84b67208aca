/*
 * Shows the finished video caches for one set of courses, read from the local database by class
 * ids stored in application values under MY_COURSE_ITEM_IDS plus the account id. initView sets up
 * the database handle, loading helper and list, and initData then queries and either binds a new
 * adapter or shows the empty message. initData runs on view creation, on each resume and on retry;
 * UpdataForDB repeats the query with a fresh DBManager and is called by the host activity when
 * this page is selected. The database is closed in onDestroy.
 */
package com.evvinix.lorvivo.activity.personal;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.adapter.course.CacheItemCourseAdt;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.db.database.DBManager;
import com.evvinix.lorvivo.db.table.VideoCacheT;
import com.evvinix.lorvivo.widget.ui.LoadingHelper;

import java.util.List;

public class VideoCacheCompleteFragment extends Fragment {
    private View view;
    private DBManager dbManager;
    private ListView mycourseitemListview;
    private CacheItemCourseAdt cacheItemCourseAdt;
    private List < VideoCacheT > videoCacheTs;
    /**
     * Class ids read once in initView; every query filters by them.
     */
    private String itemIds;
    private LoadingHelper lohelper;
    private TextView cacheCourseName;
    private LinearLayout main_top;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.lorvivo_mycourseitem, container, false);
        initView();
        initData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
        JAnalyticsInterface.onPageStart(getActivity(), this.getClass().getCanonicalName());
    }
    public void onPause() {
        super.onPause();
        JAnalyticsInterface.onPageEnd(getActivity(), this.getClass().getCanonicalName());

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers destruction before initView created the manager.
        if (dbManager != null) {
            dbManager.Close();
        }
    }

    private void initView() {
        // The key includes the account id, so each account reads its own stored ids.
        itemIds = DemoApplication.getInstance().getValueForApplication(Config.MY_COURSE_ITEM_IDS + DemoApplication.getInstance().getAcountId());
        dbManager = new DBManager(getActivity());
        dbManager.Close();
        dbManager.Open();
        lohelper = new LoadingHelper(getActivity(), view.findViewById(R.id.load_view));
        lohelper.setListener(new LoadingHelper.LoadingListener() {
            @Override
            public void OnRetryClick() {
                initData();
            }
        });
        main_top = (LinearLayout) view.findViewById(R.id.main_top);
        cacheCourseName = (TextView) view.findViewById(R.id.cache_course_name);
        mycourseitemListview = (ListView) view.findViewById(R.id.mycourseitem_listview);
        main_top.setVisibility(View.GONE);
        mycourseitemListview.setDividerHeight(0);
        cacheCourseName.setText(getString(R.string.cache_item_courname));
        // initData needs lohelper and the list view, so it is called only after both are set.
        initData();
    }

    private void initData() {
        lohelper.showLoading();
        dbManager.Open();
        // Each call replaces the list and binds a fresh adapter instead of updating the old one.
        videoCacheTs = dbManager.SelectByClassId(itemIds);
        if (videoCacheTs != null && videoCacheTs.size() > 0) {
            lohelper.HideLoading(View.GONE);
            cacheItemCourseAdt = new CacheItemCourseAdt(getActivity(), videoCacheTs);
            mycourseitemListview.setAdapter(cacheItemCourseAdt);
        } else {
            // getString needs the fragment attached to an activity; when detached, the empty
            // message is skipped and the loading view stays.
            if (isAdded()) {
                lohelper.showEmptyData(getString(R.string.cache_overa));
            }
        }
    }

    public void UpdataForDB() {
        // Does nothing until initView has created dbManager, so a page change before the view
        // exists is ignored.
        if (dbManager != null) {
            dbManager.Close();
            // Swaps in a new DBManager, so the query runs on a newly opened handle.
            dbManager = new DBManager(getActivity());
            dbManager.Open();
            lohelper.showLoading();
            videoCacheTs = dbManager.SelectByClassId(itemIds);
            if (videoCacheTs != null && videoCacheTs.size() > 0) {
                lohelper.HideLoading(View.GONE);
                cacheItemCourseAdt = new CacheItemCourseAdt(getActivity(), videoCacheTs);
                mycourseitemListview.setAdapter(cacheItemCourseAdt);
            } else {
                if(isAdded()){
                    lohelper.showEmptyData(getString(R.string.cache_overa));
                }
            }
        }
    }
}
