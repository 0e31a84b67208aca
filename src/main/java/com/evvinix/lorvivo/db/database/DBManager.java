/*
 * Wraps the VideoCacheT table in named inserts, queries, updates and deletes that map rows to
 * VideoCacheT objects. Open() must run first so the db field holds a writable database from
 * DBHelper, and Close() ends use; all methods but SelectAll use db without a null check. The
 * section_down_status column drives most calls: "0" rows are read by SelectAllByDownLoad and
 * removed by DeleteBySectionUrls, "1" rows by most selects and deletes, and "-1" is written by
 * UpdateFileDeleteBySectionDownUrl. Every query stores its cursor in the shared cursor field and
 * closes it before returning.
 */
package com.evvinix.lorvivo.db.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import com.evvinix.lorvivo.db.table.VideoCacheT;

import java.util.ArrayList;
import java.util.List;

public class DBManager {

  /**
   * Built once in the constructor and reused by each Open call.
   */
  private DBHelper dbHelper;

  /**
   * Holds the cursor of the query in progress; each select overwrites it, so its value after a
   * call is a closed cursor.
   */
  private Cursor cursor = null;
  /**
   * Null until Open runs; Close closes it but keeps the reference.
   */
  private SQLiteDatabase db = null;

  /**
   * 使用前需先调用Open()
   */
  public DBManager(Context context) {

    // Building the helper opens nothing; the database file is opened or created on the first Open.
    this.dbHelper = new DBHelper(context);
  }

  /**
   * 插入一条记录
   */
  public void InsertVideoCacheT(VideoCacheT videoCacheT) {
    // The fourteen placeholders follow the column order of DBHelper's CREATE TABLE; binding null
    // for _id lets AUTOINCREMENT pick the id. Numbers are bound as strings and stored as integers
    // through the column affinity. A null in a NOT NULL column makes execSQL throw to the caller.
    db.execSQL("INSERT INTO VideoCacheT VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?) ", new String[] {
        null, String.valueOf(videoCacheT.getCourse_id()), videoCacheT.getCourse_name(),
        String.valueOf(videoCacheT.getSubject_id()), videoCacheT.getSubject_name(),
        String.valueOf(videoCacheT.getSection_id()), videoCacheT.getSection_name(),
        videoCacheT.getSection_type(), videoCacheT.getSection_down_url(),
        videoCacheT.getSection_down_status(), videoCacheT.getSection_paly_time(),
        videoCacheT.getSection_down_over_url(), videoCacheT.getSection_down_frame_id(),
        String.valueOf(videoCacheT.getItem_id())
    });
  }

  /**
   * 插入多条记录
   */
  public void InsertMoreVideoCacheT(List<VideoCacheT> VideoCacheTs) {
    // All rows go in one transaction. The empty catch swallows a failure on any row and the
    // finally still marks the transaction successful, so rows before the failing one are committed
    // and the rest of the list is skipped.
    try {
      db.beginTransaction();       //手动设置开始事务

      for (VideoCacheT videoCacheT : VideoCacheTs) {
        db.execSQL("INSERT INTO VideoCacheT VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?) ", new String[] {
            null, String.valueOf(videoCacheT.getCourse_id()), videoCacheT.getCourse_name(),
            String.valueOf(videoCacheT.getSubject_id()), videoCacheT.getSubject_name(),
            String.valueOf(videoCacheT.getSection_id()), videoCacheT.getSection_name(),
            videoCacheT.getSection_type(), videoCacheT.getSection_down_url(),
            videoCacheT.getSection_down_status(), videoCacheT.getSection_paly_time(),
            videoCacheT.getSection_down_over_url(), videoCacheT.getSection_down_frame_id(),
            String.valueOf(videoCacheT.getItem_id())
        });
      }
    } catch (Exception e) {
    }
    finally {
      db.setTransactionSuccessful();    //设置事务处理成功，不设置会自动回滚不提交
      db.endTransaction();        //处理完成
    }
  }

