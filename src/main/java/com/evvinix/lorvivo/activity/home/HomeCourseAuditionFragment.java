/*
 * Shows the audition video catalog for one Item as an expandable list of chapters, each listing
 * its videos. After view binding, CourseListBx requests every course for the item id, and
 * resultCallbackCourse turns the reply into a CourseDetailsRsBean. It then loads either the course
 * saved in SPUtils under COURSE_ID or the first course, opening the course chooser when there is
 * more than one option. onLoad passes the chosen course and material type through changeData to
 * build the adapter data. Tapping a playable video reports it to the host through
 * OnVideoPlayListener, and picking a course in ChooseCoursePopup saves the choice and reloads the
 * list.
 */
package com.evvinix.lorvivo.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.blankj.utilcode.util.SPUtils;
import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.adapter.course.CourseDetailsCatalogAdapter;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.common.http.OkHttpClientManager;
import com.evvinix.lorvivo.dao.ICourse;
import com.evvinix.lorvivo.dao.impl.CourseImpl;
import com.evvinix.lorvivo.dialog.ChooseCoursePopup;
import com.evvinix.lorvivo.entity.course.Course;
import com.evvinix.lorvivo.entity.course.CourseDetailsRsBean;
import com.evvinix.lorvivo.entity.course.CourseVideoLocalBean;
import com.evvinix.lorvivo.entity.course.Item;
import com.evvinix.lorvivo.entity.live.Video;
import com.evvinix.lorvivo.util.BUG;
import com.evvinix.lorvivo.util.CustomUtils;
import com.evvinix.lorvivo.util.MyCommonUtils;
import com.evvinix.lorvivo.util.json.JsonUtils;
import com.evvinix.lorvivo.widget.ui.LoadingHelper;
import com.lxj.xpopup.XPopup;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zhy.com.highlight.HighLight;
import zhy.com.highlight.interfaces.HighLightInterface;
import zhy.com.highlight.position.OnBottomPosCallback;
import zhy.com.highlight.shape.RectLightShape;

/**
 * 点播视频
 */

public class HomeCourseAuditionFragment extends Fragment implements ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener, ChooseCoursePopup.OnItemClickListener {

    @BindView(R.id.tv_course_details_course_name)
    TextView tvCourseName;
    @BindView(R.id.elv_course_details)
    ExpandableListView elvCourseDetails;
    @BindView(R.id.tv_course_details_cut_course)
    TextView tvCutCourse;
    /**
     * Set by the host through setOnVideoPlayListener; onPlaySuccess calls it directly, so it has
     * to be set before a video can be played.
     */
    OnVideoPlayListener onVideoPlayListener;

    /**
     * The host's pager; onClose uses it to go back to the first page.
     */
    ViewPager vpCourseDetails;
    private Unbinder unbinder;
    /**
     * Holds the filtered catalog last built by changeData. onPlaySuccess looks up videos in it by
     * the adapter's group and child positions, so it must match the current adapter.
     */
    private CourseVideoLocalBean videoLocalBean;
    private CourseDetailsCatalogAdapter courseDetailsCatalogAdapter;
    private HighLight mHight;
    @BindView(R.id.load_view)
   View loadView;
    LoadingHelper loadingHelper;
    Course allCourse;
    /**
     * onClose reads these two fields; only when both are still 0 does closing the chooser send the
     * pager back to its first page.
     */
    public int selectCourseId = 0;
    public int selectType = 0;
    private Item item;
    ICourse icourse = new CourseImpl();
    /**
     * Starts as an empty bean so the chooser can be built before any reply arrives; each
     * successful parse replaces it.
     */
    CourseDetailsRsBean courseDetailsRsBean = new CourseDetailsRsBean();

