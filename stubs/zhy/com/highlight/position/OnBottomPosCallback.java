// Stand-in for the HighLight guide library's placement below the highlight (zhy.com.highlight.position).
package zhy.com.highlight.position;

import android.graphics.RectF;
import android.view.Gravity;
import android.widget.FrameLayout;

public class OnBottomPosCallback extends OnBaseCallback {

    public OnBottomPosCallback() {
    }

    @Override
    public void place(RectF rect, int parentWidth, int parentHeight, FrameLayout.LayoutParams lp) {
        lp.gravity = Gravity.TOP | Gravity.LEFT;
        lp.topMargin = (int) (rect.bottom + offset);
        lp.leftMargin = (int) Math.max(0, rect.left);
    }
}