  /**
   * 删除所有值为完成下载的内容
   */
  public boolean deleteAllCacheOver() {
    // Returns true after committing the delete of every "1" row; on any throwable
    // setTransactionSuccessful is skipped, endTransaction rolls back and false is returned, with
    // the finally still run.
    try {
      db.beginTransaction();       //手动设置开始事务
      db.execSQL(" DELETE FROM VideoCacheT WHERE section_down_status = ? ",
          new String[] { "1" });
      db.setTransactionSuccessful();    //设置事务处理成功，不设置会自动回滚不提交
    } catch (Throwable throwable) {
      // 只为捕获异常
      return false;
    } finally {
      db.endTransaction();        //处理完成
    }
    return true;
  }

  /**
   * 根据section_id查询全部相关数据
   * select distinct * from videocachet
   */
  public VideoCacheT SelectBySectionId(String section_id) {

    // One object is filled and returned even when no row matches, so the caller gets a VideoCacheT
    // with its default values, never null.
    VideoCacheT videoCacheT = new VideoCacheT();

    cursor = db.rawQuery("SELECT DISTINCT * FROM VideoCacheT WHERE section_id=? ORDER BY section_id ASC ",
        new String[] { section_id });

    // When several rows share the section_id, each pass overwrites the same object, so the last
    // row in the result wins; _id and item_id are not copied.
    if (cursor.moveToFirst()) {
      do {
        // Numeric columns are read as strings and parsed, so a stored value that is not an integer
        // throws NumberFormatException.
        videoCacheT.setCourse_id(
            Integer.parseInt(cursor.getString(cursor.getColumnIndex("course_id"))));
        videoCacheT.setCourse_name(cursor.getString(cursor.getColumnIndex("course_name")));
        videoCacheT.setSubject_id(
            Integer.parseInt(cursor.getString(cursor.getColumnIndex("subject_id"))));
        videoCacheT.setSubject_name(cursor.getString(cursor.getColumnIndex("subject_name")));
        videoCacheT.setSection_id(
            Integer.parseInt(cursor.getString(cursor.getColumnIndex("section_id"))));
        videoCacheT.setSection_name(cursor.getString(cursor.getColumnIndex("section_name")));
        videoCacheT.setSection_type(cursor.getString(cursor.getColumnIndex("section_type")));
        videoCacheT.setSection_down_url(cursor.getString(cursor.getColumnIndex("section_down_url")));
        videoCacheT.setSection_down_status(
            cursor.getString(cursor.getColumnIndex("section_down_status")));
        videoCacheT.setSection_paly_time(cursor.getString(cursor.getColumnIndex("section_paly_time")));
        videoCacheT.setSection_down_over_url(
            cursor.getString(cursor.getColumnIndex("section_down_over_url")));

        // Read as a string; after UpdateBySectionDownUrl this holds an empty string rather than a
        // number.
        videoCacheT.setSection_down_frame_id(
            cursor.getString(cursor.getColumnIndex("section_down_frame_id")));
      } while (cursor.moveToNext());
    }
    cursor.close();

    return videoCacheT;
  }

