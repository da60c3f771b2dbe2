/*
 * Keeps a local SQLite cache of APM log records in one table, reached through a lazily created
 * shared instance of this SQLiteOpenHelper. Every read and write is wrapped in a Runnable and
 * queued on one SingleThreadCachedScheduler, so database work leaves the caller's thread and tasks
 * share the single open database handle. Inserts, queries, table creation and vacuum go through
 * submit, while updates and deletes go through submitAtFirst. Query results come back through
 * callbacks, called from inside the queued task. handleInvalidateData combines a query, per-row
 * updates and an age-based purge.
 */
package com.dalvevo.core.apm;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.dalvevo.core.apm.model.ApmLogModel;
import com.dalvevo.core.apm.util.SingleThreadCachedScheduler;
import com.dalvevo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * APM 数据库存储管理器，缓存监控基本数据
 */
public class ApmDbManager extends SQLiteOpenHelper {
    private final static String TAG = ApmDbManager.class.getSimpleName();
    /**
     * onUpgrade does nothing, so raising this number changes no schema by itself.
     */
    private static final int APM_DATABASE_VERSION = 1;
    private static final String APM_DATABASE_NAME = "esdk_apm.db";
    private static final String APM_TABLE_NAME = "esdk_apm_table";

    /**
     * Created on the first getInstance call and returned unchanged by every later call.
     */
    private static ApmDbManager instance;

    /**
     * Runs every database task the methods below submit; the constructor comment describes it as a
     * single-thread pool.
     */
    private SingleThreadCachedScheduler executor;

    /**
     * Opened once in the constructor and reused by every queued task.
     */
    private SQLiteDatabase db;//SQLiteDatabase的实例

    /**
     * 获取单例实例
     */
    public static ApmDbManager getInstance(Context context) {
        // Only the context passed on the first call is used; later contexts are ignored once the
        // instance exists.
        if (instance == null) {
            instance = new ApmDbManager(context, APM_DATABASE_NAME, APM_DATABASE_VERSION);
        }
        return instance;
    }

    /**
     * Order matters here: the executor must exist before createLogMetaTableIfNotExist queues its
     * task on it. getWritableDatabase opens or creates the file, and because onCreate is empty the
     * table is made by that queued task instead.
     */
    public ApmDbManager(Context context, String dbName, int dbVersion) {
        super(context, dbName, null, dbVersion);
        executor = new SingleThreadCachedScheduler("EsdkApmHandler");//初始化数据库线程池，单线程
        db = getWritableDatabase();//获取数据库实例
        // The creation task is the first one queued on a new executor, ahead of any work callers
        // submit later.
        createLogMetaTableIfNotExist(db);//数据库创建
    }

