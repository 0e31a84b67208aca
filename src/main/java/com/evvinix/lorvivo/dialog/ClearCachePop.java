/*
 * Centered confirmation dialog for clearing cache. The close icon only dismisses it. Confirm calls
 * the listener's onClearCache and then dismisses, so the callback runs while the dialog is still
 * showing rather than after it closes.
 */
package com.evvinix.lorvivo.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvinix.lorvivo.R;
import com.lxj.xpopup.core.CenterPopupView;

public class ClearCachePop extends CenterPopupView {

    private ImageView ivDismiss;
    private TextView rtvConfirm;

    private Context mContext;
    /**
     * Must be non-null, since confirm calls it directly; the actual clearing happens in its
     * implementation.
     */
    private OnClearCacheListener onClearCacheListener;

    public ClearCachePop(@NonNull Context context, OnClearCacheListener onClearCacheListener) {
        super(context);
        mContext = context;
        this.onClearCacheListener = onClearCacheListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ivDismiss = findViewById(R.id.iv_clear_cache_dismiss);
        rtvConfirm = findViewById(R.id.rtv_clear_cache_confirm);
        ivDismiss.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        rtvConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so if it throws, the dialog stays open.
                onClearCacheListener.onClearCache();
                dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_clear_cache_pop;
    }

    /**
     * Invoked once per confirm tap, before the dialog starts closing.
     */
    public interface OnClearCacheListener {
        public void onClearCache();
    }
}
