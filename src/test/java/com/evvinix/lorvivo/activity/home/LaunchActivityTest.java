package com.evvinix.lorvivo.activity.home;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.evvinix.lorvivo.AppTest;
import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchActivityTest extends AppTest {

    @Test
    public void newInstallLoadsCoursesPicksDefaultAndOpensProfessionChoice() throws Exception {
        ActivityController<LaunchActivity> c = Robolectric.buildActivity(LaunchActivity.class).setup();
        final LaunchActivity a = c.get();
        assertTrue(((TextView) a.findViewById(R.id.tv_version)).getText().toString().endsWith("1.0"));
        waitFor(() -> DemoApplication.getInstance().getCourseList() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(Integer.valueOf(101), DemoApplication.getInstance().getDeftCourse().getId());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ProfessionChoiceActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
