/*
 * Keeps one WhiteBoardView for its whole life and applies whiteboard commands to it.
 * setPPTContainer can move the view between containers. A page change that opens a page already
 * under way asks the PageCommandCallback for that page's earlier commands.
 */
package com.zalrerex.sdk.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.zalrerex.whiteboard.view.WhiteBoardView;

/**
 * 白板: shows the whiteboard commands on a WhiteBoardView in the room's container.
 */
public class WhiteboardPresenterImpl implements WhiteboardDispatcher {
    private final WhiteBoardView whiteBoardView;
    private PageCommandCallback pageCommandCallback;

    /**
     * Asked for the commands of a page opened before the user came in.
     */
    public interface PageCommandCallback {
        void getPageCommand(int startTime);
    }

    public WhiteboardPresenterImpl(Context context) {
        whiteBoardView = new WhiteBoardView(context);
    }

    public void setPageCommandCallback(PageCommandCallback callback) {
        pageCommandCallback = callback;
    }

    /**
     * The board goes under the container's other layers.
     */
    public void setPPTContainer(ViewGroup container) {
        // A View can have only one parent, so the board is taken out of its current container
        // before being added elsewhere. Passing null just detaches it.
        if (whiteBoardView.getParent() instanceof ViewGroup) {
            ((ViewGroup) whiteBoardView.getParent()).removeView(whiteBoardView);
        }
        if (container != null) {
            container.addView(whiteBoardView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setWhiteboardLoadFailDrawable(int drawableRes) {
        whiteBoardView.setLoadFailDrawable(drawableRes);
    }

    /** 画笔权限 */
    public void setIsDraw(boolean isDraw) {
        whiteBoardView.setDrawEnable(isDraw);
    }

    @Override
    public void showPage(String page, int startTime) {
        // A repeated command for the page already shown is dropped, so setPage is not called again
        // and no history is requested twice.
        if (TextUtils.equals(page, whiteBoardView.getPage())) {
            return;
        }
        whiteBoardView.setPage(page);
        // A startTime of 0, which is also what a missing st parses to, means nothing to fetch.
        // With no callback set, the history is skipped.
        if (startTime > 0 && pageCommandCallback != null) {
            pageCommandCallback.getPageCommand(startTime);
        }
    }

    @Override
    public void draw(String points) {
        whiteBoardView.addDrawable(points);
    }

    @Override
    public void clear() {
        whiteBoardView.clear();
    }
}
