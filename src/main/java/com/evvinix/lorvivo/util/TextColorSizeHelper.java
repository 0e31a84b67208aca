package com.evvinix.lorvivo.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.view.View;

import java.util.List;

/**
 * 文本中指定片段的颜色, 字号, 点击, 粗体和下划线
 */
public class TextColorSizeHelper {

    public static SpannableStringBuilder getTextSpan(Context context, String text, List<SpanInfo> spanInfos) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        for (final SpanInfo info : spanInfos) {
            int start = text.indexOf(info.subString);
            while (start >= 0) {
                int end = start + info.subString.length();
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        if (info.clickableSpan != null) {
                            info.clickableSpan.onClick(widget);
                        }
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(info.color);
                        ds.setFakeBoldText(info.isBold);
                        ds.setUnderlineText(info.isUnderline);
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (info.textSize != -1) {
                    builder.setSpan(new AbsoluteSizeSpan(info.textSize), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                start = text.indexOf(info.subString, end);
            }
        }
        return builder;
    }

    public static class SpanInfo {
        String subString;
        /** px, -1 不变 */
        int textSize;
        int color;
        ClickableSpan clickableSpan;
        boolean isBold;
        boolean isUnderline;

        public SpanInfo(String subString, int textSize, int color, ClickableSpan clickableSpan, boolean isBold, boolean isUnderline) {
            this.subString = subString;
            this.textSize = textSize;
            this.color = color;
            this.clickableSpan = clickableSpan;
            this.isBold = isBold;
            this.isUnderline = isUnderline;
        }
    }
}
