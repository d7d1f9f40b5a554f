package com.kwai.filedownloader.c;

/**
 * The stored state of one download.
 */
public class c {

    public int id;

    public int status;

    public long soFar;

    public long total;

    public String errMsg;

    public String eTag;

    public int connectionCount;

    public String filename;
}
