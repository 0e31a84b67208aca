/*
 * Lets the user pick one category from the left list and one or more of its sub-courses from the
 * right list, then saves that choice. initData reads the course list and any earlier saved choice
 * from DemoApplication, marks the matching Course objects with setChoose, and gives both lists to
 * the adapters. The isChoose flags on those shared Course objects are the only selection state:
 * left clicks go through checkItemClick and changeData to swap the right list, and right clicks
 * toggle flags. The save button and the back key both run onViewClicked, which calls
 * saveProfession and then opens MainActivity.
 */
package com.evvinix.lorvivo.activity.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.adapter.home.ProfessionChoiceLeftAdapter;
import com.evvinix.lorvivo.adapter.home.ProfessionChoiceRightAdapter;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.base.RxBaseActivity;
import com.evvinix.lorvivo.common.MessageEvent;
import com.evvinix.lorvivo.entity.course.Course;
import com.evvinix.lorvivo.entity.course.CourseNew;
import com.evvinix.lorvivo.entity.home.SelectProfessionalCourse;
import com.evvinix.lorvivo.entity.question.ProfessionSaveLocalBean;
import com.evvinix.lorvivo.util.CustomUtils;
import com.evvinix.lorvivo.widget.ui.LoadingHelper;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改专业
 **/
@SuppressLint("HandlerLeak")
public class ProfessionChoiceActivity extends RxBaseActivity {
    @BindView(R.id.ll_profession_choice_top)
    LinearLayout llProfessionChoiceTop;
    @BindView(R.id.rv_profession_choice_left)
    RecyclerView rvProfessionChoiceLeft;
    @BindView(R.id.tv_profession_choice_name)
    TextView tvProfessionChoiceName;
    @BindView(R.id.rv_profession_choice_right)
    RecyclerView rvProfessionChoiceRight;
    @BindView(R.id.tv_profession_choice_save)
    TextView tvProfessionChoiceSave;
    /**
     * Loaded from DemoApplication in initData; the Course objects are shared with the left
     * adapter, so their isChoose flags mark the chosen category.
     */
    private List<Course> allCourses; //全部的专业分类
    /**
     * Children of the chosen category; the right adapter displays this list, and their isChoose
     * flags mark the chosen sub-courses.
     */
    private List<Course> childCourses;

    private ProfessionChoiceLeftAdapter professionChoiceLeftAdapter;
    private ProfessionChoiceRightAdapter professionChoiceRightAdapter;
    private LoadingHelper loadingHelper;