  /**
   * 根据section_id查询全部相关数据
   * select distinct * from videocachet
   */
  public VideoCacheT SelectBySectionName(String section_id) {

    // Runs the same query on section_id as SelectBySectionId, so the section_id argument is
    // matched against section_id and the same overwrite rule gives the last matching row.
    VideoCacheT videoCacheT = new VideoCacheT();

    cursor = db.rawQuery("SELECT DISTINCT * FROM VideoCacheT WHERE section_id=? ORDER BY section_id ASC ",
        new String[] { section_id });

    if (cursor.moveToFirst()) {
      do {
        videoCacheT.setCourse_id(
            Integer.parseInt(cursor.getString(cursor.getColumnIndex("course_id"))));
        videoCacheT.setCourse_name(cursor.getString(cursor.getColumnIndex("course_name")));
        videoCacheT.setSubject_id(
            Integer.parseInt(cursor.getString(cursor.getColumnIndex("subject_id"))));
        videoCacheT.setSubject_name(cursor.getString(cursor.getColumnIndex("subject_name")));
        videoCacheT.setSection_id(
            Integer.parseInt(cursor.getString(cursor.getColumnIndex("section_id"))));
        videoCacheT.setSection_name(cursor.getString(cursor.getColumnIndex("section_name")));
        videoCacheT.setSection_type(cursor.getString(cursor.getColumnIndex("section_type")));
        videoCacheT.setSection_down_url(cursor.getString(cursor.getColumnIndex("section_down_url")));
        videoCacheT.setSection_down_status(
            cursor.getString(cursor.getColumnIndex("section_down_status")));
        videoCacheT.setSection_paly_time(cursor.getString(cursor.getColumnIndex("section_paly_time")));
        videoCacheT.setSection_down_over_url(
            cursor.getString(cursor.getColumnIndex("section_down_over_url")));

        videoCacheT.setSection_down_frame_id(
            cursor.getString(cursor.getColumnIndex("section_down_frame_id")));
      } while (cursor.moveToNext());
    }
    cursor.close();

    return videoCacheT;
  }

  /**
   * 根据section_ids查询全部相关数据列表
   * section_id
   * select distinct * from videocachet
   */
  public List<VideoCacheT> SelectBySectionIds(List<String> section_ids) {

    List<VideoCacheT> videoCacheTList = new ArrayList<>();

    // All lookups run inside one transaction; an empty list returns an empty result without a
    // query.
    db.beginTransaction();       //手动设置开始事务

    // One query per id, so results come in the order of the input list; a repeated id yields its
    // rows again.
    for (String section_id : section_ids) {
      cursor = db.rawQuery("SELECT DISTINCT * FROM VideoCacheT WHERE section_id=? ORDER BY section_id ASC ",
          new String[] { section_id });

      if (cursor.moveToFirst()) {
        do {
          VideoCacheT videoCacheT = new VideoCacheT();
          videoCacheT.setCourse_id(
              Integer.parseInt(cursor.getString(cursor.getColumnIndex("course_id"))));
          videoCacheT.setCourse_name(cursor.getString(cursor.getColumnIndex("course_name")));
          videoCacheT.setSubject_id(
              Integer.parseInt(cursor.getString(cursor.getColumnIndex("subject_id"))));
          videoCacheT.setSubject_name(cursor.getString(cursor.getColumnIndex("subject_name")));
          videoCacheT.setSection_id(
              Integer.parseInt(cursor.getString(cursor.getColumnIndex("section_id"))));
          videoCacheT.setSection_name(cursor.getString(cursor.getColumnIndex("section_name")));
          videoCacheT.setSection_type(cursor.getString(cursor.getColumnIndex("section_type")));
          videoCacheT.setSection_down_url(cursor.getString(cursor.getColumnIndex("section_down_url")));
          videoCacheT.setSection_down_status(
              cursor.getString(cursor.getColumnIndex("section_down_status")));
          videoCacheT.setSection_paly_time(cursor.getString(cursor.getColumnIndex("section_paly_time")));
          videoCacheT.setSection_down_over_url(
              cursor.getString(cursor.getColumnIndex("section_down_over_url")));

          videoCacheT.setSection_down_frame_id(
              cursor.getString(cursor.getColumnIndex("section_down_frame_id")));
          // Unlike SelectBySectionId, a new object per row is added, so every matching row is
          // kept.
          videoCacheTList.add(videoCacheT);
        } while (cursor.moveToNext());
      }
      cursor.close();
    }
    // Only reads ran, so committing here changes no data; it closes the transaction opened above.
    db.setTransactionSuccessful();    //设置事务处理成功，不设置会自动回滚不提交
    db.endTransaction();        //处理完成

    return videoCacheTList;
  }

