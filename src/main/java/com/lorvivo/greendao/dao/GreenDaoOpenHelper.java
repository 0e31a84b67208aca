/*
 * Opens the database through DaoMaster.OpenHelper. On a schema version change it hands the upgrade
 * to MigrationHelper, whose listener drops and recreates all tables through DaoMaster. The two
 * onUpgrade overloads do the same work: one takes greenDAO's Database wrapper and the other a
 * plain SQLiteDatabase.
 */
package com.lorvivo.greendao.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.github.yuweiguocn.library.greendao.MigrationHelper;

import org.greenrobot.greendao.database.Database;

/**
 * GreenDaoOpenHelper
 */
public class GreenDaoOpenHelper extends DaoMaster.OpenHelper {

    /**
     * dao class arr
     */
    private static final Class[] DAO_CLASS_ARR = {
            ReadVideoRecordDao.class,
            LearnRecordDao.class
    };

    /**
     * GreenDaoOpenHelper
     *
     * @param context     context
     * @param name        name
     */
    public GreenDaoOpenHelper(Context context, String name) {
        super(context, name);
    }

    /**
     * GreenDaoOpenHelper
     *
     * @param context      context
     * @param name         name
     * @param factory      factory
     */
    public GreenDaoOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }


    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
        // MigrationHelper works on the DAO classes listed in DAO_CLASS_ARR. A new entity DAO has
        // to be added to that array for its table to take part in the migration.
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                // The callbacks pass ifNotExists and ifExists through to DaoMaster, which applies
                // them to every table at once.
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, DAO_CLASS_ARR);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
        // This is the same migration as the Database overload; only the type of the incoming
        // database differs.
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, DAO_CLASS_ARR);
    }
}