    Video selectVideo;
    public void setOnVideoPlayListener(OnVideoPlayListener onVideoPlayListener){
        this.onVideoPlayListener = onVideoPlayListener;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.course_fgmt_video, container, false);
        unbinder = ButterKnife.bind(this, view);
        calledAfterViewInjection();
        return view;
    }
    /**
     * Works as an instance method but returns a new fragment. The item and pager go into that
     * fragment's fields, not into an arguments bundle.
     */
    public HomeCourseAuditionFragment newInstance(Item item, ViewPager vpCourseDetails) {
        HomeCourseAuditionFragment homeCourseDetailsFragmentPlay = new HomeCourseAuditionFragment();
        homeCourseDetailsFragmentPlay.vpCourseDetails = vpCourseDetails;
        homeCourseDetailsFragmentPlay.item = item;
        return homeCourseDetailsFragmentPlay;
    }
    private void showXPopupChooseCourse() {
        // Stops here if the fragment is detached or the activity is finishing, because the popup
        // needs a live activity window.
        if(!isAdded()){
            return;
        }
        if(getActivity()==null||getActivity().isFinishing()){
            return;
        }
        ChooseCoursePopup chooseCoursePopup = new ChooseCoursePopup(getActivity(),courseDetailsRsBean);
        chooseCoursePopup.setOnCourseConfirmListener(this);
        int duration;
           duration =600;
        // This is a static setting, so the 600 ms duration also applies to XPopup popups shown
        // later.
        XPopup.setAnimationDuration(duration);
        new XPopup.Builder(getActivity())
                .asCustom(chooseCoursePopup)
                .show();
    }

    @Override
    public void onClose() {
        //未选择课程时关闭选课弹窗，返回第一页
        if(vpCourseDetails!=null&&selectCourseId==0&&selectType==0){
            vpCourseDetails.setCurrentItem(0);
        }
    }
    @Override
    public void onConfirm(CourseDetailsRsBean.VBean vBean, int type) {
        SPUtils.getInstance().put(Config.COURSE_ID,vBean.getId());
        SPUtils.getInstance().put( Config.COURSE_TYPE+vBean.getId(),type);
        onLoad(vBean,type);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Retaining the instance keeps item and vpCourseDetails, which live only in fields, across
        // configuration changes.
        this.setRetainInstance(true);
        super.onCreate(savedInstanceState);
    }

    void calledAfterViewInjection() {
        loadingHelper = new LoadingHelper(getActivity(),loadView);
        // Without an item there is nothing to request, so the screen shows an empty state and no
        // retry listener is attached.
        if(item==null){
            loadingHelper.showEmptyData("暂无数据");
            return;
        }
        // Tapping the loading view sends the course request again.
        loadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseListBx();
            }
        });
        allCourse = DemoApplication.getInstance().getDeftCourse();
        CourseListBx();
    }


    @OnClick({R.id.tv_course_details_cut_course})
    void Clicked(View view) {
        switch (view.getId()){
            case R.id.tv_course_details_cut_course:
                showXPopupChooseCourse();
                break;
        }
    }
    public void show(){
        showXPopupChooseCourse();
    }
    public void showListen(){
        showXPopupChooseCourse();
    }
    @Override
    public void onResume() {
        super.onResume();
        JAnalyticsInterface.onPageStart( getActivity(),getClass().getCanonicalName());
    }

    @Override
    public void onPause() {
        super.onPause();
        JAnalyticsInterface.onPageEnd(getActivity(),getClass().getCanonicalName());
    }
    //获取课程列表
    public void CourseListBx() {
        Map<String, String> paramsMap = new HashMap<>();
        // The item id is sent as text. When offline, the retry text is shown as empty data and no
        // request is sent.
        paramsMap.put( "itemsId",item.getId()+"");
        if (CustomUtils.isNetWorkConnected(getActivity())) {
            loadingHelper.showLoading();
            icourse.CourseMethods(Config.GET_ALL_AUDITION_COURSE_NEW, paramsMap, resultCallbackCourse);
        } else {
            loadingHelper.showEmptyData(getActivity().getResources().getString(R.string.main_retry));
        }
    }

    OkHttpClientManager.ResultCallback<String> resultCallbackCourse = new OkHttpClientManager.ResultCallback<String>() {

        @Override
        public void onError(Request arg0, Exception arg1) {
            if(isAdded()){
                loadingHelper.showError(getString(R.string.main_retry));
            }
        }

        @Override
        public void onResponse(String result) {
            // Replies that arrive after the fragment has been detached are dropped, because the
            // views and getString need an attached fragment.
            if(!isAdded()){
                return;
            }
            loadingHelper.HideLoading(View.GONE);
            if (result!=null&&!result.equals("")) {
                try {
                    courseDetailsRsBean = JsonUtils.deserialize(result, CourseDetailsRsBean.class);
                    if("1".equals(courseDetailsRsBean.getS())){
                        if(courseDetailsRsBean!=null&&courseDetailsRsBean.getV().size()>0){
                            // The switch-course control is hidden only when there is a single
                            // course with fewer than two material types. For example, one course
                            // with three types shows the control and may start the guide.
                            if(courseDetailsRsBean.getV().size()==1&&courseDetailsRsBean.getV().get(0).getVideoMateriaPropers().size()<2){
                                tvCutCourse.setVisibility(View.INVISIBLE);
                            }else {
                                tvCutCourse.setVisibility(View.VISIBLE);
                                ShowTeacher();
                            }
                            // A course matching the saved COURSE_ID is loaded with its saved type
                            // (0 if none), and the method returns so the chooser does not open.
                            for (CourseDetailsRsBean.VBean vBean : courseDetailsRsBean.getV()) {
                                if(SPUtils.getInstance().getInt(Config.COURSE_ID)==vBean.getId()){
                                    onLoad(vBean,SPUtils.getInstance().getInt(Config.COURSE_TYPE+vBean.getId(),0));
                                    return;
                                }
                            }
                            // When nothing matches, the first course is loaded with type 0. The
                            // chooser then opens if there are several courses or the first course
                            // has more than one type, for example two courses, or one course with
                            // two types.
                            onLoad(courseDetailsRsBean.getV().get(0),0);
                            if(courseDetailsRsBean.getV().size()>1||(courseDetailsRsBean.getV().size()>0&&courseDetailsRsBean.getV().get(0).getVideoMateriaPropers().size()>1)){//超过1个需要弹窗选择职业和专业
                                showXPopupChooseCourse();//弹窗选择职业和专业
                            }
                        }else {
                            BUG.showToast(getActivity().getString(R.string.crash_toast));
                        }
                    }
                } catch (Exception e) {
                    // Any failure while parsing or loading, such as an index out of range in
                    // changeData, ends in the error state with the retry text.
                    e.printStackTrace();
                    loadingHelper.showError(getString(R.string.main_retry));
                }
            }
        }
    };
    /**
     * Builds one group per chapter, keeping only videos whose material property equals that of the
     * material at index selected. Chapters with no match are dropped, so adapter group positions
     * count only the chapters kept. For example, a chapter with videos of types [x, y, x] and
     * selected type x gives a group with two videos.
     */
    private CourseVideoLocalBean changeData(CourseDetailsRsBean.VBean vBean, int selected) {
        videoLocalBean = new CourseVideoLocalBean();
        List<CourseVideoLocalBean.GroupBean> groupBeanList = new ArrayList<>();
        for (CourseDetailsRsBean.VBean.ChaptersBean chaptersBean : vBean.getChapters()) {
            CourseVideoLocalBean.GroupBean groupBean = new CourseVideoLocalBean.GroupBean();
            List<Video> childBeanList = new ArrayList<>();
            for (Video videosBean : chaptersBean.getVideos()) {
                if(videosBean.getMateriaProper().equals(vBean.getVideoMateriaPropers().get(selected).getMateriaProper())){//按所选类型过滤数据
                    childBeanList.add(videosBean);
                }
            }
            if(childBeanList.isEmpty()){
                continue;//如果没有此类则跳过
            }
            groupBean.setChapterName(chaptersBean.getName());
            groupBean.setVideos(childBeanList);
            groupBeanList.add(groupBean);
        }
        videoLocalBean.setGroupBeanList(groupBeanList);
        return videoLocalBean;
    }
    public void onLoad(CourseDetailsRsBean.VBean vBean, int selected) {
        // A null course is ignored, leaving the current list as it is.
        if(vBean==null){
            return;
        }
        tvCourseName.setText(MyCommonUtils.setNoNullText(vBean.getName()));
        courseDetailsCatalogAdapter = new CourseDetailsCatalogAdapter(getActivity(), changeData(vBean,selected),onItemVideoClickListener,false,-1);
        // A newly loaded catalog always starts with the first child of the first group selected.
        courseDetailsCatalogAdapter.selchildpotions=0;
        courseDetailsCatalogAdapter.selgroupPosition=0;
        elvCourseDetails.setAdapter(courseDetailsCatalogAdapter);
        elvCourseDetails.setDividerHeight(0);
        elvCourseDetails.setOnChildClickListener(this);
        elvCourseDetails.setOnGroupClickListener(this);
        // This count is read before any group is expanded, on a new adapter, so it equals the
        // number of groups.
        int groupCount = elvCourseDetails.getCount();
        for (int i = 0; i < groupCount; i++) {
            elvCourseDetails.expandGroup(i);//默认全部展开
        }
        loadingHelper.HideLoading(View.GONE);
    }
    CourseDetailsCatalogAdapter.OnItemVideoClickListener onItemVideoClickListener = new CourseDetailsCatalogAdapter.OnItemVideoClickListener() {
        @Override
        public void onPlayFail() {
            // When a locked video is tapped, a dialog is shown. Confirming sends a broadcast with
            // the action "BROADCAST_ACTION" for any receiver registered for it; cancelling only
            // closes the dialog.
            CustomUtils.EduAlertDialog(getActivity(),
                    getActivity().getString(R.string.eg_unlock_course),
                    getActivity().getString(R.string.cancel),
                    getActivity().getString(R.string.Unlocked),
                    new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                        }
                    }
                    , new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            Intent intent = new Intent();
                            intent.setAction("BROADCAST_ACTION");
                            getActivity().sendBroadcast(intent);
                            sweetAlertDialog.dismiss();
                        }
                    }
            ).show();
        }

        @Override
        public void onPlaySuccess(Video video, int groupPostion, int childPostion) {
            try {
                // The positions point into the filtered videoLocalBean, not the raw chapters. Any
                // lookup failure is caught and printed, and nothing is played.
                selectVideo = videoLocalBean.getGroupBeanList().get(groupPostion).getVideos().get(childPostion);
                if (selectVideo == null) {
                    return;
                }
                CountEvent countEvent = new CountEvent("onlineplay");
                countEvent.addKeyValue("onlineplay","HomeCourseAuditionFragment");
                JAnalyticsInterface.onEvent(getActivity(), countEvent);
                // The selected positions are updated before the host is told and the adapter is
                // refreshed, so the playing item is highlighted when the list redraws.
                courseDetailsCatalogAdapter.selchildpotions=childPostion;
                courseDetailsCatalogAdapter.selgroupPosition=groupPostion;
                onVideoPlayListener.onPlayVideo(selectVideo,courseDetailsCatalogAdapter,courseDetailsRsBean);
                courseDetailsCatalogAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void ShowTeacher() {
        // Shows a one-time guide over the switch-course area when the application flag is "true".
        // The timer waits 1000 ms and ignores its ticks. The flag is then set to "false" so the
        // guide does not appear again. It runs only from the branch where the switch-course
        // control is visible.
        if (DemoApplication.getInstance().getIsOnly() != null) {
            if ("true".equals(DemoApplication.getInstance().getIsOnly())) {
                new CountDownTimer(1000, 700) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }
                    @Override
                    public void onFinish() {
                        if (getActivity() != null) {
                            mHight = new HighLight(getActivity())
                                    .intercept(true)//拦截事件. default true，设置为false,高亮区域外的事件就不会被拦截.
                                    .anchor(getActivity().findViewById(R.id.home_coruse_details))//设置锚点
                                    .addHighLight(R.id.ll_course_details_cut_course, R.layout.home_detail_guide, new OnBottomPosCallback(), new RectLightShape())
                                    .autoRemove(false)//设置页面触摸自动remove. default true
                                    .enableNext()//开启高亮布局切换
                                    .setClickCallback(new HighLightInterface.OnClickCallback() {
                                        @Override
                                        public void onClick() {
                                            // Taps move to the next highlight only while the guide
                                            // is still showing.
                                            if (mHight.isShowing())
                                                mHight.next();
                                        }
                                    });
                            if (mHight != null)
                                mHight.show();
                            DemoApplication.getInstance().setIsOnly("false");
                        }
                    }
                }.start();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the views bound in onCreateView; a retained instance binds again the next time
        // its view is created.
        unbinder.unbind();
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
        // Returning false lets the list handle child clicks in its usual way.
        return false;
    }

    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
        // Returning true consumes group clicks, so the fully expanded chapters can't be collapsed.
        return true;
    }
    /**
     * The host implements this to play the chosen video; it also receives the adapter and the full
     * course data.
     */
    public interface OnVideoPlayListener{
        void onPlayVideo(Video video,CourseDetailsCatalogAdapter courseDetailsCatalogAdapter,CourseDetailsRsBean courseDetailsRsBean);
    }
}
