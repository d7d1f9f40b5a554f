/*
 * Runs the app's greenDAO session against a database opened as the app opens its own, under
 * Robolectric so SQLite works on the JVM. Before each test, open builds a new session. The tests
 * cover saving, querying, updating and deleting download rows, the parsing-address list round
 * trip, reading the newest six history rows by offset, and replacing the proxy flag.
 */
package com.galbevio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.galbevio.app.entity.DaoMaster;
import com.galbevio.app.entity.DaoSession;
import com.galbevio.app.entity.DownLoadVideo;
import com.galbevio.app.entity.DownLoadVideoDao;
import com.galbevio.app.entity.HistoryPlayer;
import com.galbevio.app.entity.HistoryPlayerDao;
import com.galbevio.app.entity.Proxy;
import com.galbevio.app.utils.MyOpenHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    private DaoSession session;

    @Before
    public void open() {
        // as BaseApplication.setupDatabase opens it
        SQLiteDatabase db = new MyOpenHelper(RuntimeEnvironment.getApplication(), "GalbeVio.db", null).getWritableDatabase();
        session = new DaoMaster(db).newSession();
    }

    /**
     * Builds an unsaved row with two parsing addresses; save then assigns its id.
     */
    private DownLoadVideo download(int vodId, String name, int status) {
        DownLoadVideo video = new DownLoadVideo();
        video.setVodId(vodId);
        video.setVodName(name);
        video.setDownLoadStatus(status);
        video.setParsingAddress(Arrays.asList("https://parse.one/?url=", "https://parse.two/?url="));
        return video;
    }

    @Test
    public void downloadsAreSavedQueriedUpdatedAndDeleted() {
        DownLoadVideoDao dao = session.getDownLoadVideoDao();
        // Two rows share vod id 7 with different names and statuses, so a query on vod id alone
        // matches both.
        dao.save(download(7, "Film  01", 0));
        dao.save(download(7, "Film  02", 3));
        dao.save(download(8, "Other  01", 2));

        // Status 3 is excluded, so the rows with 0 and 2 match: 2 of 3.
        List<DownLoadVideo> unfinished = dao.queryBuilder().where(DownLoadVideoDao.Properties.DownLoadStatus.notEq(3)).build().list();
        assertEquals(2, unfinished.size());
        // the download listeners look rows up by the task's group name, the vod id as text
        assertEquals(2, dao.queryBuilder().where(DownLoadVideoDao.Properties.VodId.eq("7")).build().list().size());

        // Vod id plus name narrows the match to one row, as unique() needs.
        DownLoadVideo first = dao.queryBuilder().where(DownLoadVideoDao.Properties.VodId.eq(7),
                DownLoadVideoDao.Properties.VodName.eq("Film  01")).build().unique();
        assertEquals(Arrays.asList("https://parse.one/?url=", "https://parse.two/?url="), first.getParsingAddress());
        // No row has a local size yet, because download never sets one.
        assertTrue(dao.queryBuilder().where(DownLoadVideoDao.Properties.LocalVideoSize.isNotNull()).list().isEmpty());

        first.setDownLoadStatus(3);
        first.setLocalVideoPath("/cache/7/1.mp4");
        first.setLocalVideoSize("1.2MB");
        dao.update(first);
        // clear() drops cached entities, so the next query reads from the database instead of
        // returning the same object.
        session.clear();
        List<DownLoadVideo> done = dao.queryBuilder().where(DownLoadVideoDao.Properties.LocalVideoSize.isNotNull()).list();
        assertEquals(1, done.size());
        assertEquals("/cache/7/1.mp4", done.get(0).getLocalVideoPath());

        dao.deleteByKey(first.getId());
        // Three rows saved, one deleted: 2 left.
        assertEquals(2, dao.loadAll().size());
    }

    @Test
    public void emptyParsingAddressReadsBackAsNull() {
        DownLoadVideo video = download(9, "Empty  01", 0);
        // Unlike the two-address list, an empty list reads back as null once load goes past the
        // cleared cache.
        video.setParsingAddress(Arrays.asList());
        session.getDownLoadVideoDao().save(video);
        session.clear();
        assertNull(session.getDownLoadVideoDao().load(video.getId()).getParsingAddress());
    }

    @Test
    public void historyKeepsTheNewestSixAndProxyFlagPersists() {
        HistoryPlayerDao dao = session.getHistoryPlayerDao();
        for (int i = 1; i <= 8; i++) {
            HistoryPlayer h = new HistoryPlayer();
            h.setVodId(i);
            h.setVodName("Video " + i);
            // Each position is one behind its vod id, so vod id 8 gets position 7.
            h.setCurrentPosition(i - 1);
            dao.save(h);
        }
        int total = dao.queryBuilder().list().size();
        // With 8 rows, offset 8 - 6 = 2 skips the first two rows returned, so the six start at vod
        // id 3.
        List<HistoryPlayer> recent = dao.queryBuilder().offset(total - 6).limit(6).list();
        assertEquals(6, recent.size());
        assertEquals(3, recent.get(0).getVodId());
        assertEquals(7, dao.queryBuilder().where(HistoryPlayerDao.Properties.VodId.eq(8)).unique().getCurrentPosition());

        Proxy proxy = new Proxy();
        proxy.setIsProxy("1");
        session.getProxyDao().save(proxy);
        // deleteAll empties the table before the second save, so loadAll holds only the "2" row.
        session.getProxyDao().deleteAll();
        proxy = new Proxy();
        proxy.setIsProxy("2");
        session.getProxyDao().save(proxy);
        assertEquals("2", session.getProxyDao().loadAll().get(0).getIsProxy());
    }
}