  /**
   * 按item_id筛选分类数据列表(完成下载状态)，item_id为0的也保留
   * course_name,course_id,item_id
   */
  public List<VideoCacheT> SelectByClassId(String itemIds) {

    // itemIds is a pipe-delimited string; each result carries only item_id, course_id, course_name
    // and section_type.
    List<VideoCacheT> videoCacheTList = new ArrayList<>();

    // DISTINCT over these four columns gives one entry per finished course, item and type
    // combination, so a course with two section types appears twice, sorted by course then type.
    cursor = db.rawQuery("SELECT DISTINCT course_id, item_id , course_name, section_type"
        + " FROM VideoCacheT"
        + " WHERE section_down_status=? ORDER BY course_id ASC , section_type ASC ",
        new String[] { "1" });

    if (cursor.moveToFirst()) {
      do {
        VideoCacheT videoCacheT = new VideoCacheT();
        videoCacheT.setItem_id(cursor.getInt(cursor.getColumnIndex("item_id")));
        videoCacheT.setCourse_id(
            Integer.parseInt(cursor.getString(cursor.getColumnIndex("course_id"))));
        videoCacheT.setCourse_name(cursor.getString(cursor.getColumnIndex("course_name")));
        videoCacheT.setSection_type(cursor.getString(cursor.getColumnIndex("section_type")));

        // An item id must appear wrapped in pipes to match: with itemIds "|3|7|", items 3, 7 and 0
        // are kept and item 5 is dropped; with "3|7" item 3 would not match because no pipe
        // precedes it.
        if (itemIds.contains("|" + videoCacheT.getItem_id() + "|") || videoCacheT.getItem_id() == 0) {
          videoCacheTList.add(videoCacheT);
        }
      } while (cursor.moveToNext());
    }
    cursor.close();

    return videoCacheTList;
  }

  /**
   * 根据类目Id(course_id)，type查询课目数据列表(完成下载状态)
   * select distinct column from table
   */
  public List<VideoCacheT> SelectByCourseId(String course_id, String section_type) {

    List<VideoCacheT> videoCacheTList = new ArrayList<>();

    // Lists each distinct subject of a finished course and type; only subject_id, subject_name and
    // section_type are set on the results.
    cursor = db.rawQuery("SELECT DISTINCT subject_id, subject_name, section_type"
        + " FROM VideoCacheT"
        + " WHERE section_down_status=? AND course_id =?  AND section_type =?  ORDER BY course_id ASC ",
        new String[] { "1", course_id, section_type });

    if (cursor.moveToFirst()) {
      do {
        VideoCacheT videoCacheT = new VideoCacheT();
        videoCacheT.setSubject_id(
            Integer.parseInt(cursor.getString(cursor.getColumnIndex("subject_id"))));
        videoCacheT.setSubject_name(cursor.getString(cursor.getColumnIndex("subject_name")));
        videoCacheT.setSection_type(cursor.getString(cursor.getColumnIndex("section_type")));

        videoCacheTList.add(videoCacheT);
      } while (cursor.moveToNext());
    }
    cursor.close();

    return videoCacheTList;
  }

  /**
   * 根据章节Id(subject_id)查询章节数据列表(完成下载状态)
   * select distinct column from table
   */
  public List<VideoCacheT> SelectBySubjectId(String subject_id, String section_type) {

    List<VideoCacheT> videoCacheTList = new ArrayList<>();

    // Lists each distinct finished section of a subject and type, with the address of the finished
    // file; other fields stay at their defaults.
    cursor = db.rawQuery("SELECT DISTINCT section_id, section_name, section_down_over_url"
        + " FROM VideoCacheT"
        + " WHERE section_down_status=? AND subject_id =?  AND section_type =?  ORDER BY section_id ASC ",
        new String[] { "1", subject_id, section_type });

    if (cursor.moveToFirst()) {
      do {
        VideoCacheT videoCacheT = new VideoCacheT();
        videoCacheT.setSection_id(
            Integer.parseInt(cursor.getString(cursor.getColumnIndex("section_id"))));
        videoCacheT.setSection_name(cursor.getString(cursor.getColumnIndex("section_name")));
        videoCacheT.setSection_down_over_url(
            cursor.getString(cursor.getColumnIndex("section_down_over_url")));
        videoCacheTList.add(videoCacheT);
      } while (cursor.moveToNext());
    }
    cursor.close();

    return videoCacheTList;
  }

