/*
 * Centered loading dialog of fixed size. Its width and height are given in density-independent
 * units and converted to pixels from the display density before being applied to the window. The
 * shorter constructors fall back to layout_dialog and a 180 by 180 size. showAnimation and
 * setMessage act on views that the layout is expected to contain.
 */
package com.evvinix.lorvivo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.evvinix.lorvivo.R;

public class LoadingDialog extends Dialog {

    
    private static int default_width = 180;
    private static int default_height = 180;
    
    public LoadingDialog(Context context){
        this(context, R.layout.layout_dialog);
    }
    
    public LoadingDialog(Context context, int layout) {
        this(context, default_width, default_height, layout);
    }
    
    public LoadingDialog(Context context, int width, int height, int layout) {
        super(context, R.style.Theme_dialogforload);
        setContentView(layout);
        
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        float density = getDensity(context);
        // Sizes are multiplied by the density, so 180 at density 3.0 becomes 540 px.
        params.width = (int) (width*density);
        params.height =(int) (height * density);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }
    
    public LoadingDialog(Context context, int width, int height, int layout, int style) {
        super(context, R.style.Theme_dialogforload);
        setContentView(layout);
        
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        float density = getDensity(context);
        params.width = (int) (width * density);
        params.height = (int) (height * density);
        // Here style is used as the window gravity, so it takes Gravity constants such as
        // Gravity.BOTTOM, not a theme resource.
        params.gravity = style;
        window.setAttributes(params);
    }
    
    public void showAnimation() {
        View img = findViewById(R.id.img_progress);
        AnimationDrawable animationDrawable = (AnimationDrawable) 
                img.getBackground();
        // The background of img_progress must be an AnimationDrawable for the cast above to
        // succeed. Animation starts only when a background is present.
        if (animationDrawable != null) {
            animationDrawable.start();
        }
    }
    
    public void setMessage(String message) {
        TextView tv = (TextView)findViewById(R.id.message);
        // Layouts without a message view are left unchanged.
        if (tv != null) {
            tv.setText(message);
        }
    }
    
    private float getDensity(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.density;
    }
    
}
