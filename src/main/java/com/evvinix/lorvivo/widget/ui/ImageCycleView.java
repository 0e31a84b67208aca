/*
 * Shows ad images in a ViewPager, with a row of dots at the bottom. setImageResources builds one
 * ImageView and one dot per AppAD and leaves image loading and click handling to the listener. It
 * then installs a new adapter over mImageViews, highlights the first dot and starts cycling.
 * Cycling is a Runnable on a main-looper Handler that moves one page every three seconds, wraps to
 * the first page and re-posts itself. startCycle removes any pending post first, so at most one is
 * queued. Detaching from the window cancels cycling and reattaching restarts it. Swipes and timed
 * moves both refresh the dots through onPageSelected.
 */
package com.evvinix.lorvivo.widget.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evvinix.lorvivo.entity.home.AppAD;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告轮播：多张图时自动翻页，底部圆点指示当前页
 */
public class ImageCycleView extends FrameLayout {
    /**
     * Milliseconds, used both for the first delay and for each later step.
     */
    private static final int CYCLE_DELAY = 3000;

    private ViewPager mViewPager;
    private LinearLayout mIndicator;
    private List<ImageView> mImageViews = new ArrayList<>();
    /**
     * Bound to the main looper so the cycle task changes views on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private float density;

    public ImageCycleView(Context context) {
        this(context, null);
    }

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = (int) (8 * density);
        addView(mIndicator, lp);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    /**
     * 是否显示圆点指示
     */
    public void setIndicator(boolean show) {
        mIndicator.setVisibility(show ? VISIBLE : GONE);
    }

    public void setImageResources(final List<AppAD> infoList, final ImageCycleViewListener listener) {
        // Both lists are rebuilt together, so for each index i the image, the dot and infoList
        // item i stay aligned.
        mImageViews.clear();
        mIndicator.removeAllViews();
        for (int i = 0; i < infoList.size(); i++) {
            final int position = i;
            final ImageView imageView = new ImageView(getContext());
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // listener must be non-null; a click reports the AppAD, its index and the
                    // tapped view.
                    listener.onImageClick(infoList.get(position), position, imageView);
                }
            });
            listener.displayImage(infoList.get(i).getImgUrl(), imageView);
            mImageViews.add(imageView);
            View dot = new View(getContext());
            // 6dp dots with 3dp on each side take 12dp each, so three images give a 36dp row.
            LinearLayout.LayoutParams dotLp = new LinearLayout.LayoutParams((int) (6 * density), (int) (6 * density));
            dotLp.leftMargin = dotLp.rightMargin = (int) (3 * density);
            mIndicator.addView(dot, dotLp);
        }
        // instantiateItem adds the stored ImageView itself rather than a new one. destroyItem must
        // remove it so the same view can be added again later, because a view can have only one
        // parent.
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImageViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(mImageViews.get(position));
                return mImageViews.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Highlights the first dot to match the first page of the new adapter.
        updateIndicator(0);
        startCycle();
    }

    private void updateIndicator(int position) {
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            // Active dot is opaque white; the others use alpha 0x80, about half-transparent white.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? 0xFFFFFFFF : 0x80FFFFFF);
            mIndicator.getChildAt(i).setBackground(dot);
        }
    }

    private Runnable cycleTask = new Runnable() {
        @Override
        public void run() {
            // With zero or one image the task neither moves nor re-posts. With three images,
            // current page 2 goes to (2 + 1) % 3 = 0.
            if (mImageViews.size() > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mImageViews.size());
                mHandler.postDelayed(this, CYCLE_DELAY);
            }
        }
    };

    private void startCycle() {
        mHandler.removeCallbacks(cycleTask);
        if (mImageViews.size() > 1) {
            mHandler.postDelayed(cycleTask, CYCLE_DELAY);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts cycling after the view is reattached, because detaching cancelled it.
        startCycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the self-posting task while the view is off the window.
        mHandler.removeCallbacks(cycleTask);
    }

    public interface ImageCycleViewListener {
        void onImageClick(AppAD info, int position, View imageView);

        void displayImage(String imageURL, ImageView imageView);
    }
}
