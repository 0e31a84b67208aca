/*
 * Tests the route from a package's purchase screens to the web pay page and on to my courses.
 * item202 builds the package passed between screens. Robolectric's WebView runs no script, so the
 * tests fire onPageFinished by hand and read the javascript: URL the activity loads in reply. They
 * also call the "Phone" JavaScript interface directly, as the page would. Orders are read from the
 * backend store and marked paid there, because the payment provider the backend uses never reports
 * a payment.
 */
package com.evvinix.lorvivo.activity.course.pay;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvinix.lorvivo.AppTest;
import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.home.MainActivity;
import com.evvinix.lorvivo.activity.personal.PersonalConfirmActivity;
import com.evvinix.lorvivo.activity.personal.PersonalTaoCanActivity;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.entity.course.Course;
import com.evvinix.lorvivo.entity.course.Item;
import com.evvinix.lorvivo.entity.personal.User;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class PayActivityTest extends AppTest {

    /**
     * Package 202 priced 480, with a config naming sub-courses 1011 and 1012, the ids the other
     * tests seed orders for.
     */
    private static Item item202() {
        Item i = new Item();
        i.setId(202);
        i.setKcname("Nursing lectures");
        i.setDisPrice(480);
        i.setConfig("1011,1|1012,1");
        return i;
    }

    /** What the stand-in's pay page posts when its Alipay button is pressed (Robolectric's WebView runs no script). */
    private static int payButton(String account, String password, String itemId) throws Exception {
        // Returns only the HTTP status; the form values are joined into the body as given.
        return postForm("alipay/app/toPay.do", "account=" + account + "&password=" + password + "&itemsId=" + itemId).getResponseCode();
    }

    @Test
    public void passwordWithAnApostropheReachesThePayPage() throws Exception {
        User u = signIn("13800000001");
        // Setting the password after signIn and storing the account again makes the pay page
        // receive a value containing a single quote.
        u.setPassword("it's123");
        DemoApplication.getInstance().setAccount(u);
        DemoApplication.getInstance().setDeftCourse(new Course(101, "Nursing"));
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, new Intent()
                .putExtra("Url", Config.URL_PAth + "H5Pay.html").putExtra("itemId", "202")).setup().get();
        WebView web = pay.findViewById(R.id.hd_details_wv1);
        shadowOf(web).getWebViewClient().onPageFinished(web, Config.URL_PAth + "H5Pay_daili.html");
        // The quote is escaped as \' inside the single-quoted JS argument, so the call still
        // parses; the last three arguments are empty.
        assertEquals("javascript:setValueForPay('13800000001','it\\'s123','202','','','')", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void packagePaidThroughThePayPageShowsInMyCoursesOnlyOnceMarkedPaid() throws Exception {
        signIn("13800000001");
        DemoApplication.getInstance().setDeftCourse(new Course(101, "Nursing"));
        PersonalTaoCanActivity taoCan = Robolectric.buildActivity(PersonalTaoCanActivity.class,
                new Intent().putExtra("CItem", item202())).setup().get();
        // The price text is the package's disPrice 480 shown with one decimal, so its appearance
        // means the screen has loaded the package.
        waitFor(() -> ((TextView) taoCan.findViewById(R.id.pay_price)).getText().toString().equals("¥480.0"));
        taoCan.findViewById(R.id.pay_bubtn).performClick();
        Intent toPay = shadowOf(taoCan).getNextStartedActivity();
        // The package id travels to PayActivity as the string "202".
        assertEquals("202", toPay.getStringExtra("itemId"));

        PayActivity pay = Robolectric.buildActivity(PayActivity.class, toPay).setup().get();
        WebView web = pay.findViewById(R.id.hd_details_wv1);
        // PayActivity first loads H5Pay.html from the Url extra.
        assertEquals(Config.URL_PAth + "H5Pay.html", shadowOf(web).getLastLoadedUrl());
        // the page forwards to H5Pay_daili.html; when it has loaded the app hands it the order data
        shadowOf(web).getWebViewClient().onPageFinished(web, Config.URL_PAth + "H5Pay_daili.html");
        // abc123 is the password of the account signIn returns here.
        assertEquals("javascript:setValueForPay('13800000001','abc123','202','','','')", shadowOf(web).getLastLoadedUrl());

        // the provider stand-in answers unpaid: an order exists, nothing is bought
        assertEquals(200, payButton("13800000001", "abc123", "202"));
        List<JsonObject> orders = backend.store.where("orders", "itemsId", 202);
        // The post leaves two orders for package 202, and none of them is paid.
        assertEquals(2, orders.size());
        for (JsonObject o : orders) {
            assertFalse(o.get("paid").getAsBoolean());
        }

        // only the test marks it paid; the page then calls the app's bridge and my courses list the package
        for (JsonObject o : orders) {
            // Marking both orders paid in the store is the only way these tests reach a paid
            // state.
            o.addProperty("paid", true);
        }
        ((PayJsInterface) shadowOf(web).getJavascriptInterface("Phone")).GoMyCourseForPay();
        Intent main = shadowOf(pay).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity m = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        final ListView mine = m.findViewById(R.id.course_my_data);
        waitFor(() -> mine.getAdapter() != null);
        // Row 0 of the my-courses list is the package paid for.
        assertEquals("Nursing lectures", ((TextView) mine.getAdapter().getView(0, null, mine)
                .findViewById(R.id.mycourse_item_cname)).getText().toString());
    }

    @Test
    public void alipayStandInAnswersUnpaidSoNothingIsBought() throws Exception {
        signIn("13800000001");
        DemoApplication.getInstance().setDeftCourse(new Course(101, "Nursing"));
        PersonalConfirmActivity a = Robolectric.buildActivity(PersonalConfirmActivity.class,
                new Intent().putExtra("Url", item202())).setup().get();
        // The confirm screen pays through Alipay; the toast checked next reports a failed payment
        // and the two orders stay unpaid.
        a.findViewById(R.id.comfigpay_bubtn).performClick();
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, backend.store.where("orders", "itemsId", 202).size());
        assertFalse(backend.store.where("orders", "itemsId", 202).get(0).get("paid").getAsBoolean());
    }
}
