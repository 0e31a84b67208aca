package com.evvinix.lorvivo.activity.question.book;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvinix.lorvivo.AppTest;
import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.home.HomeMultimediaAct;
import com.evvinix.lorvivo.entity.course.Course;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class EbooksActivityTest extends AppTest {

    @Test
    public void freeBookOpensItsPages() throws Exception {
        signIn("13800000001");
        Course c = new Gson().fromJson(backend.store.find("courses", 101).toString(), Course.class);
        DemoApplication.getInstance().setDeftCourse(c);
        HomeMultimediaAct h = Robolectric.buildActivity(HomeMultimediaAct.class,
                new Intent(DemoApplication.getContext(), HomeMultimediaAct.class).putExtra("chaCourse", c)).setup().get();
        final ListView list = h.findViewById(R.id.waterdrop_mylistview_o);
        waitFor(() -> list.getAdapter() != null);
        list.measure(0, 0); list.layout(0, 0, 480, 800);
        System.out.println("books " + list.getAdapter().getCount() + " " + ((TextView) list.getChildAt(0).findViewById(R.id.mult_context)).getText());
        list.getChildAt(1).performClick();
        System.out.println("dialog " + ShadowDialog.getLatestDialog());
        list.getChildAt(0).performClick();
        Intent e = shadowOf(h).getNextStartedActivityForResult().intent;
        EbooksActivity a = Robolectric.buildActivity(EbooksActivity.class, e).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.support.v4.view.ViewPager p = a.findViewById(R.id.zuo_vPager);
        System.out.println("pages " + p.getAdapter().getCount() + " " + ((TextView) a.findViewById(R.id.zuoti_aphlp)).getText());
        WebView w = (WebView) ((android.support.v4.app.FragmentActivity) a).getSupportFragmentManager().getFragments().get(0).getView();
        System.out.println(shadowOf(w).getLastLoadedUrl());
        p.setCurrentItem(1);
        a.finish();
        System.out.println(DemoApplication.getInstance().getBookmarks(1));
    }
}