    //创建数据库
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
    }

    //数据库更新
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }

    /**
     * Receives the row count from recordsCount.
     */
    public interface ApmDbCountCallback {
        void onSuccess(int count);

        void onFail(final String message);
    }

    /**
     * Receives the rows built by getAllRecords, getLatestRecords, getOldestRecords and getRecords.
     */
    public interface ApmDbQueryCallback {
        void onSuccess(List<ApmLogModel> models);

        void onFail(String message);
    }

    /**
     * 异步添加数据
     *
     * @param model 数据模型
     * @param type  数据type
     */
    public void addModel(final ApmLogModel model, final ApmHelper.ApmLogType type) {
        // The id column is left out of the insert, so SQLite assigns the next autoincrement value
        // that later update and delete calls match against.
        executor.submit(new Runnable() //线程池
        {
            @Override
            public void run() {
                // The insert runs inside a transaction; if execSQL throws SQLException, the
                // transaction is ended without being marked successful and the row is rolled back.
                try {
                    //开始事务
                    db.beginTransaction();

                    //插入数据
                    final String sql_insert = "insert into " + APM_TABLE_NAME + " (tb, log_time, last_access_time, meta, "
                            + "log_type, log_sign, log_index, is_uploading) values (?, ?, ?, ?, ?, ?, ?, ?)";

                    // type and the uploading flag are written with String.valueOf, so is_uploading
                    // holds "true" or "false". Those strings cannot become numbers, so SQLite
                    // keeps them as text even in the integer-affinity column, and the queries
                    // below compare against the same strings.
                    db.execSQL(sql_insert, new Object[]{model.getTb(),
                            model.getLogTime(),
                            model.getLastAccessTime(),
                            model.getMeta(),
                            String.valueOf(type),
                            model.getLogSign(),
                            model.getLogIndex(),
                            String.valueOf(model.isUploading())});

                    //标记事务成功，endTransaction 时提交
                    db.setTransactionSuccessful();
                    //完成事务
                    db.endTransaction();

                    LogUtil.i(TAG, "apm add model success");
                } catch (SQLException exception) {
                    // Ending without setTransactionSuccessful rolls back the insert; exceptions
                    // other than SQLException are not caught here.
                    db.endTransaction();
                    LogUtil.e(TAG, "apm add model fail : " + exception.getMessage());
                }
            }
        });
    }

    /**
     * 异步获取批量数据
     *
     * @param context    上下文
     * @param isUploaded 是否正在上传
     * @param callback   数据查询回调
     */
    public void getAllRecords(final Context context, final boolean isUploaded, final ApmDbQueryCallback callback) {
        // Without a receiver there is nowhere to deliver rows, so nothing is queued.
        if (callback == null) {
            LogUtil.e(TAG, "apm cancel get all records fail no callbac");
            return;
        }

        executor.submit(new Runnable() {
            @Override
            public void run() {
                List<ApmLogModel> models = new ArrayList();//数据表模型
                //查询数据库
                String selectSql = "select * from " + APM_TABLE_NAME + " where is_uploading = ?";
                // The flag is turned into "true" or "false" to match the text addModel and
                // updateModel store. For example, false selects only rows written with "false".
                Cursor cursor = db.rawQuery(selectSql, new String[]{String.valueOf(isUploaded)});
                if (cursor == null) {
                    LogUtil.e(TAG, "apm get all records fail or no records");
                    callback.onFail("apm no records for uploading of " + isUploaded);
                }
                // An empty result goes to onFail rather than onSuccess with an empty list, so
                // callers see "no rows" as a failure message.
                if (cursor.moveToFirst()) {//将指针移动到结果集的第一位
                    do {
                        // Each row is rebuilt through the builder, with columns looked up by name,
                        // and finished with build(context). The list keeps the cursor's row order.
                        final ApmLogModel.Builder builder = new ApmLogModel.Builder(cursor.getString(cursor.getColumnIndex("tb")));
                        builder.setMeta(cursor.getString(cursor.getColumnIndex("meta")))
                                .setLogId(cursor.getInt(cursor.getColumnIndex("id")))
                                .setLogType(cursor.getString(cursor.getColumnIndex("log_type")))
                                .setLogSign(cursor.getString(cursor.getColumnIndex("log_sign")))
                                .setLogIndex(cursor.getString(cursor.getColumnIndex("log_index")))
                                .setUploading(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("is_uploading"))))
                                .setLogTime(cursor.getLong(cursor.getColumnIndex("log_time")))
                                .setLastAccessTime(cursor.getLong(cursor.getColumnIndex("last_access_time")));
                        final ApmLogModel model = builder.build(context);
                        models.add(model);

                    } while (cursor.moveToNext());//移动到下一条，有返回true

                    LogUtil.i(TAG, "apm get all records success");
                    // Called on the executor's thread, after every row has been read and before
                    // the cursor is closed.
                    callback.onSuccess(models);
                } else {
                    LogUtil.e(TAG, "apm get all records fail or no records");
                    callback.onFail("apm no records for uploading of " + isUploaded);
                }
                //关闭游标
                cursor.close();
            }
        });
    }

    /**
     * 异步更新数据模型
     *
     * @param isUploading 是否上传
     * @param tableId     表ID
     */
    public void updateModel(final boolean isUploading, final long tableId) {
        // tableId is matched against the autoincrement id, and the flag is stored as the same
        // "true"/"false" text used elsewhere.
        executor.submitAtFirst(new Runnable() {
            @Override
            public void run() {
                final String sql_update = "update " + APM_TABLE_NAME + " set is_uploading = ? where id = ?";
                // Affects at most one row because id is the primary key; an unknown id changes
                // nothing and still logs success.
                db.execSQL(sql_update, new Object[]{
                        String.valueOf(isUploading),
                        tableId});

                LogUtil.i(TAG, "apm update model success");
            }
        });
    }

    /**
     * 异步删除单个数据对象
     *
     * @param model 数据模型
     */
    public void removeData(final ApmLogModel model) {
        // A null model is ignored, so nothing is queued.
        if (model == null) {
            return;
        }
        // The single model is wrapped in a one-element list so the batch path handles it.
        List<ApmLogModel> models = new ArrayList<ApmLogModel>() {
            {
                add(model);
            }
        };
        removeDatas(models);

    }

    /**
     * 异步批量删除数据
     */
    public void removeDatas(final List<ApmLogModel> models) {
        // A null or empty list queues no task.
        if ((models == null) || (models.size() == 0)) {
            return;
        }
        executor.submitAtFirst(new Runnable() {
            @Override
            public void run() {
                try {
                    // All deletes share one transaction, so either every listed id is removed or,
                    // on SQLException, none are.
                    db.beginTransaction();
                    for (final ApmLogModel model : models) {
                        final String delete_sql = "delete from " + APM_TABLE_NAME + " where id = ?";
                        // Rows are matched by getLogId, which is filled from the id column when
                        // records are read back.
                        db.execSQL(delete_sql, new Object[]{model.getLogId()});
                    }
                    db.setTransactionSuccessful();
                    db.endTransaction();

                    LogUtil.i(TAG, "apm delete models success");
                } catch (SQLException exception) {
                    // Ending without marking success rolls back any deletes already run in this
                    // batch.
                    db.endTransaction();
                    LogUtil.e(TAG, "apm delete models fail : " + exception.getMessage());
                }
            }
        });
    }

    /**
     * 异步删除数据库所有数据
     */
    public void removeAllDatas() {
        // Removes every row. With AUTOINCREMENT, SQLite does not reuse the ids that were deleted.
        executor.submitAtFirst(new Runnable() {
            @Override
            public void run() {
                final String delete_all_sql = "delete from " + APM_TABLE_NAME;
                db.execSQL(delete_all_sql);

                LogUtil.i(TAG, "apm delete all datas success");
            }
        });
    }

    /**
     * 删除指定数量的最旧数据
     *
     * @param count 指定数量
     */
    public void removeOldestRecords(final int count) {
        // The subquery picks the count rows with the smallest log_time. For example, with
        // log_times 10, 20, 30, 40 and count 3, rows 10, 20 and 30 go. In SQLite a negative LIMIT
        // has no upper bound, so a negative count removes every row.
        executor.submitAtFirst(new Runnable() {
            @Override
            public void run() {
                final String delete_old_sql = "delete from " + APM_TABLE_NAME + " where id in (select id from "
                        + APM_TABLE_NAME + " order by log_time asc limit ? )";
                db.execSQL(delete_old_sql, new Object[]{count});

                LogUtil.i(TAG, "apm delete oldest records success");
            }
        });
    }

    /**
     * 删除指定数量的最新数据
     *
     * @param count 指定数量
     */
    public void removeLatestRecords(final int count) {
        // Mirrors removeOldestRecords in descending order. With log_times 10, 20, 30, 40 and count
        // 1, only row 40 is deleted.
        executor.submitAtFirst(new Runnable() {
            @Override
            public void run() {
                final String delete_latest_sql = "delete from " + APM_TABLE_NAME + " where id in (select id from "
                        + APM_TABLE_NAME + " order by log_time desc limit ?)";
                db.execSQL(delete_latest_sql, new Object[]{count});

                LogUtil.i(TAG, "apm delete lastest records success");
            }
        });
    }

    /**
     * 删除之前的数据
     *
     * @param days 天数
     */
    public void removeRecordsBefore(final int days) {
        executor.submitAtFirst(new Runnable() {
            @Override
            public void run() {
                // date('now', '-N day') gives the UTC date N days back at midnight, and
                // strftime('%s', …) turns it into Unix seconds. The integer affinity of log_time
                // makes the comparison numeric, so rows whose log_time is at or below that value
                // are deleted.
                final String delete_sql = "delete from " + APM_TABLE_NAME + " where strftime('%s', date('now', '-"
                        + days + " day')) >= log_time";
                db.execSQL(delete_sql);

                LogUtil.i(TAG, "apm delete before records success");
            }
        });
    }

    /**
     * 异步通过条件删除数据
     *
     * @param condition 条件
     */
    public void removeData(final String condition) {
        // An empty condition is logged and nothing is queued, so the whole table cannot be deleted
        // through this path.
        if (TextUtils.isEmpty(condition)) {
            LogUtil.e(TAG, "apm delete data by condition fail without condition");
            return;
        }
        executor.submitAtFirst(new Runnable() {
            @Override
            public void run() {
                // The condition is placed verbatim after where, so it must be a valid SQL
                // expression over this table's columns, such as is_uploading = 'true'.
                final String deleteSql = String.format(
                        "delete from %1$s where %2$s",
                        APM_TABLE_NAME,
                        condition);
                db.execSQL(deleteSql);

                LogUtil.i(TAG, "apm delete data success with " + condition);
            }
        });
    }

    /**
     * 异步根据条件更新数据
     *
     * @param state     状态
     * @param condition 条件
     */
    public void updateData(final String state, final String condition) {
        // Both the SET clause and the WHERE clause are required; if either is empty, nothing is
        // queued.
        if (TextUtils.isEmpty(condition) || TextUtils.isEmpty(state)) {
            LogUtil.e(TAG, "apm update data by condition fail without condition or state");
            return;
        }
        executor.submitAtFirst(new Runnable() {
            @Override
            public void run() {
                // state is inserted verbatim as the SET list, for example is_uploading = 'false',
                // and condition as the WHERE expression.
                final String updateSql = String.format(
                        "update %1$s set %2$s where %3$s",
                        APM_TABLE_NAME,
                        state,
                        condition);
                db.execSQL(updateSql);

                LogUtil.i(TAG, "apm update data success with " + condition);
            }
        });
    }

    /***
     * 异步获取数据数量
     *
     * @param callback 回调
     */
    public void recordsCount(final ApmDbCountCallback callback) {
        // A null callback queues nothing, since the count would have no receiver.
        if (callback == null) {
            return;
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                // 查询 APM 缓存表
                List<ApmLogModel> models = new ArrayList();
                String selectSql = "select count(*) as count from " + APM_TABLE_NAME;
                // count(*) returns one row even for an empty table, so moveToFirst succeeds and an
                // empty table reports 0 through onSuccess.
                Cursor cursor = db.rawQuery(selectSql, null);
                if (cursor == null) {
                    LogUtil.e(TAG, "apm get records count fail");
                    callback.onFail("apm get records count fail");
                }
                if (cursor.moveToFirst()) {
                    final int count = cursor.getInt(cursor.getColumnIndex("count"));
                    LogUtil.i(TAG, "apm get records count success " + count);
                    callback.onSuccess(count);
                } else {
                    LogUtil.e(TAG, "apm get records count fail");
                    callback.onFail("apm get records count fail");
                }
                //close cursor
                cursor.close();
            }
        });
    }

    /***
     * 异步获取指定数量的新数据
     *
     * @param context  上下文
     * @param count    数量
     * @param callback 回调
     */
    public void getLatestRecords(final Context context, final int count, final ApmDbQueryCallback callback) {
        // A null callback queues no query.
        if (callback == null) {
            return;
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                // 查询 APM 缓存表
                List<ApmLogModel> models = new ArrayList();
                String selectSql = "select * from " + APM_TABLE_NAME + " order by log_time desc limit ?";
                // count is bound as a string, which SQLite converts to an integer for LIMIT. Rows
                // come newest first, so a count of 2 returns the two largest log_time values in
                // descending order.
                Cursor cursor = db.rawQuery(selectSql, new String[]{String.valueOf(count)});
                if (cursor == null) {
                    LogUtil.e(TAG, "apm get latest records fail or no records");
                    callback.onFail("apm no latest records");
                }
                if (cursor.moveToFirst()) {
                    do {
                        final ApmLogModel.Builder builder = new ApmLogModel.Builder(cursor.getString(cursor.getColumnIndex("tb")));
                        builder.setMeta(cursor.getString(cursor.getColumnIndex("meta")))
                                .setLogId(cursor.getInt(cursor.getColumnIndex("id")))
                                .setLogType(cursor.getString(cursor.getColumnIndex("log_type")))
                                .setLogSign(cursor.getString(cursor.getColumnIndex("log_sign")))
                                .setLogIndex(cursor.getString(cursor.getColumnIndex("log_index")))
                                .setUploading(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("is_uploading"))))
                                .setLogTime(cursor.getLong(cursor.getColumnIndex("log_time")))
                                .setLastAccessTime(cursor.getLong(cursor.getColumnIndex("last_access_time")));
                        final ApmLogModel model = builder.build(context);
                        models.add(model);

                    } while (cursor.moveToNext());

                    LogUtil.i(TAG, "apm get latest records success");
                    // The list is ordered newest first, as in the query.
                    callback.onSuccess(models);
                } else {
                    LogUtil.e(TAG, "apm get latest records fail or no records");
                    callback.onFail("apm no latest records");
                }
                //close cursor
                cursor.close();
            }
        });
    }

    /**
     * 异步获取指定数量的旧数据
     *
     * @param context  上下文
     * @param count    数量
     * @param callback 回调
     */
    public void getOldestRecords(final Context context, final int count, final ApmDbQueryCallback callback) {
        if (callback == null) {
            return;
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                // 查询 APM 缓存表
                List<ApmLogModel> models = new ArrayList();
                // Same mapping as getLatestRecords, but ascending, so the list starts with the
                // smallest log_time.
                String selectSql = "select * from " + APM_TABLE_NAME + " order by log_time asc limit ?";
                Cursor cursor = db.rawQuery(selectSql, new String[]{String.valueOf(count)});
                if (cursor == null) {
                    LogUtil.e(TAG, "apm get oldest records fail or no records");
                    callback.onFail("apm no oldest records");
                }
                if (cursor.moveToFirst()) {
                    do {
                        final ApmLogModel.Builder builder = new ApmLogModel.Builder(cursor.getString(cursor.getColumnIndex("tb")));
                        builder.setMeta(cursor.getString(cursor.getColumnIndex("meta")))
                                .setLogId(cursor.getInt(cursor.getColumnIndex("id")))
                                .setLogType(cursor.getString(cursor.getColumnIndex("log_type")))
                                .setLogSign(cursor.getString(cursor.getColumnIndex("log_sign")))
                                .setLogIndex(cursor.getString(cursor.getColumnIndex("log_index")))
                                .setUploading(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("is_uploading"))))
                                .setLogTime(cursor.getLong(cursor.getColumnIndex("log_time")))
                                .setLastAccessTime(cursor.getLong(cursor.getColumnIndex("last_access_time")));
                        final ApmLogModel model = builder.build(context);
                        models.add(model);

                    } while (cursor.moveToNext());
                    LogUtil.i(TAG, "apm get oldest records success");
                    callback.onSuccess(models);
                } else {
                    LogUtil.e(TAG, "apm get oldest records fail or no records");
                    callback.onFail("apm no oldest records");
                }
                //close cursor
                cursor.close();
            }
        });
    }

    /**
     * 异步根据条件获取数据
     *
     * @param context   上下文
     * @param count     数量
     * @param condition 条件
     * @param callback  回调
     */
    public void getRecords(final Context context, final int count, final String condition, final ApmDbQueryCallback callback) {
        if (callback == null) {
            return;
        }
        // An empty condition fails at once on the caller's thread, unlike the other failures,
        // which are reported from the executor's thread.
        if (TextUtils.isEmpty(condition)) {
            LogUtil.e(TAG, "apm get records by condition fail without condition");
            callback.onFail("apm without condition");
            return;
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                // 查询 APM 缓存表
                List<ApmLogModel> models = new ArrayList();
                // Locale.US makes %3$d print plain ASCII digits whatever the device locale is. The
                // condition is inserted verbatim, and results are newest first, capped at count.
                final String selectSql = String.format(Locale.US,
                        "select * from %1$s where %2$s order by log_time desc limit %3$d",
                        APM_TABLE_NAME,
                        condition,
                        count);
                Cursor cursor = db.rawQuery(selectSql, null);
                if (cursor == null) {
                    LogUtil.e(TAG, "apm get condition records fail or no records");
                    callback.onFail("apm no records with condition ");
                }
                if (cursor.moveToFirst()) {
                    do {
                        final ApmLogModel.Builder builder = new ApmLogModel.Builder(cursor.getString(cursor.getColumnIndex("tb")));
                        builder.setMeta(cursor.getString(cursor.getColumnIndex("meta")))
                                .setLogId(cursor.getInt(cursor.getColumnIndex("id")))
                                .setLogType(cursor.getString(cursor.getColumnIndex("log_type")))
                                .setLogSign(cursor.getString(cursor.getColumnIndex("log_sign")))
                                .setLogIndex(cursor.getString(cursor.getColumnIndex("log_index")))
                                .setUploading(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("is_uploading"))))
                                .setLogTime(cursor.getLong(cursor.getColumnIndex("log_time")))
                                .setLastAccessTime(cursor.getLong(cursor.getColumnIndex("last_access_time")));
                        final ApmLogModel model = builder.build(context);
                        models.add(model);

                    } while (cursor.moveToNext());
                    LogUtil.i(TAG, "apm get condition records success");
                    callback.onSuccess(models);
                } else {
                    LogUtil.e(TAG, "apm get condition records fail or no records");
                    callback.onFail("apm no condition records");
                }
                //close cursor
                cursor.close();
            }
        });
    }

    /**
     * 处理无效数据
     *
     * @param context 上下文
     */
    public void handleInvalidateData(final Context context) {
        // Rows still flagged "true" are reset to "false" one at a time. Each reset is queued by
        // updateModel from inside the query's callback, so it is submitted while the query task is
        // running. The 15-day purge below is queued right after the query, whatever the query
        // returns.
        getAllRecords(context, true, new ApmDbQueryCallback() {
            @Override
            public void onSuccess(final List<ApmLogModel> models) {
                // No reset is queued when no uploading rows are found, because that case goes to
                // onFail.
                if (models != null) {
                    // reset records left in uploading state
                    for (final ApmLogModel model : models) {
                        updateModel(false, model.getLogId());
                    }
                }
            }

            @Override
            public void onFail(String message) {
                LogUtil.e(TAG, "apm handle invalidate data fail");
            }
        });

        // delete data 15 days before
        removeRecordsBefore(15);
    }

    /**
     * 异步重新创建数据库，为防止有大量删除数据后，没有更新到 .db 文件，调用次方法
     */
    public void rebuildDatabaseFile() {
        // VACUUM rebuilds the database file so pages freed by large deletes are returned to the
        // file system. It is queued behind tasks already waiting, not ahead of them.
        executor.submit(new Runnable() {
            @Override
            public void run() {
                db.execSQL("vacuum");
                LogUtil.i(TAG, "apm rebuild data success");
            }
        });
    }

    /**
     * 创建数据库表
     *
     * @param sqLiteDatabase SQLiteDatabase 对象
     */
    private void createLogMetaTableIfNotExist(final SQLiteDatabase sqLiteDatabase) {
        // create table if not exists makes this a no-op when the table already exists, so running
        // it on every construction is harmless.
        executor.submit(new Runnable() {
            @Override
            public void run() {
                // is_uploading and log_type are declared integer but receive text from addModel.
                // The NOT NULL columns make an insert fail with SQLException when tb, meta,
                // log_type or a time is missing.
                final String create_table_sql = "create table if not exists " + APM_TABLE_NAME + " (id integer NOT NULL primary key autoincrement, "
                        + "tb text NOT NULL, log_time integer NOT NULL, last_access_time integer NOT NULL, meta text NOT NULL, log_type integer NOT NULL, "
                        + "log_sign text, log_index text, is_uploading integer)";
                sqLiteDatabase.execSQL(create_table_sql);
                LogUtil.i(TAG, "apm database table create success");
            }
        });
    }


}
