// Stand-in for the whiteboard's drawing controls (com.zalrerex.whiteboard.presenter.draw.IWhiteBoardOperator).
package com.zalrerex.whiteboard.presenter.draw;

public interface IWhiteBoardOperator {
    void redoDrawable();

    void undoDrawable();

    void setDrawType(int type);

    void setPaintColor(int color);

    void setStrokeWidth(int width);

    void setTextSize(int textSize);
}
