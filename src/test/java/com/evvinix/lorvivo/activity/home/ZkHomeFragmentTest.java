/*
 * Robolectric test of the ZK home page inside MainActivity. openZkHome makes course 491 the
 * default with all its majors chosen, the province dialog sets the city, and each major then gets
 * a pager page loaded from the backend. Helpers lay views out at a fixed 1080 by 6000 pixels so
 * RecyclerView children exist, tap a province by its label, and wait until the first major's page
 * shows its name. The test walks that page's schools, subject packages, catalog, details and
 * comments, then signs in and reopens MainActivity to check that the stored province is reused and
 * the price becomes visible.
 */
package com.evvinix.lorvivo.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.evvinix.lorvivo.AppTest;
import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.common.CommonPagerAdapter;
import com.evvinix.lorvivo.entity.course.Course;
import com.evvinix.lorvivo.entity.course.Item;
import com.evvinix.lorvivo.entity.question.ProfessionSaveLocalBean;
import com.evvinix.lorvivo.util.CustomUtils;
import com.evvinix.lorvivo.widget.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ZkHomeFragmentTest extends AppTest {

    /** Course 491 as the default course with both majors chosen, as the profession choice saves it; opens the main screen. */
    static MainActivity openZkHome() throws Exception {
        // Loads the course list with a throwaway activity as context; the wait is on
        // getCourseNewList while the loop reads getCourseList, so both are taken to be set by the
        // same load.
        new CustomUtils().getCourseList(Robolectric.buildActivity(Activity.class).get());
        waitFor(() -> DemoApplication.getInstance().getCourseNewList() != null);
        // If no course has id 491, nothing is set and MainActivity opens with whatever default the
        // app already held.
        for (Course c : DemoApplication.getInstance().getCourseList()) {
            if (c.getId() == 491) {
                DemoApplication.getInstance().setDeftCourse(c);
                ProfessionSaveLocalBean choice = new ProfessionSaveLocalBean();
                choice.setProfession(c);
                // All children of course 491 become chosen, which is why firstMajor expects
                // exactly two pager pages.
                choice.setChildCourses(c.getChildrens());
                DemoApplication.getInstance().setProfessionChoose(choice);
            }
        }
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Measures and lays the view out at exactly 1080 by 6000 pixels; without a layout pass a
     * RecyclerView has no child views, so getChildAt would return null.
     */
    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 6000);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the province of that name in the province chooser. */
    static void chooseProvince(String name) {
        RecyclerView rv = ShadowDialog.getLatestDialog().findViewById(R.id.rv_choose_location);
        layout(rv);
        // Only laid-out children are searched, so a province below the layout height is not found;
        // every row whose label matches is clicked.
        for (int i = 0; i < rv.getChildCount(); i++) {
            View item = rv.getChildAt(i);
            TextView t = item.findViewById(R.id.rtv_item_rv_choose_location_content);
            if (t != null && name.equals(t.getText().toString())) {
                t.performClick();
            }
        }
        // If no label matched, nothing was clicked and the caller's assertions fail instead of
        // this helper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page of the first major, once its info has come. */
    static View firstMajor(MainActivity a) throws Exception {
        final ViewPager majors = a.findViewById(R.id.vp_zk_home);
        // Waits until the adapter holds exactly two majors before taking the first fragment.
        waitFor(() -> majors.getAdapter() != null && majors.getAdapter().getCount() == 2);
        final Fragment first = ((CommonPagerAdapter) majors.getAdapter()).getItem(0);
        // A page view alone is not enough; the name label fills only once the major's info has
        // arrived.
        waitFor(() -> first.getView() != null && text(first.getView(), R.id.tv_fg_child_course_name).length() > 0);
        return first.getView();
    }

    @Test
    public void provinceChoiceLoadsEachMajorWithSchoolsSubjectsCatalogAndDetails() throws Exception {
        MainActivity a = openZkHome();
        shadowOf(Looper.getMainLooper()).idle();
        chooseProvince("北京");
        // Province 11 must be both the in-memory default city and the value under
        // Config.PROVINCE_ID in SPUtils.
        assertEquals(11, DemoApplication.getInstance().getDefaultCity().getId());
        assertEquals(11, SPUtils.getInstance().getInt(Config.PROVINCE_ID));
        assertEquals("北京", text(a.findViewById(R.id.vp_main), R.id.tv_zk_home_location));
        View page = firstMajor(a);
        assertEquals("Chinese Literature major", text(page, R.id.tv_fg_child_course_name));
        // Logged out, the price is INVISIBLE, which keeps its space; the signed-in visit below
        // expects it VISIBLE with a value.
        assertEquals(View.INVISIBLE, page.findViewById(R.id.tv_fg_child_price).getVisibility());
        TagFlowLayout schools = page.findViewById(R.id.tfl_fg_child);
        assertEquals(1, schools.getChildCount());
        assertEquals("Capital Normal University", ((TextView) schools.getChildAt(0)).getText().toString());
        // exam subjects: the subject packages of the major
        final RecyclerView subjects = page.findViewById(R.id.rv_fg_zk_home_course);
        waitFor(() -> subjects.getAdapter() != null);
        layout(subjects);
        assertEquals("Modern Chinese", text(subjects.getChildAt(0), R.id.tv_item_home_course_title));
        // Clicking the second subject row starts an activity whose mItem extra carries that
        // package's Item.
        subjects.getChildAt(1).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals("Classical Poetry", ((Item) open.getSerializableExtra("mItem")).getKcname());
        // catalog of the major's package
        page.findViewById(R.id.rl_fg_child_catalog).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final ExpandableListView catalog = page.findViewById(R.id.elv_zk_home_catalog);
        waitFor(() -> catalog.getExpandableListAdapter() != null);
        assertEquals("Modern Chinese", text(page, R.id.tv_zk_home_catalog_course_name));
        // Builds group 0's view straight from the adapter, since the ExpandableListView's rows are
        // not laid out here.
        assertEquals("Chapter 1 Phonetics", text(catalog.getExpandableListAdapter().getGroupView(0, true, null, catalog), R.id.course_group_contitle));
        // details and the comments of the course
        page.findViewById(R.id.rl_fg_child_details).performClick();
        final WebView web = page.findViewById(R.id.wv_zk_home_details);
        // The details tab loads HTML through loadDataWithBaseURL, so the shadow's last such call
        // is read rather than a loaded URL.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("The self-study major of Chinese Literature."));
        page.findViewById(R.id.rl_fg_child_comment).performClick();
        final RecyclerView comments = page.findViewById(R.id.rv_zk_home_comment);
        // Reuses HomeCourseCommentFragmentTest.count to wait for exactly one loaded comment before
        // laying the list out.
        waitFor(() -> HomeCourseCommentFragmentTest.count(comments) == 1);
        layout(comments);
        assertEquals("The phonetics part is well explained.", text(comments.getChildAt(0), R.id.ccommt_context));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_zk_home_comment_commit).getVisibility());

        // the next visit uses the stored province; a logged-in user sees the price
        signIn("13800000001");
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("北京", text(again.findViewById(R.id.vp_main), R.id.tv_zk_home_location));
        page = firstMajor(again);
        assertEquals("¥ 700", text(page, R.id.tv_fg_child_price));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_fg_child_price).getVisibility());
    }
}
