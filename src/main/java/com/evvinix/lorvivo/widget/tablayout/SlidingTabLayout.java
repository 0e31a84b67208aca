/*
 * Builds a horizontally scrolling row of text tabs that follows a ViewPager. setViewPager creates
 * one centered TextView per adapter page, titled from getPageTitle, and each tab's tap calls
 * setCurrentItem. Swipes, tab taps and setCurrentTab all end in updateTabs. updateTabs stores
 * currentTab, recolors every tab, scrolls the selected tab toward the center and invalidates.
 * onDraw then reads currentTab to paint a 2dp bar under that tab. Each setViewPager call registers
 * another page listener on the pager it is given.
 */
package com.evvinix.lorvivo.widget.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 与ViewPager联动的标签栏，标题取自适配器的getPageTitle
 */
public class SlidingTabLayout extends HorizontalScrollView {
    private static final int SELECT_COLOR = Color.parseColor("#4388FF");
    private static final int NORMAL_COLOR = Color.parseColor("#666666");

    private LinearLayout tabsContainer;
    private ViewPager mViewPager;
    /**
     * Index of the selected tab, read by onDraw; it starts at 0 before any tabs exist.
     */
    private int currentTab;
    private Paint indicatorPaint = new Paint();
    private float density;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        // Stretches the container to the viewport width so the weighted tabs can fill it.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // A ViewGroup skips onDraw by default, and the indicator bar is painted there.
        setWillNotDraw(false);
        indicatorPaint.setColor(SELECT_COLOR);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager vp) {
        mViewPager = vp;
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabs(position);
            }
        });
        tabsContainer.removeAllViews();
        PagerAdapter adapter = vp.getAdapter();
        // A null adapter yields no tabs; updateTabs then finds no child and only invalidates.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding((int) (15 * density), 0, (int) (15 * density), 0);
            tab.setTextSize(15);
            tab.setText(adapter.getPageTitle(i));
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 makes every tab take an equal share of the container width.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        updateTabs(vp.getCurrentItem());
    }

    /**
     * updateTabs runs here even without a pager; with a pager, onPageSelected may run it a second
     * time with the same position.
     */
    public void setCurrentTab(int currentTab, boolean smoothScroll) {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(currentTab, smoothScroll);
        }
        updateTabs(currentTab);
    }

    private void updateTabs(int position) {
        currentTab = position;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(i == position ? SELECT_COLOR : NORMAL_COLOR);
        }
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // Centers the tab: left 300, view width 400, tab width 100 gives a scroll target of
            // 300 - 150 = 150.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // getChildAt returns null for an index outside the tab count, so no bar is drawn before
        // tabs exist.
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab != null) {
            // 选中标签下的指示线
            float inset = tab.getWidth() / 4f;
            canvas.drawRect(tab.getLeft() + inset, getHeight() - 2 * density, tab.getRight() - inset, getHeight(), indicatorPaint);
        }
    }
}
