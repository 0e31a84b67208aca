/*
 * Checks the live room screen against the backend. A token from the room login enters the room,
 * whose state label follows the lesson's start time as the test moves it. An unknown token shows
 * the host's error instead. Both controllers are destroyed at the end.
 */
package com.evvinix.lorvivo.zalrerex.activity;

import android.content.Intent;
import android.widget.TextView;

import com.evvinix.lorvivo.AppTest;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.zalrerex.consts.MainConsts;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;

public class LiveNativeActivityTest extends AppTest {

    static ActivityController<LiveNativeActivity> enter(String token) {
        return Robolectric.buildActivity(LiveNativeActivity.class, new Intent().putExtra("token", token)).setup();
    }

    /** The live host's access token for this room, as the app's room login gets it. */
    public static String roomToken(String roomId, String nickname) throws Exception {
        // Fetches the room login URL directly and reads data.access_token from its JSON. The \A
        // delimiter makes the Scanner return the whole body at once.
        String login = MainConsts.getLiveLogInUrl(roomId, "123456", nickname, 1);
        return new JSONObject(new Scanner(new URL(login).openStream(), "UTF-8").useDelimiter("\\A").next())
                .getJSONObject("data").getString("access_token");
    }

    static String state(ActivityController<LiveNativeActivity> c) {
        return ((TextView) c.get().findViewById(R.id.tv_live_native_state)).getText().toString();
    }

    @Test
    public void theRoomFollowsTheScheduleAndRefusesAnUnknownToken() throws Exception {
        // an upcoming class: the room opens and waits for the teacher
        ActivityController<LiveNativeActivity> c = enter(roomToken("7002", "Student One"));
        waitFor(() -> "已进入课堂".equals(state(c)));
        assertEquals("Internal Nursing: Heart Failure",
                ((TextView) c.get().findViewById(R.id.tv_live_native_title)).getText().toString());

        // coming back once it has begun enters it live; once over, the room says it has ended
        JsonObject live = backend.store.find("lives", 502);
        // Setting beginAt one minute back puts the lesson under way. Pausing and resuming the
        // screen lets it pick up the new time, and the label turns to live.
        live.addProperty("beginAt", System.currentTimeMillis() - 60000);
        c.pause().resume();
        waitFor(() -> "直播中".equals(state(c)));
        // Setting it two hours back puts the lesson past its end, so the label reports it has
        // ended.
        live.addProperty("beginAt", System.currentTimeMillis() - 7200000);
        c.pause().resume();
        waitFor(() -> "直播已结束".equals(state(c)));

        ActivityController<LiveNativeActivity> unknown = enter("no-such-token");
        waitFor(() -> "access_token invalid".equals(state(unknown)));
        c.destroy();
        unknown.destroy();
    }
}
