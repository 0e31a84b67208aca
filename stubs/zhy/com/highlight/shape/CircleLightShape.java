// Stand-in for the HighLight guide library's round hole (zhy.com.highlight.shape.CircleLightShape).
package zhy.com.highlight.shape;

import android.graphics.Path;
import android.graphics.RectF;

public class CircleLightShape extends BaseLightShape {

    @Override
    public void addTo(Path path, RectF rect) {
        path.addCircle(rect.centerX(), rect.centerY(), Math.max(rect.width(), rect.height()) / 2, Path.Direction.CW);
    }
}
