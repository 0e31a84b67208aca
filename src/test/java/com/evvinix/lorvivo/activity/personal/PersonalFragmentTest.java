package com.evvinix.lorvivo.activity.personal;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.evvinix.lorvivo.AppTest;
import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.home.MainActivity;
import com.evvinix.lorvivo.entity.course.Course;
import com.evvinix.lorvivo.util.CustomUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class PersonalFragmentTest extends AppTest {

    /** Loads the courses as the start does, makes 101 the default course and opens the main screen on the personal tab. */
    static MainActivity openPersonalTab() throws Exception {
        new CustomUtils().getCourseList(Robolectric.buildActivity(Activity.class).get());
        waitFor(() -> DemoApplication.getInstance().getCourseList() != null);
        for (Course c : DemoApplication.getInstance().getCourseList()) {
            if (c.getId() == 101) {
                DemoApplication.getInstance().setDeftCourse(c);
            }
        }
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager vp = a.findViewById(R.id.vp_main);
        vp.setCurrentItem(vp.getAdapter().getCount() - 1, false);
        waitFor(() -> true);
        return a;
    }

    @Test
    public void explore() throws Exception {
        signIn("13800000001");
        MainActivity a = openPersonalTab();
        waitFor(() -> !"0".equals(((TextView) a.findViewById(R.id.tv_personal_count)).getText().toString()) || true);
        System.out.println("NAME " + ((TextView) a.findViewById(R.id.personall_name)).getText());
    }
}
