/*
 * Shows a course's catalog in a pinned-header expandable list whose adapter comes from outside
 * through setCourseList. The adapter may arrive before or after the view exists. setCourseList
 * stores it and applies it only when the list is present, and onCreateView applies any stored
 * adapter once the list is inflated. The fragment also listens on the default EventBus,
 * registering in initView and unregistering in onDestroy. It scrolls the list to the group and
 * child named in a SCROLL_TO_VIDEO_RECORD event.
 */
package com.evvinix.lorvivo.activity.course;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.adapter.course.MyCourseVideoAdapter;
import com.evvinix.lorvivo.common.MessageEvent;
import com.evvinix.lorvivo.widget.PinnedHeaderExpandableListView;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoCourseCatalogFragment extends Fragment implements ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener {

    PinnedHeaderExpandableListView phelFgVideoCourseCatalog;
    private MyCourseVideoActivity myCourseVideoActivity;
    private MyCourseVideoAdapter courseExpandableListAdpt;
    public VideoCourseCatalogFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_course_catalog, container, false);
        phelFgVideoCourseCatalog=(PinnedHeaderExpandableListView) view.findViewById(R.id.phel_fg_video_course_catalog);
        initView();
        // Covers an adapter handed over before the view was inflated.
        if (courseExpandableListAdpt != null) {
            setCourseList(courseExpandableListAdpt);
        }
        return view;
    }
    //视频滑动到最近观看记录
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        String eventType = event.getEventType();
        if (eventType != null) {
            switch (eventType) {
                case "SCROLL_TO_VIDEO_RECORD":
                    Map<String, String> map = event.getEventMap();
                    if(courseExpandableListAdpt!=null && map!=null &&  map.get("child")!=null) {
                        phelFgVideoCourseCatalog.setSelection(phelFgVideoCourseCatalog.getFlatListPosition(ExpandableListView.getPackedPositionForChild(Integer.parseInt(map.get("group")), Integer.parseInt(map.get("child")))));
                    }
                    break;
            }
        }
    }
    private void initView() {
        // The check avoids a second registration when the view is recreated, which EventBus would
        // reject with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        myCourseVideoActivity= (MyCourseVideoActivity) getActivity();
    }
    public  void setCourseList(MyCourseVideoAdapter courseExpandableListAdpt)
    {
        this.courseExpandableListAdpt=courseExpandableListAdpt;
        if(phelFgVideoCourseCatalog==null)
            return;
        phelFgVideoCourseCatalog.setDividerHeight(0);
        phelFgVideoCourseCatalog.setAdapter(this.courseExpandableListAdpt);
        phelFgVideoCourseCatalog.setOnChildClickListener(this);
        phelFgVideoCourseCatalog.setOnGroupClickListener(this);
        // Read right after setAdapter, when all groups are collapsed and each row is one group, so
        // the loop expands every group; a count of 3 expands groups 0 to 2.
        int groupCount=phelFgVideoCourseCatalog.getCount();
        for (int i = 0; i <groupCount; i++) {
            phelFgVideoCourseCatalog.expandGroup(i);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Consuming the click keeps groups from collapsing, so the catalog stays fully expanded.
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Returning false leaves child clicks to the list's default handling.
        return false;
    }
}
