/*
 * Stand-in for the VideoDownloader library's VideoDownloadManager (com.jeffmony.downloader),
 * which cannot be had here: the app's one download manager and its configuration builder.
 */
package com.jeffmony.downloader;

import android.content.Context;

public class VideoDownloadManager {

    private static final VideoDownloadManager INSTANCE = new VideoDownloadManager();

    private VideoDownloadConfig config;
    private int concurrentCount = 1;

    public static VideoDownloadManager getInstance() {
        return INSTANCE;
    }

    public void initConfig(VideoDownloadConfig config) {
        this.config = config;
        this.concurrentCount = Math.max(1, config.concurrentCount);
    }

    public VideoDownloadConfig getDownloadConfig() {
        return config;
    }

    public void setConcurrentCount(int count) {
        this.concurrentCount = Math.max(1, count);
    }

    public static class Build {
        private final VideoDownloadConfig config = new VideoDownloadConfig();

        public Build(Context context) {
        }

        public Build setCacheRoot(String cacheRoot) {
            config.cacheRoot = cacheRoot;
            return this;
        }

        public Build setTimeOut(int connectTimeout, int readTimeout) {
            config.connectTimeout = connectTimeout;
            config.readTimeout = readTimeout;
            return this;
        }

        public Build setConcurrentCount(int count) {
            config.concurrentCount = count;
            return this;
        }

        public Build setIgnoreCertErrors(boolean ignore) {
            config.ignoreCertErrors = ignore;
            return this;
        }

        public Build setShouldM3U8Merged(boolean merged) {
            config.shouldM3U8Merged = merged;
            return this;
        }

        public VideoDownloadConfig buildConfig() {
            return config;
        }
    }
}
