/*
 * Drives the settings screen under Robolectric, using the click and text helpers from the
 * personal-tab test. Each test builds the activity and asserts on three things: the account the
 * application holds, the intents the screen starts, and what a second, freshly built instance
 * reads back. Logout is reached from the personal tab, so the intent the tab used can also carry
 * the result back to it. The cache, switch and page tests build the screen directly, with no
 * signed-in account.
 */
package com.evvinix.lorvivo.activity.personal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.format.Formatter;
import android.view.View;

import com.evvinix.lorvivo.AppTest;
import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.home.MainActivity;
import com.evvinix.lorvivo.common.CommonWebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static com.evvinix.lorvivo.activity.personal.PersonalFragmentTest.click;
import static com.evvinix.lorvivo.activity.personal.PersonalFragmentTest.openPersonalTab;
import static com.evvinix.lorvivo.activity.personal.PersonalFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PersonalSettingActivityTest extends AppTest {

    @Test
    public void logoutClearsTheAccountAndTheTabShowsLoggedOut() throws Exception {
        // A signed-in account is needed for the exit row to be visible; the last check shows it is
        // hidden again once the account is gone.
        signIn("13800000001");
        MainActivity a = openPersonalTab();
        click(a.findViewById(R.id.personal_setting));
        // The tab starts settings for a result, so this one intent both builds the settings
        // activity and is later handed back to the tab.
        Intent in = shadowOf(a).getNextStartedActivityForResult().intent;
        PersonalSettingActivity s = Robolectric.buildActivity(PersonalSettingActivity.class, in).setup().get();
        assertEquals(View.VISIBLE, s.findViewById(R.id.personl_setting_exit).getVisibility());
        click(s.findViewById(R.id.personl_setting_exit));
        assertNull(DemoApplication.getInstance().getAccount());
        assertTrue(s.isFinishing());
        // Robolectric does not pass results between activities, so RESULT_OK is delivered to the
        // tab by hand before its name label and service row are checked.
        shadowOf(a).receiveResult(in, Activity.RESULT_OK, null);
        assertEquals("登录/注册", text(a, R.id.personall_name));
        assertEquals(View.GONE, a.findViewById(R.id.tv_personal_service).getVisibility());
        // Built with no intent and after logout, the new instance must hide the exit row.
        PersonalSettingActivity again = Robolectric.buildActivity(PersonalSettingActivity.class).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.personl_setting_exit).getVisibility());
    }

    @Test
    public void clearCacheEmptiesItAndWifiOnlySwitchIsRemembered() throws Exception {
        // A 4096-byte file in the cache directory makes the size shown before clearing differ from
        // the formatted zero, so the later equality proves something.
        File junk = new File(DemoApplication.getContext().getCacheDir(), "junk.bin");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[4096]);
        }
        PersonalSettingActivity s = Robolectric.buildActivity(PersonalSettingActivity.class).setup().get();
        // The expected zero text comes from Formatter in the same context, so the comparison does
        // not depend on how sizes are formatted.
        assertFalse(Formatter.formatFileSize(s, 0).equals(text(s, R.id.tv_set_up_clear_cache)));
        click(s.findViewById(R.id.ll_set_up_clear_cache));
        // The confirm button belongs to the dialog the clear-cache row opens, taken here as the
        // latest dialog shown.
        Dialog pop = ShadowDialog.getLatestDialog();
        click(pop.findViewById(R.id.rtv_clear_cache_confirm));
        assertFalse(junk.exists());
        assertEquals(Formatter.formatFileSize(s, 0), text(s, R.id.tv_set_up_clear_cache));

        // The wifi-only switch starts on; one click turns it off.
        assertEquals("已开启", text(s, R.id.personal_user_download_right));
        click(s.findViewById(R.id.personal_setting_download_wifi_all));
        assertEquals("已关闭", text(s, R.id.personal_user_download_right));
        // A second instance shows the switch still off, which proves the choice is stored rather
        // than kept in the first activity's fields.
        PersonalSettingActivity again = Robolectric.buildActivity(PersonalSettingActivity.class).setup().get();
        assertEquals("已关闭", text(again, R.id.personal_user_download_right));
        // The version row must equal the versionName from the package's own PackageInfo.
        assertEquals(s.getPackageManager().getPackageInfo(s.getPackageName(), 0).versionName,
                text(again, R.id.tv_set_up_version_num));
    }

    @Test
    public void aboutAgreementAndPrivacyOpenTheirPages() throws Exception {
        PersonalSettingActivity s = Robolectric.buildActivity(PersonalSettingActivity.class).setup().get();
        click(s.findViewById(R.id.personal_setting_about));
        Intent about = shadowOf(s).getNextStartedActivity();
        assertEquals(PersonalAboutAct.class.getName(), about.getComponent().getClassName());
        PersonalAboutAct aa = Robolectric.buildActivity(PersonalAboutAct.class, about).setup().get();
        assertTrue(text(aa, R.id.copyright_number).endsWith(s.getPackageManager().getPackageInfo(s.getPackageName(), 0).versionName));
        // The index into this array is also the expected type extra: the agreement gives 0 and the
        // privacy page gives 1.
        int[] ids = {R.id.tv_user_setting_agreement, R.id.tv_user_setting_privacy};
        for (int type = 0; type < 2; type++) {
            click(s.findViewById(ids[type]));
            // getNextStartedActivity removes the intent it returns, so each loop pass sees only
            // the page its own click started.
            Intent page = shadowOf(s).getNextStartedActivity();
            assertEquals(CommonWebActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(type, page.getIntExtra("type", -1));
        }
    }
}
