/*
 * Tests push handling by sending the push service's broadcasts with extras JSON and checking which
 * screens start. A received push opens a dialog screen, while an opened push goes straight to its
 * target. Type 3 signs the user out, and an unknown type starts nothing. push delivers a broadcast
 * and drains the main looper. started scans the started-activity queue for one class.
 */
package com.evvinix.lorvivo.push;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.evvinix.lorvivo.AppTest;
import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.home.HomePushDialogActivity;
import com.evvinix.lorvivo.activity.home.MainActivity;
import com.evvinix.lorvivo.activity.personal.LoginActivity;
import com.evvinix.lorvivo.activity.personal.PersonalFragmentTest;
import com.evvinix.lorvivo.activity.web.AgreementWebView;
import com.evvinix.lorvivo.activity.web.AgreementWebViewTest;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyReceiverTest extends AppTest {

    /** Delivers a push as the push service does: its broadcast with the message's extras JSON. */
    static void push(String action, String json) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action).putExtra(JPushInterface.EXTRA_EXTRA, json));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity the app started of the given class, skipping others (a restarted main screen). */
    static Intent started(Class<?> c) {
        Intent in;
        // Each call to getNextStartedActivity takes an intent off the queue, so skipped classes
        // are gone for good, and an empty queue ends in an AssertionError.
        while ((in = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (in.getComponent().getClassName().equals(c.getName())) {
                return in;
            }
        }
        throw new AssertionError(c.getName() + " not started");
    }

    @Test
    public void receivedPushShowsItsDialogWhichOpensTheMessage() throws Exception {
        // A type 2 push with content starts the dialog screen. That screen is built from the
        // started intent, so its dialog shows the content.
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"type\":2,\"content\":\"Exam dates are out\"}");
        HomePushDialogActivity d = Robolectric.buildActivity(HomePushDialogActivity.class,
                started(HomePushDialogActivity.class)).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Exam dates are out", ((TextView) dialog.findViewById(R.id.push_msg)).getText().toString());
        dialog.findViewById(R.id.to_sure).performClick();
        // Confirming opens the system message screen with the push carried as a serializable
        // JPush, and the dialog screen finishes.
        Intent sys = shadowOf(d).getNextStartedActivity();
        assertEquals(SystemActivity.class.getName(), sys.getComponent().getClassName());
        assertEquals("Exam dates are out", ((JPush) sys.getSerializableExtra("Jpush")).getContent());
        assertTrue(d.isFinishing());
    }

    @Test
    public void openedPushOpensItsPageAndKickOutLogsOut() throws Exception {
        // The url arrives percent-encoded and, as the assertion shows, becomes a decoded Url
        // extra; type 1 opens the web page.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"type\":1,\"content\":\"Exam news\",\"url\":\"http%3A%2F%2F127.0.0.1%2Fnews.html%3Fid%3D3\"}");
        Intent page = started(AgreementWebView.class);
        assertEquals("http://127.0.0.1/news.html?id=3", page.getStringExtra("Url"));
        // the page is shared with the push's own text
        AgreementWebViewTest.shareToWeChat(Robolectric.buildActivity(AgreementWebView.class, page).setup().get());
        // The share title is the push content followed by the app's share_download_title1 string.
        assertEquals("Exam news" + RuntimeEnvironment.getApplication().getString(R.string.share_download_title1), ShareAction.shared.getTitle());
        signIn("13800000001");
        // Type 3 on an opened push clears the account and starts the login screen.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"type\":3}");
        assertNull(DemoApplication.getInstance().getAccount());
        started(LoginActivity.class);
    }

    @Test
    public void kickOutDialogConfirmedOpensTheMainScreenOnce() throws Exception {
        signIn("13800000001");
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"type\":3}");
        HomePushDialogActivity d = Robolectric.buildActivity(HomePushDialogActivity.class,
                started(HomePushDialogActivity.class)).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.to_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(DemoApplication.getInstance().getAccount());
        // The second poll is null, so confirming the kick-out starts the main screen just once.
        assertEquals(MainActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(d).getNextStartedActivity());
    }

    @Test
    public void openedPushOfUnknownTypeOpensNothing() throws Exception {
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"type\":6,\"content\":\"Exam news\"}");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aliasAndCourseTagAreSetAtStart() throws Exception {
        // alias and tags are cleared first, so whatever is read after opening the personal tab
        // comes from that start alone.
        JPushInterface.alias = null;
        JPushInterface.tags = null;
        PersonalFragmentTest.openPersonalTab();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("xkw", JPushInterface.alias);
        // The course tag is the alias text followed by course id 101.
        assertTrue(JPushInterface.tags.contains("xkw101"));
    }
}
