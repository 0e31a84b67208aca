// Stand-in for the RichText library (com.zzhoujay.richtext.RichText): renders HTML into a TextView with
// Html.fromHtml; <img> pictures are downloaded on a worker thread into the cache dir and shown when they arrive,
// and tapping one calls the OnImageClickListener.
package com.zzhoujay.richtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.zzhoujay.richtext.callback.OnImageClickListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RichText {

    private static File cacheDir;
    private static final ExecutorService loader = Executors.newFixedThreadPool(2);
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The RichText each TextView currently shows; a finished download redraws only that one. */
    private static final Map<TextView, RichText> bound = new WeakHashMap<>();
    private static final Set<String> loading = new HashSet<>();

    private final String source;
    private boolean clickable;
    private OnImageClickListener imageClickListener;

    private RichText(String source) {
        this.source = source;
    }

    public static void initCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "richText");
        dir.mkdirs();
        cacheDir = dir;
    }

    public static RichText fromHtml(String source) {
        return new RichText(source);
    }

    /** Forgets the texts shown in this context, so downloads still running no longer touch them. */
    public static void clear(Object tag) {
        // This stub matches texts by their TextView's context, since it has no bind(tag); the
        // RichText library instead releases the texts that were bound to that tag with bind().
        synchronized (bound) {
            Iterator<TextView> it = bound.keySet().iterator();
            while (it.hasNext()) {
                if (it.next().getContext() == tag) {
                    it.remove();
                }
            }
        }
    }

    public RichText clickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    public RichText imageClick(OnImageClickListener listener) {
        this.imageClickListener = listener;
        return this;
    }

    public void into(final TextView textView) {
        synchronized (bound) {
            bound.put(textView, this);
        }
        final List<String> urls = new ArrayList<>();
        Spanned spanned = Html.fromHtml(source, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String src) {
                urls.add(src);
                return image(src, textView);
            }
        }, null);
        SpannableStringBuilder text = new SpannableStringBuilder(spanned);
        if (clickable) {
            for (ImageSpan span : text.getSpans(0, text.length(), ImageSpan.class)) {
                final int position = urls.indexOf(span.getSource());
                text.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (imageClickListener != null && position >= 0) {
                            imageClickListener.imageClicked(urls, position);
                        }
                    }
                }, text.getSpanStart(span), text.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        textView.setText(text);
    }

    /** The cached picture fitted to the view's width, or an empty placeholder while it downloads. */
    private Drawable image(String src, TextView textView) {
        File file = cacheFile(src);
        Bitmap bitmap = file != null && file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
        if (bitmap == null) {
            if (file != null && !file.exists()) {
                download(src, file, textView);
            }
            return new ColorDrawable(0);
        }
        Drawable d = new BitmapDrawable(textView.getResources(), bitmap);
        int maxWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        if (maxWidth <= 0) {
            maxWidth = textView.getResources().getDisplayMetrics().widthPixels;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (w > maxWidth) {
            h = h * maxWidth / w;
            w = maxWidth;
        }
        d.setBounds(0, 0, w, h);
        return d;
    }

    private static File cacheFile(String src) {
        if (cacheDir == null || src == null) {
            return null;
        }
        return new File(cacheDir, Integer.toHexString(src.hashCode()) + "_" + src.length());
    }

    private void download(final String src, final File file, final TextView textView) {
        if (!src.startsWith("http")) {
            return;
        }
        synchronized (loading) {
            if (!loading.add(src)) {
                return;
            }
        }
        loader.execute(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(src).openConnection();
                    InputStream in = conn.getInputStream();
                    File tmp = new File(file.getPath() + ".tmp");
                    OutputStream out = new FileOutputStream(tmp);
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                    }
                    out.close();
                    in.close();
                    ok = tmp.renameTo(file);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                synchronized (loading) {
                    loading.remove(src);
                }
                if (ok) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            boolean current;
                            synchronized (bound) {
                                current = bound.get(textView) == RichText.this;
                            }
                            if (current) {
                                into(textView);
                            }
                        }
                    });
                }
            }
        });
    }
}
