/*
 * Tests course search on the self-study tab of MainActivity and in ZkSearchResultActivity,
 * together with the search history kept in shared preferences under Config.SEARCH_COURSE_HISTORY.
 * names() reads the result list from the RecyclerView's BaseQuickAdapter, and history() reads the
 * stored list. Each step types into an EditText, clicks the search button, and waits for results
 * or for the no-data view. The history rules checked are: a query with no results is not kept, a
 * repeated query is not added twice, and a full list drops its oldest entry when a new query is
 * appended.
 */
package com.evvinix.lorvivo.activity.course;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evvinix.lorvivo.AppTest;
import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.home.MainActivity;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.entity.course.Course;
import com.evvinix.lorvivo.entity.course.Item;
import com.evvinix.lorvivo.util.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ZkSearchResultActivityTest extends AppTest {

    /**
     * Casts each adapter item to Item and collects its course name in adapter order; the list
     * stays empty until results arrive, which the waits rely on.
     */
    private static List<String> names(ZkSearchResultActivity a) {
        List<String> out = new ArrayList<>();
        for (Object i : ((BaseQuickAdapter) ((android.support.v7.widget.RecyclerView) a.findViewById(R.id.rv_home_search_course)).getAdapter()).getData()) {
            out.add(((Item) i).getKcname());
        }
        return out;
    }

    private static List<String> history() {
        return SharedPreferencesUtil.getStringList(DemoApplication.getContext(), Config.SEARCH_COURSE_HISTORY);
    }

    @Test
    public void searchFromTheCoursesTabListsMatchesKeepsHistoryAndClearsIt() throws Exception {
        // Course 491 is the default course the self-study tab searches under.
        DemoApplication.getInstance().setDeftCourse(new Course(491, "Self-study"));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity m = main.get();
        ((EditText) m.findViewById(R.id.et_fg_zk_add_course)).setText("chinese");
        m.findViewById(R.id.tv_fg_zk_add_course_search).performClick();
        // The tab starts the search for a result, so the intent can be read here and a result
        // delivered back later.
        ShadowActivity.IntentForResult next = shadowOf(m).getNextStartedActivityForResult();
        assertEquals("chinese", next.intent.getStringExtra("searchText"));

        // The result activity is built from the captured intent, as if the tab had launched it.
        final ZkSearchResultActivity a = Robolectric.buildActivity(ZkSearchResultActivity.class, next.intent).setup().get();
        waitFor(() -> names(a).size() > 0);
        assertEquals(Arrays.asList("Chinese Literature major", "Modern Chinese"), names(a));
        assertEquals(Arrays.asList("chinese"), history());

        // no result shows the empty view and is not kept
        ((EditText) a.findViewById(R.id.et_zk_search_course)).setText("nothing like this");
        a.findViewById(R.id.tv_zk_search_course_search).performClick();
        waitFor(() -> a.findViewById(R.id.ll_search_course_no_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.rv_home_search_course).getVisibility());
        assertEquals(Arrays.asList("chinese"), history());

        // back on the tab the history shows; a tap on it searches again; delete clears it
        shadowOf(m).receiveResult(next.intent, Activity.RESULT_CANCELED, null);
        ViewGroup chips = m.findViewById(R.id.tfl_fg_zk_add_course_history);
        assertEquals(View.VISIBLE, chips.getVisibility());
        // The first chip holds "chinese" and starts the same search again.
        chips.getChildAt(0).performClick();
        assertEquals("chinese", shadowOf(m).getNextStartedActivityForResult().intent.getStringExtra("searchText"));
        // Delete empties the stored history and shows the tab's no-data label.
        m.findViewById(R.id.iv_fg_zk_add_course_delete).performClick();
        assertEquals(0, history().size());
        assertEquals(View.VISIBLE, m.findViewById(R.id.tv_fg_zk_add_course_no_data).getVisibility());
    }

    @Test
    public void historyDropsTheOldestPastFifteenAndKeepsNoDuplicate() throws Exception {
        DemoApplication.getInstance().setDeftCourse(new Course(491, "Self-study"));
        List<String> old = new ArrayList<>();
        // Builds q0..q15, sixteen entries.
        for (int i = 0; i < 16; i++) {
            old.add("q" + i);
        }
        // Inserting "Accounting" at index 3 gives 17 entries: q0, q1, q2, Accounting, q3..q15.
        old.add(3, "Accounting");
        // Removing index 16 drops q15, leaving sixteen entries with "Accounting" already among
        // them.
        old.remove(16);
        SharedPreferencesUtil.saveStringList(DemoApplication.getContext(), Config.SEARCH_COURSE_HISTORY, old);
        Intent i = new Intent(DemoApplication.getContext(), ZkSearchResultActivity.class).putExtra("searchText", "Accounting");
        final ZkSearchResultActivity a = Robolectric.buildActivity(ZkSearchResultActivity.class, i).setup().get();
        waitFor(() -> names(a).size() > 0);
        // Searching a query that is already kept leaves the list unchanged, neither moved nor
        // duplicated.
        assertEquals(old, history());

        ((EditText) a.findViewById(R.id.et_zk_search_course)).setText("Classical");
        a.findViewById(R.id.tv_zk_search_course_search).performClick();
        // "Classical" is new and the list is full, so q0 is dropped from the front and the query
        // is appended, keeping 16 entries from q1 to "Classical".
        waitFor(() -> names(a).contains("Classical Poetry"));
        List<String> now = history();
        assertEquals(16, now.size());
        assertEquals("q1", now.get(0));
        assertEquals("Classical", now.get(15));
    }
}