  /**
   * 根据课目Id(course_id)查询课目全部数据还有课程(完成下载状态)
   * select distinct * from table
   */
  public List<VideoCacheT> SelectByCourseIdAll(@NonNull String course_id) {

    List<VideoCacheT> videoCacheTList = new ArrayList<>();
    // Because * includes the unique _id, DISTINCT removes nothing here and every finished row of
    // the course gives one entry, ordered by subject.
    cursor = db.rawQuery("SELECT DISTINCT * FROM VideoCacheT"
        + " WHERE section_down_status=? AND course_id=? ORDER BY subject_id ASC ",
        new String[] { "1", course_id });

    if (cursor.moveToFirst()) {
      do {
        VideoCacheT videoCacheT = new VideoCacheT();
        videoCacheT.setCourse_id(
            Integer.parseInt(cursor.getString(cursor.getColumnIndex("course_id"))));
        videoCacheT.setCourse_name(cursor.getString(cursor.getColumnIndex("course_name")));
        videoCacheT.setSubject_id(
            Integer.parseInt(cursor.getString(cursor.getColumnIndex("subject_id"))));
        videoCacheT.setSubject_name(cursor.getString(cursor.getColumnIndex("subject_name")));
        videoCacheT.setSection_id(
            Integer.parseInt(cursor.getString(cursor.getColumnIndex("section_id"))));
        videoCacheT.setSection_name(cursor.getString(cursor.getColumnIndex("section_name")));
        videoCacheT.setSection_type(cursor.getString(cursor.getColumnIndex("section_type")));
        videoCacheT.setSection_down_url(cursor.getString(cursor.getColumnIndex("section_down_url")));
        videoCacheT.setSection_down_status(
            cursor.getString(cursor.getColumnIndex("section_down_status")));
        videoCacheT.setSection_paly_time(cursor.getString(cursor.getColumnIndex("section_paly_time")));
        videoCacheT.setSection_down_over_url(
            cursor.getString(cursor.getColumnIndex("section_down_over_url")));

        videoCacheT.setSection_down_frame_id(
            cursor.getString(cursor.getColumnIndex("section_down_frame_id")));
        videoCacheTList.add(videoCacheT);
      } while (cursor.moveToNext());
    }
    cursor.close();

    return videoCacheTList;
  }

  /**
   * 查询全部接口(完成下载状态)
   * select distinct * from table
   */
  public List<VideoCacheT> SelectAll() {

    List<VideoCacheT> videoCacheTList = new ArrayList<>();

    // The only method that checks db, so a call before Open runs no query instead of failing on
    // db.
    if (db != null) {
      cursor = db.rawQuery("SELECT DISTINCT * FROM VideoCacheT WHERE section_down_status=? ORDER BY section_id ASC ",
          new String[] { "1" });
    }

    // The cursor check also covers the case where no query ran, and the result is then an empty
    // list.
    if (cursor != null && cursor.moveToFirst()) {
      do {
        VideoCacheT videoCacheT = new VideoCacheT();
        videoCacheT.setCourse_id(
            Integer.parseInt(cursor.getString(cursor.getColumnIndex("course_id"))));
        videoCacheT.setCourse_name(cursor.getString(cursor.getColumnIndex("course_name")));
        videoCacheT.setSubject_id(
            Integer.parseInt(cursor.getString(cursor.getColumnIndex("subject_id"))));
        videoCacheT.setSubject_name(cursor.getString(cursor.getColumnIndex("subject_name")));
        videoCacheT.setSection_id(
            Integer.parseInt(cursor.getString(cursor.getColumnIndex("section_id"))));
        videoCacheT.setSection_name(cursor.getString(cursor.getColumnIndex("section_name")));
        videoCacheT.setSection_type(cursor.getString(cursor.getColumnIndex("section_type")));
        videoCacheT.setSection_down_url(cursor.getString(cursor.getColumnIndex("section_down_url")));
        videoCacheT.setSection_down_status(
            cursor.getString(cursor.getColumnIndex("section_down_status")));
        videoCacheT.setSection_paly_time(cursor.getString(cursor.getColumnIndex("section_paly_time")));
        videoCacheT.setSection_down_over_url(
            cursor.getString(cursor.getColumnIndex("section_down_over_url")));

        videoCacheT.setSection_down_frame_id(
            cursor.getString(cursor.getColumnIndex("section_down_frame_id")));

        videoCacheTList.add(videoCacheT);
      } while (cursor.moveToNext());
    }
    if (cursor != null) {
      cursor.close();
    }

    return videoCacheTList;
  }

