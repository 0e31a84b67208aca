/*
 * Base fragment that inflates the subclass layout, binds its views and calls lazyLoad whenever the
 * view exists and the fragment becomes visible, through either the pager's user-visible hint or
 * show/hide. isPrepared is true from onViewCreated until onDestroyView, and isVisible follows the
 * latest visibility signal. lazyLoad can run again on each switch to visible, so a subclass that
 * wants a single load has to track that itself.
 */
package com.evvinix.lorvivo.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Fragment 基类, 懒加载: 界面已创建 (isPrepared) 且可见 (isVisible) 时调用 lazyLoad.
 */
public abstract class RxLazyFragment extends Fragment {
    protected View parentView;
    protected boolean isPrepared;
    protected boolean isVisible;

    public abstract int getLayoutResId();

    public abstract void finishCreateView(Bundle state);

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        parentView = inflater.inflate(getLayoutResId(), container, false);
        ButterKnife.bind(this, parentView);
        return parentView;
    }

    /** Runs once the view is in its container, so subclasses may also look views up through the activity. */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        finishCreateView(savedInstanceState);
        // Set only after finishCreateView, so lazyLoad is not reached from here before the
        // subclass has finished its setup.
        isPrepared = true;
        // Covers a fragment that is already visible when its view is created, for which no later
        // hint or hidden change may arrive.
        if (getUserVisibleHint() && !isHidden()) {
            isVisible = true;
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that visibility changes while the view is gone do not call lazyLoad.
        isPrepared = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisible && isPrepared) {
            lazyLoad();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isVisible = !hidden;
        if (isVisible && isPrepared) {
            lazyLoad();
        }
    }

    protected void lazyLoad() {
    }
}
