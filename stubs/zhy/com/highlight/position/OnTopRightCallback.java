// Stand-in for the HighLight guide library's placement above the highlight, right-aligned (zhy.com.highlight.position).
package zhy.com.highlight.position;

import android.graphics.RectF;
import android.view.Gravity;
import android.widget.FrameLayout;

public class OnTopRightCallback extends OnBaseCallback {

    public OnTopRightCallback() {
    }

    @Override
    public void place(RectF rect, int parentWidth, int parentHeight, FrameLayout.LayoutParams lp) {
        lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        lp.bottomMargin = (int) (parentHeight - rect.top);
        lp.rightMargin = (int) Math.max(0, parentWidth - rect.right + offset);
    }
}
