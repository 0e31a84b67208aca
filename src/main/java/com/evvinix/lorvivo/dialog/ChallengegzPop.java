/*
 * Full-screen rules popup. The class extends PopupWindow, but the constructor builds a separate
 * inner PopupWindow sized to the display and holding the inflated layout. The rules text is
 * rendered as HTML. The close text dismisses only the inner window, and the overridden
 * showAsDropDown shows that inner window centered, so the outer instance itself is never
 * displayed.
 */
package com.evvinix.lorvivo.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.common.TouchDark;

public class ChallengegzPop extends PopupWindow {

    TextView challenge_gz_close;
    TextView challenge_gz_context;
    PopupWindow popupWindow;
    Context context;
    String gz_context;
    public ChallengegzPop(Context context,String gz_context){
        super(context);
        this.context = context;
        this.gz_context = gz_context;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        View view = View.inflate(context, R.layout.challenge_gzpop, null);
        challenge_gz_close = (TextView) view.findViewById(R.id.challenge_gz_close);
        challenge_gz_context = (TextView) view.findViewById(R.id.challenge_gz_context);
        // Appending an empty string means a null argument is rendered as the literal text "null"
        // rather than throwing.
        challenge_gz_context.setText(Html.fromHtml(gz_context+""));
        challenge_gz_close.setOnTouchListener(new TouchDark(R.color.zt_select_text));
        challenge_gz_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Width and height come from the default display, so the window covers the whole screen.
        popupWindow = new PopupWindow(view, wm.getDefaultDisplay().getWidth(), wm.getDefaultDisplay().getHeight());
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    @Override
    public void showAsDropDown(View parent) {
        // Despite its name, this centers the inner window over the parent's window at offset 0,0.
        // The touch and focus flags are set after showing, so update() is needed to apply them to
        // the visible window.
        popupWindow.showAtLocation(parent, Gravity.CENTER,0,0);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.update();
    }
}