  /**
   * 查询等待下载(状态为0)
   * select distinct * from table
   */
  public List<VideoCacheT> SelectAllByDownLoad() {

    List<VideoCacheT> videoCacheTList = new ArrayList<>();

    // Same mapping as SelectAll but for rows whose status is "0".
    cursor = db.rawQuery("SELECT DISTINCT * FROM VideoCacheT WHERE section_down_status=? ORDER BY section_id ASC ",
        new String[] { "0" });

    if (cursor.moveToFirst()) {
      do {
        VideoCacheT videoCacheT = new VideoCacheT();
        videoCacheT.setCourse_id(
            Integer.parseInt(cursor.getString(cursor.getColumnIndex("course_id"))));
        videoCacheT.setCourse_name(cursor.getString(cursor.getColumnIndex("course_name")));
        videoCacheT.setSubject_id(
            Integer.parseInt(cursor.getString(cursor.getColumnIndex("subject_id"))));
        videoCacheT.setSubject_name(cursor.getString(cursor.getColumnIndex("subject_name")));
        videoCacheT.setSection_id(
            Integer.parseInt(cursor.getString(cursor.getColumnIndex("section_id"))));
        videoCacheT.setSection_name(cursor.getString(cursor.getColumnIndex("section_name")));
        videoCacheT.setSection_type(cursor.getString(cursor.getColumnIndex("section_type")));
        videoCacheT.setSection_down_url(cursor.getString(cursor.getColumnIndex("section_down_url")));
        videoCacheT.setSection_down_status(
            cursor.getString(cursor.getColumnIndex("section_down_status")));
        videoCacheT.setSection_paly_time(cursor.getString(cursor.getColumnIndex("section_paly_time")));
        videoCacheT.setSection_down_over_url(
            cursor.getString(cursor.getColumnIndex("section_down_over_url")));

        videoCacheT.setSection_down_frame_id(
            cursor.getString(cursor.getColumnIndex("section_down_frame_id")));
        videoCacheTList.add(videoCacheT);
      } while (cursor.moveToNext());
    }
    cursor.close();

    return videoCacheTList;
  }

  /**
   * 根据网络录播地址更新下载状态为异常状态
   * -1
   */
  public void UpdateFileDeleteBySectionDownUrl(String section_down_url) {

    ContentValues values = new ContentValues();

    // Every row with this address is set to "-1", which none of the status-filtered selects match,
    // so those rows drop out of both the waiting and finished lists while staying in the table.
    values.put("section_down_status", "-1");

    db.update("VideoCacheT", values, "section_down_url=?",
        new String[] { String.valueOf(section_down_url) });
  }

  /**
   * 根据网络录播地址更新下载状态
   * 1
   */
  public void UpdateBySectionDownUrl(String section_down_url) {

    ContentValues values = new ContentValues();

    // Marks every row with this address as finished, so the selects that filter on "1" now return
    // it.
    values.put("section_down_status", "1");
    // Stores an empty string, not the column default 0, clearing the id written by
    // UpdataDownloadIdBySectionId.
    values.put("section_down_frame_id", "");

    // The count of changed rows is ignored; an address with no row changes nothing and reports
    // nothing.
    db.update("VideoCacheT", values, "section_down_url=?",
        new String[] { String.valueOf(section_down_url) });
  }

