package com.kwai.filedownloader.e;

/**
 * Small helpers of the downloader.
 */
public class f {

    /** The name of one of the downloader's threads. */
    public static String dc(String name) {
        return "FileDownloader-" + name;
    }
}
