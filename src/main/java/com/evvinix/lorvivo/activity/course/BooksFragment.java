/*
 * Shows one page of a book in a web view for the book-reading activity. newInstance packs the
 * book, course and page number into the fragment's arguments, onCreate reads them back, and
 * onCreateView builds the page URL from them and loads it. A gesture detector on the view's touch
 * events passes single taps to the activity's bar toggle. Long presses are swallowed, and links
 * clicked in the page open in the same view.
 */
package com.evvinix.lorvivo.activity.course;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evvinix.lorvivo.activity.question.book.EbooksActivity;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.entity.course.Course;
import com.evvinix.lorvivo.entity.question.Book;
import com.evvinix.lorvivo.widget.ui.MyWebview;

/**
 * @see 书籍加载Fragment
 *
 */
@SuppressLint("SetJavaScriptEnabled")
public class BooksFragment extends Fragment {

    MyWebview view;

    int PageNum = 0;
    Course coures = null;
    Book book = null;

    /**
     * The keys here must match those read in onCreate; the whole Course object goes under the key
     * "Couresid".
     */
    public static BooksFragment newInstance(Book book, Course course, int pageNum, EbooksActivity ebooksActivity) {

        BooksFragment fragment = new BooksFragment();
        Bundle args = new Bundle();
        args.putSerializable("Book", book);
        args.putSerializable("Couresid", course);
        args.putInt("PageNum", pageNum);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Retaining the instance keeps the page fields and the web view's fields across
        // configuration changes such as rotation.
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // getArguments is assumed to be non-null, so the fragment must be created through
        // newInstance.
        PageNum = bundle.getInt("PageNum");
        coures = (Course) bundle.getSerializable("Couresid");
        book = (Book) bundle.getSerializable("Book");
        // The detector must exist before onCreateView sets up the touch listener that calls it.
        mGestureDetector = new GestureDetector(getActivity(), new MyGestureListener());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = new MyWebview(getActivity());
        view.setWebViewClient(new DemoWebViewClient());
        view.setWebChromeClient(new ChormWebViewClient());
        //支持H5
        view.getSettings().setJavaScriptEnabled(true);
        // Cached copies are used whenever present, and the network is used only when there is no
        // copy, so a page seen once can load again without fetching it.
        view.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        view.getSettings().setDomStorageEnabled(true);  //设置可以使用localStorage 加载中 localStorge.getItem 时候 会报错
        view.getSettings().setDatabaseEnabled(true);
        // The database and the app cache share one directory under the app's private files folder.
        String appCacheDir = getActivity().getFilesDir().getAbsolutePath() + "/webcache";
        view.getSettings().setDatabasePath(appCacheDir);
        view.getSettings().setAppCachePath(appCacheDir);
        view.getSettings().setAppCacheEnabled(true);
        view.setLongClickable(false);
        view.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        view.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Needs non-null course and book; for example pid 3, id 12, book 7 and page 5 give
        // static/books/3/12/7/5.html after Config.URL_PAth.
        String url = Config.URL_PAth + "static/books/" + coures.getPid() + "/" + coures.getId() + "/" + book.getId() + "/" + PageNum + ".html";
        view.loadUrl(url);
        view.ignoreTouchCancel(true);
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View arg0) {

                // Returning true consumes the long press, so the web view's own long-press
                // handling does not run.
                return true;
            }

        });
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The listener returns true only from onSingleTapUp, so only that tap is consumed
                // here; scrolls and other touches fall through to the web view.
                if (mGestureDetector.onTouchEvent(event)) {
                    return true;
                }
                return false;
            }
        });
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private GestureDetector mGestureDetector;


    public class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (e.getAction() == MotionEvent.ACTION_UP) {
                // A static call, so the fragment needs no reference to the activity to show or
                // hide its top and bottom bars.
                EbooksActivity.topAndbtmVisibility();
            }
            return true;
        }

    }

    class DemoWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps link navigation inside this web view
            // instead of handing it to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
            return super.shouldInterceptRequest(webView, url);
        }
    }

    class ChormWebViewClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

        }

    }

}
