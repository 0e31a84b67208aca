/*
 * Shows a centered dialog announcing a new version, filling its text views from the version name
 * and description given to the constructor. onCreate looks up the layout's views and wires two
 * taps. The confirm button closes the dialog and only then notifies the listener. A tap on the
 * outer container just closes it, with no callback. Max width and height are the full window size,
 * so the layout decides how large the dialog looks.
 */
package com.evvinix.lorvivo.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvinix.lorvivo.R;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.ruffian.library.RTextView;

public class CheckUpdatePop extends CenterPopupView {

    private Context mContext;

    private RTextView rtvConfirm;
    private TextView tvVersion;
    private TextView tvContent;
    private LinearLayout linearLayout;

    private String mVersionName;
    private String mVersionInfo;

    private OnConfirmListener onConfirmListener;


    /**
     * The values are only stored here and are read once onCreate builds the content. The listener
     * is called on confirm, so it must be non-null.
     */
    public CheckUpdatePop(@NonNull Context context, String versionName, String versionInfo, OnConfirmListener onConfirmListener) {
        super(context);
        mContext = context;
        mVersionName = versionName;
        mVersionInfo = versionInfo;
        this.onConfirmListener = onConfirmListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tvContent = findViewById(R.id.tv_check_update_content);
        tvVersion = findViewById(R.id.tv_check_update_version);
        rtvConfirm = findViewById(R.id.rtv_check_update_confirm);
        linearLayout = findViewById(R.id.ll_check_update);
        tvContent.setText(mVersionInfo);
        // The version label is the fixed prefix followed by the name as passed, e.g. a name of 2.1
        // shows after "V ".
        tvVersion.setText("最新版本号:V " + mVersionName);
        rtvConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismissWith runs the callback once the popup has been dismissed, so the listener
                // can open other screens without this dialog still showing.
                dismissWith(new Runnable() {
                    @Override
                    public void run() {
                        onConfirmListener.onConfirm();
                    }
                });
            }
        });
        linearLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected int getMaxWidth() {
        return XPopupUtils.getWindowWidth(mContext);
    }

    @Override
    protected int getMaxHeight() {
        return XPopupUtils.getWindowHeight(mContext);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_check_update;
    }


    /**
     * Fired at most once per confirm tap, always after the dialog is gone.
     */
    public interface OnConfirmListener{
        void onConfirm();
    }

}
