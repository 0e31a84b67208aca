/*
 * Satisfies the FileDownloader listener contract so a download task can run without reacting to
 * any event. All six callbacks, pending, progress, paused, completed, error and warn, ignore their
 * arguments, so failures and completion go unnoticed unless another listener or a subclass handles
 * them.
 */
package com.evvinix.lorvivo.common;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;

//下载进度监听，各回调均为空实现
public class MyVideoCacheFileDownloadListener extends FileDownloadListener {
    @Override
    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

    }

    @Override
    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

    }

    @Override
    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

    }

    @Override
    protected void completed(BaseDownloadTask task) {
    }

    @Override
    protected void error(BaseDownloadTask task, Throwable e) {

    }

    @Override
    protected void warn(BaseDownloadTask task) {

    }
}
