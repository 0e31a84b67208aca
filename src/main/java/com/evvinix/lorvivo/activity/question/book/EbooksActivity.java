/*
 * An e-book reader screen. It reads a Book, a Course, a Relevant flag and a starting page index
 * from the intent extras. It builds one BooksFragment per book page, from page 3 through pages-2,
 * and shows them in a ViewPager. The page label and the jump seek bar follow the pager's position.
 * The top bar and both popup panels sit in static fields, so the static topAndbtmVisibility can
 * toggle them; those fields hold the views of the most recently resumed instance. On finish, the
 * current pager index is stored as the book's bookmark in DemoApplication.
 */
package com.evvinix.lorvivo.activity.question.book;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.course.BooksFragment;
import com.evvinix.lorvivo.activity.question.QuestionChaptersActivity;
import com.evvinix.lorvivo.adapter.home.TViewPager;
import com.evvinix.lorvivo.adapter.question.FragmentPagerAdt;
import com.evvinix.lorvivo.entity.course.Course;
import com.evvinix.lorvivo.entity.question.Book;
import com.evvinix.lorvivo.util.BUG;
import com.evvinix.lorvivo.widget.ui.MyWebview;
import com.githang.statusbar.StatusBarCompat;

import java.util.ArrayList;

public class EbooksActivity extends FragmentActivity implements View.OnClickListener {
	static View eb_top, book_pop, eb_tiaozhuan;
	Book book;
	Course subcoures;
	TextView zuoti_aphlp;
	FragmentPagerAdt fAdapter;
	TextView zuoti_back;
	TextView zuo_bookmarks, zuo_intelligentp, zuo_videos;
	MyWebview iv;
	TextView zuo_bookmarks_brightness, zuo_bookmarks_jump;
	ViewPager zuo_vPager;
	TViewPager adapter;
	ArrayList<Fragment> mViewPagerFragments;
	static View eb_popwd;
	Integer uBookid = 0;
	boolean Relevant = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, so this call has to stay first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.lorvivo_ebooks);
		super.onCreate(savedInstanceState);
		StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.sky_blue));
		Bundle bundle = getIntent().getExtras();
		book = (Book) bundle.getSerializable("Book");
		Relevant = bundle.getBoolean("Relevant");
		subcoures = (Course) bundle.getSerializable("chaCourse");
		// Bundle.getInt returns 0 when the key is absent, so the reader then opens at the first
		// fragment; the value is a pager index, not a book page number.
		uBookid = bundle.getInt("UserBook");
		window = getWindow();
		zuo_intelligentp = (TextView) findViewById(R.id.zuo_intelligentp);
		zuo_videos = (TextView) findViewById(R.id.zuo_videos);
		if (Relevant) {
			// 8 is View.GONE: with Relevant set, the practice and video entries are removed from
			// the layout.
			zuo_intelligentp.setVisibility(View.GONE);
			zuo_videos.setVisibility(View.GONE);
		}
		zuo_vPager = (ViewPager) findViewById(R.id.zuo_vPager);
		zuoti_back = (TextView) findViewById(R.id.zuoti_back);
		zuo_bookmarks = (TextView) findViewById(R.id.zuo_bookmarks);
		eb_tzindex = (TextView) findViewById(R.id.eb_tzindex);
		eb_tzAll = (TextView) findViewById(R.id.eb_tzAll);
		eb_tzseekBar = (SeekBar) findViewById(R.id.eb_tzseekBar);
		eb_seekBar = (SeekBar) findViewById(R.id.eb_seekBar);
		zuoti_aphlp = (TextView) findViewById(R.id.zuoti_aphlp);
		eb_popwd = (View) findViewById(R.id.eb_popwd);
		zuo_bookmarks_brightness = (TextView) findViewById(R.id.zuo_bookmarks_brightness);
		zuo_bookmarks_jump = (TextView) findViewById(R.id.zuo_bookmarks_jump);
		book_pop = (View) findViewById(R.id.book_pop);
		eb_top = (View) findViewById(R.id.eb_top);
		eb_tiaozhuan = (View) findViewById(R.id.eb_tiaozhuan);
		zuoti_back.setOnClickListener(this);
		zuo_intelligentp.setOnClickListener(this);
		zuo_bookmarks.setOnClickListener(this);
		// The video entry is hidden whatever Relevant holds, and its click branch does nothing.
		zuo_videos.setVisibility(View.GONE);
		zuo_videos.setOnClickListener(this);
		zuo_bookmarks_brightness.setOnClickListener(this);
		zuo_bookmarks_jump.setOnClickListener(this);
		eb_seekBar.setOnSeekBarChangeListener(new onSeekBarChangeListener());
		eb_tzseekBar.setOnSeekBarChangeListener(new onSeekBarTiaozhuan());

		// 255 matches the 0..255 range of the system SCREEN_BRIGHTNESS setting; 255 is also the
		// fallback when the setting cannot be read.
		eb_seekBar.setMax(255);
		int light = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
		eb_seekBar.setProgress(light);
		createHtmlFragments();
	}

	public class onSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

		public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {

		}

		public void onStartTrackingTouch(SeekBar arg0) {

		}

		/**
		 * Only below API 23 does releasing the slider change brightness; on newer levels this
		 * listener does nothing.
		 */
		public void onStopTrackingTouch(SeekBar arg0) {
			if (Build.VERSION.SDK_INT < 23) {
				int progres = arg0.getProgress();
				// Any value under 50 is replaced by 30, so 49 becomes 30 while 50 stays 50.
				if (progres < 50) {
					progres = 30;
				}
				Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, progres);
				// The value is read back from the system rather than reusing progres; if the read
				// fails it gives -1, f is negative, and the window's screenBrightness is left as
				// it was.
				int progress = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);
				// 根据当前进度改变亮度
				WindowManager.LayoutParams params = getWindow().getAttributes();
				// Maps the system scale to the window's 0..1 scale, for example 30 / 255 ≈ 0.118.
				float f = progress / 255.0F;
				if ((f > 0.0F) && (f <= 1.0F)) {
					params.screenBrightness = f;
				}
				getWindow().setAttributes(params);
			}
		}
	}

	SeekBar eb_tzseekBar, eb_seekBar;
	TextView eb_tzindex, eb_tzAll;

	/**
	 * Moving the jump slider only updates the "current page" label; the pager moves once the thumb
	 * is released.
	 */
	public class onSeekBarTiaozhuan implements SeekBar.OnSeekBarChangeListener {
		public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {
			eb_tzindex.setText("当前页\n" + (arg1 + 1));
		}

		public void onStartTrackingTouch(SeekBar arg0) {
		}

		public void onStopTrackingTouch(SeekBar arg0) {
			int i = arg0.getProgress();
			zuo_vPager.setCurrentItem(i);
			// The total is pagesize - 4 because that is how many fragments createHtmlFragments
			// builds.
			zuoti_aphlp.setText(i + 1 + "/" + (pagesize - 4) + "页");
		}
	}

	public void onClick(View arg0) {
		if (R.id.zuoti_back == arg0.getId()) {
			finish();
		} else if (R.id.zuo_videos == arg0.getId()) {
			// no action for videos
		} else if (R.id.zuo_intelligentp == arg0.getId()) {
			startActivity(new Intent(EbooksActivity.this, QuestionChaptersActivity.class).putExtra("chaCourse", subcoures).putExtra("isCoursetrue", true));
		} else if (R.id.zuo_bookmarks == arg0.getId()) {
			// no action for bookmarks
		} else if (R.id.zuo_bookmarks_brightness == arg0.getId()) {
			// Opening the brightness panel always closes the jump panel, and the jump branch below
			// does the reverse, so at most one panel is shown.
			if (eb_popwd.getVisibility() == View.GONE) {
				eb_popwd.setVisibility(View.VISIBLE);
			} else {
				eb_popwd.setVisibility(View.GONE);
			}
			eb_tiaozhuan.setVisibility(View.GONE);
		} else if (R.id.zuo_bookmarks_jump == arg0.getId()) {
			eb_popwd.setVisibility(View.GONE);
			if (eb_tiaozhuan.getVisibility() == View.GONE) {
				eb_tiaozhuan.setVisibility(View.VISIBLE);
			} else {
				eb_tiaozhuan.setVisibility(View.GONE);
			}
		}
	}

	Window window;

	public static void topAndbtmVisibility() {
		eb_popwd.setVisibility(View.GONE);
		eb_tiaozhuan.setVisibility(View.GONE);
		// The top bar and book_pop always switch together, keyed off book_pop's current
		// visibility.
		if (book_pop.getVisibility() == View.GONE) {
			book_pop.setVisibility(View.VISIBLE);
			eb_top.setVisibility(View.VISIBLE);
		} else {
			eb_top.setVisibility(View.GONE);
			book_pop.setVisibility(View.GONE);
		}
	}

	public ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int arg0) {
			// Turning a page hides all the reader chrome and both panels.
			eb_top.setVisibility(View.GONE);
			book_pop.setVisibility(View.GONE);
			eb_popwd.setVisibility(View.GONE);
			eb_tiaozhuan.setVisibility(View.GONE);
			int i = arg0 + 1;
			// The last-page check runs first, so a one-page book shows only the last-page message.
			// Example: pagesize 10 gives 6 fragments, and arg0 5 gives i 6, which triggers it.
			if (i == pagesize - 4)
				BUG.ShowMessage(EbooksActivity.this, "亲>_<,已经最后一页了！", 0);
			else if (arg0 == 0)
				BUG.ShowMessage(EbooksActivity.this, "第一页！", 0);
			zuoti_aphlp.setText(i + "/" + (pagesize - 4) + "页");
			eb_tzindex.setText("当前页\n" + i);
			// Keeps the jump slider on the same index as the pager.
			eb_tzseekBar.setProgress(arg0);
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	};
	int pagesize = 0;

	private void createHtmlFragments() {
		if (book == null) {
			// finish() checks for a null book before saving a bookmark, so this early exit is
			// safe.
			finish();
			return;
		}
		pagesize = book.getPages();
		// With zero pages the pager stays empty and no labels are set.
		if (pagesize == 0)
			return;
		mViewPagerFragments = new ArrayList<Fragment>();
		// Builds pagesize - 4 fragments. For pagesize 10, i runs 3..8, giving six fragments at
		// indices 0..5.
		for (int i = 3; i <= pagesize - 2; i++) {
			mViewPagerFragments.add(BooksFragment.newInstance(book, subcoures, i, this));
		}
		fAdapter = new FragmentPagerAdt(getSupportFragmentManager(), zuo_vPager, mViewPagerFragments);
		zuo_vPager.setOnPageChangeListener(onPageChangeListener);
		// Called directly so the labels, the slider and the first-page message are set for the
		// starting index without waiting for a pager event.
		onPageChangeListener.onPageSelected(uBookid);
		zuo_vPager.setCurrentItem(uBookid);
		// The maximum is the last fragment index. For pagesize 10 it is 5, matching indices 0..5.
		eb_tzseekBar.setMax(pagesize - 5);
		eb_tzseekBar.setProgress(uBookid);
		eb_tzindex.setText("当前页\n" + (uBookid + 1));
		eb_tzAll.setText("总页数\n" + (pagesize - 4));
		zuoti_aphlp.setText(uBookid + 1 + "/" + (pagesize - 4) + "页");
	}

	@Override
	public void finish() {
		if (book != null) {
			// Stores the pager index, the same index uBookid is read as when the reader is
			// reopened.
			DemoApplication.getInstance().setBookmarks(book.getId(), zuo_vPager.getCurrentItem());
		}
		super.finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		eb_popwd = findViewById(R.id.eb_popwd);
		book_pop = findViewById(R.id.book_pop);
		eb_top = findViewById(R.id.eb_top);
		eb_tiaozhuan = findViewById(R.id.eb_tiaozhuan);
		// Paired with onPageEnd in onPause, using the same canonical class name as the page key.
		JAnalyticsInterface.onPageStart(this,getClass().getCanonicalName());
	}

	@Override
	protected void onPause() {
		super.onPause();
		JAnalyticsInterface.onPageEnd(this,getClass().getCanonicalName());
	}
}
