/*
 * A CheckBox whose label is rendered from HTML by XRichText.render, with image clicks, link clicks
 * and image-style requests passed on to an optional CheckCallback. text() hands XRichText an
 * adapter callback; the adapter converts between this class's own ImageHolder and Style types and
 * XRichText's, matching style constants by name.
 */
package com.evvinix.lorvivo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.evvinix.lorvivo.util.XRichText;

import java.util.List;

/**
 * 选项内容为带图片HTML的CheckBox，显示方式同 XRichText
 */
public class CheckXRichText extends CheckBox {
    private CheckCallback callback;

    public CheckXRichText(Context context) {
        super(context);
    }

    public CheckXRichText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns this so callback(...) can be chained. The field is read each time an event fires,
     * not when text() runs, so replacing the callback later affects later events too.
     */
    public CheckXRichText callback(CheckCallback callback) {
        this.callback = callback;
        return this;
    }

    public void text(String html) {
        XRichText.render(this, html, new XRichText.Callback() {
            @Override
            public void onImageClick(List<String> urlList, int position) {
                if (callback != null) {
                    callback.onImageClick(urlList, position);
                }
            }

            @Override
            public boolean onLinkClick(String url) {
                // Reports false, meaning not handled, when no callback is set.
                return callback != null && callback.onLinkClick(url);
            }

            @Override
            public void onFix(XRichText.ImageHolder holder) {
                // A fresh holder starts as FIT, so with no callback, or one that never calls
                // setStyle, the image gets XRichText.Style.FIT.
                ImageHolder checkHolder = new ImageHolder();
                if (callback != null) {
                    callback.onFix(checkHolder);
                }
                // valueOf matches by constant name, so XRichText.Style must declare FIT and LEFT,
                // or this throws IllegalArgumentException.
                holder.setStyle(XRichText.Style.valueOf(checkHolder.style.name()));
            }
        });
    }

    public interface CheckCallback {
        void onImageClick(List<String> urlList, int position);

        boolean onLinkClick(String url);

        void onFix(ImageHolder holder);
    }

    public static class ImageHolder {
        private Style style = Style.FIT;

        public void setStyle(Style style) {
            this.style = style;
        }
    }

    public enum Style {
        FIT, LEFT
    }
}