    //左边分类列表适配器
    private ProfessionChoiceLeftAdapter getLeftAdapter() {
        // Builds the adapter and its layout on first use, so it needs the bound RecyclerView;
        // later calls return the same instance with its current data.
        if (professionChoiceLeftAdapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(ProfessionChoiceActivity.this, RecyclerView.VERTICAL, false);
            rvProfessionChoiceLeft.setLayoutManager(layoutManager);
            rvProfessionChoiceLeft.setHasFixedSize(true);
            rvProfessionChoiceLeft.setNestedScrollingEnabled(false);
            professionChoiceLeftAdapter = new ProfessionChoiceLeftAdapter(null);
            professionChoiceLeftAdapter.bindToRecyclerView(rvProfessionChoiceLeft);
            professionChoiceLeftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Tapping the category that is already chosen does nothing, so the right list
                    // and its flags are not reset.
                    if (checkItemClick(professionChoiceLeftAdapter.getItem(position))) {
                        changeData(position);
                    }
                }
            });
        }

        return professionChoiceLeftAdapter;
    }

    /**
     * Clears every left flag, marks the tapped category, shows its name and feeds its children to
     * the right list.
     */
    private void changeData(int position) {
        for (int i = 0; i < getLeftAdapter().getData().size(); i++) {
            getLeftAdapter().getData().get(i).setChoose(false);
        }
        getLeftAdapter().getData().get(position).setChoose(true);
        getLeftAdapter().notifyDataSetChanged();
        tvProfessionChoiceName.setText(getLeftAdapter().getData().get(position).getName());
        // The copy is shallow, so flags set below land on the same Course objects the category
        // holds. Other children are not cleared here, so sub-courses marked on an earlier visit to
        // this category stay marked.
        childCourses = getLeftAdapter().getData().get(position).getChildrens() == null ? null : new ArrayList<>(getLeftAdapter().getData().get(position).getChildrens());

        if (childCourses != null && !childCourses.isEmpty()) {
            childCourses.get(0).setChoose(true);
        }
        getRightAdapter().setNewData(childCourses);
    }

    /**
     * Returns false only when the tapped course matches, by id, a category that is already chosen.
     * Example: if id 7 is chosen and id 7 is tapped, it returns false; tapping id 9 returns true.
     */
    private boolean checkItemClick(Course course) {
        for (int i = 0; i < getLeftAdapter().getData().size(); i++) {
            Course mulItem = getLeftAdapter().getData().get(i);
            if (mulItem.isChoose() && mulItem.getId().intValue() == course.getId().intValue()) {
                return false;
            }
        }
        return true;
    }

    //右边专业适配器
    private ProfessionChoiceRightAdapter getRightAdapter() {
        // Creates the right adapter lazily in the same way as the left one, bound to
        // rvProfessionChoiceRight.
        if (professionChoiceRightAdapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(ProfessionChoiceActivity.this, RecyclerView.VERTICAL, false);
            rvProfessionChoiceRight.setLayoutManager(layoutManager);
            rvProfessionChoiceRight.setHasFixedSize(true);
            rvProfessionChoiceRight.setNestedScrollingEnabled(false);
            professionChoiceRightAdapter = new ProfessionChoiceRightAdapter(null);
            professionChoiceRightAdapter.bindToRecyclerView(rvProfessionChoiceRight);
            professionChoiceRightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    // Keeps at least one sub-course chosen. Example: with one chosen item, tapping
                    // it gives a count of 1, so a toast is shown and nothing changes; with two
                    // chosen, the count is 2 and the tap unmarks it.
                    if (professionChoiceRightAdapter.getData().get(position).isChoose() && getChooseCount() <= 1) {
                        ToastUtils.showShort("至少需要选择一个专业");
                        return;
                    }
                    professionChoiceRightAdapter.getData().get(position).setChoose(!professionChoiceRightAdapter.getData().get(position).isChoose());
                    professionChoiceRightAdapter.notifyItemChanged(position);

                }
            });
        }

        return professionChoiceRightAdapter;
    }

    /**
     * Counts the flagged items in the right adapter's current data.
     */
    private int getChooseCount() {
        int chooseCount = 0;
        for (Course mulbe : getRightAdapter().getData()) {
            if (mulbe.isChoose()) {
                chooseCount++;
            }
        }
        return chooseCount;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.personal_report_analysis));
        loadingHelper = new LoadingHelper(this, findViewById(R.id.load_view));
        // The retry button on the loading view reruns initData, which re-reads the application's
        // course list.
        loadingHelper.setListener(new LoadingHelper.LoadingListener() {
            @Override
            public void OnRetryClick() {
                initData();
            }
        });
        initData();
    }

    /**
     * Shows loading, then either restores the selection and fills both lists, or asks for the
     * course list and shows the error view.
     */
    private void initData() {
        loadingHelper.showLoading();
        allCourses = DemoApplication.getInstance().getCourseList();
        if (allCourses != null && allCourses.size() != 0) {
            //专业列表
            if (allCourses != null && allCourses.size() != 0) {
                professionSaveLocalBean = DemoApplication.getInstance().getProfessionChoose();
                // With no saved choice, the first category and its first child are marked by
                // default.
                if (professionSaveLocalBean == null) {
                    //没有已保存的选择时，默认选中第一个
                    allCourses.get(0).setChoose(true);
                    childCourses = allCourses.get(0).getChildrens();
                    if (childCourses != null && !childCourses.isEmpty()) {
                        childCourses.get(0).setChoose(true);
                    }

                } else {
                    professionSaveLocalBean = DemoApplication.getInstance().getProfessionChoose();
                    if (professionSaveLocalBean.getProfession() == null || professionSaveLocalBean == null)
                        return;
                    if (professionSaveLocalBean != null) {
                        for (int i = 0; i < allCourses.size(); i++) {
                            // Finds the saved category by id. Its children are marked when their
                            // id appears in the saved child ids. Example: saved children 10 and 12
                            // mark those two and leave position at 2.
                            if (professionSaveLocalBean.getProfession() != null && allCourses.get(i).getId().intValue() == professionSaveLocalBean.getProfession().getId().intValue()) {
                                allCourses.get(i).setChoose(true);
                                childCourses = allCourses.get(i).getChildrens();
                                List<Integer> objects = new ArrayList<>();
                                for (Course courseNew : professionSaveLocalBean.getChildCourses()) {
                                    objects.add(courseNew.getId());
                                }
                                int position = 0;
                                // If no category matches, nothing is marked, and the right list
                                // receives whatever childCourses already holds (null on the first
                                // load).
                                for (int n = 0; childCourses != null && n < childCourses.size(); n++) {
                                    if (objects.contains(childCourses.get(n).getId())) {
                                        childCourses.get(n).setChoose(true);
                                        position++;
                                    }
                                }
                                // If none of the saved child ids exist any more, the first child
                                // is marked so that at least one is chosen.
                                if (position == 0 && childCourses != null && !childCourses.isEmpty()) {
                                    childCourses.get(0).setChoose(true);
                                }
                                break;
                            }
                        }
                    }
                }

                // Both lists get the same objects whose flags were just set, so the adapters show
                // the restored selection.
                getLeftAdapter().setNewData(allCourses);

                getRightAdapter().setNewData(childCourses);
                loadingHelper.HideLoading(View.GONE);
            } else {
                new CustomUtils().getCourseList(this);
                loadingHelper.showError("");
            }
        } else {
            // A fetch is started only when a network is available; the error view stays until the
            // user retries.
            if (CustomUtils.isNetWorkConnected(ProfessionChoiceActivity.this))
                new CustomUtils().getCourseList(this);
            loadingHelper.showError("");
        }

    }

    @Override
    public void onBackPressed() {
        // Back goes through the save button's handler, so leaving this screen saves and opens
        // MainActivity, except when no course list is loaded, in which case it only finishes.
        tvProfessionChoiceSave.callOnClick();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_profession_choice;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page start here and the page end in onPause use the same canonical class name as the
        // page key.
        JAnalyticsInterface.onPageStart(this, getClass().getCanonicalName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        JAnalyticsInterface.onPageEnd(this, getClass().getCanonicalName());
    }

    /**
     * Saved choice read in initData; saveProfession builds its own local object of the same name,
     * which shadows this field.
     */
    private ProfessionSaveLocalBean professionSaveLocalBean;

    @OnClick(R.id.tv_profession_choice_save)
    public void onViewClicked() {
        // With no course list there is nothing to save, so the screen simply closes.
        if (allCourses == null || allCourses.size() == 0) {
            finish();
            return;
        }
        saveProfession();
        Intent intent=new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    /**
     * Stores the chosen category and sub-courses in DemoApplication and in SPUtils under
     * "selectcoursepro". Several early returns skip the remaining steps.
     */
    private void saveProfession() {
        ProfessionSaveLocalBean professionSaveLocalBean = new ProfessionSaveLocalBean();
        // The first flagged category becomes the profession and the application's default course.
        for (Course mulbe : getLeftAdapter().getData()) {
            if (mulbe.isChoose()) {
                professionSaveLocalBean.setProfession(mulbe);
                DemoApplication.getInstance().setDeftCourse(mulbe);
                break;
            }
        }
        // If no category is flagged, the default course set earlier in the application is used
        // instead.
        Course course = DemoApplication.getInstance().getDeftCourse();
        if (course == null) return;
        // Only for the category with id 491, the chosen sub-course ids are matched against the
        // application's CourseNew list. If that list is empty or null, the method returns before
        // anything else is saved.
        if (null != course && 491 == course.getId().intValue()) {
            List<Integer> firstChoose = new ArrayList();
            for (Course mulbe : getRightAdapter().getData()) {
                if (mulbe.isChoose()) {
                    firstChoose.add(mulbe.getId());
                }
            }
            List<CourseNew> zkChildCourses = new ArrayList<>();
            if (DemoApplication.getInstance().getCourseNewList() == null ||
                    DemoApplication.getInstance().getCourseNewList().size() == 0)
                return;
            if (DemoApplication.getInstance().getCourseNewList() != null &&
                    DemoApplication.getInstance().getCourseNewList().size() != 0) {
                for (CourseNew cn : DemoApplication.getInstance().getCourseNewList()) {
                    if (firstChoose.contains(cn.getId())) {
                        zkChildCourses.add(cn);
                    }
                }
            }


            professionSaveLocalBean.setZkChildCourses(zkChildCourses);
        }
        // Only the current right list is read, so flags left on other categories' children are not
        // saved.
        List<Course> childCourses = new ArrayList<>();
        for (Course mulbe : getRightAdapter().getData()) {
            if (mulbe.isChoose()) {
                childCourses.add(mulbe);
            }
        }
        professionSaveLocalBean.setChildCourses(childCourses);
        ArrayList<SelectProfessionalCourse> selectProfessionalCourses=new ArrayList<>();
        SelectProfessionalCourse professionalCourse=new SelectProfessionalCourse();
        if (DemoApplication.getInstance().getDeftCourse()==null){
            return;
        }
        professionalCourse.setCourse(DemoApplication.getInstance().getDeftCourse().getId());
        ArrayList<Integer> integers=new ArrayList<>();
        // With no chosen sub-course, nothing is written to preferences or to the application.
        if (childCourses.size()==0){
            return;
        }
        for (Course c:childCourses
             ) {
            integers.add(c.getId());
        }
        professionalCourse.setSubCourseList(integers);
        selectProfessionalCourses.add(professionalCourse);
        // Written as a JSON array holding one entry, for example [{course id, [sub ids]}].
        SPUtils.getInstance().put("selectcoursepro",new Gson().toJson(selectProfessionalCourses));
        DemoApplication.getInstance().setProfessionChoose(professionSaveLocalBean);

        // The key joins LAST_DOWN_LOAD_TIME, the account id and the course id, so a stored time is
        // looked up per account and per course.
        String courseId=Config.LAST_DOWN_LOAD_TIME + DemoApplication.getInstance().getAcountId() + DemoApplication.getInstance().getDeftCourse().getId();
        String downloadTime =DemoApplication.getInstance().getValueForApplication(courseId);
        // A stored time other than empty or "default" means data exists for this course, so
        // REFRESH_CHART is posted for listeners to reload.
        if (TextUtils.isEmpty(downloadTime) || "default".equals(downloadTime)) {
            if (DemoApplication.getInstance().getAccount() == null) return;
        } else {
            EventBus.getDefault().post(new MessageEvent("REFRESH_CHART",null));
        }
    }

}
