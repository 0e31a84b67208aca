/*
 * Stores video playback rows stamped with the current local time and fetches the most recent
 * matching row. The DAO comes from DaoManager's session when the object is built, and failures in
 * either method are logged rather than thrown.
 */
package com.lorvivo.greendao.util;

import com.lorvivo.greendao.dao.DaoManager;
import com.lorvivo.greendao.dao.DaoSession;
import com.lorvivo.greendao.dao.ReadVideoRecordDao;
import com.lorvivo.greendao.entity.ReadVideoRecord;

import java.text.SimpleDateFormat;

import org.greenrobot.greendao.query.QueryBuilder;

public class ReadVideoRecordUtils {

    private static final String TAG = ReadVideoRecordUtils.class.getSimpleName();

    private ReadVideoRecordDao readVideoRecordDao;

    public ReadVideoRecordUtils() {
        DaoSession daoSession = DaoManager.getDaoSession();
        if (daoSession != null) {
            readVideoRecordDao = daoSession.getReadVideoRecordDao();
        }
    }

    /**
     * 插入播放视频记录
     *
     * @param readVideoRecord
     */
    public void insert(ReadVideoRecord readVideoRecord) {
        if (readVideoRecord == null) {
            return;
        }
        try {
            // The "yyyy-MM-dd HH:mm:ss" format sorts as text in time order. That is what lets
            // queryVideoRecord order by recordTime descending to find the latest row.
            readVideoRecord.setRecordTime(String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis())));
            readVideoRecordDao.insert(readVideoRecord);
        } catch (Throwable e) {
            ToolUtils.Log(TAG, "insert readVideoRecord error:" + e);
        }
    }

    /**
     * 查询视频播放记录，videoId 为负数时返回该用户最近一条记录
     */
    public ReadVideoRecord queryVideoRecord(Integer userId, Integer videoId, Integer subcourseId) {
        ReadVideoRecord read = null;
        if (userId == null) {
            return read;
        }
        try {
            // A null videoId throws on unboxing and the catch returns null. A value of 0 means any
            // video in the course, a positive value filters to that video, and a negative value
            // searches the user's rows across all courses.
            if (videoId > -1) {
                QueryBuilder<ReadVideoRecord> queryBuilder = readVideoRecordDao.queryBuilder();
                if (videoId != 0) {
                    queryBuilder = queryBuilder.where(ReadVideoRecordDao.Properties.VideoId.eq(videoId));
                }
                // ItemId is matched against the subcourseId argument. limit(1) keeps unique() from
                // failing when several rows match.
                read = queryBuilder.where(ReadVideoRecordDao.Properties.UserId.eq(userId),
                        ReadVideoRecordDao.Properties.ItemId.eq(subcourseId))
                        .orderDesc(ReadVideoRecordDao.Properties.RecordTime).limit(1).unique();
            } else {
                read = readVideoRecordDao.queryBuilder()
                        .where(ReadVideoRecordDao.Properties.UserId.eq(userId)).orderDesc(ReadVideoRecordDao.Properties.RecordTime).limit(1).unique();
            }
        } catch (Throwable e) {
            ToolUtils.Log(TAG, "queryVideoRecord  error:" + e);
        }
        return read;
    }
}
