/*
 * Dialog whose content view, pixel size, touch-outside behaviour and optional theme are collected
 * by a fluent Builder and applied when the dialog is created. Builder.view must be called first,
 * because every helper that edits a child looks it up in that inflated view. build picks the
 * themed constructor only when style was set. onCreate applies the stored values to the window and
 * centres it.
 */
package com.evvinix.lorvivo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvinix.lorvivo.util.DensityUtil;

public class CustomPromptsDalog extends Dialog {
    private Context context;
    private int height, width;
    private boolean cancelTouchout;
    private View view;
    private int resStyle;

    /**
     * Used when no style was given, so the platform's default dialog theme applies.
     */
    private CustomPromptsDalog(Builder builder) {
        super(builder.context);
        context = builder.context;
        height = builder.height;
        width = builder.width;
        cancelTouchout = builder.cancelTouchout;
        view = builder.view;
    }

    private CustomPromptsDalog(Builder builder, int resStyle) {
        super(builder.context, resStyle);
        context = builder.context;
        height = builder.height;
        width = builder.width;
        cancelTouchout = builder.cancelTouchout;
        view = builder.view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content is the view inflated by the Builder, with any child edits already made.
        setContentView(view);
        setCanceledOnTouchOutside(cancelTouchout);
        Window win = getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.gravity = Gravity.CENTER;
        // Sizes are pixel values from the Builder; if never set they stay 0.
        params.height = height;
        params.width = width;
        win.setAttributes(params);
    }

    public static final class Builder {
        private Context context;
        private int height, width;
        private boolean cancelTouchout;
        private View view;
        /**
         * -1 marks that no style was chosen; build checks for it.
         */
        private int resStyle = -1;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Inflated with no parent; it must come before the other view helpers, which call
         * findViewById on this view and fail while it is null.
         */
        public Builder view(int resView) {
            view = LayoutInflater.from(context).inflate(resView, null);
            return this;
        }

        public Builder heightpx(int val) {
            height = val;
            return this;
        }

        public Builder widthpx(int val) {
            width = val;
            return this;
        }

        /**
         * DensityUtil.dip2px converts the dp value to pixels before it is stored, as widthdp does
         * for the width.
         */
        public Builder heightdp(int val) {
            height = DensityUtil.dip2px(val);
            return this;
        }

        public Builder widthdp(int val) {
            width = DensityUtil.dip2px(val);
            return this;
        }

        public Builder heightDimenRes(int dimenRes) {
            height = dimenRes;
            return this;
        }

        public Builder widthDimenRes(int dimenRes) {
            width = dimenRes;
            return this;
        }

        public Builder style(int resStyle) {
            this.resStyle = resStyle;
            return this;
        }

        public Builder cancelTouchout(boolean val) {
            cancelTouchout = val;
            return this;
        }

        public Builder addViewOnclick(int viewRes, View.OnClickListener listener) {
            view.findViewById(viewRes).setOnClickListener(listener);
            return this;
        }

        public Builder setTextViewText(int viewRes, String str) {
            ((TextView) view.findViewById(viewRes)).setText(str);
            return this;
        }


        public Builder setTextViewTextColor(int viewRes, int colorId) {
            ((TextView) view.findViewById(viewRes)).setTextColor(colorId);
            return this;
        }


        /**
         * TextView.setTextSize(float) reads the value in scaled pixels.
         */
        public Builder setTextViewTextSize(int viewRes, float textsize) {
            ((TextView) view.findViewById(viewRes)).setTextSize(textsize);
            return this;
        }

        /**
         * Parameters arrive in left, right, top, bottom order and are passed to setPadding as
         * left, top, right, bottom.
         */
        public Builder setPading(int viewRes, int l, int r, int t, int b) {
            view.findViewById(viewRes).setPadding(l, t, r, b);
            return this;
        }

        public Builder setTotalPic(int viewRes, Drawable drawable) {
            ((ImageView) view.findViewById(viewRes)).setImageDrawable(drawable);
            return this;
        }

        /**
         * Sets all four margins, taken in left, right, top, bottom order; the child's layout
         * params must be margin params or the cast throws ClassCastException.
         */
        public Builder setMarginBottom(int viewRes, int l, int r, int t, int b) {

            ((ViewGroup.MarginLayoutParams) view.findViewById(viewRes).getLayoutParams()).setMargins(l, t, r, b);
            return this;
        }

        public Builder setVisibility(int viewRes, int visibility) {
            view.findViewById(viewRes).setVisibility(visibility);
            return this;
        }
        public Builder setBackground(int viewRes, Drawable Background) {
            view.findViewById(viewRes).setBackground(Background);
            return this;
        }

        public CustomPromptsDalog build() {
            // A style of -1 means none was set, so the default-theme constructor is used.
            if (resStyle != -1) {
                return new CustomPromptsDalog(this, resStyle);
            } else {
                return new CustomPromptsDalog(this);
            }
        }
    }

}
