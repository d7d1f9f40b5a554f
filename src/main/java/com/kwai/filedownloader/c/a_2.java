package com.kwai.filedownloader.c;

/**
 * One connection of a download (id), the byte range it fetches and how far it has come.
 */
public class a_2 {

    public int id;

    public int index;

    public long startOffset;

    public long currentOffset;

    public long endOffset;
}
