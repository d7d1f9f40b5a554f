package com.kwai.filedownloader.a;

import java.util.List;

/**
 * A store of download state: each download's model and the models of its connections.
 */
public interface a_2 {

    /** What the store hands on for checking its stored downloads. */
    interface a_3 {
    }

    void clear();

    /** Sets the download's connection count. */
    void G(int id, int connectionCount);

    com.kwai.filedownloader.c.c cr(int id);

    /** Removes the download; true if it was stored. */
    boolean cu(int id);

    a_3 CR();

    /** Adds a connection. */
    void a(com.kwai.filedownloader.c.a_2 connection);

    /** Stores the model, replacing the one with its id. */
    void b(com.kwai.filedownloader.c.c model);

    /** Removes the download's connections. */
    void ct(int id);

    /** The download's connections, never null. */
    List<com.kwai.filedownloader.c.a_2> cs(int id);

    /** Progress. */
    void d(int id, long soFar);

    /** Paused. */
    void e(int id, long soFar);

    /** Retrying after an error. */
    void a(int id, Throwable throwable);

    /** Failed. */
    void a(int id, Throwable throwable, long soFar);

    /** The server's ETag changed: the download starts over with these values. */
    void a(int id, String newEtag, long soFar, long total, int connectionCount);

    /** Connection progress. */
    void a(int id, int index, long currentOffset);

    /** Connected. */
    void a(int id, long total, String eTag, String filename);

    /** Completed. */
    void cv(int id);

    /** Pending. */
    void cw(int id);

    /** Started. */
    void cq(int id);
}
