package com.kwai.filedownloader.a;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Download state kept in memory: models by id (bHD) and each download's connections (bHE).
 */
public class b {

    final SparseArray<com.kwai.filedownloader.c.c> bHD = new SparseArray<>();

    final SparseArray<List<com.kwai.filedownloader.c.a_2>> bHE = new SparseArray<>();

    public com.kwai.filedownloader.c.c cr(int id) {
        synchronized (bHD) {
            return bHD.get(id);
        }
    }

    /** A copy of the download's connections, empty if it has none. */
    public List<com.kwai.filedownloader.c.a_2> cs(int id) {
        synchronized (bHE) {
            List<com.kwai.filedownloader.c.a_2> list = bHE.get(id);
            return list == null ? new ArrayList<>() : new ArrayList<>(list);
        }
    }

    /** Removes the download and its connections; true if its model was here. */
    public boolean cu(int id) {
        ct(id);
        synchronized (bHD) {
            boolean found = bHD.get(id) != null;
            bHD.remove(id);
            return found;
        }
    }

    public void ct(int id) {
        synchronized (bHE) {
            bHE.remove(id);
        }
    }

    public void clear() {
        synchronized (bHD) {
            bHD.clear();
        }
        synchronized (bHE) {
            bHE.clear();
        }
    }

    public void b(com.kwai.filedownloader.c.c model) {
        synchronized (bHD) {
            bHD.put(model.id, model);
        }
    }

    public void a(com.kwai.filedownloader.c.a_2 connection) {
        synchronized (bHE) {
            List<com.kwai.filedownloader.c.a_2> list = bHE.get(connection.id);
            if (list == null) {
                list = new ArrayList<>();
                bHE.put(connection.id, list);
            }
            list.add(connection);
        }
    }

    /** Sets how far the download's connection with this index has come. */
    public void a(int id, int index, long currentOffset) {
        synchronized (bHE) {
            List<com.kwai.filedownloader.c.a_2> list = bHE.get(id);
            if (list == null) {
                return;
            }
            for (com.kwai.filedownloader.c.a_2 connection : list) {
                if (connection.index == index) {
                    connection.currentOffset = currentOffset;
                }
            }
        }
    }
}
