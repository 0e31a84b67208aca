/*
 * Shows the video catalog of one course Item. It requests all audition courses for the item's id
 * and picks the course saved in SPUtils under Config.COURSE_ID, or else the first course. That
 * course's chapter videos, filtered by a chosen material property, fill an expandable list.
 * Loading runs once: from lazyLoad, or from setItem when the item arrives after that. The response
 * is kept in courseDetailsRsBean, which the course-switch popup reads; confirming a choice saves
 * it and rebuilds the list through onLoad, and tapping a video opens the player or the purchase
 * flow.
 */
package com.evvinix.lorvivo.activity.course;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.SPUtils;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.live.VideoPlayBlackAct;
import com.evvinix.lorvivo.adapter.course.CourseDetailsCatalogAdapter;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.base.RxLazyFragment;
import com.evvinix.lorvivo.common.http.OkHttpClientManager;
import com.evvinix.lorvivo.dao.ICourse;
import com.evvinix.lorvivo.dao.impl.CourseImpl;
import com.evvinix.lorvivo.dialog.ChooseCoursePopup;
import com.evvinix.lorvivo.entity.course.CourseDetailsRsBean;
import com.evvinix.lorvivo.entity.course.CourseVideoLocalBean;
import com.evvinix.lorvivo.entity.course.Item;
import com.evvinix.lorvivo.entity.live.Video;
import com.evvinix.lorvivo.util.BUG;
import com.evvinix.lorvivo.util.CustomUtils;
import com.evvinix.lorvivo.util.MyCommonUtils;
import com.evvinix.lorvivo.util.json.JsonUtils;
import com.evvinix.lorvivo.widget.NestedExpandaleListView;
import com.evvinix.lorvivo.widget.ViewPagerForScrollView;
import com.evvinix.lorvivo.widget.ui.LoadingHelper;
import com.lxj.xpopup.XPopup;
import com.ruffian.library.RTextView;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZkHomeCatalogFragment extends RxLazyFragment implements ChooseCoursePopup.OnItemClickListener {

    @BindView(R.id.elv_zk_home_catalog)
    NestedExpandaleListView elvZkHomeCatalog;
    @BindView(R.id.load_view)
    View load_view;
    @BindView(R.id.ll_zk_home_catalog_cut)
    LinearLayout llZkHomeCatalogCut;
    @BindView(R.id.rtv_zk_home_catalog_cut_course)
    RTextView rtvZkHomeCatalogCutCourse;
    @BindView(R.id.tv_zk_home_catalog_course_name)
    TextView tvZkHomeCatalogCourseName;
    Unbinder unbinder;
    private ICourse icourse = new CourseImpl();
    private LoadingHelper lohelper;
    private CourseDetailsRsBean courseDetailsRsBean;
    private CourseVideoLocalBean videoLocalBean;
    private CourseDetailsRsBean.VBean nowBean;
    private Item item;
    private CourseDetailsCatalogAdapter cadapter;
    private Video selvido;
    /**
     * Cleared by the first initView call, whether it comes from lazyLoad or from setItem. While it
     * is still true and isVisible is set, a late setItem starts the load instead.
     */
    public boolean isFirstLoad = true;
    /**
     * The catalog request's callback; both the first load and each retry from the loading view end
     * here.
     */
    OkHttpClientManager.ResultCallback<String> resultCallbackCourse = new OkHttpClientManager.ResultCallback<String>() {
        @Override
        public void onError(Request request, Exception e) {
                // getString needs an attached fragment, so the retry view is shown only while
                // added.
                if (isAdded()){
                    lohelper.showError(getString(R.string.main_retry));
                }
        }

        @Override
        public void onResponse(String response) {
            lohelper.HideLoading(View.GONE);
            // An empty body hides the loading view and leaves the list as it was, with no error or
            // retry shown.
            if (response == null ||
                    response.equals("")) { // 接口返回异常处理
                return;
            }
            if (!isAdded() || elvZkHomeCatalog == null) {
                return;
            }
            try {
                courseDetailsRsBean = JsonUtils.deserialize(response, CourseDetailsRsBean.class);
                if ("1".equals(courseDetailsRsBean.getS())) {
                    if (courseDetailsRsBean == null || courseDetailsRsBean.getV().size() <= 0) {
                        BUG.showToast(getActivity().getString(R.string.crash_toast));
                        return;
                    }
                    // The switch-course row is only useful when the response holds more than one
                    // course.
                    if (courseDetailsRsBean.getV().size() == 1) {
                        llZkHomeCatalogCut.setVisibility(View.GONE);
                    } else {
                        llZkHomeCatalogCut.setVisibility(View.VISIBLE);
                    }

                    // Restores the choice saved by onConfirm. For example, a saved id of 12 with
                    // the key Config.COURSE_TYPE + 12 holding 2 reloads course 12, filtered by its
                    // third material property. A missing type key defaults to 0.
                    for (CourseDetailsRsBean.VBean courseBean : courseDetailsRsBean.getV()) {
                        if (SPUtils.getInstance().getInt(Config.COURSE_ID) == courseBean.getId()){
                            onLoad(courseBean,SPUtils.getInstance().getInt(Config.COURSE_TYPE + courseBean.getId(),0));
                            return;
                        }
                    }
                    // No saved course matched, so the first course and its first material property
                    // are used.
                    onLoad(courseDetailsRsBean.getV().get(0), 0);
                }
            } catch (Exception e) { // 异常处理
                e.printStackTrace();
                lohelper.showError(getString(R.string.main_retry));
            }
        }
    };
    /**
     * Set only through the two-argument constructor; finishCreateView registers this fragment's
     * view with it at position 1.
     */
    private ViewPagerForScrollView viewPager;

    public ZkHomeCatalogFragment() {
    }

    @SuppressLint("ValidFragment")
    public ZkHomeCatalogFragment(ViewPagerForScrollView viewPager, Item item) {
        this.viewPager = viewPager;
        this.item = item;
    }

    /**
     * Lets the item be supplied after creation. The request is only sent here if the fragment is
     * already visible and has not loaded yet.
     */
    public void setItem(Item item) {
        this.item = item;
        if (isFirstLoad && isVisible){
            initView();
            isFirstLoad = false;
        }
    }

    /**
     * Returns silently without an item id, so the list stays empty until setItem supplies one.
     * When offline it shows the retry view, whose listener calls this method again.
     */
    public void getCourseCatalog() {
        if (item==null || item.getId() == null){
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("itemsId", item.getId() + "");
        if (CustomUtils.isNetWorkConnected(getActivity())) {
            icourse.CourseMethods(Config.GET_ALL_AUDITION_COURSE_NEW, map, resultCallbackCourse);
        } else {
            lohelper.showError(getActivity().getResources().getString(R.string.main_retry));
        }
    }

    /**
     * Adapter callbacks for video taps. onPlaySuccess looks the video up again in videoLocalBean
     * by group and child index, marks that row as selected and opens VideoPlayBlackAct with its
     * id, title and URL. Any exception while doing so shows a toast instead.
     */
    CourseDetailsCatalogAdapter.OnItemVideoClickListener chlick = new CourseDetailsCatalogAdapter.OnItemVideoClickListener() {
        @Override
        public void onPlaySuccess(Video video, int selgroupPosition, int selchildpotions) {
            try {
                if (videoLocalBean != null) {
                    selvido = videoLocalBean.getGroupBeanList().get(selgroupPosition).getVideos().get(selchildpotions);
                }
                if (selvido != null) {
                    cadapter.selchildpotions = selchildpotions;
                    cadapter.selgroupPosition = selgroupPosition;
                    cadapter.notifyDataSetChanged();
                    // 开始视频
                    startActivity(new Intent(getActivity(), VideoPlayBlackAct.class)
                            .putExtra("sectionid", String.valueOf(selvido.getId()))
                            .putExtra("Videotitle", selvido.getVideoTitle())
                            .putExtra("VideoUrl", selvido.getVideoUrl().replace("tk", "s1.v")));
                }
            } catch (Exception v) {
                BUG.showToast(getActivity(), "出错了！请稍后尝试");
                v.printStackTrace();
            }
        }

        @Override
        public void onPlayFail() {
            // The adapter reports a failed play; the current item is passed on to
            // CustomUtils.GetBuy.
            CustomUtils.GetBuy(getActivity(), item);
        }
    };

    /**
     * Builds the adapter's data and also stores it in videoLocalBean, which onPlaySuccess indexes
     * into. Each chapter keeps only the videos whose materiaProper equals that of
     * getVideoMateriaPropers().get(index). Chapters with no match are dropped, so group positions
     * can differ from chapter positions. For example, with index 1 and videos A(p0), B(p1), C(p1),
     * the chapter becomes a group holding B and C.
     */
    private CourseVideoLocalBean changeData(CourseDetailsRsBean.VBean bean, int index) {
        videoLocalBean = new CourseVideoLocalBean();
        List<CourseVideoLocalBean.GroupBean> beanList = new ArrayList<>();
        for (CourseDetailsRsBean.VBean.ChaptersBean chaptersBean : bean.getChapters()) {
            CourseVideoLocalBean.GroupBean groupBean = new CourseVideoLocalBean.GroupBean();
            List<Video> videos = new ArrayList<>();
            for (Video video : chaptersBean.getVideos()) {
                if (video.getMateriaProper().equals(bean.getVideoMateriaPropers().get(index).getMateriaProper())) {
                    videos.add(video);
                }
            }
            if (videos.isEmpty()) {
                continue;
            }
            groupBean.setChapterName(chaptersBean.getName());
            groupBean.setVideos(videos);
            beanList.add(groupBean);
        }
        videoLocalBean.setGroupBeanList(beanList);
        return videoLocalBean;
    }


    /**
     * Replaces the adapter on every call, so a course switch also resets the highlighted video to
     * group 0, child 0. Afterwards every position counted by the list is expanded.
     */
    public void onLoad(CourseDetailsRsBean.VBean bean,int pos) {
        if (bean == null){
            return;
        }
        nowBean = bean;
        tvZkHomeCatalogCourseName.setText(MyCommonUtils.setNoNullText(nowBean.getName()));
        cadapter = new CourseDetailsCatalogAdapter(getActivity(), changeData(bean,pos), chlick, false, -1, 0);
        cadapter.selchildpotions = 0;
        cadapter.selgroupPosition = 0;
        elvZkHomeCatalog.setAdapter(cadapter);
        elvZkHomeCatalog.setDividerHeight(0);
        int groupCount = elvZkHomeCatalog.getCount();
        for (int i = 0; i < groupCount; i++) {
            elvZkHomeCatalog.expandGroup(i);
        }
        lohelper.HideLoading(View.GONE);
    }

    /**
     * lohelper is created here, before any request; the callback and getCourseCatalog use it
     * without null checks. Its retry button resends the catalog request.
     */
    @Override
    public void finishCreateView(Bundle state) {
        // 比如加载布局文件完毕，比如初始化界面参数
        lohelper = new LoadingHelper(getActivity(), load_view);
        lohelper.setListener(new LoadingHelper.LoadingListener() {
            @Override
            public void OnRetryClick() {
                getCourseCatalog();
            }
        });
        if (viewPager != null){
            viewPager.setObjectForPosition(parentView,1);
        }
    }

    /**
     * Called when the fragment is first shown; the isFirstLoad guard keeps it from sending a
     * second request after setItem already did.
     */
    @Override
    protected void lazyLoad() {
        if (isFirstLoad){
            initView();
            isFirstLoad = false;
        }
    }

    private void initView() {
        // 这里获取目录数据还是在这里开启
        getCourseCatalog();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_zk_home_catalog;
    }


    @OnClick({R.id.rtv_zk_home_catalog_cut_course})
    public void onViewClicked() {
        showXPopupChooseCourse();
        // 选择课程切换处理
    }

    /**
     * The popup receives the whole last response, so it lists only the courses already loaded. The
     * chosen course comes back through onConfirm.
     */
    private void showXPopupChooseCourse() {
        if (!isAdded() || getActivity().isFinishing() || getActivity() == null){
            return;
        }
        ChooseCoursePopup popup = new ChooseCoursePopup(getActivity(), courseDetailsRsBean);
        popup.setOnCourseConfirmListener(this);
        XPopup.setAnimationDuration(600);
        new XPopup.Builder(getActivity())
                .asCustom(popup)
                .show();
    }

    /**
     * Saves the course id, and its material index keyed by that id, for onResponse to restore on
     * the next load. Then it shows the chosen course at once.
     */
    @Override
    public void onConfirm(CourseDetailsRsBean.VBean bean,int pos) {
        SPUtils.getInstance().put(Config.COURSE_ID, bean.getId());
        SPUtils.getInstance().put(Config.COURSE_TYPE + bean.getId(),pos);
        onLoad(bean,pos);
    }

    @Override
    public void onClose() {

    }
}
