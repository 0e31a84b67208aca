/*
 * Declares the calls that create a multimedia view's presenter from a Context, place it in a
 * container, stop it and release it.
 */
package com.zalrerex.sdk.presenter;

import android.content.Context;
import android.view.ViewGroup;

/**
 * 多媒体播放视图
 */
public interface IMultiMediaView {
    void createMultiMediaPresenter(Context context);

    void addMultiMediaViewContainer(ViewGroup container);

    void stopMultiMediaView();

    void releaseMultiMediaView();
}
