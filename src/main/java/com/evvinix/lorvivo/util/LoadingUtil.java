/*
 * Drives a loading, empty and error overlay inside a page layout. The constructor looks up the
 * overlay's child views in the given root view and wires a click on the whole overlay. Each Show
 * method then sets the current state, makes the overlay visible, and toggles the progress bar,
 * message text, image and optional jump button. HideLoading and HideLoad hide the overlay without
 * changing the state. A tap on the overlay retries only in the ERROR state, by switching to
 * loading and calling the registered LoadingListenerCallBack, while the jump button forwards to
 * JumpListenerCallBack.
 */
package com.evvinix.lorvivo.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evvinix.lorvivo.R;

/**
 * 对加载时的页面的封装
 */

public class LoadingUtil {
    private Context context;
    /**
     * Null until the first Show call, and read by the overlay click to decide whether to retry;
     * the hide methods leave it unchanged.
     */
    private States cuState;
    /* 加载数据为空时的动画切换 */
    private LinearLayout promptLayout;
    /* 加载数据时的页面 */
    private LinearLayout load_ing;
    private ProgressBar load_ing_progressbar;
    private TextView load_ing_error_text;
    private ImageView load_ing_refresh;
    private TextView load_jump;

    /**
     * Both callbacks are optional, and when one is unset its click does nothing.
     */
    private LoadingListenerCallBack loadingListenerCallBack;
    private JumpListenerCallBack jumpListenerCallBack;

    public void setLoadingListenerCallBack(LoadingListenerCallBack loadingListenerCallBack) {
        this.loadingListenerCallBack = loadingListenerCallBack;
    }

    public void setJumpListenerCallBack(JumpListenerCallBack jumpListenerCallBack) {
        this.jumpListenerCallBack = jumpListenerCallBack;
    }

    /**
     * viewII must contain every id looked up in initView. A missing id leaves its field null, and
     * the first Show call that touches it throws.
     */
    public LoadingUtil(Context context, View viewII) {
        this.context = context;
        initView(viewII);
        initData();
    }

