/*
 * Drives one loading panel through three states. showLoading shows the spinner and a default text.
 * showError and showEmptyData swap the spinner for an image and a message through showPrompt.
 * HideLoading only sets the panel's visibility. canRetry is turned on only by showPrompt, so a tap
 * retries only while an error or empty message is showing.
 */
package com.evvinix.lorvivo.widget.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.entity.home.AppGuidMenu;

/**
 * 加载页面（R.layout.load_view）：加载中、出错、无数据三种状态，出错或无数据时点击重试
 */
public class LoadingHelper {
    private Context context;
    private View loadView;
    private ProgressBar progressBar;
    private ImageView promptImage;
    private TextView promptText;
    /**
     * True only after showPrompt; showLoading and HideLoading clear it.
     */
    private boolean canRetry;
    private LoadingListener listener;

    public LoadingHelper(Context context, View loadView) {
        this.context = context;
        this.loadView = loadView;
        progressBar = loadView.findViewById(R.id.load_ing_progressbar);
        promptImage = loadView.findViewById(R.id.load_ing_refresh);
        promptText = loadView.findViewById(R.id.load_ing_error_text);
        loadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, taps are ignored even in the prompt states.
                if (canRetry && listener != null) {
                    // showLoading clears canRetry before the callback, so further taps during the
                    // reload do nothing.
                    showLoading();
                    listener.OnRetryClick();
                }
            }
        });
    }

    public void setListener(LoadingListener listener) {
        this.listener = listener;
    }

    public void showLoading() {
        canRetry = false;
        loadView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        promptImage.setVisibility(View.GONE);
        promptText.setText(context.getString(R.string.lh_effort_load));
    }

    /**
     * Takes a View visibility constant such as GONE or INVISIBLE, and also disables retry.
     */
    public void HideLoading(int visibility) {
        canRetry = false;
        loadView.setVisibility(visibility);
    }

    /**
     * @param text 为空时显示默认的重试提示
     */
    public void showError(String text) {
        showPrompt(R.drawable.app_error, TextUtils.isEmpty(text) ? context.getString(R.string.main_retry) : text);
    }

    public void showEmptyData(String text) {
        // Unlike showError, no default text is used when text is empty.
        showPrompt(R.drawable.lorvivo_no_data, text);
    }

    /**
     * 子科目暂无内容
     */
    public void showEmptyData(String text, AppGuidMenu menu) {
        showEmptyData(text);
    }

    private void showPrompt(int imageRes, String text) {
        canRetry = true;
        loadView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        promptImage.setImageResource(imageRes);
        promptImage.setVisibility(View.VISIBLE);
        promptText.setText(text);
    }

    /**
     * 点击重试时回调
     */
    public interface LoadingListener {
        void OnRetryClick();
    }
}