  /**
   * 根据section_id更新章节播放时间
   */
  public void UpdataBySectionId(String section_id, String section_paly_time) {

    ContentValues values = new ContentValues();

    // Applies to every row with this section_id, whatever its status.
    values.put("section_paly_time", section_paly_time);

    db.update("VideoCacheT", values, "section_id=?",
        new String[] { String.valueOf(section_id) });
  }

  /**
   * 根据sectionId更新FrameId
   */
  public void UpdataDownloadIdBySectionId(String section_id, int frame_id) {

    ContentValues values = new ContentValues();

    // Stored as text here and kept as an integer by the column affinity; every row with this
    // section_id is updated.
    values.put("section_down_frame_id", String.valueOf(frame_id));

    db.update("VideoCacheT", values, "section_id=?",
        new String[] { String.valueOf(section_id) });
  }

  /**
   * 根据section_id删除指定的已下载数据
   */
  public void DeleteBySectionId(String section_id) {

    // Only finished rows are removed; waiting or "-1" rows with the same section_id stay.
    db.execSQL(" DELETE FROM VideoCacheT WHERE section_id =?  AND section_down_status = 1 ",
        new String[] { section_id });
  }

  /**
   * 根据section_ids删除指定的已下载数据列表
   */
  public void DeleteBySectionId(List<String> section_ids) {

    // All deletes share one transaction, so they commit together at the end.
    db.beginTransaction();       //手动设置开始事务

    for (String section_id : section_ids) {
      db.execSQL(" DELETE FROM VideoCacheT WHERE section_id =?  AND section_down_status = 1 ",
          new String[] { section_id });
    }

    db.setTransactionSuccessful();    //设置事务处理成功，不设置会自动回滚不提交
    db.endTransaction();        //处理完成
  }

  /**
   * 根据section_down_urls删除等待下载的数据列表
   */
  public void DeleteBySectionUrls(List<String> section_down_urls) {
    db.beginTransaction();       //手动设置开始事务

    for (String section_down_url : section_down_urls) {
      // Only rows still waiting with status 0 are removed; finished rows at the same address are
      // kept.
      db.execSQL(" DELETE FROM VideoCacheT WHERE section_down_url =?  AND section_down_status = 0 ",
          new String[] { section_down_url });
    }

    db.setTransactionSuccessful();    //设置事务处理成功，不设置会自动回滚不提交
    db.endTransaction();        //处理完成
  }

  /**
   * 删除系统给出的正处于重复数据的所有数据中的部分
   */
  public void DeleteRepeatTheMessage() {
    // A row survives if it has the highest ROWID among rows with its address or among rows with
    // its name. For rows 1 (address u, name n), 2 (u, n) and 3 (u, m): address u keeps 3, name n
    // keeps 2, name m keeps 3, so only row 1 is deleted.
    db.execSQL(" DELETE FROM VideoCacheT"
        + " WHERE ROWID NOT IN ( SELECT MAX( ROWID ) FROM VideoCacheT"
        + " GROUP BY section_down_url ) AND  ROWID NOT IN ( SELECT MAX( ROWID ) FROM VideoCacheT"
        + " GROUP BY section_name )");
  }

  /**
   * 创建db
   */
  public void Open() {

    // An already open handle is closed first and a new one taken; the first getWritableDatabase
    // call triggers onCreate or onUpgrade in DBHelper.
    if (db != null && db.isOpen()) {
      db.close();
      db = dbHelper.getWritableDatabase();
    } else {
      db = dbHelper.getWritableDatabase();
    }
  }

  /**
   * 关闭db
   */
  public void Close() {

    // db keeps pointing at the closed handle, so other calls fail until Open runs again.
    if (db != null && db.isOpen()) {
      db.close();
    }
  }
}
