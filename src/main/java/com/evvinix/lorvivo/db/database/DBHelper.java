/*
 * Creates and versions the single SQLite table VideoCacheT, whose rows hold course, subject and
 * section ids and names, a section type, a download address, a status, a play time, a finished
 * address, a frame id and an item id. SQLiteOpenHelper calls onCreate for a new database at
 * version 3 and onUpgrade when the stored version is lower, so both paths must end with the same
 * columns.
 */
package com.evvinix.lorvivo.db.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class DBHelper extends SQLiteOpenHelper {

  private static final String DATABASE_NAME = "xkw.db";
  /**
   * Raising this makes SQLiteOpenHelper run onUpgrade for existing databases, while new installs
   * get the full schema from onCreate and skip onUpgrade.
   */
  private static final int DATABASE_VERSION = 3;

  public DBHelper(Context context) {
    super(context, DATABASE_NAME, null, DATABASE_VERSION);
  }

  @Override public void onCreate(SQLiteDatabase db) {
    // Only section_paly_time and item_id may be NULL; section_down_frame_id falls back to 0 when
    // an insert leaves it out.
    db.execSQL("CREATE TABLE VideoCacheT("
        + "_id"
        + " INTEGER PRIMARY KEY AUTOINCREMENT,"
        + "course_id"
        + " INTEGER NOT NULL "
        + " , "
        + "course_name"
        + " VARCHAR NOT NULL "
        + " , "
        + "subject_id"
        + " INTEGER NOT NULL "
        + " , "
        + "subject_name"
        + " VARCHAR NOT NULL "
        + " , "
        + "section_id"
        + " INTEGER NOT NULL "
        + " , "
        + "section_name"
        + " VARCHAR NOT NULL "
        + " , "
        + "section_type"
        + " VARCHAR NOT NULL "
        + " , "
        + "section_down_url"
        + " VARCHAR NOT NULL "
        + " , "
        + "section_down_status"
        + " VARCHAR NOT NULL"
        + " , "
        + "section_paly_time"
        + " VARCHAR"
        + " , "
        + "section_down_over_url"
        + " VARCHAR NOT NULL"
        + " , "
        + "section_down_frame_id"
        + " INTEGER Default 0 NOT NULL , "
        + "item_id"
        + " INTEGER"
        + ")");
  }

  /**
   * Upgrades add columns by version: from 1 both blocks run, since 1 is also below 3; from 2 only
   * item_id is added.
   */
  @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // 按旧版本号逐步补齐新增字段
    if (oldVersion == 1) {

      db.execSQL("ALTER TABLE VideoCacheT"
          + " ADD COLUMN "
          + "section_down_frame_id"
          + " INTEGER Default 0 NOT NULL ");

    }

    if (oldVersion < 3) {

      db.execSQL("ALTER TABLE VideoCacheT"
          + " ADD COLUMN "
          + "item_id"
          + " INTEGER ");
    }

  }
}
