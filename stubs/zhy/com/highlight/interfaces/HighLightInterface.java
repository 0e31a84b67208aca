// Stand-in for the HighLight guide library's callbacks (zhy.com.highlight.interfaces.HighLightInterface).
package zhy.com.highlight.interfaces;

public interface HighLightInterface {

    interface OnRemoveCallback {
        void onRemove();
    }

    interface OnClickCallback {
        void onClick();
    }
}
