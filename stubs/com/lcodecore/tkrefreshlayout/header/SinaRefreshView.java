// Stand-in for the TwinklingRefreshLayout library's pull header (com.lcodecore.tkrefreshlayout.header.SinaRefreshView):
// an arrow and a line of text that follow the pull state.
package com.lcodecore.tkrefreshlayout.header;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SinaRefreshView extends LinearLayout {

    private ImageView ivArrow;
    private TextView tvText;

    public SinaRefreshView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        ivArrow = new ImageView(context);
        addView(ivArrow, new LayoutParams(size, size));
        tvText = new TextView(context);
        tvText.setPadding(size / 2, 0, 0, 0);
        addView(tvText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        onPull(false);
    }

    public void setArrowResource(int resId) {
        ivArrow.setImageResource(resId);
    }

    /** ready: pulled far enough that letting go refreshes. */
    public void onPull(boolean ready) {
        ivArrow.setVisibility(VISIBLE);
        ivArrow.setRotation(ready ? 180f : 0f);
        tvText.setText(ready ? "释放刷新" : "下拉刷新");
    }

    public void onRefreshing() {
        ivArrow.setVisibility(GONE);
        tvText.setText("正在刷新...");
    }
}
