/*
 * Shows a full-screen picker where the user chooses one profession in the left list and one or
 * more of its sub-courses in the right list. Both lists are built from the app-wide course list
 * held by `DemoApplication`, and choices are kept as `choose` flags on those shared `Course`
 * objects. `initData` restores the last saved choice, or falls back to the first profession.
 * Switching professions in the left list rebuilds the right list from the per-profession
 * selections stored as JSON under `"selectcoursepro"`. `saveProfession` writes the result back to
 * the application and to that JSON, may post a chart refresh, calls the listener, and dismisses.
 * The `RecyclerView` and `TextView` fields are bound in `onCreate`, which must run before either
 * adapter getter or `changeData` is used.
 */
package com.evvinix.lorvivo.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.adapter.home.ProfessionChoiceLeftAdapter;
import com.evvinix.lorvivo.adapter.home.ProfessionChoiceRightAdapter;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.common.MessageEvent;
import com.evvinix.lorvivo.entity.course.Course;
import com.evvinix.lorvivo.entity.course.CourseNew;
import com.evvinix.lorvivo.entity.home.SelectProfessionalCourse;
import com.evvinix.lorvivo.entity.question.ProfessionSaveLocalBean;
import com.evvinix.lorvivo.util.ObjectUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.impl.FullScreenPopupView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ProfessionChoicePop extends FullScreenPopupView implements View.OnClickListener {

    private static final String TAG = "ProfessionChoicePop";
    private Context mContext;
    private RecyclerView rvLeft,rvRight;
    private ProfessionChoiceLeftAdapter professionChoiceLeftAdapter;
    private ProfessionChoiceRightAdapter professionChoiceRightAdapter;
    private TextView tvName;
    private TextView tvSave;
    private LinearLayout llTop;
    /**
     * Filled from `DemoApplication` in `initData` and handed to the left adapter, so
     * `getLeftAdapter().getData()` and this field refer to the same courses.
     */
    private List<Course> allCourses;
    /**
     * Sub-courses shown on the right; reassigned on every profession switch and passed to
     * `setNewData`.
     */
    private List<Course> childCourses;
    private ProfessionSaveLocalBean professionSaveLocalBean;
    /**
     * Replaced wholesale by the parsed preference JSON in `changeData`, so this initial empty list
     * only matters before the first switch.
     */
    private List<SelectProfessionalCourse> selectProfessionalCourseList=new ArrayList<>();
    /**
     * Last left position read from preferences in `onCreate`; used only to scroll the left list
     * after opening.
     */
    private int selectLeftPosition=0;

    /**
     * The listener may be null; `saveProfession` checks it before calling.
     */
    public ProfessionChoicePop(Activity mContext,OnProfessionChooseListener onProfessionChooseListener) {
        super(mContext);
        this.mContext = mContext;
        this.onProfessionChooseListener = onProfessionChooseListener;
    }
    /**
     * Created lazily on first call, which also sets up `rvLeft`, so `rvLeft` must already be
     * bound. The click handler ignores a tap on the profession that is already chosen.
     */
    private ProfessionChoiceLeftAdapter getLeftAdapter() {
        if (professionChoiceLeftAdapter == null) {
            LinearLayoutManager layoutManager =
                    new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
            rvLeft.setLayoutManager(layoutManager);
            rvLeft.setHasFixedSize(true);
            rvLeft.setNestedScrollingEnabled(false);
            professionChoiceLeftAdapter = new ProfessionChoiceLeftAdapter(null);

            professionChoiceLeftAdapter.bindToRecyclerView(rvLeft);

            professionChoiceLeftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if(checkItemClick(professionChoiceLeftAdapter.getItem(position))){
                        changeData( position);
                    }

                }
            });
        }
        return professionChoiceLeftAdapter;
    }

    /**
     * Marks only the left item at `po` as chosen, shows its name, and rebuilds the right list from
     * the sub-course ids saved for that profession. Example: if the stored JSON holds course 12
     * with sub-courses [30, 31], picking course 12 flags children 30 and 31; if nothing matches,
     * only the first child is flagged.
     */
    private void changeData( int po) {
            for (int o=0;o<getLeftAdapter().getData().size();o++){
                getLeftAdapter().getData().get(o).setChoose(false);
            }
            getLeftAdapter().getData().get(po).setChoose(true);
            getLeftAdapter().notifyDataSetChanged();
        tvName.setText(getLeftAdapter().getData().get(po).getName());
        Gson gson = new Gson();
        String spjson = SPUtils.getInstance().getString("selectcoursepro");
        // Gives null when no JSON has been stored yet, which sends control to the else branch
        // below.
        selectProfessionalCourseList = gson.fromJson(spjson,
                new TypeToken<List<SelectProfessionalCourse>>() {
                }.getType());
        // Remembered so the next opening of this popup scrolls the left list back to this
        // profession.
        SPUtils.getInstance().put("LEFT_POSITION",po);
        if (selectProfessionalCourseList != null) {
            List<Integer > courseList=new ArrayList<>();
            for (SelectProfessionalCourse se:selectProfessionalCourseList){
                // If several saved entries have the same course id, the last one wins; with no
                // match, `courseList` stays empty.
                if (getLeftAdapter().getData().get(po).getId().equals(se.getCourse())){
                    courseList=se.getSubCourseList();
                }
            }
            // The list is copied, but the `Course` objects inside are the ones owned by the left
            // item, so `setChoose` changes their flags in place.
            childCourses=new ArrayList<>(getLeftAdapter().getData().get(po).getChildrens());
            int fa=0;

            for (int j=0;j<childCourses.size();j++){
                if (courseList.contains(childCourses.get(j).getId())){
                    childCourses.get(j).setChoose(true);
                    fa++;
                }
            } if (fa==0) {
                if (!ObjectUtils.isEmpty(childCourses)) {
                    childCourses.get(0).setChoose(true);

                }
            }
        }else{
            childCourses=new ArrayList<>(getLeftAdapter().getData().get(po).getChildrens());

            if (!ObjectUtils.isEmpty(childCourses)) {
                childCourses.get(0).setChoose(true);
            }
        }
        getRightAdapter().setNewData(childCourses);
    }

    /**
     * Returns false only when the tapped item is already the chosen profession, so re-tapping it
     * does not rebuild the right list. Ids are compared as int values, not as `Integer`
     * references.
     */
    private boolean checkItemClick(Course item) {
        for(Course course:getLeftAdapter().getData()){
            if(course.isChoose()&&(course.getId().intValue()==(item.getId().intValue()))){
                return false;
            }
        }
        return true;
    }

    /**
     * Lazily created like the left adapter; its click handler toggles a sub-course but refuses to
     * clear the last chosen one.
     */
    private ProfessionChoiceRightAdapter getRightAdapter() {
        if (professionChoiceRightAdapter == null) {
            LinearLayoutManager layoutManager =
                    new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
            rvRight.setLayoutManager(layoutManager);
            rvRight.setHasFixedSize(true);
            rvRight.setNestedScrollingEnabled(false);
            professionChoiceRightAdapter = new ProfessionChoiceRightAdapter(null);
            professionChoiceRightAdapter.bindToRecyclerView(rvRight);

            professionChoiceRightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if(professionChoiceRightAdapter.getData().get(position).isChoose()){
                        int count=getChooseCount();
                        // Example: with only one item chosen, tapping it gives a count of 1, so a
                        // toast is shown and nothing changes. Tapping an unchosen item skips this
                        // check and adds it.
                        if(count<=1){
                            ToastUtils.showShort("至少需要选择一个专业");
                            return;
                        }
                    }

                    professionChoiceRightAdapter.getData().get(position).setChoose(!professionChoiceRightAdapter.getData().get(position).isChoose());
                    professionChoiceRightAdapter.notifyItemChanged(position);
                }
            });
        }
        return professionChoiceRightAdapter;
    }
    /**
     * Counts chosen sub-courses in the right adapter's current data.
     */
    private int getChooseCount() {
        int count=0;
        for(Course course:getRightAdapter().getData()){
            if(course.isChoose()){
                count++;
            }
        }
        return count;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Views are looked up before `initData`, because `initData` writes `tvName` and both
        // adapters bind to the lists on first access.
        rvLeft = findViewById(R.id.rv_profession_choice_left);
        rvRight = findViewById(R.id.rv_profession_choice_right);
        tvName = findViewById(R.id.tv_profession_choice_name);
        tvSave = findViewById(R.id.tv_profession_choice_save);
        llTop = findViewById(R.id.ll_profession_choice_top);
        tvSave.setOnClickListener(this);
        llTop.setOnClickListener(this);
        selectLeftPosition=SPUtils.getInstance().getInt("LEFT_POSITION",0);
        // The `Handler` is posted before `initData` runs, but fires 200 ms later, by which time
        // the left adapter has been given its data.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                rvLeft.smoothScrollToPosition(selectLeftPosition);
            }
        },200);
        initData();
    }

    /**
     * Resets every profession and child flag first, because the course objects are shared app-wide
     * and may still carry flags from an earlier opening.
     */
    private void initData() {
        allCourses = DemoApplication.getInstance().getCourseList();
        professionSaveLocalBean = DemoApplication.getInstance().getProfessionChoose();
        for (Course course : allCourses) {
            course.setChoose(false);
            if (course.getChildrens() != null) {
                for (Course child : course.getChildrens()) {
                    child.setChoose(false);
                }
            }
        }
        if (professionSaveLocalBean != null) {
            for (int i=0;i<  allCourses.size();i++){

                    // Matches the saved profession by int id, skipping courses with a null id.
                    if(allCourses.get(i).getId() != null && professionSaveLocalBean.getProfession().getId() != null && allCourses.get(i).getId().intValue() == professionSaveLocalBean.getProfession().getId().intValue()){
                        allCourses.get(i).setChoose(true);
                        tvName.setText(allCourses.get(i).getName());
                        // Unlike the else branch and `changeData`, this uses the course's own
                        // child list rather than a copy.
                        childCourses=allCourses.get(i).getChildrens();
                        List<Integer> courseList=new ArrayList<>();
                        // Collects the saved sub-course ids so children can be matched by id
                        // rather than by object.
                        for(Course course:professionSaveLocalBean.getChildCourses()){
                            courseList.add(course.getId());
                        }
                        if (!ObjectUtils.isEmpty(childCourses)) {
                            int fa=0;
                            for (int j=0;j<childCourses.size();j++){
                                if (courseList.contains(childCourses.get(j).getId())){
                                    childCourses.get(j).setChoose(true);
                                    fa++;
                                }
                            } if (fa==0) {
                                if (!ObjectUtils.isEmpty(childCourses)) {
                                    childCourses.get(0).setChoose(true);

                                }
                            }
                        }
                        // Stops at the first match. If no course matches, no left item is flagged
                        // and `childCourses` keeps its earlier value.
                        break;
                    }}
        } else {
            // No saved choice yet: the first profession and its first child are chosen, which
            // requires `allCourses` to be non-empty.
            allCourses.get(0).setChoose(true);
            childCourses=new ArrayList<>(allCourses.get(0).getChildrens());
            if (!ObjectUtils.isEmpty(childCourses)){
                childCourses.get(0).setChoose(true);
            }
        }
        getLeftAdapter().setNewData(allCourses);



        getRightAdapter().setNewData(childCourses);

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.view_select_profession_pop;
    }

    @Override
    public void onClick(View v) {
        // Tapping the top area closes the popup without saving; the save button saves and then
        // closes.
        switch (v.getId()) {
            case R.id.ll_profession_choice_top:
                //整个页面
                dismiss();
                break;
            case R.id.tv_profession_choice_save:
                //保存专业
                saveProfession();
                break;
        }
    }

    /**
     * 保存专业
     */
    private void saveProfession() {
        ProfessionSaveLocalBean professionChoose = new ProfessionSaveLocalBean();

        // The first chosen left item becomes both the saved profession and the application's
        // default course.
        for(Course course:getLeftAdapter().getData()){
            if(course.isChoose()){
                professionChoose.setProfession(course);
                DemoApplication.getInstance().setDeftCourse(course);
                break;
            }
        }
        // Only when the default course id is 491, the chosen sub-course ids are also matched
        // against the app's `CourseNew` list and stored separately.
        if(DemoApplication.getInstance().getDeftCourse().getId().intValue() == 491){
            List<Integer> ids = new ArrayList<>();
            for(Course course:getRightAdapter().getData()){
                if(course.isChoose()){
                    ids.add(course.getId());
                }
            }

            List<CourseNew> courses = new ArrayList<>();
            for(CourseNew cn:DemoApplication.getInstance().getCourseNewList()){
                if(ids.contains(cn.getId())){
                    courses.add(cn);
                }
            }
            professionChoose.setZkChildCourses(courses);
        }

        // Collects the chosen right-list items that become the saved child courses.
        List<Course> courses = new ArrayList<>();
        for(Course course:getRightAdapter().getData()){
            if(course.isChoose()){
                courses.add(course);
            }
        }
        professionChoose.setChildCourses(courses);

        List<SelectProfessionalCourse> selectProfessionalCourses = new ArrayList<>();
        Gson gson = new Gson();
        // Read-modify-write of the per-profession JSON: entries for this course are removed, then
        // a fresh entry is appended. Example: stored [{5,[7]}], saving course 5 with children 8
        // and 9, gives [{5,[8,9]}].
        String spjson = SPUtils.getInstance().getString("selectcoursepro");
        List<SelectProfessionalCourse> selectProfessionalCourseList = gson.fromJson(spjson,
                new TypeToken<List<SelectProfessionalCourse>>() {
                }.getType());
        if (selectProfessionalCourseList != null) {
            for (int k=0;k<selectProfessionalCourseList.size();k++){

                // Uses `Integer.equals`, so the ids must hold equal values; a null stored course
                // never matches.
                if (DemoApplication.getInstance().getDeftCourse().getId().equals(selectProfessionalCourseList.get(k).getCourse())){
                    selectProfessionalCourseList.remove(k);
                }

            }
            SelectProfessionalCourse selectProfessionalCourse = new SelectProfessionalCourse();
            selectProfessionalCourse.setCourse(DemoApplication.getInstance().getDeftCourse().getId());
            List<Integer> l = new ArrayList<>();
            for(Course c:courses){
                l.add(c.getId());
            }
            selectProfessionalCourse.setSubCourseList(l);
            selectProfessionalCourseList.add(selectProfessionalCourse);
           spjson= gson.toJson(selectProfessionalCourseList);
            SPUtils.getInstance().put("selectcoursepro",spjson);
        }else{
            // First save ever: the JSON list starts with just this profession's entry.
            List<SelectProfessionalCourse> professionalCourses = new ArrayList<>();
            SelectProfessionalCourse se = new SelectProfessionalCourse();
            se.setCourse(DemoApplication.getInstance().getDeftCourse().getId());
            List<Integer> ll = new ArrayList<>();
            for(Course c:courses){
                ll.add(c.getId());
            }
            se.setSubCourseList(ll);
            professionalCourses.add(se);
            spjson= gson.toJson(professionalCourses);
            SPUtils.getInstance().put("selectcoursepro",spjson);
        }
        // Stored on the application, where `initData` reads it back the next time the popup opens.
        DemoApplication.getInstance().setProfessionChoose(professionChoose);


        // The key joins `LAST_DOWN_LOAD_TIME`, the account id and the course id. A refresh event
        // is posted only when that value exists and is not `"default"`.
        String value = DemoApplication.getInstance().getValueForApplication(Config.LAST_DOWN_LOAD_TIME + DemoApplication.getInstance().getAcountId() + DemoApplication.getInstance().getDeftCourse().getId());
        if(!TextUtils.isEmpty(value) && !"default".equals(value)){
            //发送事件更新图表
            EventBus.getDefault().post(new MessageEvent("REFRESH_CHART", null));
        }


        // Runs after the application state and preferences are updated, so the callback can read
        // the new choice from `DemoApplication`.
        if(onProfessionChooseListener != null){
            onProfessionChooseListener.onProfessionChoose();
        }

        dismiss();

    }

    private OnProfessionChooseListener onProfessionChooseListener;

    /**
     * Takes no arguments; the receiver learns the choice from `DemoApplication`.
     */
    public interface OnProfessionChooseListener {
        void onProfessionChoose();
    }
}
