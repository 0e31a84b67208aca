/*
 * Robolectric tests drive the profession chooser through two RecyclerViews: the left list picks a
 * course, the right list toggles its majors, and the save button or a back press commits the
 * choice. Each test first loads the course list through MainActivityTest.loadCourses. It then
 * checks what DemoApplication and SPUtils hold afterwards and which activity starts next. The
 * first test also confirms that a later LaunchActivity start goes straight to MainActivity, and
 * the second that a fresh chooser preselects the stored majors.
 */
package com.evvinix.lorvivo.activity.home;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.evvinix.lorvivo.AppTest;
import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.entity.course.Course;
import com.evvinix.lorvivo.entity.course.CourseNew;
import com.evvinix.lorvivo.entity.question.ProfessionSaveLocalBean;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfessionChoiceActivityTest extends AppTest {

    /**
     * Clicks the row at that adapter position in the RecyclerView with id rv, then drains the main
     * looper so the click handler and any posted updates run before the caller asserts;
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, so the position
     * must be visible after setup.
     */
    private static void click(ProfessionChoiceActivity a, int rv, int position) {
        RecyclerView list = a.findViewById(rv);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Maps a list of Course or CourseNew objects to their ids in order; any element that is not a
     * Course is cast to CourseNew, so any other type ends in a ClassCastException.
     */
    private static List<Integer> ids(List<?> courses) {
        List<Integer> out = new ArrayList<>();
        for (Object c : courses) {
            out.add(c instanceof Course ? ((Course) c).getId() : ((CourseNew) c).getId());
        }
        return out;
    }

    @Test
    public void pickProfessionSaveOpensMainAndNextStartGoesStraightThere() throws Exception {
        MainActivityTest.loadCourses();
        ProfessionChoiceActivity a = Robolectric.buildActivity(ProfessionChoiceActivity.class).setup().get();
        // Left position 1 is expected to be course 102, whose name label must read Pharmacy before
        // saving.
        click(a, R.id.rv_profession_choice_left, 1);
        assertEquals("Pharmacy", ((TextView) a.findViewById(R.id.tv_profession_choice_name)).getText().toString());
        a.findViewById(R.id.tv_profession_choice_save).performClick();

        assertEquals(Integer.valueOf(102), DemoApplication.getInstance().getDeftCourse().getId());
        ProfessionSaveLocalBean saved = DemoApplication.getInstance().getProfessionChoose();
        assertEquals(Arrays.asList(1021), ids(saved.getChildCourses()));
        // The stored JSON pairs course 102 with its single sub-course 1021, the same choice
        // checked in memory above.
        assertEquals("[{\"course\":102,\"subCourseList\":[1021]}]", SPUtils.getInstance().getString("selectcoursepro"));
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Advances the main looper three seconds so LaunchActivity's delayed start runs; with a
        // saved choice it must open MainActivity rather than the chooser.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(), shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
    }

    /** Course 491: at least one major stays chosen, the chosen majors are kept as ZK majors and preselected next time. */
    @Test
    public void course491KeepsChosenMajors() throws Exception {
        MainActivityTest.loadCourses();
        ProfessionChoiceActivity a = Robolectric.buildActivity(ProfessionChoiceActivity.class).setup().get();
        click(a, R.id.rv_profession_choice_left, 2);
        // Position 0 is the only chosen major of course 491 (left position 2), so deselecting it
        // is refused with the toast; clicking position 1 then adds the second major.
        click(a, R.id.rv_profession_choice_right, 0);
        assertEquals("至少需要选择一个专业", latestToast());
        click(a, R.id.rv_profession_choice_right, 1);
        // A back press, not the save button, is enough here to store 4911 and 4912 as ZK child
        // courses.
        a.onBackPressed();
        assertEquals(Arrays.asList(4911, 4912), ids(DemoApplication.getInstance().getProfessionChoose().getZkChildCourses()));

        // Courses are reloaded so the second chooser starts from fresh data and must take its
        // preselection from the stored choice.
        MainActivityTest.loadCourses();
        ProfessionChoiceActivity again = Robolectric.buildActivity(ProfessionChoiceActivity.class).setup().get();
        RecyclerView right = again.findViewById(R.id.rv_profession_choice_right);
        // Reads the right adapter's data, cast to BaseQuickAdapter of Course, so the choose flags
        // can be checked without laying the rows out.
        List<Course> shown = ((com.chad.library.adapter.base.BaseQuickAdapter<Course, ?>) right.getAdapter()).getData();
        assertEquals(Arrays.asList(4911, 4912), ids(shown));
        assertTrue(shown.get(0).isChoose() && shown.get(1).isChoose());
    }
}
