// Stand-in for the HighLight guide library's shapes (zhy.com.highlight.shape): the hole cut in the dimmed guide.
package zhy.com.highlight.shape;

import android.graphics.Path;
import android.graphics.RectF;

public abstract class BaseLightShape {

    public abstract void addTo(Path path, RectF rect);
}
