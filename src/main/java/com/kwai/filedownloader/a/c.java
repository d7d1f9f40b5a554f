/*
 * Keeps download and connection records in an in-memory cache b and copies them to the database d
 * only after a delay. cq posts a handover message delayed by delayMillis; a background
 * HandlerThread then writes that download's cached record and connections to d and adds its id to
 * pendingIds. After handover, updates are written to d as well. Before handover, most updates
 * touch only the cache or are dropped, because the handover copies from the cache. The finishing
 * calls e and the three-argument error a force any outstanding handover, waiting if one is
 * running, before their final write.
 */
package com.kwai.filedownloader.a;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import com.kwai.filedownloader.e.f;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.LockSupport;

public final class c implements a_2 {

    private final b cache = new b();

    private final long delayMillis;

    private final d db = new d();

    private Handler handler;

    /**
     * Id the handler thread is writing right now, or 0 when idle, which is why 0 cannot serve as a
     * download id.
     */
    private AtomicInteger currentId;

    /**
     * Ids already handed over to d. The copy-on-write list lets download threads call contains
     * without a lock.
     */
    private volatile List<Integer> pendingIds;

    /**
     * Thread parked in waitForHandover or cv, unparked by the handler thread.
     */
    private volatile Thread waitingThread;

    public c() {
        this.pendingIds = new CopyOnWriteArrayList<>();
        this.currentId = new AtomicInteger();
        this.delayMillis = com.kwai.filedownloader.e.e.DK().bKz;
        // getLooper blocks until the started thread has its looper ready, so the Handler can be
        // built right away.
        HandlerThread thread = new HandlerThread(f.dc("RemitHandoverToDB"), Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        this.handler = new Handler(thread.getLooper(), new Handler.Callback() {
            @Override
            public final boolean handleMessage(Message msg) {
                // Message what carries the download id posted by cq.
                int id = msg.what;
                if (id != 0) {
                    try {
                        // Set before writing, so a caller on another thread can tell that this
                        // id's handover is in progress.
                        c.this.currentId.set(id);
                        c.this.writeToDb(id);
                        // Added only after the write, so direct writes to d begin once d already
                        // holds the record.
                        c.this.pendingIds.add(id);
                        return false;
                    } finally {
                        // The finally block clears the id and wakes any waiter even if the write
                        // throws.
                        c.this.currentId.set(0);
                        if (c.this.waitingThread != null) {
                            LockSupport.unpark(c.this.waitingThread);
                            c.this.waitingThread = null;
                        }
                    }
                } else {
                    // message 0 only wakes the thread parked in waitForHandover
                    if (c.this.waitingThread != null) {
                        LockSupport.unpark(c.this.waitingThread);
                        c.this.waitingThread = null;
                    }
                    return false;
                }
            }
        });
    }

    /**
     * Writes the model, deletes d's connections and then inserts the cache's, so d ends up
     * matching the cache. For example, a cache with 2 connections over 3 old rows leaves 2.
     */
    private void writeToDb(int id) {
        this.db.b(this.cache.cr(id));
        List<com.kwai.filedownloader.c.a_2> connectionModelList = this.cache.cs(id);
        this.db.ct(id);
        for (com.kwai.filedownloader.c.a_2 next : connectionModelList) {
            this.db.a(next);
        }
    }

    private boolean isNotPending(int downloadId) {
        return !this.pendingIds.contains(downloadId);
    }

    /**
     * Removes the queued message so it cannot write later. If the handler is writing this id, the
     * caller parks; message 0 is queued behind that write, so the unpark still comes even if the
     * write's finally ran before waitingThread was set. Otherwise the caller writes directly.
     */
    private void waitForHandover(int downloadId) {
        this.handler.removeMessages(downloadId);
        if (this.currentId.get() == downloadId) {
            this.waitingThread = Thread.currentThread();
            this.handler.sendEmptyMessage(0);
            LockSupport.park();
            return;
        }
        writeToDb(downloadId);
    }

    @Override
    public final void clear() {
        this.cache.clear();
        this.db.clear();
    }

    @Override
    public final void G(int downloadId, int connectionCount) {
        if (isNotPending(downloadId)) {
            return;
        }
        this.db.G(downloadId, connectionCount);
    }

    @Override
    public final com.kwai.filedownloader.c.c cr(int downloadId) {
        return this.cache.cr(downloadId);
    }

    @Override
    public final boolean cu(int id) {
        // Removes the id from both stores; the result comes from the cache.
        this.db.cu(id);
        return this.cache.cu(id);
    }

    @Override
    public final a_2.a_3 CR() {
        return this.db.new a_2(this.cache.bHD, this.cache.bHE);
    }

    @Override
    public final void a(com.kwai.filedownloader.c.a_2 connectionModel) {
        // The cache always takes the update; d takes it only after handover.
        this.cache.a(connectionModel);
        if (isNotPending(connectionModel.id)) {
            return;
        }
        this.db.a(connectionModel);
    }

    @Override
    public final void b(com.kwai.filedownloader.c.c downloadModel) {
        this.cache.b(downloadModel);
        if (isNotPending(downloadModel.id)) {
            return;
        }
        this.db.b(downloadModel);
    }

    @Override
    public final void ct(int id) {
        this.cache.ct(id);
        if (isNotPending(id)) {
            return;
        }
        this.db.ct(id);
    }

    @Override
    public final List<com.kwai.filedownloader.c.a_2> cs(int id) {
        return this.cache.cs(id);
    }

    @Override
    public final void d(int downloadId, long sofarBytes) {
        if (isNotPending(downloadId)) {
            return;
        }
        this.db.d(downloadId, sofarBytes);
    }

    @Override
    public final void e(int downloadId, long soFarBytes) {
        if (isNotPending(downloadId)) {
            waitForHandover(downloadId);
        }
        // By this point the handover is complete, so d holds the record; the id then leaves
        // pendingIds because no more updates follow.
        this.db.e(downloadId, soFarBytes);
        this.pendingIds.remove(Integer.valueOf(downloadId));
    }

    @Override
    public final void a(int downloadId, Throwable throwable) {
        if (isNotPending(downloadId)) {
            return;
        }
        this.db.a(downloadId, throwable);
    }

    @Override
    public final void a(int downloadId, Throwable throwable, long soFarBytes) {
        if (isNotPending(downloadId)) {
            waitForHandover(downloadId);
        }
        this.db.a(downloadId, throwable, soFarBytes);
        this.pendingIds.remove(Integer.valueOf(downloadId));
    }

    @Override
    public final void a(int downloadId, String newEtag, long sofarBytes, long totalBytes, int connectionCount) {
        if (isNotPending(downloadId)) {
            return;
        }
        this.db.a(downloadId, newEtag, sofarBytes, totalBytes, connectionCount);
    }

    @Override
    public final void a(int downloadId, int connectionIndex, long currentOffset) {
        this.cache.a(downloadId, connectionIndex, currentOffset);
        if (isNotPending(downloadId)) {
            return;
        }
        this.db.a(downloadId, connectionIndex, currentOffset);
    }

    @Override
    public final void a(int downloadId, long totalBytes, String eTag, String filename) {
        if (isNotPending(downloadId)) {
            return;
        }
        this.db.a(downloadId, totalBytes, eTag, filename);
    }

    @Override
    public final void cv(int downloadId) {
        // Not yet handed over means a queued message may exist: it is cancelled. A write in
        // progress is waited for and then deleted from d, which that write has just filled.
        // Otherwise d never received the record.
        this.cache.cu(downloadId);
        if (isNotPending(downloadId)) {
            this.handler.removeMessages(downloadId);
            if (this.currentId.get() == downloadId) {
                this.waitingThread = Thread.currentThread();
                this.handler.sendEmptyMessage(0);
                LockSupport.park();
                this.db.cu(downloadId);
            }
        } else {
            this.db.cu(downloadId);
        }
        this.pendingIds.remove(Integer.valueOf(downloadId));
    }

    @Override
    public final void cw(int downloadId) {
        isNotPending(downloadId);
    }

    @Override
    public final void cq(int downloadId) {
        // The message's what is the download id; handover happens delayMillis later unless
        // waitForHandover or cv removes it first.
        this.handler.sendEmptyMessageDelayed(downloadId, this.delayMillis);
    }
}
