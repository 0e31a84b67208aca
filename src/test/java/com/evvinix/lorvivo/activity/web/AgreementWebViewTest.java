/*
 * Opens the web page screen twice, first with a URL and a title, then with a URL and a news item,
 * and checks what it loads and what a WeChat share carries. shareToWeChat is also used by the push
 * tests. It registers WeChat as installed, taps share and picks WeChat in the popup, so the
 * recorded share can then be read.
 */
package com.evvinix.lorvivo.activity.web;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvinix.lorvivo.AppTest;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.entity.home.AppNews;
import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AgreementWebViewTest extends AppTest {

    /** Taps the share button and then WeChat in the share popup. */
    public static void shareToWeChat(AgreementWebView w) {
        // Registers WeChat's package with Robolectric's package manager so the app finds it
        // installed.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        w.findViewById(R.id.web_share).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        pop.getContentView().findViewById(R.id.wx_hy).performClick();
    }

    @Test
    public void pageLoadsAndIsSharedWithItsTitleOrItsNews() throws Exception {
        String url = backend.baseUrl() + "/static/html/appQuestion_1.html";
        AgreementWebView w = Robolectric.buildActivity(AgreementWebView.class,
                new Intent().putExtra("Url", url).putExtra("title", "Who may sit the nurse exam?")).setup().get();
        // The heading shows the screen's own label, not the passed title, while the WebView loads
        // the URL as given.
        assertEquals(View.VISIBLE, w.findViewById(R.id.ag_view).getVisibility());
        assertEquals("详情页", ((TextView) w.findViewById(R.id.ag_topname)).getText().toString());
        assertEquals(url, shadowOf((WebView) w.findViewById(R.id.wv1)).getLastLoadedUrl());
        shareToWeChat(w);
        // The share of a plain page carries the loaded URL and the title extra.
        assertEquals(url, ShareAction.shared.toUrl());
        assertEquals("Who may sit the nurse exam?", ShareAction.shared.getTitle());
        // A back key press ends the screen here.
        w.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(w.isFinishing());

        // a news video is shared with its own title
        AppNews news = new Gson().fromJson(backend.store.find("news", 2).toString(), AppNews.class);
        String video = backend.baseUrl() + "/static/video/lesson-a.mp4";
        w = Robolectric.buildActivity(AgreementWebView.class, new Intent().putExtra("Url", video).putExtra("AppShare", news)).setup().get();
        shareToWeChat(w);
        assertEquals(video, ShareAction.shared.toUrl());
        assertEquals("How to read the syllabus", ShareAction.shared.getTitle());
    }
}
