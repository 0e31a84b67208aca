/*
 * Robolectric tests for the live tab of MainActivity and the live room it opens, run against the
 * test backend's store and socket server. openLiveTab loads courses, sets the default course and
 * switches the main pager to index 2. rows waits until the live list holds enough rows and lays it
 * out, and click sleeps past the app's fast-click guard before tapping. Tests cover row titles and
 * states and joining a room that follows a teacher's socket commands. They also cover what rows do
 * before and after pay records an order, a refused room login, the logged-out and empty lists, and
 * the suggestion popup.
 */
package com.evvinix.lorvivo.activity.live;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.evvinix.lorvivo.AppTest;
import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.home.MainActivity;
import com.evvinix.lorvivo.entity.course.Course;
import com.evvinix.lorvivo.util.CustomUtils;
import com.evvinix.lorvivo.widget.pross.SpotsDialog;
import com.evvinix.lorvivo.zalrerex.activity.LiveNativeActivity;
import com.evvinix.lorvivo.zalrerex.activity.LiveNativeActivityTest;
import com.google.gson.JsonObject;
import com.zalrerex.sdk.socket.SocketManager;
import com.zalrerex.whiteboard.view.WhiteBoardView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicBoolean;

import cn.pedant.SweetAlert.SweetAlertDialog;
import io.socket.client.IO;
import io.socket.client.Socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LiveFragmentTest extends AppTest {

    /** Loads the courses as the start does, makes courseId the default course and opens the main screen's live tab. */
    static MainActivity openLiveTab(int courseId) throws Exception {
        new CustomUtils().getCourseList(Robolectric.buildActivity(Activity.class).get());
        // Waits on getCourseList because the loop right below reads it.
        waitFor(() -> DemoApplication.getInstance().getCourseList() != null);
        for (Course c : DemoApplication.getInstance().getCourseList()) {
            // Each course with that id is made the default; if none matches, the previous default
            // stays.
            if (c.getId() == courseId) {
                DemoApplication.getInstance().setDeftCourse(c);
            }
        }
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) a.findViewById(R.id.vp_main)).setCurrentItem(2, false);
        return a;
    }

    /** A paid order for a subject's live material (only a test marks a payment paid), then the user signs in again. */
    static void pay(int subCourseId) throws Exception {
        JsonObject order = new JsonObject();
        order.addProperty("userId", 1);
        order.addProperty("subCourseId", subCourseId);
        // The parent course id is derived by integer division, so subCourseId 1012 gives courseId
        // 101.
        order.addProperty("courseId", subCourseId / 10);
        order.addProperty("materiaProper", "4");
        order.addProperty("etime", "2099-12-31 00:00:00");
        order.addProperty("paid", true);
        backend.store.insert("orders", order);
        signIn("13800000001");
    }

    /** The list's rows once loaded, laid out so that each can be read and clicked. */
    static RecyclerView rows(Activity a, int id, int count) throws Exception {
        RecyclerView rv = a.findViewById(id);
        // Waits until the adapter holds at least count items, then lays the list out so getChildAt
        // returns rows.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= count);
        layout(rv);
        return rv;
    }

    static void layout(RecyclerView rv) {
        // A MeasureSpec of 0 means UNSPECIFIED with size 0; the fixed 1000 by 5000 layout then
        // creates the visible rows.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 5000);
    }

    static View liveView(MainActivity a) {
        // Returns the first LiveFragment's view, or null if the fragment manager holds none.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof LiveFragment) {
                return f.getView();
            }
        }
        return null;
    }

    /** The showing dialog of this kind, or null (the main screen may show a dialog of its own meanwhile). */
    static Dialog showing(Class<? extends Dialog> kind) {
        // ShadowDialog also lists dialogs shown earlier, so only those still showing count.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (kind.isInstance(d) && d.isShowing()) {
                return d;
            }
        }
        return null;
    }

    /** Whether a toast showed this text (ToastUtils shows it in a view of its own). */
    static boolean toasted(String text) {
        for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            // Toasts without a custom view are skipped; for the rest the text is read from
            // android.R.id.message inside that view.
            if (t.getView() != null && text.equals(text(t.getView(), android.R.id.message))) {
                return true;
            }
        }
        return false;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Clicks a row past the app's fast-click guard (one second of wall-clock time). */
    static void click(RecyclerView rv, int position) throws InterruptedException {
        // The sleep is real time, not looper time, so each click adds 1.1 seconds to a test; the
        // list is laid out again in case its rows changed since the last click.
        Thread.sleep(1100);
        layout(rv);
        rv.getChildAt(position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsTheCourseLivesAndJoinsTheLiveRoom() throws Exception {
        signIn("13800000001");
        MainActivity a = openLiveTab(101);
        RecyclerView rv = rows(a, R.id.rv_live, 5);
        String[] titles = {"Basic Nursing: Vital Signs", "Internal Nursing: Heart Failure",
                "Basic Nursing: Infection Control", "Internal Nursing: Diabetes Care", "Nursing Q&A Evening"};
        // One expected state label per row, in the same order as the titles above.
        String[] states = {"直播中", "请预约", "回放", "回放", "已结束"};
        for (int i = 0; i < 5; i++) {
            assertEquals(titles[i], text(rv.getChildAt(i), R.id.tv_item_live_title));
            assertEquals(states[i], text(rv.getChildAt(i), R.id.tv_item_live_state));
        }

        click(rv, 0);
        // Joining the room goes through a network login first, so the start is awaited rather than
        // read right after the click.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LiveNativeActivity.class.getName(), next.getComponent().getClassName());
        // Once the room activity starts, the waiting dialog must be gone and the backend must hold
        // a join record in liveRecords.
        assertNull(showing(SpotsDialog.class));
        assertEquals("join", backend.store.table("liveRecords").get(0).get("type").getAsString());

        // the room runs the project's live code against the live host's stand-in: title and state come from there
        AtomicBoolean joined = new AtomicBoolean();
        // Registered before the room is built so the connect-success event cannot arrive unheard.
        SocketManager.getInstance().on("custom:connect:success", args -> joined.set(true));
        ActivityController<LiveNativeActivity> c = Robolectric.buildActivity(LiveNativeActivity.class, next).setup();
        LiveNativeActivity room = c.get();
        TextView state = room.findViewById(R.id.tv_live_native_state);
        waitFor(() -> "直播中".equals(state.getText().toString()));
        assertEquals(titles[0], text(room.getWindow().getDecorView(), R.id.tv_live_native_title));

        // once the room's socket is in, the teacher, a second client there, turns to page 3 and ends the class
        waitFor(joined::get);
        IO.Options options = new IO.Options();
        options.forceNew = true;
        // forceNew and a token of its own give the teacher a socket separate from the room's
        // SocketManager connection.
        options.query = "liveid=" + LiveNativeActivityTest.roomToken("7001", "Teacher Li");
        Socket teacher = IO.socket(backend.socketUrl(), options).connect();
        waitFor(teacher::connected);
        ViewGroup video = room.findViewById(R.id.fl_live_native_video);
        WhiteBoardView board = null;
        // Keeps the last WhiteBoardView among the video container's children.
        for (int i = 0; i < video.getChildCount(); i++) {
            board = video.getChildAt(i) instanceof WhiteBoardView ? (WhiteBoardView) video.getChildAt(i) : board;
        }
        assertEquals("2", board.getPage());
        // Command type 111 carries the target page in c, moving the board from page 2 to 3; type
        // 102 below ends the class and changes the state label.
        teacher.emit("cmd", new JSONObject("{\"t\":111,\"c\":\"3\"}"));
        WhiteBoardView shown = board;
        waitFor(() -> "3".equals(shown.getPage()));
        teacher.emit("cmd", new JSONObject("{\"t\":102}"));
        waitFor(() -> "直播已结束".equals(state.getText().toString()));
        // Closes the teacher's socket and destroys the room so neither outlives the test.
        teacher.close();
        c.destroy();
    }

    @Test
    public void rowsFollowTheirStateAndWhatTheUserBought() throws Exception {
        signIn("13800000001");
        MainActivity a = openLiveTab(101);
        RecyclerView rv = rows(a, R.id.rv_live, 5);
        // an ended live has no replay; a paid upcoming live and a paid replay ask to buy
        click(rv, 4);
        // The ended row shows a PopupWindow, not a dialog, holding the end-broadcast string.
        PopupWindow pop = shadowOf(a.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        assertEquals(a.getString(R.string.main_end_broadcast), text(pop.getContentView(), R.id.popg_txt));
        click(rv, 1);
        // Each unbought paid row raises a SweetAlertDialog, dismissed so the next click reaches
        // the list; no activity may start.
        showing(SweetAlertDialog.class).dismiss();
        click(rv, 3);
        showing(SweetAlertDialog.class).dismiss();
        assertNull(shadowOf(a).getNextStartedActivity());

        // once the subject's live material is paid for: the upcoming one only says so, the replay plays
        pay(1012);
        // After pay for sub-course 1012, the upcoming row only toasts and the replay row starts
        // VideoPlayBlackAct.
        click(rv, 1);
        assertTrue(toasted("直播还未开始呢~"));
        click(rv, 3);
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent replay = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoPlayBlackAct.class.getName(), replay.getComponent().getClassName());
        // Only the path suffix is checked, since the host comes from the backend's URL.
        assertTrue(replay.getStringExtra("VideoUrl").endsWith("/static/video/lesson-b.mp4"));
    }

    @Test
    public void aRefusedRoomLoginClosesTheWaitingDialogAndSaysWhy() throws Exception {
        signIn("13800000001");
        MainActivity a = openLiveTab(101);
        RecyclerView rv = rows(a, R.id.rv_live, 5);
        // Row 0 must be refused after live 501's stored password changes, with the reason toasted
        // and no waiting dialog left.
        backend.store.find("lives", 501).addProperty("password", "changed");
        click(rv, 0);
        waitFor(() -> toasted("wrong room password"));
        assertNull(showing(SpotsDialog.class));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void loggedOutAndEmptyLists() throws Exception {
        // Not signed in, the list shows the logged-out error text instead of rows.
        MainActivity a = openLiveTab(101);
        TextView info = liveView(a).findViewById(R.id.load_ing_error_text);
        waitFor(() -> "未登录状态下无法查看直播列表信息".equals(info.getText().toString()));

        // Removing course 102's lives before signing in makes its tab show the empty-list text.
        backend.store.table("lives").removeIf(l -> l.get("courseId").getAsInt() == 102);
        signIn("13800000001");
        MainActivity b = openLiveTab(102);
        TextView empty = liveView(b).findViewById(R.id.load_jump);
        waitFor(() -> "暂无直播列表信息".equals(empty.getText().toString()));
    }

    /** The live tab's suggestion asks for a custom class: the stand-in stores it. */
    @Test
    public void suggestedClassIsStored() throws Exception {
        signIn("13800000001");
        MainActivity a = openLiveTab(101);
        // The suggestion icon opens a PopupWindow whose edit text and post button send the
        // request; it is stored in appTexts with the default course id.
        liveView(a).findViewById(R.id.iv_live_suggestion).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) pop.findViewById(R.id.error_etxt)).setText("More pharmacology classes");
        pop.findViewById(R.id.error_post).performClick();
        waitFor(() -> !backend.store.table("appTexts").isEmpty());
        assertEquals("More pharmacology classes", backend.store.table("appTexts").get(0).get("content").getAsString());
        // courseId is read as a string, so either a number 101 or the text 101 passes.
        assertEquals("101", backend.store.table("appTexts").get(0).get("courseId").getAsString());
    }
}
