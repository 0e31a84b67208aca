/*
 * Maps ReadVideoRecord objects to rows of READ_VIDEO_RECORD for greenDAO. It provides schema
 * statements, two matching binders for insert and update statements, cursor readers that build or
 * refill an entity, and key handling for the auto-assigned _id. Properties, the CREATE TABLE
 * columns, the bind indices (ordinal + 1) and the cursor offsets (ordinal) share one order, so
 * they change together. Apart from the key, only VIDEO_NAME may hold NULL; every other field is
 * bound and read without a null test.
 */
package com.lorvivo.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorvivo.greendao.entity.ReadVideoRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ReadVideoRecordDao extends AbstractDao<ReadVideoRecord, Long> {

    /**
     * This must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "READ_VIDEO_RECORD";

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    public ReadVideoRecordDao(DaoConfig config) {
        super(config);
    }

    /**
     * DaoSession builds this DAO through this constructor, which links the DAO to the session.
     */
    public ReadVideoRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }


    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The key column is _id even though the entity field is videoReadId. AUTOINCREMENT lets
        // SQLite assign the key when an insert leaves it unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"READ_VIDEO_RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: VideoReadId
                "\"USER_ID\" INTEGER NOT NULL ," + // 1: userId
                "\"ITEM_ID\" INTEGER NOT NULL ," + // 2: itemId
                "\"SUBCOURSE_ID\" INTEGER NOT NULL ," + // 3: subcourseId
                "\"VIDEO_ID\" INTEGER NOT NULL ," + // 4: videoId
                "\"MATERIA_PROPER_ID\" INTEGER NOT NULL ," + // 5: materiaProperId
                "\"VIDEO_NAME\" TEXT," + // 6: videoName
                "\"READ_TIME\" INTEGER NOT NULL ," + // 7: readTime
                "\"READ_ALL_TIME\" INTEGER NOT NULL ," + // 8: readAllTime
                "\"ALL_TIME\" INTEGER NOT NULL ," + // 9: allTime
                "\"UP_LOAD_STATE\" INTEGER NOT NULL ," + // 10: upLoadState
                "\"RECORD_TIME\" TEXT NOT NULL );"); // 11: recordTime
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"READ_VIDEO_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ReadVideoRecord entity) {
        // Clearing first keeps a skipped videoName from carrying over the previous entity's value
        // when a statement is reused.
        stmt.clearBindings();

        // A null key leaves index 1 unbound, so SQLite assigns a new row id. updateKeyAfterInsert
        // copies that id back.
        Long videoReadId = entity.getVideoReadId();
        if (videoReadId != null) {
            stmt.bindLong(1, videoReadId);
        }
        stmt.bindLong(2, entity.getUserId());
        stmt.bindLong(3, entity.getItemId());
        stmt.bindLong(4, entity.getSubcourseId());
        stmt.bindLong(5, entity.getVideoId());
        stmt.bindLong(6, entity.getMateriaProperId());

        // VIDEO_NAME is the only nullable data column. A null name is skipped and stays SQL NULL
        // after clearBindings.
        String videoName = entity.getVideoName();
        if (videoName != null) {
            stmt.bindString(7, videoName);
        }
        stmt.bindLong(8, entity.getReadTime());
        stmt.bindLong(9, entity.getReadAllTime());
        stmt.bindLong(10, entity.getAllTime());
        stmt.bindLong(11, entity.getUpLoadState());
        // RECORD_TIME is NOT NULL and is bound without a check, so recordTime must be non-null; a
        // null string cannot be bound.
        stmt.bindString(12, entity.getRecordTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ReadVideoRecord entity) {
        // This must bind exactly as the DatabaseStatement overload above does, index for index.
        stmt.clearBindings();

        Long videoReadId = entity.getVideoReadId();
        if (videoReadId != null) {
            stmt.bindLong(1, videoReadId);
        }
        stmt.bindLong(2, entity.getUserId());
        stmt.bindLong(3, entity.getItemId());
        stmt.bindLong(4, entity.getSubcourseId());
        stmt.bindLong(5, entity.getVideoId());
        stmt.bindLong(6, entity.getMateriaProperId());

        String videoName = entity.getVideoName();
        if (videoName != null) {
            stmt.bindString(7, videoName);
        }
        stmt.bindLong(8, entity.getReadTime());
        stmt.bindLong(9, entity.getReadAllTime());
        stmt.bindLong(10, entity.getAllTime());
        stmt.bindLong(11, entity.getUpLoadState());
        stmt.bindString(12, entity.getRecordTime());
    }


    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset + 0 is the _id column of this entity within the cursor row. A NULL key gives
        // null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }


    @Override
    public ReadVideoRecord readEntity(Cursor cursor, int offset) {
        // Only the key and VIDEO_NAME are tested with isNull; the NOT NULL integer columns and
        // RECORD_TIME are read directly. For example, with offset 0, a NULL in column 6 gives a
        // null videoName.
        ReadVideoRecord entity = new ReadVideoRecord( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // videoReadId
                cursor.getInt(offset + 1), // userId
                cursor.getInt(offset + 2), // itemId
                cursor.getInt(offset + 3), // subcourseId
                cursor.getInt(offset + 4), // videoId
                cursor.getInt(offset + 5), // materiaProperId
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // videoName
                cursor.getInt(offset + 7), // readTime
                cursor.getInt(offset + 8), // readAllTime
                cursor.getInt(offset + 9), // allTime
                cursor.getInt(offset + 10), // upLoadState
                cursor.getString(offset + 11) // recordTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ReadVideoRecord entity, int offset) {
        // Overwrites every field of an existing object in place, with the same null handling as
        // the constructor path.
        entity.setVideoReadId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.getInt(offset + 1));
        entity.setItemId(cursor.getInt(offset + 2));
        entity.setSubcourseId(cursor.getInt(offset + 3));
        entity.setVideoId(cursor.getInt(offset + 4));
        entity.setMateriaProperId(cursor.getInt(offset + 5));
        entity.setVideoName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setReadTime(cursor.getInt(offset + 7));
        entity.setReadAllTime(cursor.getInt(offset + 8));
        entity.setAllTime(cursor.getInt(offset + 9));
        entity.setUpLoadState(cursor.getInt(offset + 10));
        entity.setRecordTime(cursor.getString(offset + 11));
    }

    @Override
    protected final Long updateKeyAfterInsert(ReadVideoRecord entity, long rowId) {
        // Storing SQLite's row id in videoReadId lets later updates or deletes of this object find
        // its row.
        entity.setVideoReadId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ReadVideoRecord entity) {
        if (entity != null) {
            return entity.getVideoReadId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ReadVideoRecord entity) {
        // Unlike getKey, this has no null check on the entity, so it expects a non-null entity.
        return entity.getVideoReadId() != null;
    }


    /**
     * Properties of entity ReadVideoRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key property is named videoReadId but maps to column _id. Its ordinal 0 matches
         * cursor offset + 0 and bind index 1.
         */
        public final static Property VideoReadId = new Property(0, Long.class, "videoReadId", true, "_id");
        public final static Property UserId = new Property(1, Integer.class, "userId", false, "USER_ID");
        public final static Property ItemId = new Property(2, Integer.class, "ItemId", false, "ITEM_ID");
        public final static Property SubcourseId = new Property(3, Integer.class, "subcourseId", false, "SUBCOURSE_ID");
        public final static Property VideoId = new Property(4, Integer.class, "videoId", false, "VIDEO_ID");
        public final static Property MateriaProperId = new Property(5, Integer.class, "materiaProperId", false, "MATERIA_PROPER_ID");
        public final static Property VideoName = new Property(6, String.class, "videoName", false, "VIDEO_NAME");
        public final static Property ReadTime = new Property(7, Integer.class, "readTime", false, "READ_TIME");
        public final static Property ReadAllTime = new Property(8, Integer.class, "readAllTime", false, "READ_ALL_TIME");
        public final static Property AllTime = new Property(9, Integer.class, "allTime", false, "ALL_TIME");
        public final static Property UpLoadState = new Property(10, int.class, "upLoadState", false, "UP_LOAD_STATE");
        public final static Property RecordTime = new Property(11, String.class, "recordTime", false, "RECORD_TIME");
    }
}
