/*
 * Shows a row of tab labels above a ViewPager of IntelligenteFragment pages, built from values
 * passed in the launching Intent. onCreate binds views and calls init, which reads the extras
 * first because they decide the layout. With a chaCourse Course there is one page and one tab per
 * child course; without it there is a single page for the SubId course and no tabs. Tab taps move
 * the pager and page changes move the tab highlight, with selview holding the highlighted tab in
 * both directions. Leaving through the back control or the back key reports result code 9 before
 * finishing.
 */
package com.evvinix.lorvivo.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.course.IntelligenteFragment;
import com.evvinix.lorvivo.activity.web.AgreementWebView;
import com.evvinix.lorvivo.adapter.question.FragmentPagerAdt;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.dialog.PopGg;
import com.evvinix.lorvivo.entity.course.Course;
import com.evvinix.lorvivo.widget.group.HZHorizontalScrollView;
import com.evvinix.lorvivo.widget.pross.SpotsDialog;
import com.evvinix.lorvivo.widget.ui.LoadingHelper;
import com.githang.statusbar.StatusBarCompat;

import java.util.ArrayList;
import java.util.List;

//智能推荐

public class PersonalIntelligenteActivity extends FragmentActivity {
    @BindView(R.id.itl_back)
    TextView itl_back;
    @BindView(R.id.shade_left)
    ImageView shade_left;
    @BindView(R.id.shade_right)
    ImageView shade_right;

    /**
     * Pages handed to FragmentPagerAdt; page i and tab view i in challenge_mgroup_cxt come from
     * the same child course.
     */
    private List<Fragment> fragments;
    FragmentPagerAdt fAdapter;
    Course allcourse;

    int idCourse;
    String mess;
    int PaperId;

