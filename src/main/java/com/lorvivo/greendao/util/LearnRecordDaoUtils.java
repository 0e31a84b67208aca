/*
 * Reads and writes per-day learning rows in greenDAO's LearnRecordDao, keyed by user, course and
 * record date. Methods merge each new session into that day's row, build summary and per-date
 * chart JSON, and list or mark rows by upload state, where 1 means uploaded and any other value
 * means pending. insertOrNot merges rows fetched elsewhere. The DAO is taken once from
 * DaoManager's session in the constructor. Methods catch Throwable, so a failure shows up as a
 * default return value rather than an exception.
 */
package com.lorvivo.greendao.util;

import android.database.Cursor;
import android.text.TextUtils;

import com.evvinix.lorvivo.common.MessageEvent;
import com.lorvivo.greendao.dao.DaoManager;
import com.lorvivo.greendao.dao.DaoSession;
import com.lorvivo.greendao.dao.LearnRecordDao;
import com.lorvivo.greendao.entity.LearnRecord;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONObject;

public class LearnRecordDaoUtils {
    private static final String TAG = LearnRecordDaoUtils.class.getSimpleName();
    /**
     * Values for the recordType argument of insertOrUpdate. Only QUESTION_LEARN_RECORD merges
     * question statistics; any other value merges only learn time.
     */
    public static final int VIDEO_LEARN_RECORD = 1;
    public static final int QUESTION_LEARN_RECORD = 0;

    private LearnRecordDao learnRecordDao;

    public LearnRecordDaoUtils() {
        DaoSession daoSession = DaoManager.getDaoSession();
        if (daoSession != null) {
            learnRecordDao = daoSession.getLearnRecordDao();
        }
    }

