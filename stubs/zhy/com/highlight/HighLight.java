// Stand-in for the HighLight guide library (zhy.com.highlight.HighLight): a dimmed layer over the anchor (by default
// the activity's window) with holes over the chosen views and a tip layout beside each; one at a time after
// enableNext().
package zhy.com.highlight;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import zhy.com.highlight.interfaces.HighLightInterface;
import zhy.com.highlight.position.OnBaseCallback;
import zhy.com.highlight.shape.BaseLightShape;

public class HighLight {

    private Context context;
    private View anchor;
    private boolean intercept = true;
    private boolean autoRemove = true;
    private boolean next;
    private List<Item> items = new ArrayList<>();
    private HighLightInterface.OnRemoveCallback onRemoveCallback;
    private HighLightInterface.OnClickCallback clickCallback;
    private GuideView guideView;
    private int position;

    public HighLight(Context context) {
        this.context = context;
    }

    public HighLight intercept(boolean intercept) {
        this.intercept = intercept;
        return this;
    }

    public HighLight anchor(View anchor) {
        this.anchor = anchor;
        return this;
    }

    public HighLight addHighLight(int viewId, int tipLayoutId, OnBaseCallback callback, BaseLightShape shape) {
        items.add(new Item(viewId, tipLayoutId, callback, shape));
        return this;
    }

    public HighLight autoRemove(boolean autoRemove) {
        this.autoRemove = autoRemove;
        return this;
    }

    public HighLight enableNext() {
        this.next = true;
        return this;
    }

    public HighLight setOnRemoveCallback(HighLightInterface.OnRemoveCallback callback) {
        this.onRemoveCallback = callback;
        return this;
    }

    public HighLight setClickCallback(HighLightInterface.OnClickCallback callback) {
        this.clickCallback = callback;
        return this;
    }

    public boolean isShowing() {
        return guideView != null;
    }

    public void show() {
        if (guideView != null) {
            return;
        }
        if (!(anchor instanceof ViewGroup)) {
            anchor = ((Activity) context).getWindow().getDecorView();
        }
        guideView = new GuideView(context);
        if (intercept) {
            guideView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickCallback != null) {
                        clickCallback.onClick();
                    }
                    if (autoRemove) {
                        remove();
                    }
                }
            });
        }
        ((ViewGroup) anchor).addView(guideView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        position = 0;
        showItems();
    }

    /** Shows the next highlight; after the last one the guide is removed. */
    public void next() {
        if (guideView == null) {
            return;
        }
        position++;
        if (position >= items.size()) {
            remove();
        } else {
            showItems();
        }
    }

    public void remove() {
        if (guideView == null) {
            return;
        }
        ((ViewGroup) guideView.getParent()).removeView(guideView);
        guideView = null;
        if (onRemoveCallback != null) {
            onRemoveCallback.onRemove();
        }
    }

    private void showItems() {
        guideView.removeAllViews();
        guideView.holes.reset();
        int[] anchorLoc = new int[2];
        anchor.getLocationInWindow(anchorLoc);
        guideView.holes.addRect(0, 0, anchor.getWidth(), anchor.getHeight(), Path.Direction.CW);
        for (int i = 0; i < items.size(); i++) {
            if (next && i != position) {
                continue;
            }
            Item item = items.get(i);
            View target = anchor.findViewById(item.viewId);
            if (target == null) {
                continue;
            }
            int[] loc = new int[2];
            target.getLocationInWindow(loc);
            RectF rect = new RectF(loc[0] - anchorLoc[0], loc[1] - anchorLoc[1],
                    loc[0] - anchorLoc[0] + target.getWidth(), loc[1] - anchorLoc[1] + target.getHeight());
            item.shape.addTo(guideView.holes, rect);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            item.callback.place(rect, anchor.getWidth(), anchor.getHeight(), lp);
            View tip = LayoutInflater.from(context).inflate(item.tipLayoutId, guideView, false);
            guideView.addView(tip, lp);
        }
        guideView.invalidate();
    }

    private static class Item {
        int viewId;
        int tipLayoutId;
        OnBaseCallback callback;
        BaseLightShape shape;

        Item(int viewId, int tipLayoutId, OnBaseCallback callback, BaseLightShape shape) {
            this.viewId = viewId;
            this.tipLayoutId = tipLayoutId;
            this.callback = callback;
            this.shape = shape;
        }
    }

    /** Dims everything but the holes (even-odd fill of the whole area and the shapes). */
    private static class GuideView extends FrameLayout {
        final Path holes = new Path();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        GuideView(Context context) {
            super(context);
            setWillNotDraw(false);
            holes.setFillType(Path.FillType.EVEN_ODD);
            paint.setColor(0xCC000000);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawPath(holes, paint);
        }
    }
}