    private void initData() {
        promptLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // LOGIN and EMPTY ignore overlay taps. In ERROR, switching to loading before the
                // callback sets the state to LOAD, so a second tap before the result arrives does
                // not retry again.
                if (cuState == States.ERROR && loadingListenerCallBack != null) {
                    ShowLoading();
                    loadingListenerCallBack.OnCallBackLoadClick();
                }
            }
        });
    }

    private void initView(View view) {
        promptLayout = view.findViewById(R.id.load_view_all);
        load_ing = view.findViewById(R.id.load_ing); //加载中...
        load_ing_progressbar = view.findViewById(R.id.load_ing_progressbar);
        load_ing_error_text = view.findViewById(R.id.load_ing_error_text);
        load_ing_refresh = view.findViewById(R.id.load_ing_refresh);
        load_jump = view.findViewById(R.id.load_jump);
    }

    public void ShowLoading() {
        cuState = States.LOAD;
        promptLayout.setVisibility(View.VISIBLE);

        load_ing_progressbar.setVisibility(View.VISIBLE);
        load_ing_error_text.setVisibility(View.VISIBLE);
        // The message stays visible during loading and shows lh_effort_load, while the image and
        // jump button are hidden.
        load_ing_error_text.setText(context.getString(R.string.lh_effort_load));
        load_ing_refresh.setVisibility(View.GONE);

        load_jump.setVisibility(View.GONE);
    }

    public void HideLoading() {
        promptLayout.setVisibility(View.GONE);
    }

    /**
     * errorText must not be null because isEmpty is called on it; an empty string shows main_retry
     * instead. A resId of -1 selects lorvivo_no_data. With settingVisibility false, the jump
     * button is hidden and its listener removed. With it true, an empty settingString keeps the
     * button's previous text.
     */
    public void ShowError(String errorText, int resId, boolean settingVisibility, String settingString) {
        cuState = States.ERROR;
        promptLayout.setVisibility(View.VISIBLE);

        load_ing_progressbar.setVisibility(View.GONE);

        load_ing_error_text.setVisibility(View.VISIBLE);
        if (errorText.isEmpty()) {
            load_ing_error_text.setText(context.getString(R.string.main_retry));
        } else {
            load_ing_error_text.setText(errorText);
        }
        if (resId != -1) {
            StaticUtils.setImageDrawabl(load_ing_refresh, resId);
        } else {
            StaticUtils.setImageDrawabl(load_ing_refresh, R.drawable.lorvivo_no_data);
        }
        load_ing_refresh.setVisibility(View.VISIBLE);
        if (settingVisibility){
            load_jump.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(settingString)) {
                load_jump.setText(settingString);
            }
            // A new listener is set on each call and reads jumpListenerCallBack at click time, so
            // a callback set later still applies.
            load_jump.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (jumpListenerCallBack != null) {
                        jumpListenerCallBack.OnCallBackJumpClick();
                    }
                }
            });
        } else {
            load_jump.setVisibility(View.GONE);
            load_jump.setOnClickListener(null);
        }
    }

    /**
     * Produces the same display and the same ERROR state as ShowError, so overlay taps also retry;
     * only the order of the steps differs.
     */
    public void ShowErrorAll(String errorText, int resId, boolean settingVisibility, String settingString) {
        cuState = States.ERROR;
        promptLayout.setVisibility(View.VISIBLE);
        load_ing_error_text.setVisibility(View.VISIBLE);
        if (errorText.isEmpty()) {
            load_ing_error_text.setText(context.getString(R.string.main_retry));
        } else {
            load_ing_error_text.setText(errorText);
        }
        load_ing_progressbar.setVisibility(View.GONE);
        if (resId != -1) {
            StaticUtils.setImageDrawabl(load_ing_refresh, resId);
        } else {
            StaticUtils.setImageDrawabl(load_ing_refresh, R.drawable.lorvivo_no_data);
        }
        load_ing_refresh.setVisibility(View.VISIBLE);
        if (settingVisibility){
            load_jump.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(settingString)) {
                load_jump.setText(settingString);
            }
            load_jump.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (jumpListenerCallBack != null) {
                        jumpListenerCallBack.OnCallBackJumpClick();
                    }
                }
            });
        } else {
            load_jump.setVisibility(View.GONE);
            load_jump.setOnClickListener(null);
        }
    }

    /**
     * Produces the same display as ShowErrorAll but sets LOGIN, so tapping the overlay does not
     * fire the retry callback and only the jump button responds.
     */
    public void showLogin(String errorText, int resId, boolean settingVisibility, String settingString) {
        cuState = States.LOGIN;
        promptLayout.setVisibility(View.VISIBLE);
        load_ing_error_text.setVisibility(View.VISIBLE);
        if (errorText.isEmpty()) {
            load_ing_error_text.setText(context.getString(R.string.main_retry));
        } else {
            load_ing_error_text.setText(errorText);
        }
        load_ing_progressbar.setVisibility(View.GONE);
        if (resId != -1) {
            StaticUtils.setImageDrawabl(load_ing_refresh, resId);
        } else {
            StaticUtils.setImageDrawabl(load_ing_refresh, R.drawable.lorvivo_no_data);
        }
        load_ing_refresh.setVisibility(View.VISIBLE);
        if (settingVisibility) {
            load_jump.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(settingString)) {
                load_jump.setText(settingString);
            }
            load_jump.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (jumpListenerCallBack != null) {
                        jumpListenerCallBack.OnCallBackJumpClick();
                    }
                }
            });
        } else {
            load_jump.setVisibility(View.GONE);
            load_jump.setOnClickListener(null);
        }
    }

    /**
     * Hides both the progress bar and the message text, leaving only the image and the optional
     * jump button. No text is passed in, so the message view keeps whatever it last held.
     */
    public void ShowEmpty(int resId, boolean settingVisibility, String settingString) {
        cuState = States.EMPTY;
        promptLayout.setVisibility(View.VISIBLE);

        load_ing_progressbar.setVisibility(View.GONE);

        load_ing_error_text.setVisibility(View.GONE);
        if (resId != -1) {
            StaticUtils.setImageDrawabl(load_ing_refresh, resId);
        } else {
            StaticUtils.setImageDrawabl(load_ing_refresh, R.drawable.lorvivo_no_data);
        }
        load_ing_refresh.setVisibility(View.VISIBLE);
        if (settingVisibility){
            load_jump.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(settingString)) {
                load_jump.setText(settingString);
            }
            load_jump.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (jumpListenerCallBack != null) {
                        jumpListenerCallBack.OnCallBackJumpClick();
                    }
                }
            });
        } else {
            load_jump.setVisibility(View.GONE);
            load_jump.setOnClickListener(null);
        }
    }

    /**
     * Behaves exactly like HideLoading.
     */
    public void HideLoad() {
        promptLayout.setVisibility(View.GONE);
    }

    /**
     * LOGIN differs from ERROR only in the overlay-click check in initData.
     */
    enum States {
        LOAD, EMPTY, ERROR, LOGIN
    }

    /**
     * 出错状态下点击提示区域重新加载时回调
     */
    public interface LoadingListenerCallBack {
        void OnCallBackLoadClick();
    }

    /**
     * Called when the jump button is tapped in any state that shows it.
     */
    public interface JumpListenerCallBack {
        void OnCallBackJumpClick();
    }
}
