/*
 * Drives LoginActivity against the test backend. Password login must save the account and open
 * MainActivity once. Bad input or failed replies must each show their own toast. A 1001 reply to a
 * later call must trigger a silent re-login and a retry. Free study must bypass the account, and
 * the agency build must route its register and reset-password pages through PayActivity. Helpers
 * fill the three login fields and click, seed a paid order, and post forms straight to the backend
 * routes that the register page uses.
 */
package com.evvinix.lorvivo.activity.personal;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.evvinix.lorvivo.AppTest;
import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.course.pay.PayActivity;
import com.evvinix.lorvivo.activity.course.pay.PayJsInterface;
import com.evvinix.lorvivo.activity.home.MainActivity;
import com.evvinix.lorvivo.activity.home.MainActivityTest;
import com.evvinix.lorvivo.activity.home.ProfessionChoiceActivity;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.common.CommonWebActivity;
import com.evvinix.lorvivo.entity.personal.User;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTest {

    private static LoginActivity open() {
        // setup() takes the activity through create, start and resume, so its views and listeners
        // exist.
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Fills phone, password and the agreement box, then presses the login button; the result
     * arrives asynchronously.
     */
    private static void login(LoginActivity a, String phone, String pwd, boolean agreed) {
        ((EditText) a.findViewById(R.id.et_login_pwd_phone)).setText(phone);
        ((EditText) a.findViewById(R.id.et_login_pwd)).setText(pwd);
        ((CheckBox) a.findViewById(R.id.cb_login_protect)).setChecked(agreed);
        a.findViewById(R.id.rtv_login_pwd_go).performClick();
    }

    private static String text(int id) {
        return DemoApplication.getContext().getString(id);
    }

    /**
     * A paid order for user 1 on course 101 (itemsId 201), with an etime far in the future so it
     * counts as unexpired whenever the test runs.
     */
    private static void paidOrder() {
        backend.store.table("orders").add(JsonParser.parseString("{\"id\":1,\"userId\":1,\"courseId\":101,\"itemsId\":201,"
                + "\"subCourseId\":1011,\"materiaProper\":\"1\",\"etime\":\"2099-01-01 00:00:00\",\"paid\":true}").getAsJsonObject());
    }

    /** Login keeps the account, opens the main screen once, on "my courses" for an owner, and the "me" tab shows the name. */
    @Test
    public void passwordLoginKeepsAccountAndShowsName() throws Exception {
        paidOrder();
        // Makes 101 the course that the login flow later posts back as the user's courseId.
        MainActivityTest.useCourse(101);
        LoginActivity a = open();
        login(a, "13800000001", "abc123", true);
        // Both conditions are needed: the activity finishes before the course is posted, so
        // waiting on finishing alone could read the user row too early.
        waitFor(() -> a.isFinishing() && backend.store.find("users", 1).has("courseId"));
        assertEquals(text(R.string.lg_success), latestToast());
        assertEquals(101, backend.store.find("users", 1).get("courseId").getAsInt());
        // The signed-in User is cached in pService under the key "Emaccount".
        assertEquals("Student One", ((User) DemoApplication.getInstance().pService.getAsObject("Emaccount")).getNickName());

        Intent next = shadowOf(a).getNextStartedActivity();
        // A second read returning null proves the login started exactly one activity.
        assertNull(shadowOf(a).getNextStartedActivity());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ViewPager vp = main.findViewById(R.id.vp_main);
        // Page 1 is "my courses", chosen because the user owns the paid order seeded above.
        assertEquals(1, vp.getCurrentItem());
        // Index 4 is the "me" tab; idle lets it bind the name.
        vp.setCurrentItem(4, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Student One", ((TextView) main.findViewById(R.id.personall_name)).getText().toString());
    }

    /** The input checks, then the reply codes: wrong password (1002), unknown user (2000). */
    @Test
    public void loginInputChecksAndFailedReplies() throws Exception {
        LoginActivity a = open();
        // Each row is phone, password and the toast expected; the first four fail locally, and the
        // last two reach the server (wrong password, then an unknown number).
        String[][] cases = {
                {"1380000000", "abc123", "请输入正确的手机号..."},
                {"13800000001", "", "请输入密码..."},
                {"13800000001", "abc", text(R.string.eg_password_range)},
                {"13800000001", "abc123", "请阅读并同意用户协议和隐私政策"},
                {"13800000001", "wrong1", text(R.string.lg_failure)},
                {"13800000009", "abc123", text(R.string.code_fail)}};
        for (int i = 0; i < cases.length; i++) {
            final String expected = cases[i][2];
            // The agreement box is cleared only for case 3, the only case whose message is about
            // the agreement.
            login(a, cases[i][0], cases[i][1], i != 3);
            // expected is copied to a final local so the lambda can read it; each reply toast
            // arrives asynchronously.
            waitFor(() -> expected.equals(latestToast()));
        }
        // After all six failures no account is stored and the login screen stays open.
        assertNull(DemoApplication.getInstance().getAccount());
        assertFalse(a.isFinishing());
    }

    /** A 1001 reply on a later call (here the home tab's own courses) logs in again and repeats the call. */
    @Test
    public void reply1001LogsInAgainAndRetries() throws Exception {
        paidOrder();
        // The stored User has only account and password, so the nickname asserted later can come
        // only from the re-login reply.
        User stored = new User();
        stored.setAccount("13800000001");
        stored.setPassword("abc123");
        DemoApplication.getInstance().setAccount(stored);
        MainActivityTest.useCourse(101);
        Robolectric.buildActivity(MainActivity.class).setup();
        // The key is suffixed with user id 1; "|201|" is the paid order's itemsId in pipes,
        // written only once the retried call succeeds.
        waitFor(() -> "|201|".equals(DemoApplication.getInstance().getValueForApplication(Config.MY_COURSE_ITEM_IDS + 1)));
        assertEquals("Student One", DemoApplication.getInstance().getAccount().getNickName());
    }

    @Test
    public void freeStudyEntersWithoutAccount() throws Exception {
        LoginActivity a = open();
        // Free study opens the profession choice and closes login without creating an account.
        a.findViewById(R.id.tv_login_pwd_free).performClick();
        assertEquals(ProfessionChoiceActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
        assertNull(DemoApplication.getInstance().getAccount());
    }

    /** What the stand-in's register page posts to the route it names: the reply's S. */
    private static int pagePost(String route, String form) throws Exception {
        // try-with-resources closes the stream; the JSON reply's S field holds the result code.
        try (InputStream in = postForm("tiku/user/" + route, form).getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().get("S").getAsInt();
        }
    }

    /** An agency build (its R.string.proxy_id names the agency) registers and sets passwords on the agency's page. */
    @Test
    public void agencyPageRegistersAnAccountAndSetsANewPassword() throws Exception {
        LoginActivity a = open();
        // proxyId is private, so it is set through reflection to act as agency 7.
        Field proxy = LoginActivity.class.getDeclaredField("proxyId");
        proxy.setAccessible(true);
        proxy.set(a, "7");
        // With an agency set, the free-study entry opens the agency register page (flag=1) in
        // PayActivity instead of the profession choice.
        a.findViewById(R.id.tv_login_pwd_free).performClick();
        PayActivity page = Robolectric.buildActivity(PayActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        WebView wv = page.findViewById(R.id.hd_details_wv1);
        assertEquals(Config.URL_PAth + "appRegist/registAndEdit.html?id=7&flag=1", shadowOf(wv).getLastLoadedUrl());
        // The served page holds the bridge call that the test then invokes directly.
        assertTrue(MainActivityTest.fetch(shadowOf(wv).getLastLoadedUrl()).contains("Phone.GoLoginForRegist()"));
        // 1002: the account already exists. 1003: the password "abc" is too short. 1: registered.
        assertEquals(1002, pagePost("registNoLogin.do", "account=13800000001&password=abc123&dlId=7"));
        assertEquals(1003, pagePost("registNoLogin.do", "account=13900000009&password=abc&dlId=7"));
        assertEquals(1, pagePost("registNoLogin.do", "account=13900000009&password=secret1&dlId=7"));
        // The new account is tied to the agency through dlId.
        assertEquals("7", backend.store.find("users", "account", "13900000009").get("dlId").getAsString());
        ((PayJsInterface) shadowOf(wv).getJavascriptInterface("Phone")).GoLoginForRegist();
        assertEquals(text(R.string.rgs_sucess), latestToast());
        assertTrue(page.isFinishing());

        // The forgot entry on the same agency build opens the same page with flag=2.
        a.findViewById(R.id.tv_login_pwd_forget).performClick();
        page = Robolectric.buildActivity(PayActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        wv = page.findViewById(R.id.hd_details_wv1);
        assertEquals(Config.URL_PAth + "appRegist/registAndEdit.html?id=7&flag=2", shadowOf(wv).getLastLoadedUrl());
        assertEquals(1, pagePost("retrievePasswordNoLogin.do", "account=13900000009&password=newpass1"));
        // Logging in with the password just set proves the reset reached the account.
        login(a, "13900000009", "newpass1", true);
        waitFor(a::isFinishing);
        assertEquals("13900000009", DemoApplication.getInstance().getAccount().getAccount());
    }

    /** The agreement and forgot-password pages, served by the stand-in; the page's Phone bridge call closes it. */
    @Test
    public void agreementAndForgotPasswordPages() throws Exception {
        LoginActivity a = open();
        a.findViewById(R.id.tv_login_agreement).performClick();
        CommonWebActivity agreement = Robolectric.buildActivity(CommonWebActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        String url = shadowOf((WebView) agreement.findViewById(R.id.wv_user_agreement)).getLastLoadedUrl();
        assertEquals(Config.USER_AGREEMENT, url);
        assertTrue(MainActivityTest.fetch(url).contains("用户使用协议"));

        a.findViewById(R.id.tv_login_pwd_forget).performClick();
        PayActivity page = Robolectric.buildActivity(PayActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        WebView wv = page.findViewById(R.id.hd_details_wv1);
        // Without an agency, the forgot entry loads the fixed retrieve-password page.
        assertEquals(Config.RETRIEVEPASSWORD, shadowOf(wv).getLastLoadedUrl());
        assertTrue(MainActivityTest.fetch(Config.RETRIEVEPASSWORD).contains("Phone.GoLoginForUpPassword()"));
        ((PayJsInterface) shadowOf(wv).getJavascriptInterface("Phone")).GoLoginForUpPassword();
        assertEquals(text(R.string.forget_sucess), latestToast());
        assertTrue(page.isFinishing());
    }
}
