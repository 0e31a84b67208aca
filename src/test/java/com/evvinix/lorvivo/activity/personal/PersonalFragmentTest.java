/*
 * Covers the "me" tab of MainActivity. Its name, study count, days and correct rate come only from
 * the signed-in user's answer records. When logged out, each entry asks for login. Feedback is
 * posted, and sharing and the teacher's WeChat popup are driven through a shadow package install.
 * Syncing copies the answer records into the local LearnRecord table. Shared helpers load the
 * default course, open the tab, seed answer records and read popups; they must run in that order,
 * because the tab reads the default course when it is built.
 */
package com.evvinix.lorvivo.activity.personal;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evvinix.lorvivo.AppTest;
import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.home.MainActivity;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.entity.course.Course;
import com.evvinix.lorvivo.util.CustomUtils;
import com.google.gson.JsonObject;
import com.lorvivo.greendao.entity.LearnRecord;
import com.lorvivo.greendao.util.LearnRecordDaoUtils;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PersonalFragmentTest extends AppTest {

    /** Loads the courses as the start does and makes 101 (xkw_id) the default course. */
    static void useDefaultCourse() throws Exception {
        // The activity is only built, not set up; it serves as the context for the course list
        // request.
        new CustomUtils().getCourseList(Robolectric.buildActivity(Activity.class).get());
        // The list is filled asynchronously, so the test polls until it is set.
        waitFor(() -> DemoApplication.getInstance().getCourseList() != null);
        // If no course has id 101, the default course is left as it was.
        for (Course c : DemoApplication.getInstance().getCourseList()) {
            if (c.getId() == 101) {
                DemoApplication.getInstance().setDeftCourse(c);
            }
        }
    }

    /** The main screen on the personal tab, with the default course set. */
    public static MainActivity openPersonalTab() throws Exception {
        useDefaultCourse();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager vp = a.findViewById(R.id.vp_main);
        // The personal tab is the adapter's last page; idle lets its posted work run.
        vp.setCurrentItem(vp.getAdapter().getCount() - 1, false);
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** A submitted practice as the stand-in records it today (course 101). */
    static void answered(int userId, int did, int right, int wrong) {
        JsonObject r = new JsonObject();
        r.addProperty("userId", userId);
        r.addProperty("courseId", 101);
        r.addProperty("didNum", did);
        r.addProperty("answerCorrectNum", right);
        r.addProperty("answerWrongNum", wrong);
        // Integer percent, e.g. 4 right and 1 wrong gives 400 / 5 = 80; right + wrong of zero
        // would divide by zero.
        r.addProperty("correctRate", 100 * right / (right + wrong));
        r.addProperty("usedTime", 60);
        // Stamped with the current time, so the record counts toward today's study state.
        r.addProperty("recordTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        backend.store.insert("didRecords", r);
    }

    static void click(View v) {
        v.performClick();
        // Idling after the click runs the posted work, so dialogs and popups exist when the next
        // line looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The content of the popup window shown last. */
    static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    static void installWeChat() {
        PackageInfo p = new PackageInfo();
        p.packageName = "com.tencent.mm";
        // Registers a package under WeChat's name so the app's "is WeChat installed" check passes.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(p);
    }

    @Test
    public void tabShowsUserAndStudyStateOfOwnAnswerRecords() throws Exception {
        answered(1, 5, 4, 1);
        // User 2's record must not be counted, so only user 1's 5 questions show.
        answered(2, 3, 0, 3);
        signIn("13800000001");
        MainActivity a = openPersonalTab();
        // The count fills in after a server reply, so the test waits on it before reading the
        // other fields.
        waitFor(() -> "5".equals(text(a, R.id.tv_personal_count)));
        assertEquals("Student One", text(a, R.id.personall_name));
        assertEquals("1天", text(a, R.id.tv_personal_day));
        // 4 right out of 5 answered gives 80%.
        assertEquals("80%", text(a, R.id.tv_personal_percent));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_personal_service).getVisibility());
    }

    @Test
    public void loggedOutTabShowsLoginEntryAndEntriesAskForLogin() throws Exception {
        MainActivity a = openPersonalTab();
        // "登录/注册" is the login/register entry shown when no one is signed in.
        assertEquals("登录/注册", text(a, R.id.personall_name));
        assertEquals("0", text(a, R.id.tv_personal_count));
        assertEquals(View.GONE, a.findViewById(R.id.tv_personal_service).getVisibility());
        for (int id : new int[]{R.id.tv_personal_share, R.id.personal_feedback, R.id.iv_personal_sync}) {
            // Reset before each click so the latest dialog is the one this entry opened.
            ShadowDialog.reset();
            click(a.findViewById(id));
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        }
        click(a.findViewById(R.id.login_lne));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // isReturn tells the login screen it was opened from the tab, so back returns here.
        assertEquals("true", next.getStringExtra("isReturn"));
        // back from that login screen returns to the tab, without the exit hint
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(login.isFinishing());
    }

    @Test
    public void feedbackIsStoredAndItsMessageShown() throws Exception {
        signIn("13800000001");
        MainActivity a = openPersonalTab();
        click(a.findViewById(R.id.personal_feedback));
        View pop = popup();
        click(pop.findViewById(R.id.error_post));
        // A blank post is rejected locally before any request.
        assertEquals("不能为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) pop.findViewById(R.id.error_etxt)).setText("The video stops");
        click(pop.findViewById(R.id.error_post));
        waitFor(() -> !backend.store.table("feedbacks").isEmpty());
        waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof cn.pedant.SweetAlert.SweetAlertDialog));
        JsonObject f = backend.store.table("feedbacks").get(0);
        assertEquals("The video stops", f.get("errorContent").getAsString());
        // Feedback from this popup is stored with errorType "2" for user 1.
        assertEquals("2", f.get("errorType").getAsString());
        assertEquals("1", f.get("userId").getAsString());
    }

    @Test
    public void shareSendsTheRegisterLinkAndWeChatPopupShowsTheCourseTeacher() throws Exception {
        signIn("13800000001");
        MainActivity a = openPersonalTab();
        click(a.findViewById(R.id.tv_personal_share));
        click(popup().findViewById(R.id.wx_py));
        // Without WeChat installed, the share only shows a hint to install it.
        assertEquals(a.getString(R.string.toast_insert_wechat), ShadowToast.getTextOfLatestToast());
        installWeChat();
        // Cleared so the check reads only what this click shared.
        ShareAction.shared = null;
        click(popup().findViewById(R.id.wx_py));
        assertEquals(a.getString(R.string.share_register_url), ShareAction.shared.toUrl());
        assertEquals(a.getString(R.string.share_download_content1), ShareAction.shared.getTitle());
        assertEquals(a.getString(R.string.share_content2), ShareAction.shared.getDescription());
        assertEquals(" 分享成功啦", ShadowToast.getTextOfLatestToast());

        click(a.findViewById(R.id.tv_personal_service));
        View pop = popup();
        // The popup text is loaded from the server, so the test waits for it.
        waitFor(() -> ((TextView) pop.findViewById(R.id.popgg_btn)).getText().toString().startsWith("Add the teacher"));
        click(pop.findViewById(R.id.popgg_btn_No));
        ClipboardManager cb = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // The No button copies the teacher's id and then launches WeChat.
        assertEquals("nurse_teacher", cb.getText().toString());
        Intent weChat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", weChat.getComponent().getPackageName());
    }

    @Test
    public void shareToWeiboSendsTheRegisterLink() throws Exception {
        signIn("13800000001");
        MainActivity a = openPersonalTab();
        click(a.findViewById(R.id.tv_personal_share));
        ShareAction.shared = null;
        click(popup().findViewById(R.id.wbsina));
        assertEquals(a.getString(R.string.share_register_url), ShareAction.shared.toUrl());
    }

    @Test
    public void syncKeepsTheUsersAnswerRecordsOnTheDevice() throws Exception {
        answered(1, 5, 4, 1);
        // Two records for user 1: 5 + 5 = 10 questions, 2 records, average rate (80 + 100) / 2 =
        // 90.
        answered(1, 5, 5, 0);
        signIn("13800000001");
        MainActivity a = openPersonalTab();
        click(a.findViewById(R.id.iv_personal_sync));
        waitFor(() -> "同步成功".equals(ShadowToast.getTextOfLatestToast()));
        LearnRecord r = new LearnRecordDaoUtils().queryByDate(CustomUtils.getTodayDate(), 1, 101);
        assertEquals(Integer.valueOf(10), r.getDidQuestionNum());
        assertEquals(Integer.valueOf(2), r.getDidQuestionCount());
        assertEquals(90f, r.getAvgCorrectRate(), 0.01);
        // The last-download time key for user 1 and course 101 moves off its "default" value once
        // a sync has run.
        assertFalse("default".equals(DemoApplication.getInstance().getValueForApplication(Config.LAST_DOWN_LOAD_TIME + 1 + 101)));
    }

    @Test
    public void syncWithoutADefaultCourseDoesNotCrash() throws Exception {
        signIn("13800000001");
        MainActivity a = openPersonalTab();
        // The default course is cleared after the tab opens, so the sync runs with none.
        DemoApplication.getInstance().setDeftCourse(null);
        click(a.findViewById(R.id.iv_personal_sync));
        assertFalse(a.isFinishing());
    }
}
