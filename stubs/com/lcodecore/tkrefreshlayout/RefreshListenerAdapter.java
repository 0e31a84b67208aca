// Stand-in for the TwinklingRefreshLayout library's listener (com.lcodecore.tkrefreshlayout.RefreshListenerAdapter).
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {

    /** Called when the user pulled far enough, or startRefresh() was called. */
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }
}
