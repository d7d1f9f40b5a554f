/*
 * Stand-in for the VideoDownloader library's VideoDownloadManager (com.jeffmony.downloader),
 * which cannot be had here: the app's one download manager and its configuration builder. Each
 * task's address is fetched over HTTP into a file in the cache folder, at most concurrentCount at
 * once and the rest in order as others end; a task whose address is already queued or running
 * is ignored. The global listener hears, on the main thread: pending, start, progress, then
 * success (file path and size set) or error.
 */
package com.jeffmony.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jeffmony.downloader.listener.DownloadListener;
import com.jeffmony.downloader.model.VideoTaskItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Queue;
import java.util.Set;
import java.util.function.BiConsumer;

public class VideoDownloadManager {

    private static final VideoDownloadManager INSTANCE = new VideoDownloadManager();

    private VideoDownloadConfig config;
    private int concurrentCount = 1;
    private volatile DownloadListener listener;
    private final Set<String> activeUrls = new HashSet<>();
    private final Queue<VideoTaskItem> waiting = new ArrayDeque<>();
    private int running;

    public static VideoDownloadManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initConfig(VideoDownloadConfig config) {
        this.config = config;
        this.concurrentCount = Math.max(1, config.concurrentCount);
    }

    public VideoDownloadConfig getDownloadConfig() {
        return config;
    }

    public synchronized void setConcurrentCount(int count) {
        this.concurrentCount = Math.max(1, count);
        startWaiting();
    }

    public void setGlobalDownloadListener(DownloadListener listener) {
        this.listener = listener;
    }

    public synchronized void startDownload(VideoTaskItem item) {
        if (!activeUrls.add(String.valueOf(item.getUrl()))) {
            return;
        }
        report(DownloadListener::onDownloadPending, item);
        waiting.add(item);
        startWaiting();
    }

    private synchronized void startWaiting() {
        while (running < concurrentCount && !waiting.isEmpty()) {
            VideoTaskItem item = waiting.poll();
            running++;
            new Thread(() -> download(item), "video-download").start();
        }
    }

    private synchronized void finished(VideoTaskItem item) {
        running--;
        activeUrls.remove(String.valueOf(item.getUrl()));
        startWaiting();
    }

    private void download(VideoTaskItem item) {
        report(DownloadListener::onDownloadStart, item);
        HttpURLConnection connection = null;
        try {
            // This stub saves every address as one file from a single HTTP request and never reads
            // the ignoreCertErrors or shouldM3U8Merged settings that Build stores. The
            // VideoDownloader library, by contrast, parses an M3U8 playlist and fetches its
            // segments.
            connection = (HttpURLConnection) new URL(item.getUrl()).openConnection();
            connection.setConnectTimeout(config.getConnectTimeout());
            connection.setReadTimeout(config.getReadTimeout());
            if (connection.getResponseCode() >= 400) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            long total = connection.getContentLengthLong();
            File file = new File(config.getCacheRoot(), fileName(item.getUrl()));
            File part = new File(file.getPath() + ".part");
            file.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[64 * 1024];
                long done = 0;
                long reported = -1;
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    item.setDownloadSize(done, total);
                    long step = total > 0 ? done * 100 / total : done >> 20;
                    if (step != reported) {
                        reported = step;
                        report(DownloadListener::onDownloadProgress, item);
                    }
                }
            }
            if (!part.renameTo(file)) {
                throw new IOException("cannot write " + file);
            }
            item.setFilePath(file.getAbsolutePath());
            finished(item);
            report(DownloadListener::onDownloadSuccess, item);
        } catch (Exception e) {
            finished(item);
            report(DownloadListener::onDownloadError, item);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** The MD5 of the address, with the extension of its path (".mp4" if it has none). */
    private static String fileName(String url) throws Exception {
        String path = new URL(url).getPath();
        int dot = path.lastIndexOf('.');
        String extension = dot > path.lastIndexOf('/') && path.length() - dot <= 6 ? path.substring(dot) : ".mp4";
        byte[] md5 = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
        return String.format("%032x", new BigInteger(1, md5)) + extension;
    }

    private void report(BiConsumer<DownloadListener, VideoTaskItem> call, VideoTaskItem item) {
        new Handler(Looper.getMainLooper()).post(() -> {
            DownloadListener current = listener;
            if (current != null) {
                call.accept(current, item);
            }
        });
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
