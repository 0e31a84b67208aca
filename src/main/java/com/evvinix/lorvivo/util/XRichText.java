package com.evvinix.lorvivo.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.common.http.ThreadPoolUtils;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 显示带图片的HTML：图片在后台下载后插入文字中，图片和链接的点击交给回调
 */
public class XRichText extends TextView {
    private Callback callback;

    public XRichText(Context context) {
        super(context);
    }

    public XRichText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XRichText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XRichText callback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public void text(String html) {
        render(this, html, callback);
    }

    /**
     * 把HTML显示到 view 上（CheckXRichText 共用）
     */
    public static void render(final TextView view, String html, final Callback callback) {
        Spanned spanned = Html.fromHtml(html == null ? "" : html, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                ImageHolder holder = new ImageHolder();
                if (callback != null) {
                    callback.onFix(holder);
                }
                UrlDrawable drawable = new UrlDrawable();
                loadImage(view, getImageUrl(source), drawable, holder.style);
                return drawable;
            }
        }, null);
        SpannableStringBuilder text = new SpannableStringBuilder(spanned);
        ImageSpan[] images = text.getSpans(0, text.length(), ImageSpan.class);
        final List<String> urls = new ArrayList<>();
        for (int i = 0; i < images.length; i++) {
            urls.add(getImageUrl(images[i].getSource()));
            final int position = i;
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (callback != null) {
                        callback.onImageClick(urls, position);
                    }
                }
            }, text.getSpanStart(images[i]), text.getSpanEnd(images[i]), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        URLSpan[] links = text.getSpans(0, text.length(), URLSpan.class);
        for (final URLSpan link : links) {
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // 回调没有处理时按默认方式打开链接
                    if (callback == null || !callback.onLinkClick(link.getURL())) {
                        link.onClick(widget);
                    }
                }
            }, text.getSpanStart(link), text.getSpanEnd(link), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.removeSpan(link);
        }
        view.setText(text);
        if (images.length > 0 || links.length > 0) {
            view.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private static String getImageUrl(String source) {
        return source == null || source.startsWith("http") ? source : Config.URL_PAth + source;
    }

    private static void loadImage(final TextView view, final String url, final UrlDrawable drawable, final Style style) {
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream in = new URL(url).openStream();
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    if (bitmap == null) {
                        return;
                    }
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            drawable.setBitmap(view, bitmap, style);
                            // 重新排版以显示图片
                            view.setText(view.getText());
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 下载完成前为空白的图片
     */
    private static class UrlDrawable extends ColorDrawable {
        private Drawable drawable;

        UrlDrawable() {
            super(Color.TRANSPARENT);
        }

        void setBitmap(TextView view, Bitmap bitmap, Style style) {
            float density = view.getResources().getDisplayMetrics().density;
            int maxWidth = view.getWidth() - view.getCompoundPaddingLeft() - view.getCompoundPaddingRight();
            if (maxWidth <= 0) {
                maxWidth = view.getResources().getDisplayMetrics().widthPixels;
            }
            int width = (int) (bitmap.getWidth() * density);
            int height = (int) (bitmap.getHeight() * density);
            if (style == Style.FIT || width > maxWidth) {
                height = height * maxWidth / width;
                width = maxWidth;
            }
            drawable = new BitmapDrawable(view.getResources(), bitmap);
            drawable.setBounds(0, 0, width, height);
            setBounds(0, 0, width, height);
        }

        @Override
        public void draw(Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }
    }

    public interface Callback {
        void onImageClick(List<String> urlList, int position);

        /**
         * @return true 表示已处理该链接
         */
        boolean onLinkClick(String url);

        /**
         * 图片显示前设置样式
         */
        void onFix(ImageHolder holder);
    }

    public static class ImageHolder {
        private Style style = Style.FIT;

        public void setStyle(Style style) {
            this.style = style;
        }
    }

    /**
     * FIT 宽度撑满，LEFT 原尺寸靠左（超宽时缩到一行宽）
     */
    public enum Style {
        FIT, LEFT
    }
}
