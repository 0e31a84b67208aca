// Stand-in for the HighLight guide library's placement above the highlight, left-aligned (zhy.com.highlight.position).
package zhy.com.highlight.position;

import android.graphics.RectF;
import android.view.Gravity;
import android.widget.FrameLayout;

public class OnTopPosCallback extends OnBaseCallback {

    public OnTopPosCallback() {
    }

    public OnTopPosCallback(float offset) {
        super(offset);
    }

    @Override
    public void place(RectF rect, int parentWidth, int parentHeight, FrameLayout.LayoutParams lp) {
        lp.gravity = Gravity.BOTTOM | Gravity.LEFT;
        lp.bottomMargin = (int) (parentHeight - rect.top);
        lp.leftMargin = (int) Math.max(0, rect.left + offset);
    }
}
