/*
 * Centered popup that asks the user to log in. The close icon only dismisses the popup. The login
 * text starts LoginActivity for a result, with request code 10 and a flag extra taken from string
 * resources, and then dismisses.
 */
package com.evvinix.lorvivo.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.personal.LoginActivity;
import com.lxj.xpopup.core.CenterPopupView;

public class AlertLoginPop extends CenterPopupView {
    /**
     * Kept for the login click, which casts it to Activity. The popup must therefore be built with
     * an Activity context.
     */
    private Context context;

    private ImageView ivDismiss;
    private TextView rtvLogin;

    public AlertLoginPop(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The views exist only after the base class has inflated the layout from getImplLayoutId,
        // which is why they are looked up here and not in the constructor.
        ivDismiss = (ImageView) findViewById(R.id.iv_alert_login_dismiss);
        rtvLogin = (TextView) findViewById(R.id.tv_alert_login);

        ivDismiss.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        rtvLogin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Activity) context).startActivityForResult(new Intent(context, LoginActivity.class).putExtra(context.getString(R.string.INTENT_LOGIN_RETURN), context.getString(R.string.INTENT_LOGIN_RETURN_TRUE)), 10);
                // The result for request code 10 is delivered to the host Activity's
                // onActivityResult, not to this popup, which is already dismissed by then.
                dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_alert_login_pop;
    }
}
