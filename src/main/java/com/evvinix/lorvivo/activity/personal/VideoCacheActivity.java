/*
 * Hosts the offline-video screen: a two-page ViewPager whose page 0 lists finished caches and page
 * 1 the ones still downloading, with two tab labels and a thin cursor bar under them. onCreate
 * wires the views, sizes the cursor, builds the fragment list and only then the pager, which needs
 * that list and the FragmentManager. Each page change slides the cursor, swaps the tab colours
 * and, on page 0, reloads the finished list from the database. The edit button toggles a selection
 * mode that is pushed into the downloading page.
 */
package com.evvinix.lorvivo.activity.personal;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.adapter.personal.OfflieCenterPagerAdt;
import com.evvinix.lorvivo.db.database.DBManager;
import com.evvinix.lorvivo.db.table.VideoCacheT;
import com.evvinix.lorvivo.util.Calculatespace;
import com.githang.statusbar.StatusBarCompat;

import java.util.ArrayList;
import java.util.List;

public class VideoCacheActivity extends FragmentActivity implements View.OnClickListener {
    public Context context;
    private ImageView cursor;
    /**
     * Cursor width in pixels, one seventh of the screen width.
     */
    private int bmpW;
    private int offset = 0;
    /**
     * Page shown last; onPageSelected reads it to pick where the cursor animation starts.
     */
    private int currIndex = 0;
    private int position_one;
    private int position_two;
    private TextView pictureTextView, movieTextView;
    private ViewPager mViewPager;
    private ArrayList < Fragment > fragmentArrayList;
    private DBManager dbManager;
    private TextView offlieSdsize;
    private TextView lvDown_edit;
    private LinearLayout lvDown_back;
    private FragmentManager fragmentManager;
    /**
     * Edit-mode flag, mirrored into the downloading fragment on each toggle.
     */
    boolean isSelect = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_offliecenter);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        context = this;
        // dbManager must exist before InitTextView, which opens it to decide whether the edit
        // button is shown.
        dbManager = new DBManager(this);
        InitTextView();
        InitImageView();
        // InitFragment must run before InitViewPager, because the adapter takes fragmentManager
        // and fragmentArrayList, which are null until then.
        InitFragment();
        InitViewPager();
    }

    @Override
    protected void onResume() {
        // Portrait is requested on every resume, before super.onResume, so the screen returns to
        // portrait whatever orientation was requested earlier.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        if (v == lvDown_back) {
            finish();
        } else if (v == lvDown_edit) {
            // The label text itself holds the mode: the editor string means not editing, so a tap
            // switches to editor_over and sets isSelect, and any other text turns it off.
            if (lvDown_edit.getText().toString().equals(getString(R.string.editor))) {
                lvDown_edit.setText(getString(R.string.editor_over));
                isSelect = true;
            } else {
                lvDown_edit.setText(getString(R.string.editor));
                isSelect = false;
            }
            // Edit mode applies to the downloading list, so the pager jumps to page 1 and index 1
            // is cast to VideoCachingFragment, the second fragment added in InitFragment.
            if (fragmentArrayList != null && fragmentArrayList.size() != 0) {
                mViewPager.setCurrentItem(1);
                ((VideoCachingFragment) fragmentArrayList.get(1)).updateState(isSelect);
            }
        }
    }

    private void InitTextView() {
        lvDown_edit = (TextView) findViewById(R.id.lvDown_edit_delete);
        lvDown_back = (LinearLayout) findViewById(R.id.lvDown_back_download);
        pictureTextView = (TextView) findViewById(R.id.picture_text);
        movieTextView = (TextView) findViewById(R.id.movie_text);
        offlieSdsize = (TextView) findViewById(R.id.offlie_sdsize);
        lvDown_back.setOnClickListener(this);
        pictureTextView.setOnClickListener(new MyOnClickListener(0));
        movieTextView.setOnClickListener(new MyOnClickListener(1));
        // Used space is total minus available internal storage; both values go through FormatSize
        // into one label.
        offlieSdsize.setText(getString(R.string.cache_ram_used) +
                Calculatespace.FormatSize(this, (Calculatespace.getTotalInternalMemorySize() - Calculatespace.getAvailableInternalMemorySize())) +
                getString(R.string.cache_ram_idle) +
                Calculatespace.FormatSize(this, Calculatespace.getAvailableInternalMemorySize()));

        dbManager.Open();
        List < VideoCacheT > videoCaches = dbManager.SelectAllByDownLoad();
        // The edit button is shown only when the download query returns rows and the first row has
        // a non-empty section download URL; otherwise it is hidden and never gets a click
        // listener.
        if (videoCaches != null && videoCaches.size() > 0 && videoCaches.get(0).getSection_down_url().length() > 0) {
            lvDown_edit.setText(getString(R.string.editor));
            lvDown_edit.setOnClickListener(this);
        } else {
            lvDown_edit.setVisibility(View.GONE);
        }
    }

    private void InitViewPager() {
        mViewPager = (ViewPager) findViewById(R.id.vPager);
        mViewPager.setAdapter(new OfflieCenterPagerAdt(fragmentManager, fragmentArrayList));
        // With two pages, an offscreen limit of 1 keeps both fragments alive, so the page swiped
        // away keeps its state.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setCurrentItem(0);
        // The first argument colours the page-0 tab and the second the page-1 tab, so page 0
        // starts highlighted.
        resetTextViewTextColor(R.color.personal_report_analysis, R.color.edu_prj_txt);
        mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    private void InitImageView() {
        cursor = (ImageView) findViewById(R.id.cursor);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;
        // For a 1080 px screen, bmpW and position_one are both 154 and position_two is 1078.
        bmpW = screenW / 7;
        setBmpW(cursor, bmpW);
        offset = 0;
        position_one = (int)(screenW / 7.0);
        position_two = position_one * 7;
    }

    private void InitFragment() {
        fragmentArrayList = new ArrayList < Fragment > ();
        VideoCacheCompleteFragment complete = new VideoCacheCompleteFragment();
        VideoCachingFragment caching = new VideoCachingFragment();
        fragmentArrayList.add(complete);
        fragmentArrayList.add(caching);
        fragmentManager = getSupportFragmentManager();
    }

    private void setBmpW(ImageView iv, int width) {
        ViewGroup.LayoutParams para = iv.getLayoutParams();
        para.width = width;
        // The cursor is a fixed 3 px tall bar; only its width follows the screen.
        para.height = 3;
        iv.setLayoutParams(para);
    }

    private void resetTextViewTextColor(int showId, int hideId) {
        pictureTextView.setTextColor(getResources().getColor(showId));
        movieTextView.setTextColor(getResources().getColor(hideId));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Tab label listener that only selects the page given at construction (0 for picture_text, 1
     * for movie_text); the cursor and colours then change in onPageSelected.
     */
    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            mViewPager.setCurrentItem(index);
        }
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {}

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {}

        @Override
        public void onPageSelected(int arg0) {
            Animation animation = null;
            switch (arg0) {
                case 0:
                    ((VideoCacheCompleteFragment) fragmentArrayList.get(0)).UpdataForDB();
                    if (currIndex == 1) {
                        // Translations are relative to the cursor's laid-out position at x 0, so
                        // moving back from page 1 slides from position_one to 0.
                        animation = new TranslateAnimation(position_one, 0, 0, 0);
                        resetTextViewTextColor(R.color.personal_report_analysis, R.color.edu_prj_txt);
                    } else if (currIndex == 2) {
                        animation = new TranslateAnimation(position_two, 0, 0, 0);
                        resetTextViewTextColor(R.color.edu_prj_txt, R.color.personal_report_analysis);
                    }
                    break;
                case 1:
                    if (currIndex == 0) {
                        // offset is 0, so this slides from the left edge to position_one, one
                        // cursor width to the right.
                        animation = new TranslateAnimation(offset, position_one, 0, 0);
                        resetTextViewTextColor(R.color.edu_prj_txt, R.color.personal_report_analysis);
                    } else if (currIndex == 2) {
                        animation = new TranslateAnimation(position_two, position_one, 0, 0);
                        resetTextViewTextColor(R.color.personal_report_analysis, R.color.edu_prj_txt);
                    }
                    break;
            }
            // Updated only after the switch, because the switch reads the old value as the
            // animation start.
            currIndex = arg0;
            // fillAfter keeps the cursor at its end position after the 300 ms slide; its layout
            // never moves, which is why every animation starts from an absolute x.
            animation.setFillAfter(true);
            animation.setDuration(300);
            cursor.startAnimation(animation);
        }
    }
}
