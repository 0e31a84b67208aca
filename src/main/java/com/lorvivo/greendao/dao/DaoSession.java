/*
 * Builds one DAO per entity over a shared database. The constructor copies each DAO's
 * configuration from the map it is given, sets that copy's identity scope to the requested type,
 * creates the DAO and registers it under its entity class. The session's generic insert, load and
 * delete calls find the DAO through that registration. clear empties the identity scopes of both
 * configurations.
 */
package com.lorvivo.greendao.dao;

import com.lorvivo.greendao.entity.LearnRecord;
import com.lorvivo.greendao.entity.ReadVideoRecord;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DaoSession
 */
public class DaoSession extends AbstractDaoSession {


    /**
     * learnRecordDaoConfig
     */
    private final DaoConfig learnRecordDaoConfig;

    /**
     * learnRecordDao
     */
    private final LearnRecordDao learnRecordDao;

    /**
     * readVideoRecordDaoConfig
     */
    private final DaoConfig readVideoRecordDaoConfig;

    /**
     * readVideoRecordDao
     */
    private final ReadVideoRecordDao readVideoRecordDao;

    /**
     * DaoSession
     *
     * @param db                db
     * @param type              type
     * @param daoConfigMap      daoConfigMap
     */
    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // The config is cloned so this session gets its own identity scope and does not share it
        // with other sessions. A map with no entry for this DAO class makes get return null, and
        // the clone call then throws.
        learnRecordDaoConfig = daoConfigMap.get(LearnRecordDao.class).clone();
        learnRecordDaoConfig.initIdentityScope(type);

        readVideoRecordDaoConfig = daoConfigMap.get(ReadVideoRecordDao.class).clone();
        readVideoRecordDaoConfig.initIdentityScope(type);

        learnRecordDao = new LearnRecordDao(learnRecordDaoConfig, this);
        readVideoRecordDao = new ReadVideoRecordDao(readVideoRecordDaoConfig, this);

        // Only LearnRecord and ReadVideoRecord are registered, so the session's generic methods
        // have a DAO for these two classes alone.
        registerDao(LearnRecord.class, learnRecordDao);
        registerDao(ReadVideoRecord.class, readVideoRecordDao);
    }

    /**
     * clear
     */
    public void clear() {
        learnRecordDaoConfig.clearIdentityScope();
        readVideoRecordDaoConfig.clearIdentityScope();
    }

    /**
     * getLearnRecordDao
     *
     * @return LearnRecordDao
     */
    public LearnRecordDao getLearnRecordDao() {
        return learnRecordDao;
    }

    /**
     * getReadVideoRecordDao
     *
     * @return ReadVideoRecordDao
     */
    public ReadVideoRecordDao getReadVideoRecordDao() {
        return readVideoRecordDao;
    }

}