    //customerPager Logic
    View selview;
    HZHorizontalScrollView challenge_horizontalScrollView;
    LinearLayout challenge_mgroup_cxt;
    private RelativeLayout rl_column;
    ViewPager itl_viewPager;
    private PopGg popGg;
    private int columnSelectIndex = 0;// column highlight
    private int mScreenWidth = 0;// screen width
    SpotsDialog spdialog;
    LoadingHelper lohelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lorvivo_intelligente);
        ButterKnife.bind(this);
        init();
    }

    void init() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        // Extras must be read before view setup because allcourse, set there, chooses between the
        // tabbed and single-page layouts below.
        initExtras();
        spdialog = new SpotsDialog(this, getString(R.string.mian_out_of_question));
        lohelper = new LoadingHelper(this, findViewById(R.id.load_view));
        challenge_mgroup_cxt = findViewById(R.id.challenge_mgroup_cxt);
        challenge_horizontalScrollView = findViewById(R.id.challenge_horizontalScrollView);
        challenge_horizontalScrollView.setFocusable(true);
        challenge_horizontalScrollView.setFocusableInTouchMode(true);
        challenge_horizontalScrollView.requestFocus();
        itl_viewPager = findViewById(R.id.itl_viewPager);
        itl_viewPager.setVisibility(View.VISIBLE);
        // For example, a chaCourse with three children gives three pages and three tabs, while no
        // chaCourse gives one page built from idCourse.
        if (allcourse != null) {
            InitViewPager();
            initTabColumn();
        } else {
            InitView();
        }
        lohelper.HideLoading(View.GONE);
    }

    /**
     * Each key is optional, and an absent key leaves the field at its default: 0 for idCourse and
     * PaperId, null for mess and allcourse. The int casts unbox an Integer, so a key holding null
     * or a non-Integer value throws here.
     */
    private void initExtras() {
        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            if (extras.containsKey("SubId")) {
                idCourse = (int) extras.getSerializable("SubId");
            }
            if (extras.containsKey("Message")) {
                mess = (String) extras.getSerializable("Message");
            }
            if (extras.containsKey("PaperId")) {
                PaperId = (int) extras.getSerializable("PaperId");
            }
            if (extras.containsKey("chaCourse")) {
                allcourse = (Course) extras.getSerializable("chaCourse");
            }
        }
    }

    /**
     * Creates one page per child course in list order, passing the index, the child's id, mess and
     * PaperId; the adapter and page listener are set up only when a child list exists.
     */
    private void InitViewPager() {
        fragments = new ArrayList<>();
        if (allcourse.getChildrens() != null) {
            for (int i = 0; i < allcourse.getChildrens().size(); i++) {
                IntelligenteFragment fragment = IntelligenteFragment.newInstance(i, allcourse.getChildrens().get(i).getId(), mess, PaperId);
                fragments.add(fragment);
            }
            fAdapter = new FragmentPagerAdt(getSupportFragmentManager(), itl_viewPager, fragments);
            itl_viewPager.setCurrentItem(0);
            itl_viewPager.setOnPageChangeListener(pageListener);
        }
    }

    /**
     * Single-page layout used when no Course was passed: one page for idCourse at index 0, with
     * the same page listener.
     */
    private void InitView() {
        fragments = new ArrayList<>();
        IntelligenteFragment fragment = IntelligenteFragment.newInstance(0, idCourse, mess, PaperId);
        fragments.add(fragment);
        fAdapter = new FragmentPagerAdt(getSupportFragmentManager(), itl_viewPager, fragments);
        itl_viewPager.setCurrentItem(0);
        itl_viewPager.setOnPageChangeListener(pageListener);
    }

    /**
     * Builds one tab label per child course, inflated from check_prj, and gives each label an id
     * equal to its index so a click can turn the id straight into a pager position.
     */
    private void initTabColumn() {
        challenge_mgroup_cxt.removeAllViews();
        challenge_horizontalScrollView.setParam(this, mScreenWidth, challenge_mgroup_cxt, shade_left, shade_right, null, rl_column);
        int count = allcourse.getChildrens() != null ? allcourse.getChildrens().size() : 0;
        for (int i = 0; i < count; i++) {
            View view = getLayoutInflater().inflate(R.layout.check_prj, null);
            final TextView columnTextView = view.findViewById(R.id.check_prjtxt);
            columnTextView.setId(i);
            columnTextView.setText(allcourse.getChildrens().get(i).getName() + "");
            if (columnSelectIndex == i) {
                selview = columnTextView;
                columnTextView.setSelected(true);
            }
            columnTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View selview) {
                    // The handler's parameter shadows the selview field, so the field is reached
                    // through PersonalIntelligenteActivity.this; the old highlight is cleared
                    // before the tapped label takes over.
                    itl_viewPager.setCurrentItem(selview.getId());
                    if (PersonalIntelligenteActivity.this.selview != null) PersonalIntelligenteActivity.this.selview.setSelected(false);
                    selview.setSelected(true);
                    PersonalIntelligenteActivity.this.selview = selview;
                    // Scrolls so the label before the tapped one stays at the left edge: tapping
                    // tab 3 with 120 px labels scrolls to (3 - 1) * 120 = 240. The width comes
                    // from the label built in this iteration, so every label is taken as equally
                    // wide.
                    challenge_horizontalScrollView.scrollTo((selview.getId() - 1) * columnTextView.getWidth(), 0);
                }
            });
            challenge_mgroup_cxt.addView(view);
        }
    }


    public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Tabs were added to the row in page order, so the child at position is that page's
            // tab.
            View localView = challenge_mgroup_cxt.getChildAt(position);
            if (localView != null) {
                localView.setSelected(true);
                selview.setSelected(false);
                selview = localView;
                // Scrolls to position times the tab width, e.g. page 2 with 120 px tabs scrolls to
                // 240, while a tap on that same tab scrolls to 120.
                challenge_horizontalScrollView.scrollTo(position * localView.getWidth(), 0);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    long lastClick = 0;

    @OnClick({R.id.itl_back, R.id.itl_explain})
    void clicked(View v) {
        if ((System.currentTimeMillis() - lastClick) <= 1000) return;
        lastClick = System.currentTimeMillis();
        switch (v.getId()) {
            case R.id.itl_back:
                // Result code 9 is set here and on the back key, so the caller sees the same
                // result however the screen is closed.
                setResult(9);
                finish();

                break;
            case R.id.itl_explain:
                startActivity(new Intent(PersonalIntelligenteActivity.this, AgreementWebView.class).putExtra("Url", Config.URL_Explain));
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 表示按返回键 时的操作
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            setResult(9);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // Intentionally does not save any state
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
