/*
 * Full-screen prompt that asks the user to log in. Tapping the backdrop or the close icon
 * dismisses it. Tapping the login text opens LoginActivity for a result and then dismisses it. The
 * class extends PopupWindow but shows and dismisses its own inner popupWindow, which holds the
 * inflated view, and callers open it through showAsDropDown.
 */
package com.evvinix.lorvivo.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.personal.LoginActivity;

public class LoginPop extends PopupWindow {
    private LinearLayout linearLayout;
    private TextView tvLogin;
    private ImageView ivDismiss;
    PopupWindow popupWindow;
    Context context;

    public LoginPop(final Context context) {
        super(context);
        this.context = context;
        View view = View.inflate(context, R.layout.layout_login_pop, null);
        ivDismiss = (ImageView) view.findViewById(R.id.iv_alert_login_dismiss);
        linearLayout = (LinearLayout) view.findViewById(R.id.ll_login_pop);
        tvLogin = (TextView) view.findViewById(R.id.tv_alert_login);

        // A background drawable is set so the window can respond to touches outside its content.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.style.PopXkb);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        ivDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).startActivityForResult( new Intent(context, LoginActivity.class)
                        .putExtra(context.getString(R.string.INTENT_LOGIN_RETURN),
                        context.getString(R.string.INTENT_LOGIN_RETURN_TRUE)), 10);
                popupWindow.dismiss();
            }
        });

    }

    @Override
    public void showAsDropDown(View anchor) {
        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        // update applies the outside-touch, focus and touch flags, set after showAtLocation, to
        // the window already on screen.
        popupWindow.update();
    }
}
