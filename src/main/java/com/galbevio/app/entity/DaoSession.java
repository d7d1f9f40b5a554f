/*
 * Holds one DAO per entity type for a single greenDAO session. The constructor copies each
 * registered config from the DaoMaster map, gives each copy its own identity scope of the
 * requested type, builds the DAO on that copy and registers it under its entity class so the
 * generic session methods can find it. clear empties those six caches, and the getters hand out
 * the DAOs built once in the constructor.
 */
package com.galbevio.app.entity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 方便全部dao的访问
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig collectionVideoDaoConfig;
    private final DaoConfig downLoadVideoDaoConfig;
    private final DaoConfig firstInstallDaoConfig;
    private final DaoConfig historyPlayerDaoConfig;
    private final DaoConfig proxyDaoConfig;
    private final DaoConfig searchHistoricalRecordDaoConfig;

    private final CollectionVideoDao collectionVideoDao;
    private final DownLoadVideoDao downLoadVideoDao;
    private final FirstInstallDao firstInstallDao;
    private final HistoryPlayerDao historyPlayerDao;
    private final ProxyDao proxyDao;
    private final SearchHistoricalRecordDao searchHistoricalRecordDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from the shared map entry and from
        // other sessions; a class missing from the map makes get return null and clone throw.
        collectionVideoDaoConfig = daoConfigMap.get(CollectionVideoDao.class).clone();
        // Has to run before the DAO is built below, because each DAO takes its identity scope from
        // its config when constructed.
        collectionVideoDaoConfig.initIdentityScope(type);

        downLoadVideoDaoConfig = daoConfigMap.get(DownLoadVideoDao.class).clone();
        downLoadVideoDaoConfig.initIdentityScope(type);

        firstInstallDaoConfig = daoConfigMap.get(FirstInstallDao.class).clone();
        firstInstallDaoConfig.initIdentityScope(type);

        historyPlayerDaoConfig = daoConfigMap.get(HistoryPlayerDao.class).clone();
        historyPlayerDaoConfig.initIdentityScope(type);

        proxyDaoConfig = daoConfigMap.get(ProxyDao.class).clone();
        proxyDaoConfig.initIdentityScope(type);

        searchHistoricalRecordDaoConfig = daoConfigMap.get(SearchHistoricalRecordDao.class).clone();
        searchHistoricalRecordDaoConfig.initIdentityScope(type);

        // Each DAO is bound to its own cloned config and to this session.
        collectionVideoDao = new CollectionVideoDao(collectionVideoDaoConfig, this);
        downLoadVideoDao = new DownLoadVideoDao(downLoadVideoDaoConfig, this);
        firstInstallDao = new FirstInstallDao(firstInstallDaoConfig, this);
        historyPlayerDao = new HistoryPlayerDao(historyPlayerDaoConfig, this);
        proxyDao = new ProxyDao(proxyDaoConfig, this);
        searchHistoricalRecordDao = new SearchHistoricalRecordDao(searchHistoricalRecordDaoConfig, this);

        // Mapping entity class to DAO lets AbstractDaoSession calls such as insert(entity) or
        // load(Class, key) dispatch to the right DAO; an entity class not registered here makes
        // those calls fail.
        registerDao(CollectionVideo.class, collectionVideoDao);
        registerDao(DownLoadVideo.class, downLoadVideoDao);
        registerDao(FirstInstall.class, firstInstallDao);
        registerDao(HistoryPlayer.class, historyPlayerDao);
        registerDao(Proxy.class, proxyDao);
        registerDao(SearchHistoricalRecord.class, searchHistoricalRecordDao);
    }

    /**
     * clear是把 dao对应的实体从内存中清除掉
     * 如果改变了数据库里该表中的数据 但是内存中还是有数据那么就会执行该表数据执行删除或者改动时会发生数据异常
     */
    public void clear() {
        // Only cached objects are dropped, never rows; for example, after a raw SQL update of a
        // row already loaded, load keeps returning the cached object with old values until this
        // runs.
        collectionVideoDaoConfig.clearIdentityScope();
        downLoadVideoDaoConfig.clearIdentityScope();
        firstInstallDaoConfig.clearIdentityScope();
        historyPlayerDaoConfig.clearIdentityScope();
        proxyDaoConfig.clearIdentityScope();
        searchHistoricalRecordDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the same instance on every call, the one created in the constructor.
     */
    public CollectionVideoDao getCollectionVideoDao() {
        return collectionVideoDao;
    }

    public DownLoadVideoDao getDownLoadVideoDao() {
        return downLoadVideoDao;
    }

    public FirstInstallDao getFirstInstallDao() {
        return firstInstallDao;
    }

    public HistoryPlayerDao getHistoryPlayerDao() {
        return historyPlayerDao;
    }

    public ProxyDao getProxyDao() {
        return proxyDao;
    }

    public SearchHistoricalRecordDao getSearchHistoricalRecordDao() {
        return searchHistoricalRecordDao;
    }

}
