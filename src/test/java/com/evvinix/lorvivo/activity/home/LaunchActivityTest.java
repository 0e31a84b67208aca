/*
 * Tests the start paths of LaunchActivity. On a new install it loads the courses, makes 101 the
 * default, and after the fade starts ProfessionChoiceActivity and finishes itself. With a stored
 * account and a saved choice it logs in again, saves the default course on user row 1, and then
 * opens MainActivity. With a stored password that no longer matches, the account is cleared both
 * from memory and from pService under "Emaccount".
 */
package com.evvinix.lorvivo.activity.home;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.evvinix.lorvivo.AppTest;
import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.entity.course.Course;
import com.evvinix.lorvivo.entity.personal.User;
import com.evvinix.lorvivo.entity.question.ProfessionSaveLocalBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchActivityTest extends AppTest {

    @Test
    public void newInstallLoadsCoursesPicksDefaultAndOpensProfessionChoice() throws Exception {
        // frames would move the clock on their own and end the 2 s fade at once: 1 ms a step until the courses are in
        ShadowChoreographer.setPaused(true);
        ActivityController<LaunchActivity> c = Robolectric.buildActivity(LaunchActivity.class).setup();
        final LaunchActivity a = c.get();
        // The version label is expected to end with the app version "1.0".
        assertTrue(((TextView) a.findViewById(R.id.tv_version)).getText().toString().endsWith("1.0"));
        waitFor(() -> {
            // Each poll moves the main looper clock by only 1 ms, so the course request completes
            // while the fade has barely advanced.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
            return DemoApplication.getInstance().getCourseList() != null;
        });
        // Unpausing lets the 3 s idle below run past the 2 s fade, so the next activity is
        // started.
        ShadowChoreographer.setPaused(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(Integer.valueOf(101), DemoApplication.getInstance().getDeftCourse().getId());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ProfessionChoiceActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    /** A stored account logs in again at start (and stores its default course); a saved choice opens MainActivity. */
    @Test
    public void storedAccountLogsInAgainAndSavedChoiceOpensMain() throws Exception {
        User stored = new User();
        stored.setAccount("13800000001");
        stored.setPassword("abc123");
        DemoApplication.getInstance().setAccount(stored);
        Course c = new Course();
        c.setId(102);
        DemoApplication.getInstance().setDeftCourse(c);
        ProfessionSaveLocalBean choice = new ProfessionSaveLocalBean();
        choice.setProfession(c);
        DemoApplication.getInstance().setProfessionChoose(choice);

        LaunchActivity a = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Both conditions are needed: the nickname comes from the login reply, and courseId is
        // written by a separate save, so either one can be true before the other.
        waitFor(() -> "Student One".equals(DemoApplication.getInstance().getAccount().getNickName())
                && backend.store.find("users", 1).has("courseId"));
        assertEquals(102, backend.store.find("users", 1).get("courseId").getAsInt());
        // The 3 s cover the fade. A saved profession choice leads to MainActivity instead of
        // ProfessionChoiceActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** A stored account whose password no longer matches is dropped at start. */
    @Test
    public void storedAccountWithWrongPasswordIsDropped() throws Exception {
        User stored = new User();
        stored.setAccount("13800000001");
        // This password differs from the one used in the previous test, so the login at start
        // fails.
        stored.setPassword("changed1");
        DemoApplication.getInstance().setAccount(stored);
        Robolectric.buildActivity(LaunchActivity.class).setup();
        waitFor(() -> DemoApplication.getInstance().getAccount() == null);
        assertNull(DemoApplication.getInstance().pService.getAsObject("Emaccount"));
    }
}
