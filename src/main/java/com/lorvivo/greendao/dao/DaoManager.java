/*
 * Keeps one process-wide greenDAO setup for tiku_db.db. init opens a writable database through
 * GreenDaoOpenHelper, wraps it in a DaoMaster and opens a DaoSession without an identity scope,
 * and the static getters hand those out. Until init has run, or after it fails, getDaoMaster and
 * getDaoSession return null. clear tears everything down, so a later getInstance and init start
 * over.
 */
package com.lorvivo.greendao.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DaoManager
 */
public class DaoManager {

    /**
     * 日志标识
     */
    private static final String TAG = "DaoManager";

    /**
     * 数据库名
     */
    private final static String DB_NAME = "tiku_db.db";

    /**
     * 管理对象
     */
    private static volatile DaoManager sDaoManager = new DaoManager();

    /**
     * 帮助类
     */
    private GreenDaoOpenHelper greenDaoOpenHelper;

    /**
     * sDaoMaster
     */
    private static DaoMaster sDaoMaster;

    /**
     * sDaoSession
     */
    private static DaoSession sDaoSession;

    /**
     * 使用单例模式获得操作数据库的对象
     */
    public static DaoManager getInstance() {
        // The instance is created eagerly, so this check only finds null after clear has reset it.
        // The second check inside the lock stops two threads from each creating one.
        if (sDaoManager == null) {
            synchronized (DaoManager.class) {
                if (sDaoManager == null) {
                    sDaoManager = new DaoManager();
                }
            }
        }
        return sDaoManager;
    }

    public void init(Context context) {
        try {
            if (greenDaoOpenHelper == null) {
                greenDaoOpenHelper = new GreenDaoOpenHelper(context, DB_NAME, null);
            }
            // Each object is built only while still null, so repeated init calls reuse what is
            // open. If a step throws, the catch only logs it, and any field not yet built stays
            // null.
            if (sDaoMaster == null) {
                sDaoMaster = new DaoMaster(getDatabase(greenDaoOpenHelper));
            }
            if (sDaoSession == null) {
                // IdentityScopeType.None means the session caches no entities, so each load builds
                // a new object.
                sDaoSession = sDaoMaster.newSession(IdentityScopeType.None);
            }
        } catch (Throwable e) {
            Log.e(TAG, "init database failed", e);
        }
    }

    /**
     * 取得可写数据库
     */
    public synchronized SQLiteDatabase getDatabase(GreenDaoOpenHelper DB_NAME) {
        return DB_NAME.getWritableDatabase();
    }

    /**
     * 取得DaoMaster
     *
     * @return DaoMaster
     */
    public static DaoMaster getDaoMaster() {
        return sDaoMaster;
    }

    /**
     * 取得DaoSession
     *
     * @return DaoSession
     */
    public static DaoSession getDaoSession() {
        return sDaoSession;
    }

    public void setDebug() {
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;
    }

    /**
     * 释放DaoMaster、DaoSession和单例引用
     */
    public void clear() {
        // The session's identity scopes are cleared before its reference is dropped. The helper is
        // closed after that.
        if (sDaoMaster != null) {
            sDaoMaster = null;
        }
        if (sDaoSession != null) {
            sDaoSession.clear();
            sDaoSession = null;
        }
        if (greenDaoOpenHelper != null) {
            greenDaoOpenHelper.close();
            greenDaoOpenHelper = null;
        }
        sDaoManager = null;
    }
}
