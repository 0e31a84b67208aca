/*
 * Full-screen popup that pages through images given as path or URL strings, with a
 * current-over-total counter and a close button. The constructor turns each string into a
 * PicImageView through initListViews, hands the list to MyPageAdapter and shows page 1;
 * pageChangeListener keeps the counter in step while the user swipes. The visible window is the
 * inner dialog popup, which showAsDropDown opens and dismiss closes, and its dismiss listener
 * routes back into dismiss.
 */
package com.evvinix.lorvivo.dialog;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.widget.ui.PicImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 预览图片Dialog
 *
 */
public class ImageDialog extends PopupWindow implements View.OnClickListener {

    private ViewPager pager;
    private ArrayList<View> listViews = null;

    Activity mcontext;
    TextView photo_num;
    TextView photo_page;
    TextView photo_close;
    private PicImageView img;
    View photo_relativeLayout;
    PopupWindow dialog;
    /**
     * Replaced by the list passed to the constructor; each entry becomes one page.
     */
    public List<String> bmp = new ArrayList<String>();
    public int max;
    private MyPageAdapter adapter;
    TureListener tlsListener;

    public interface TureListener {
        public abstract void OnisSubmit();
    }

    public ImageDialog(Activity context, List<String> bitmapList) {
        super();
        mcontext = context;
        bmp = bitmapList;
        LayoutInflater lis = LayoutInflater.from(context);
        View view = lis.inflate(R.layout.activity_picimg, null);
        photo_relativeLayout = view.findViewById(R.id.photo_relativeLayout);
        photo_num = (TextView) view.findViewById(R.id.photo_num);
        photo_page = (TextView) view.findViewById(R.id.photo_thispage);
        pager = (ViewPager) view.findViewById(R.id.viewpager);
        photo_close = (TextView) view.findViewById(R.id.photo_close);
        // With a null or empty list no pages are built and no adapter is set, so the pager stays
        // empty and the counter texts are left unchanged.
        if (bmp == null || bmp.size() == 0) {
        } else {
            for (int i = 0; i < bmp.size(); i++) {
                initListViews(bmp.get(i), i);
            }
            pager.setOnPageChangeListener(pageChangeListener);
            adapter = new MyPageAdapter(listViews);
            pager.setAdapter(adapter);
            // The counter reads as photo_page followed by photo_num, for example "1" and "/3" for
            // three images.
            photo_num.setText("/" + bmp.size());
            photo_page.setText("1");
            photo_page.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Lets the parent intercept touches again; returning false leaves the event to
                    // normal handling.
                    photo_page.getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }
            });
        }

        dialog = new PopupWindow(view, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        dialog.setAnimationStyle(R.style.Imagedialog);
        dialog.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.translucence)));
        dialog.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Once the inner popup has closed it no longer reports showing, so this call does
                // nothing and cannot loop.
                dismiss();
            }
        });
        photo_close.setOnClickListener(this);
    }

    public void dismiss() {
        // The guard lets dismiss be called repeatedly, including from the inner popup's own
        // dismiss listener.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void showAsDropDown(View parent) {
        dialog.setOutsideTouchable(true);
        dialog.setFocusable(true);
        dialog.setTouchable(true);
        // Centred in the parent's window whatever the method name says; update applies the touch
        // flags set before showing.
        dialog.showAtLocation(parent, Gravity.CENTER, 0, 0);
        dialog.update();
        // Also shows this outer PopupWindow itself, anchored below parent.
        super.showAsDropDown(parent);

    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // Positions are zero-based, so page 0 shows "1".
            photo_page.setText((position + 1) + "");
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };

    class MyPageAdapter extends PagerAdapter {

        private ArrayList<View> listViews;// content

        private int size;// page数量

        public MyPageAdapter(ArrayList<View> listViews) {// 构造函数
            // 初始
            this.listViews = listViews;
            // The count is fixed here; later changes to the list are seen only after setListViews.
            size = listViews == null ? 0 : listViews.size();
        }

        public void setListViews(ArrayList<View> listViews) {// 用来设置数据
            this.listViews = listViews;
            size = listViews == null ? 0 : listViews.size();
        }

        public int getCount() {// 返回数量
            return size;
        }

        /**
         * Pages are indexed by position modulo size, so with three pages position 4 maps to view
         * 1; size 0 never reaches here because getCount is then 0.
         */
        @Override
        public void destroyItem(View arg0, int arg1, Object arg2) {// 销毁view对象
            ((ViewPager) arg0).removeView(listViews.get(arg1 % size));
        }

        @Override
        public void finishUpdate(View arg0) {
        }

        @Override
        public Object instantiateItem(View arg0, int arg1) {// 返回view对象
            // The view is inserted at index 0; any exception, such as the view already having a
            // parent, is swallowed and the same view is still returned.
            try {
                ((ViewPager) arg0).addView(listViews.get(arg1 % size), 0);

            } catch (Exception e) {
            }
            return listViews.get(arg1 % size);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself, so identity comparison matches each
            // page to its object.
            return arg0 == arg1;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager rebuild every page whenever the adapter is told its
            // data changed.
            return POSITION_NONE;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.photo_close:
                dismiss();
                break;
            default:
                break;
        }
    }

    private void initListViews(String s, int i) {
        if (listViews == null)
            listViews = new ArrayList<View>();
        // The img field is overwritten for each page, so only the last built view stays referenced
        // there.
        img = new PicImageView(mcontext);// 构造图片控件
        Bitmap bm = null;

        File f = new File(s);
        // Existing local files are decoded at once so the image shows immediately; strings that
        // are not existing files skip this step.
        if (f.exists()) {
            Drawable d = Drawable.createFromPath(s);
            if (d != null) {
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                bm = ((BitmapDrawable) d).getBitmap();
            }
        }

        if (bm != null) {
            img.setImageBitmap(bm);
        }

        // Glide then loads the same string into the view, which covers remote URLs and replaces
        // the decoded bitmap when it finishes.
        Glide.with(DemoApplication.getContext())
                .load(s)
                .into(img);

        // The view id equals the page index.
        img.setId(i);
        img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        listViews.add(img);// 添加view

    }

    /**
     * Like initListViews but without Glide: only existing local files that decode are shown, and
     * anything else shows the app_error drawable.
     */
    private void initListView(String s, int i) {
        if (listViews == null)
            listViews = new ArrayList<View>();
        img = new PicImageView(mcontext);// 构造图片控件

        Bitmap bm = null;

        File f = new File(s);
        if (f.exists()) {
            Drawable d = Drawable.createFromPath(s);
            if (d != null) {
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                bm = ((BitmapDrawable) d).getBitmap();
            }

        }

        if (bm != null) {
            img.setImageBitmap(bm);
        } else {
            img.setImageResource(R.drawable.app_error);
        }
        img.setId(i);
        img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        listViews.add(img);// 添加view

    }
}
