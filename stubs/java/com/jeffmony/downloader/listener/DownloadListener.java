/*
 * Stand-in for the VideoDownloader library's DownloadListener (com.jeffmony.downloader.listener),
 * which cannot be had here: a task's state changes, called on the main thread. The stand-in
 * manager calls onDownloadPending, onDownloadStart, onDownloadProgress and then onDownloadSuccess
 * or onDownloadError.
 */
package com.jeffmony.downloader.listener;

import com.jeffmony.downloader.model.VideoTaskItem;

public interface DownloadListener {

    void onDownloadDefault(VideoTaskItem item);

    void onDownloadPending(VideoTaskItem item);

    void onDownloadPrepare(VideoTaskItem item);

    void onDownloadStart(VideoTaskItem item);

    void onDownloadProgress(VideoTaskItem item);

    void onDownloadSpeed(VideoTaskItem item);

    void onDownloadPause(VideoTaskItem item);

    void onDownloadError(VideoTaskItem item);

    void onDownloadSuccess(VideoTaskItem item);
}
