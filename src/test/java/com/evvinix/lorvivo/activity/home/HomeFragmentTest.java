/*
 * Robolectric tests of the home tab of MainActivity, run against the backend that AppTest exposes
 * as backend. openHome loads the course list through CustomUtils, waits until the new-format list
 * is set, makes the requested course the default one and builds MainActivity. packages waits for
 * the package list's adapter, and packageRow renders one child row straight from that adapter. The
 * first test covers banner, countdown, package rows and pull-to-refresh while logged out. The
 * second stores a paid order and signs in before opening, so prices show and the bought item ids
 * are cached.
 */
package com.evvinix.lorvivo.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.evvinix.lorvivo.AppTest;
import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.course.MyCourseFragmentTest;
import com.evvinix.lorvivo.activity.web.AgreementWebView;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.entity.course.Course;
import com.evvinix.lorvivo.entity.course.Item;
import com.evvinix.lorvivo.util.CustomUtils;
import com.evvinix.lorvivo.widget.ui.ImageCycleView;
import com.google.gson.JsonObject;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class HomeFragmentTest extends AppTest {

    /** Loads the courses as the start does, makes the course the default one and opens the main screen (home tab). */
    public static MainActivity openHome(int courseId) throws Exception {
        // A bare Activity serves only as the context for the course request. The wait below checks
        // getCourseNewList, yet the loop then reads getCourseList, so both lists are expected to
        // be set by then.
        new CustomUtils().getCourseList(Robolectric.buildActivity(Activity.class).get());
        waitFor(() -> DemoApplication.getInstance().getCourseNewList() != null);
        // There is no break, so if several courses share the id the last one wins. If none
        // matches, the default course stays as it was and MainActivity opens with that one.
        for (Course c : DemoApplication.getInstance().getCourseList()) {
            if (c.getId() == courseId) {
                DemoApplication.getInstance().setDeftCourse(c);
            }
        }
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The package list of the home tab, once the packages have come. */
    static ExpandableListView packages(MainActivity a) throws Exception {
        final ExpandableListView list = a.findViewById(R.id.home_video_list);
        waitFor(() -> list.getExpandableListAdapter() != null);
        return list;
    }

    static View packageRow(ExpandableListView list, int group, int child) {
        // A null convertView makes the adapter inflate a fresh row. That row is not the one on
        // screen, so clicks on it reach only its own listeners.
        return list.getExpandableListAdapter().getChildView(group, child, false, null, list);
    }

    @Test
    public void homeShowsBannerCountdownPackagesAndRefreshes() throws Exception {
        // aclist is a static field and outlives a single test in the same JVM, so it is reset
        // before the home tab loads.
        HomeFragment.aclist = null;
        MainActivity a = openHome(101);
        ExpandableListView list = packages(a);
        assertEquals("Nursing", ((TextView) a.findViewById(R.id.tv_home_title)).getText().toString());
        // the two banner ads of course 101; the first opens its page
        ImageCycleView banner = a.findViewById(R.id.prjv_cycleview);
        // The first child of ImageCycleView is taken as its pager. The wait covers both the
        // adapter being set and a page being laid out, because the click below needs child 0.
        final ViewPager pages = (ViewPager) banner.getChildAt(0);
        waitFor(() -> pages.getAdapter() != null && pages.getChildCount() > 0);
        assertEquals(2, pages.getAdapter().getCount());
        pages.getChildAt(0).performClick();
        Intent ad = shadowOf(a).getNextStartedActivity();
        assertEquals(AgreementWebView.class.getName(), ad.getComponent().getClassName());
        // The ad page URL is passed in the extra "Url" and is built from the backend base URL.
        assertEquals(backend.baseUrl() + "/static/html/appNews_1.html", ad.getStringExtra("Url"));
        // exam countdown
        final TextView days = a.findViewById(R.id.rtv_home_count_down);
        waitFor(() -> days.getText().length() > 0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_home_count_down).getVisibility());
        // packages by class type, prices hidden when logged out
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        View row = packageRow(list, 0, 0);
        assertEquals("Nursing complete package", ((TextView) row.findViewById(R.id.row_name)).getText().toString());
        // INVISIBLE rather than GONE: while logged out the price view keeps its space in the row.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.pay_item_jg).getVisibility());
        row.findViewById(R.id.row_left).performClick();
        Intent details = shadowOf(a).getNextStartedActivity();
        assertEquals(HomeCourseDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(Integer.valueOf(201), ((Item) details.getSerializableExtra("mItem")).getId());
        // pull to refresh loads the packages again
        JsonObject it = backend.store.find("items", 203).deepCopy();
        it.addProperty("kcname", "New sprint");
        backend.store.insert("items", it);
        ((TwinklingRefreshLayout) a.findViewById(R.id.trl_counsel)).startRefresh();
        final ExpandableListView l = list;
        waitFor(() -> l.getExpandableListAdapter().getChildrenCount(1) == 2);
    }

    @Test
    public void loggedInShowsPricesAndKeepsMyPackages() throws Exception {
        // The 202 passed here is the id that the last line expects to find in the cached item-id
        // string.
        MyCourseFragmentTest.paidOrder(1, 101, 202, 1011, "1", "2099-01-01 00:00:00");
        signIn("13800000001");
        MainActivity a = openHome(101);
        // Child 1 of group 0 is the row whose price this test checks.
        View row = packageRow(packages(a), 0, 1);
        assertEquals(View.VISIBLE, row.findViewById(R.id.pay_item_jg).getVisibility());
        assertEquals("¥ 480 / 180天", ((TextView) row.findViewById(R.id.pay_item_jg)).getText().toString());
        // The key is MY_COURSE_ITEM_IDS with "1" appended. The value wraps ids in pipes, so a
        // single bought item 202 gives "|202|". It is polled because it is written after the home
        // tab has loaded.
        waitFor(() -> "|202|".equals(DemoApplication.getInstance().getValueForApplication(Config.MY_COURSE_ITEM_IDS + 1)));
    }
}
