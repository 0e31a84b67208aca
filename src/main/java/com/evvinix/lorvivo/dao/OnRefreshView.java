package com.evvinix.lorvivo.dao;

/**
 * 刷新UI方法接口
 */
public interface OnRefreshView {
    /**
     * 刷新UI调用方法
     */
    void RefreshView( ) ;
}
