// Stand-in for the HighLight guide library's tip placement base (zhy.com.highlight.position): places a tip layout
// next to the highlighted rectangle, moved by an optional offset.
package zhy.com.highlight.position;

import android.graphics.RectF;
import android.widget.FrameLayout;

public abstract class OnBaseCallback {

    protected float offset;

    public OnBaseCallback() {
    }

    public OnBaseCallback(float offset) {
        this.offset = offset;
    }

    /** rect: the highlighted view inside a guide of parentWidth x parentHeight; fills lp for the tip. */
    public abstract void place(RectF rect, int parentWidth, int parentHeight, FrameLayout.LayoutParams lp);
}
