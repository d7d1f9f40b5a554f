package com.kwai.filedownloader.e;

/**
 * The downloader's settings, one instance for the process.
 */
public class e {

    private static final e INSTANCE = new e();

    /** How long, in ms, a started download's state stays in memory before it is written to the database. */
    public long bKz = 2000;

    public static e DK() {
        return INSTANCE;
    }
}
