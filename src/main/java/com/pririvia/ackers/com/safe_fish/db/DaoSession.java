/*
 * Holds one DAO per table for a single session. Each gets its own copy of the master's config with
 * an identity scope of the requested type. Entity classes are registered against their DAOs so the
 * base class can route generic calls to them. The config map must contain all three DAO classes,
 * as DaoMaster's constructor registers them.
 */
package com.pririvia.ackers.com.safe_fish.db;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig historyDaoConfig;
    private final DaoConfig userDaoConfig;
    private final DaoConfig userInfoDaoConfig;

    private final HistoryDao historyDao;
    private final UserDao userDao;
    private final UserInfoDao userInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloned so that this session's identity scope is not shared with other sessions. It
        // throws if HistoryDao was not registered in the map.
        historyDaoConfig = daoConfigMap.get(HistoryDao.class).clone();
        // For IdentityScopeType.None no cache is created, so every load builds new objects.
        historyDaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoDaoConfig.initIdentityScope(type);

        // Each DAO gets the session, so related lookups go through this same session and its
        // caches.
        historyDao = new HistoryDao(historyDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);
        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);

        // Lets the base class's insert, update, delete and load methods, called with an entity,
        // find the matching DAO.
        registerDao(History.class, historyDao);
        registerDao(User.class, userDao);
        registerDao(UserInfo.class, userInfoDao);
    }

    public HistoryDao getHistoryDao() {
        return historyDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }

}