    /**
     * 一次插入多条记录在一个事务中
     */
    public void insert(final List<LearnRecord> records) {
        try {
            if (records == null || records.isEmpty()) {
                return;
            }
            // The write is queued on an async session, so this method returns before the rows are
            // stored. Rows whose _id already exists are replaced.
            learnRecordDao.getSession().startAsyncSession().runInTx(() -> {
                learnRecordDao.insertOrReplaceInTx(records);
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }


    /**
     * 插入答题记录
     *
     * @param learnRecord
     */
    public long insertOrUpdate(LearnRecord learnRecord, int recordType) {
        long result = -1;
        if (learnRecord == null) {
            return result;
        }
        try {
            QueryBuilder<LearnRecord> queryBuilder = learnRecordDao.queryBuilder();
            // One row per user, course and record date is expected. If several rows match,
            // greenDAO's unique() throws, the catch leaves result at -1, and the event below is
            // still posted.
            queryBuilder.where(LearnRecordDao.Properties.UserId.eq(learnRecord.getUserId()),
                    LearnRecordDao.Properties.CourseId.eq(learnRecord.getCourseId()),
                    LearnRecordDao.Properties.RecordDate.eq(learnRecord.getRecordDate()));
            LearnRecord unique = queryBuilder.unique();
            if (unique == null) {
                // For a first row of the day, the completion count starts at 1 and the average
                // equals the single rate given.
                if (recordType == QUESTION_LEARN_RECORD) {
                    learnRecord.setDidQuestionCount(1);
                    learnRecord.setAvgCorrectRate(learnRecord.getCorrectRate());
                }
                result = learnRecordDao.insert(learnRecord);
            } else {
                // On the merge path the returned value is the existing row's id, not a new one.
                // The incoming fields are added to the stored ones.
                result = unique.get_id();
                if (recordType == QUESTION_LEARN_RECORD) {
                    Integer newNum = unique.getDidQuestionNum();
                    Integer oldNum = learnRecord.getDidQuestionNum();
                    // Question statistics are merged only when the incoming row has a question
                    // count, so the completion count rises once per merge that carries one.
                    if (oldNum != null) {
                        if (newNum != null) {
                            unique.setDidQuestionNum(newNum + oldNum);
                        } else {
                            unique.setDidQuestionNum(oldNum);
                        }
                        Integer newCount = unique.getDidQuestionCount();
                        if (newCount != null) {
                            unique.setDidQuestionCount(newCount + 1);
                        } else {
                            unique.setDidQuestionCount(1);
                        }
                        // The stored correctRate holds the running sum of session rates, and the
                        // average is that sum divided by the completion count. For example, a
                        // stored 80 with count 1, merged with an incoming 60, becomes count 2, sum
                        // 140 and average 70.
                        Float newCorrectRate = unique.getCorrectRate();
                        Float oldCorrectRate = learnRecord.getCorrectRate();
                        if (oldCorrectRate != null) {
                            if (newCorrectRate != null) {
                                unique.setCorrectRate(CommonUtil.add(newCorrectRate, oldCorrectRate, 2));
                            } else {
                                unique.setCorrectRate(oldCorrectRate);
                            }
                        }
                        if (unique.getCorrectRate() != null && unique.getCorrectRate() != 0) {
                            unique.setAvgCorrectRate(CommonUtil.divide(unique.getCorrectRate(), unique.getDidQuestionCount(), 2));
                        } else {
                            unique.setAvgCorrectRate(0f);
                        }
                    }
                }
                // Learn time is summed for every record type. If the incoming time is null, the
                // stored value is kept.
                Integer newLearnTime = unique.getLearnTime();
                Integer oldLearnTime = learnRecord.getLearnTime();
                if (oldLearnTime != null) {
                    if (newLearnTime != null) {
                        unique.setLearnTime(newLearnTime + oldLearnTime);
                    } else {
                        unique.setLearnTime(oldLearnTime);
                    }
                }
                // Resetting the state to 0 makes queryUpLoad return this row again, so the merged
                // totals are sent on the next upload.
                unique.setUpLoadState(0);
                learnRecordDao.update(unique);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // This is reached after every non-null input, whether the insert or merge succeeded or
        // failed.
        EventBus.getDefault().post(new MessageEvent("ISlOGIN", null));
        return result;
    }

    /**
     * 用户所有做题数据
     */
    public JSONObject querySumData(Integer userId, Integer subcourseId) {
        if (userId == null) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        Cursor didQuestionCursor = null;
        Cursor correctRateCursor = null;
        Cursor learnTimeCursor = null;
        try {
            // count covers only days with a non-zero question count and is the divisor for the
            // average rate. dayCount covers every row for the user and course.
            long count = learnRecordDao.queryBuilder()
                    .where(LearnRecordDao.Properties.DidQuestionNum.isNotNull(),
                            LearnRecordDao.Properties.DidQuestionNum.notEq(0),
                            LearnRecordDao.Properties.UserId.eq(userId),
                            LearnRecordDao.Properties.CourseId.eq(subcourseId))
                    .count();
            jsonObject.put("dayCount", learnRecordDao.queryBuilder()
                    .where(LearnRecordDao.Properties.UserId.eq(userId),
                            LearnRecordDao.Properties.CourseId.eq(subcourseId)).count());

            // The user and course ids are concatenated into the SQL text instead of bound as
            // arguments. Each SUM cursor is read only if moveToFirst succeeds, otherwise 0 is
            // used.
            didQuestionCursor = learnRecordDao.getDatabase().rawQuery(" SELECT SUM( " + LearnRecordDao.Properties.DidQuestionNum.columnName + " )" +
                    "FROM LEARN_RECORD WHERE " + LearnRecordDao.Properties.UserId.columnName + " = " + userId +
                    " and " + LearnRecordDao.Properties.CourseId.columnName + " = " + subcourseId, null);
            jsonObject.put("didQuestionNum", (didQuestionCursor != null && didQuestionCursor.moveToFirst()) ?
                    didQuestionCursor.getInt(0) : 0);

            correctRateCursor = learnRecordDao.getDatabase().rawQuery(" SELECT SUM( " + LearnRecordDao.Properties.AvgCorrectRate.columnName + " )" +
                    "FROM LEARN_RECORD WHERE " + LearnRecordDao.Properties.UserId.columnName + " = " + userId +
                    " and " + LearnRecordDao.Properties.CourseId.columnName + " = " + subcourseId, null);
            // The sum of the daily averages is divided by count and rounded to a whole number. For
            // example, days at 70 and 90 give 160/2 = 80. When count is 0, divide returns 0.
            jsonObject.put("allCorrectRate", (int) CommonUtil.divide((correctRateCursor != null && correctRateCursor.moveToFirst()) ?
                    correctRateCursor.getFloat(0) : 0f, (int) count, 0));

            learnTimeCursor = learnRecordDao.getDatabase().rawQuery(" SELECT SUM( " + LearnRecordDao.Properties.LearnTime.columnName + " )" +
                    "FROM LEARN_RECORD WHERE " + LearnRecordDao.Properties.UserId.columnName + " = " + userId +
                    " and " + LearnRecordDao.Properties.CourseId.columnName + " = " + subcourseId, null);
            // The summed learn time is divided by 3600 and rounded to one decimal, then stored as
            // a string. For example, 5400 becomes "1.5".
            jsonObject.put("allTime", String.valueOf(CommonUtil.divide((learnTimeCursor != null && learnTimeCursor.moveToFirst()) ?
                    learnTimeCursor.getInt(0) : 0f, 3600, 1)));
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // Each cursor is closed in finally, so a failed query part-way through still releases
            // the ones already opened.
            if (didQuestionCursor != null) {
                didQuestionCursor.close();
            }
            if (correctRateCursor != null) {
                correctRateCursor.close();
            }
            if (learnTimeCursor != null) {
                learnTimeCursor.close();
            }
        }
        return jsonObject;
    }


    /**
     * 查询多个日期的数据，最后一个日期显示为“今天”
     */
    public JSONObject queryByDates(List<String> dates, Integer userId, Integer subcourseId) {
        JSONObject jsonObject;
        try {
            if (dates == null || dates.isEmpty()) {
                return null;
            }
            jsonObject = new JSONObject();

            List<String> days = new ArrayList<>();
            List<Float> crList = new ArrayList<>();
            List<Float> educationList = new ArrayList<>();

            // Empty dates are skipped entirely. The three lists therefore stay aligned with each
            // other but can be shorter than the input. "今天" is added only if the last entry is
            // non-empty.
            for (int i = 0; i < dates.size(); i++) {
                String date = dates.get(i);
                if (!TextUtils.isEmpty(date)) {
                    if (i == dates.size() - 1) {
                        days.add("今天");
                    } else {
                        // For a label other than the last, the label is the text after the first
                        // '.'. With no '.', indexOf gives -1 and the whole string is used.
                        days.add(date.substring(date.indexOf(".") + 1, date.length()));
                    }
                    // The date is first tried with '.' replaced by '-' to match stored dates. If
                    // nothing is found, the original string is tried.
                    date = date.replace(".", "-");
                    LearnRecord learnRecord = queryByDate(date, userId, subcourseId);
                    if (learnRecord == null) {
                        date = dates.get(i);
                        learnRecord = queryByDate(date, userId, subcourseId);
                    }
                    if (learnRecord != null) {
                        if (learnRecord.getAvgCorrectRate() != null) {
                            BigDecimal b1 = new BigDecimal(learnRecord.getAvgCorrectRate());
                            // The average rate is rounded half-up to a whole number but kept as a
                            // float for the chart list.
                            crList.add((float) (int) b1.setScale(0, BigDecimal.ROUND_HALF_UP).floatValue());
                        } else {
                            crList.add(0f);
                        }
                        if (learnRecord.getLearnTime() != null) {
                            educationList.add(CommonUtil.divide(learnRecord.getLearnTime(), 3600, 1));
                        } else {
                            educationList.add(0f);
                        }
                    } else {
                        crList.add(0f);
                        educationList.add(0f);
                    }
                }
            }
            jsonObject.put("dateList", days);
            jsonObject.put("crList", crList);
            jsonObject.put("timeList", educationList);
            return jsonObject;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 通过日期和科目ID查询记录
     */
    public LearnRecord queryByDate(String date, Integer userId, Integer subcourseId) {
        try {
            // Clearing the identity scope makes the query build a fresh entity from the database
            // rather than return a cached instance that may hold unsaved changes.
            learnRecordDao.detachAll();
            QueryBuilder<LearnRecord> queryBuilder = learnRecordDao.queryBuilder();
            queryBuilder.where(LearnRecordDao.Properties.UserId.eq(userId),
                    LearnRecordDao.Properties.CourseId.eq(subcourseId),
                    LearnRecordDao.Properties.RecordDate.eq(date));
            return queryBuilder.unique();
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 查询某个日期起登陆用户未上传的数据
     */
    public List<LearnRecord> queryUpLoad(Integer userId, String date, Integer subcourseId) {
        if (userId == null) {
            return null;
        }
        try {
            QueryBuilder<LearnRecord> queryBuilder = learnRecordDao.queryBuilder();
            // notEq(1) selects every row not yet marked uploaded, whatever its other state value.
            queryBuilder.where(LearnRecordDao.Properties.UserId.eq(userId),
                    LearnRecordDao.Properties.CourseId.eq(subcourseId),
                    LearnRecordDao.Properties.UpLoadState.notEq(1));
            // Empty or "default" skips the date filter. Otherwise ge compares strings, which
            // orders correctly for zero-padded yyyy-MM-dd dates. The extra where is ANDed with the
            // conditions above.
            if (!TextUtils.isEmpty(date) && !"default".equals(date)) {
                queryBuilder.where(LearnRecordDao.Properties.RecordDate.ge(date));
            }
            return queryBuilder.list();
        } catch (Throwable e) {
            ToolUtils.Log(TAG, "queryUpLoad LearnRecord error:" + e);
        }
        return null;
    }


    /**
     * 更新该用户的数据上传状态
     *
     * @param userId
     */
    public void updateState(Integer userId) {
        try {
            QueryBuilder<LearnRecord> queryBuilder = learnRecordDao.queryBuilder();
            // The query filters only by user, so pending rows of every course are marked, one
            // update per row.
            queryBuilder.where(LearnRecordDao.Properties.UserId.eq(userId),
                    LearnRecordDao.Properties.UpLoadState.notEq(1));
            List<LearnRecord> list = queryBuilder.list();
            if (list == null || list.isEmpty()) {
                return;
            }
            for (LearnRecord learnRecord : list) {
                if (learnRecord != null) {
                    learnRecord.setUpLoadState(1);
                    learnRecordDao.update(learnRecord);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * 更新该用户的数据上传状态
     *
     * @param userId
     */
    public void updateAllState(Integer userId) {
        if (userId == null) {
            return;
        }
        try {
            // Unlike updateState, this sets the state to 1 on all of the user's rows in one
            // statement, whatever their current state.
            learnRecordDao.getDatabase().execSQL(" UPDATE LEARN_RECORD SET " + LearnRecordDao.Properties.UpLoadState.columnName + " = 1 " +
                    " WHERE " + LearnRecordDao.Properties.UserId.columnName + " = " + userId);
        } catch (Throwable e){
            ToolUtils.Log(TAG, "updateState LearnRecord error:" + e);
        }

    }

    /**
     * 批量插入或者更新
     *
     * @param records
     * @param subcourseId
     */
    public void insertOrNot(List<LearnRecord> records, Integer subcourseId) {
        try {
            if (records == null || records.isEmpty()) {
                return;
            }
            for (LearnRecord record : records) {
                if (record != null && !TextUtils.isEmpty(record.getRecordDate())) {
                    // Any time part after the first space is dropped. The LIKE pattern then
                    // matches a stored date containing that day.
                    String toDay = record.getRecordDate();
                    if (toDay.contains(" ")) {
                        toDay = toDay.substring(0, toDay.indexOf(" "));
                    }
                    List<LearnRecord> list = learnRecordDao.queryBuilder()
                            .where(LearnRecordDao.Properties.UserId.eq(record.getUserId()),
                                    LearnRecordDao.Properties.CourseId.eq(subcourseId),
                                    LearnRecordDao.Properties.RecordDate.like("%" + toDay + "%")).list();
                    if (list != null && list.size() != 0) {
                        try {
                            // An existing row is overwritten only when the incoming question count
                            // is larger. The incoming record takes the existing row's id and is
                            // marked as uploaded. A null count makes the unboxing throw, and the
                            // inner catch skips that record.
                            if (record.getDidQuestionNum() > list.get(0).getDidQuestionNum()) {
                                record.set_id(list.get(0).get_id());
                                record.setUpLoadState(1);
                                learnRecordDao.update(record);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Rows with no local match are inserted already marked as uploaded, so
                        // queryUpLoad will not return them.
                        record.setUpLoadState(1);
                        learnRecordDao.insert(record);
                    }
                }
            }
        } catch (Throwable e) {
            ToolUtils.Log(TAG, "insertOrNot records error:" + e);
        }
    }

    /**
     * 根据用户id查询是否有数据
     */
    public boolean hasUserData(Integer userId) {
        if (userId == null) {
            return false;
        }
        try {
            // The count is taken across all courses for the user.
            return learnRecordDao.queryBuilder().where(LearnRecordDao.Properties.UserId.eq(userId)).count() != 0;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }
}
