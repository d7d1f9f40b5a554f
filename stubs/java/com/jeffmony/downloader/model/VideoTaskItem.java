/*
 * Stand-in for the VideoDownloader library's VideoTaskItem (com.jeffmony.downloader.model), which
 * cannot be had here: one download task, its address, names and progress.
 */
package com.jeffmony.downloader.model;

import java.util.Locale;

public class VideoTaskItem {

    private final String url;
    private final String coverUrl;
    private final String title;
    private final String groupName;
    private volatile String filePath;
    private volatile long downloadSize;
    private volatile long totalSize;

    public VideoTaskItem(String url, String coverUrl, String title, String groupName) {
        this.url = url;
        this.coverUrl = coverUrl;
        this.title = title;
        this.groupName = groupName;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setDownloadSize(long downloadSize, long totalSize) {
        this.downloadSize = downloadSize;
        this.totalSize = totalSize;
    }

    /** Bytes so far, e.g. "512B", "1.50KB", "23.04MB". */
    public String getDownloadSizeString() {
        String[] units = {"B", "KB", "MB", "GB"};
        double size = downloadSize;
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return unit == 0 ? downloadSize + "B" : String.format(Locale.US, "%.2f%s", size, units[unit]);
    }

    /** Share done, e.g. "42.50%"; "0.00%" while the length is unknown. */
    public String getPercentString() {
        return String.format(Locale.US, "%.2f%%", totalSize > 0 ? downloadSize * 100f / totalSize : 0f);
    }

    /** Segments done: a plain file has none. */
    public int getCurTs() {
        return 0;
    }

    /** Segments in all: a plain file has none. */
    public int getTotalTs() {
        return 0;
    }

    @Override
    public String toString() {
        return "VideoTaskItem[title=" + title + ", url=" + url + ", cover=" + coverUrl + ", " + getPercentString() + "]";
    }
}
