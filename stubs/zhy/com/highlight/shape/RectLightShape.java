// Stand-in for the HighLight guide library's rectangular hole (zhy.com.highlight.shape.RectLightShape).
package zhy.com.highlight.shape;

import android.graphics.Path;
import android.graphics.RectF;

public class RectLightShape extends BaseLightShape {

    @Override
    public void addTo(Path path, RectF rect) {
        path.addRect(rect, Path.Direction.CW);
    }
}
