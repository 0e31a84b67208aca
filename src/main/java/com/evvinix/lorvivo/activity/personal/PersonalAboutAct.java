/*
 * Shows an about screen: it locks the screen to portrait, binds views, sets the title and a
 * version line from the installed package info, and shows the about_public row only while
 * DemoApplication holds an account. Clicks on the three bound views all go to Clicked, which picks
 * an action by view id. The about_official view opens Config.URL_fitst in an external viewer, and
 * the back view finishes the activity. The about_public view shows popGg anchored under the title.
 * popGg is built in init when a default course exists, and otherwise on the first tap.
 */
package com.evvinix.lorvivo.activity.personal;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.dialog.PopGg;
import com.evvinix.lorvivo.entity.course.Course;
import com.githang.statusbar.StatusBarCompat;

public class PersonalAboutAct extends Activity {
    @BindView(R.id.main_top_title)
    TextView main_top_title;
    @BindView(R.id.copyright_number)
    TextView copyrightnumber;
    @BindView(R.id.about_public)
    RelativeLayout about_public;
    private Course selcourse;
    private PopGg popGg;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Any exception from the orientation request is swallowed, so that layout inflation
            // and binding below still run.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
        } catch (Exception e) {
        }
        setContentView(R.layout.lorvivo_about);
        // Binding must come after setContentView, because the lookups search the inflated
        // hierarchy; init reads the bound fields and needs them non-null.
        ButterKnife.bind(this);
        init();
    }

    void init() {

        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));

        // selcourse is only checked for null here, to decide whether popGg is built eagerly.
        selcourse = DemoApplication.getInstance().getDeftCourse();
        main_top_title.setText(getString(R.string.personal_about));
        PackageManager manager = this.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(this.getApplication().getPackageName(), 0);
            copyrightnumber.setText(getString(R.string.about_version_number) + info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (selcourse != null) {
            popGg = new PopGg(PersonalAboutAct.this, 2);
        }

        // Visibility is decided once, when init runs, and nothing else in this class recomputes
        // it.
        if (DemoApplication.getInstance().getAccount() == null) {
            about_public.setVisibility(View.GONE);
        } else {
            about_public.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.about_public, R.id.about_official, R.id.main_top_back})
    void Clicked(View view) {
        Intent intent = null;
        // One method serves all three click targets, so each case must match an id listed in the
        // OnClick annotation above.
        switch (view.getId()) {
            case R.id.about_official:
                intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url_top_right = Uri.parse(Config.URL_fitst);
                intent.setData(content_url_top_right);
                startActivity(intent);
                break;
            case R.id.about_public://公众号
                // This covers the case where init skipped creation because no default course
                // existed; later taps reuse the same instance.
                if (popGg == null) {
                    popGg = new PopGg(PersonalAboutAct.this, 2);
                }
                popGg.showAsDropDown(main_top_title, getString(R.string.main_get_get_xkb_more));
                break;
            case R.id.main_top_back:
                finish();
                break;
            default:
                break;
        }

    }
}
