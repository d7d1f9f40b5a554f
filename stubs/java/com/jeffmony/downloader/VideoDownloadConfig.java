/*
 * Stand-in for the VideoDownloader library's VideoDownloadConfig (com.jeffmony.downloader),
 * which cannot be had here: the settings the app's code gives the download manager.
 */
package com.jeffmony.downloader;

public class VideoDownloadConfig {

    String cacheRoot;
    int connectTimeout;
    int readTimeout;
    int concurrentCount;
    boolean ignoreCertErrors;
    boolean shouldM3U8Merged;

    public String getCacheRoot() {
        return cacheRoot;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public int getConcurrentCount() {
        return concurrentCount;
    }
}
