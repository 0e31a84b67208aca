/*
 * Drives a loading/error/empty prompt overlay found inside a supplied view, switching the progress
 * bar, message text, image and skip button between three states. Each Show method records the
 * state in cuState, and the overlay's tap handler reads it: taps are ignored while loading or
 * empty, and otherwise the overlay switches back to loading and calls the reload listener. The
 * skip button gets a fresh click listener on every Show call that displays it. The listener it
 * calls is read at click time, so callers can set it before or after showing a state.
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

public class LoadingUtils {
    //事件监听
    private LoadingListenerCallBack loadingListenerCallBack;
    //获取当前状态，判定是否可以点击事件
    private States cuState;
    /**
     * Used only to look up the loading and default retry strings.
     */
    private Context context;

    /**
     * Without a reload listener, a tap on the error overlay does nothing at all, not even the
     * switch to loading.
     */
    public void setLoadingListenerCallBack(LoadingListenerCallBack loadingListenerCallBack) {
        this.loadingListenerCallBack = loadingListenerCallBack;
    }

    private JumpListenerCallBack jumpListenerCallBack;


    public void setJumpListenerCallBack(JumpListenerCallBack jumpListenerCallBack) {
        this.jumpListenerCallBack = jumpListenerCallBack;
    }

    /**
     * cuState starts as null, so before any Show call the tap handler treats the overlay like
     * ERROR.
     */
    enum States {LOAD, EMPTY, ERROR}

    private LinearLayout promptLayout;
    private LinearLayout load_ing;
    private ProgressBar load_ing_progressbar;
    private TextView load_ing_error_text;
    private ImageView load_ing_refresh;
    private TextView load_jump;

    /**
     * The view must contain all six ids. initView runs first because initData sets the click
     * listener on promptLayout.
     */
    public LoadingUtils(Context context, View view) {
        this.context = context;
        initView(view);
        initData();
    }

    private void initData() {
        //设置全部点击，加载中和空状态时不响应
        promptLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty branch: taps are swallowed while loading (so a retry cannot be fired
                // twice) and while empty.
                if (cuState == States.LOAD || cuState == States.EMPTY) {

                } else {
                    if (loadingListenerCallBack != null) {
                        // Switching to LOAD before the callback means repeated taps during the
                        // reload are ignored. The callback may then call ShowError or ShowEmpty to
                        // set the next state.
                        ShowLoading();
                        loadingListenerCallBack.OnCallBackLoadClick();
                    }

                }

            }
        });
    }

    /**
     * 初始化View
     *
     * @param view
     */
    private void initView(View view) {
        promptLayout = view.findViewById(R.id.load_view_all);
        load_ing = view.findViewById(R.id.load_ing);
        load_ing_progressbar = view.findViewById(R.id.load_ing_progressbar);
        load_ing_error_text = view.findViewById(R.id.load_ing_error_text);
        load_ing_refresh = view.findViewById(R.id.load_ing_refresh);
        load_jump = view.findViewById(R.id.load_jump);
    }

    /**
     * 显示加载中
     */
    public void ShowLoading() {
        // LOAD makes the overlay ignore taps. The skip button and image are hidden, so only the
        // spinner and loading text show.
        cuState = States.LOAD;
        promptLayout.setVisibility(View.VISIBLE);
        load_ing_progressbar.setVisibility(View.VISIBLE);
        load_ing_error_text.setVisibility(View.VISIBLE);
        load_ing_error_text.setText(context.getString(R.string.lh_effort_load));
        load_ing_refresh.setVisibility(View.GONE);
        load_jump.setVisibility(View.GONE);
    }

    /**
     * 隐藏加载
     */
    public void HideLoading() {
        // Only hides the overlay; cuState keeps its last value.
        promptLayout.setVisibility(View.GONE);
    }

    /**
     * 错误情况需要显示内容
     *
     * @param errorInfo           错误提示
     * @param refreshDrawableId   显示图片
     * @param showJump            显示跳过
     * @param errorJumpInfo       跳过提示文字
     */
    public void ShowError(String errorInfo, int refreshDrawableId, boolean showJump, String errorJumpInfo) {
        // errorInfo must not be null, since isEmpty is called on it; an empty string falls back to
        // the retry text. A refreshDrawableId of -1 selects the default no-data image. An empty or
        // null errorJumpInfo leaves the skip button's previous label in place.
        cuState = States.ERROR;
        promptLayout.setVisibility(View.VISIBLE);
        load_ing_progressbar.setVisibility(View.GONE);
        load_ing_error_text.setVisibility(View.VISIBLE);
        if (errorInfo.isEmpty()) {
            load_ing_error_text.setText(context.getString(R.string.main_retry));
        } else {
            load_ing_error_text.setText(errorInfo);
        }
        if (refreshDrawableId != -1) {
            StaticUtils.setImageDrawabl(load_ing_refresh, refreshDrawableId);
        } else {
            StaticUtils.setImageDrawabl(load_ing_refresh, R.drawable.lorvivo_no_data);
        }
        load_ing_refresh.setVisibility(View.VISIBLE);
        if (showJump) {
            load_jump.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(errorJumpInfo)) {
                load_jump.setText(errorJumpInfo);
            }
            // Replaces any listener set by an earlier Show call.
            load_jump.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (jumpListenerCallBack != null) {
                        jumpListenerCallBack.OnCallBackJumpClick();
                    }
                }
            });
        } else {
            load_jump.setVisibility(View.GONE);
            // Clearing the listener means a hidden skip button keeps no callback from an earlier
            // state.
            load_jump.setOnClickListener(null);
        }
    }

    /**
     * 错误情况需要显示内容
     *
     * @param errorInfo           错误提示
     * @param refreshDrawableId   显示图片
     * @param showJump            显示跳过
     * @param errorJumpInfo       跳过提示文字
     */
    public void ShowErrorAll(String errorInfo, int refreshDrawableId, boolean showJump, String errorJumpInfo) {
        // Ends in the same visible state as ShowError; the text is set before the progress bar is
        // hidden, which has no effect on the result.
        cuState = States.ERROR;
        promptLayout.setVisibility(View.VISIBLE);
        if (errorInfo.isEmpty()) {
            load_ing_error_text.setText(context.getString(R.string.main_retry));
        } else {
            load_ing_error_text.setText(errorInfo);
        }
        load_ing_progressbar.setVisibility(View.GONE);
        load_ing_error_text.setVisibility(View.VISIBLE);
        if (refreshDrawableId != -1) {
            StaticUtils.setImageDrawabl(load_ing_refresh, refreshDrawableId);
        } else {
            StaticUtils.setImageDrawabl(load_ing_refresh, R.drawable.lorvivo_no_data);
        }
        load_ing_refresh.setVisibility(View.VISIBLE);
        if (showJump) {
            load_jump.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(errorJumpInfo)) {
                load_jump.setText(errorJumpInfo);
            }
            load_jump.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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
     * Shows only the image and optional skip button, with the message text hidden. Because the
     * state is EMPTY, overlay taps do not trigger a reload. An errorDrawableId of -1 selects the
     * default no-data image.
     */
    public void ShowEmpty(int errorDrawableId, boolean showJump, String errorJumpInfo) {
        cuState = States.EMPTY;
        promptLayout.setVisibility(View.VISIBLE);
        load_ing_progressbar.setVisibility(View.GONE);
        load_ing_error_text.setVisibility(View.GONE);
        if (errorDrawableId != -1) {
            StaticUtils.setImageDrawabl(load_ing_refresh, errorDrawableId);
        } else {
            StaticUtils.setImageDrawabl(load_ing_refresh, R.drawable.lorvivo_no_data);
        }
        load_ing_refresh.setVisibility(View.VISIBLE);
        if (showJump) {
            load_jump.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(errorJumpInfo)) {
                load_jump.setText(errorJumpInfo);
            }
            load_jump.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (jumpListenerCallBack!=null) {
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
     *隐藏
     */
    public void HideLoad() {
        // Same effect as HideLoading; cuState is left unchanged.
        promptLayout.setVisibility(View.GONE);
    }

    /**
     * 事件监听：点击重新加载
     */
    public interface LoadingListenerCallBack {
        /**
         * Called after the overlay has already switched to the loading state.
         */
        void OnCallBackLoadClick();
    }
    /**
     * 事件监听：点击跳过
     */
    public interface JumpListenerCallBack {
        /**
         * Called on a skip-button tap in either the error or the empty state.
         */
        void OnCallBackJumpClick();
    }
}
