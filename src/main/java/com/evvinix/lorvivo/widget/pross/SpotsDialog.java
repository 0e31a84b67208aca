/*
 * A Dialog showing an indeterminate ProgressBar beside a message, with the layout built in code in
 * onCreate. A null or empty message falls back to the lh_effort_load string resource.
 */
package com.evvinix.lorvivo.widget.pross;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evvinix.lorvivo.R;

/**
 * 带提示文字的加载对话框
 */
public class SpotsDialog extends Dialog {
    private CharSequence message;

    public SpotsDialog(Context context) {
        this(context, null);
    }

    public SpotsDialog(Context context, String message) {
        super(context);
        this.message = TextUtils.isEmpty(message) ? context.getString(R.string.lh_effort_load) : message;
        // Only outside taps are blocked; Back still cancels, since cancelable is left at its
        // default.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView, because window features can't be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 20 dp in pixels, used around the layout and between the spinner and the text.
        int padding = (int) (20 * getContext().getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(getContext()));
        TextView text = new TextView(getContext());
        text.setPadding(padding, 0, 0, 0);
        text.setText(message);
        layout.addView(text);
        setContentView(layout);
    }
}
