package com.evvinix.lorvivo.activity.question;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvinix.lorvivo.AppTest;
import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.home.MainActivity;
import com.evvinix.lorvivo.entity.course.Course;
import com.evvinix.lorvivo.entity.question.ProfessionSaveLocalBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

public class ScratchJ12Test extends AppTest {

    @Test
    public void explore() throws Exception {
        signIn("13800000001");
        Course c = new Gson().fromJson(backend.store.find("courses", 101), Course.class);
        DemoApplication.getInstance().setDeftCourse(c);
        ProfessionSaveLocalBean p = new ProfessionSaveLocalBean();
        p.setProfession(c);
        p.setChildCourses(c.getChildrens());
        DemoApplication.getInstance().setProfessionChoose(p);
        DemoApplication.getInstance().setIsOnly("true");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) a.findViewById(R.id.vp_main)).setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> { LinearLayout l = a.findViewById(R.id.cha_listview); return l != null && l.getChildCount() > 0; });
        LinearLayout l = a.findViewById(R.id.cha_listview);
        for (int i = 0; i < l.getChildCount(); i++) {
            System.out.println("ROW " + ((TextView) l.getChildAt(i).findViewById(R.id.zuoti_name)).getText() + " " + ((TextView) l.getChildAt(i).findViewById(R.id.zuoti_context)).getText());
        }
    }
}
