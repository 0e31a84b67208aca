/*
 * Covers editing the name and QQ on PersonalMessageActivity through its edit popup. The first test
 * opens the screen from the signed-in "me" tab, stores both values on the backend and sees them
 * come back at the next sign-in. The second checks the blank and length limits, each with its own
 * toast, and confirms nothing reaches the user row. The helpers come from PersonalFragmentTest.
 */
package com.evvinix.lorvivo.activity.personal;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.evvinix.lorvivo.AppTest;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.home.MainActivity;
import com.evvinix.lorvivo.entity.personal.User;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.evvinix.lorvivo.activity.personal.PersonalFragmentTest.click;
import static com.evvinix.lorvivo.activity.personal.PersonalFragmentTest.openPersonalTab;
import static com.evvinix.lorvivo.activity.personal.PersonalFragmentTest.popup;
import static com.evvinix.lorvivo.activity.personal.PersonalFragmentTest.text;
import static com.evvinix.lorvivo.activity.personal.PersonalFragmentTest.useDefaultCourse;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PersonalMessageActivityTest extends AppTest {

    /** Opens the row's edit popup, types the value and sends it. */
    static void edit(Activity m, int row, String value) {
        // The row click opens a popup; the same field and send button serve both name and QQ.
        click(m.findViewById(row));
        View pop = popup();
        ((EditText) pop.findViewById(R.id.error_etxt)).setText(value);
        click(pop.findViewById(R.id.error_post));
    }

    @Test
    public void nameAndQqAreStoredShownAndComeBackAtNextLogin() throws Exception {
        signIn("13800000001");
        MainActivity a = openPersonalTab();
        click(a.findViewById(R.id.login_lne));
        // When signed in, the tab opens the profile screen for a result rather than the login
        // screen.
        Intent in = shadowOf(a).getNextStartedActivityForResult().intent;
        PersonalMessageActivity m = Robolectric.buildActivity(PersonalMessageActivity.class, in).setup().get();
        assertEquals("Student One", text(m, R.id.personal_msg_update_name));
        assertEquals("10001", text(m, R.id.personal_msg_update_qq));
        edit(m, R.id.personal_Update_name_re, "Nurse Li");
        waitFor(() -> "Nurse Li".equals(text(m, R.id.personal_msg_update_name)));
        edit(m, R.id.personal_Update_qq_re, "123456");
        waitFor(() -> "123456".equals(text(m, R.id.personal_msg_update_qq)));
        JsonObject u = backend.store.find("users", 1);
        assertEquals("Nurse Li", u.get("nickName").getAsString());
        assertEquals("123456", u.get("qq").getAsString());
        // A fresh sign-in reads the user back from the backend, showing the edits were stored
        // server side.
        User again = signIn("13800000001");
        assertEquals("Nurse Li", again.getNickName());
        assertEquals("123456", again.getQq());
    }

    @Test
    public void emptyOrTooLongInputGivesItsMessageAndStoresNothing() throws Exception {
        signIn("13800000001");
        useDefaultCourse();
        // Built without an intent; useDefaultCourse runs first so a default course exists.
        PersonalMessageActivity m = Robolectric.buildActivity(PersonalMessageActivity.class).setup().get();
        // A single space counts as empty.
        edit(m, R.id.personal_Update_name_re, " ");
        assertEquals(m.getString(R.string.personal_msg_not_null), ShadowToast.getTextOfLatestToast());
        // A 20-character name is over the limit.
        edit(m, R.id.personal_Update_name_re, "12345678901234567890");
        assertEquals(m.getString(R.string.personal_msg_update_name_long), ShadowToast.getTextOfLatestToast());
        // A 15-digit QQ is over the limit.
        edit(m, R.id.personal_Update_qq_re, "123456789012345");
        assertEquals(m.getString(R.string.personal_msg_update_qq_long), ShadowToast.getTextOfLatestToast());
        assertEquals("Student One", backend.store.find("users", 1).get("nickName").getAsString());
        assertEquals("Student One", text(m, R.id.personal_msg_update_name));
    }
}
