/*
 * Forwards lookups and updates of download records to the FileDownloader library's database, which
 * is fetched lazily from CustomComponentHolder on first use and kept in a field. There is one
 * instance per process, and each public method holds the static LOCK, so calls from different
 * threads run one at a time and the lazy fetch runs under that lock. When no database is
 * available, find returns null and the other methods do nothing; the fetch is tried again on the
 * next call.
 */
package com.evvinix.lorvivo.db.database;

import com.liulishuo.filedownloader.database.FileDownloadDatabase;
import com.liulishuo.filedownloader.download.CustomComponentHolder;
import com.liulishuo.filedownloader.model.FileDownloadModel;

public class FileDownloadDBManager {

  private static final Object LOCK = new Object();

  private FileDownloadDatabase database = null;

  /**
   * Not synchronized itself; it is only called while LOCK is held, which keeps the lazy assignment
   * to one thread.
   */
  private FileDownloadDatabase getDatabase() {
    if (database == null) {
      database = CustomComponentHolder.getImpl().getDatabaseInstance();
    }
    return database;
  }

  /**
   * The JVM builds INSTANCE when this class is first touched by getInstance, and class
   * initialization runs on one thread only.
   */
  private static final class LazyLoader {
    private static final FileDownloadDBManager INSTANCE = new FileDownloadDBManager();
  }

  public static FileDownloadDBManager getInstance() {
    return LazyLoader.INSTANCE;
  }

  public FileDownloadModel find(final int id) {
    synchronized (LOCK) {
      if (getDatabase() != null) {
        return this.getDatabase().find(id);
      } else {
        return null;
      }
    }
  }

  public void update(FileDownloadModel model) {
    synchronized (LOCK) {
      if (getDatabase() != null) {
        getDatabase().update(model);
      }
    }
  }

  public void updateConnected(int id, long contentLength, String etag, String filename) {
    synchronized (LOCK) {
      if (getDatabase() != null) {
        getDatabase().updateConnected(id, contentLength, etag, filename);
      }
    }
  }

  public void updatePause(int id, long soFarBytes) {
    synchronized (LOCK) {
      if (getDatabase() != null) {
        getDatabase().updatePause(id, soFarBytes);
      }
    }
  }

  public void remove(int id) {
    synchronized (LOCK) {
      if (getDatabase() != null) {
        getDatabase().remove(id);
      }
    }
  }
}
