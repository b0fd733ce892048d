/*
 * Reads and writes the Instance table. Inserts go through an insertion adapter; the three updates
 * and the delete go through shared statements prepared in the constructor; every read goes through
 * two helpers. __query maps each cursor row to an Instance, and __count reads the first column of
 * the first row. Observable reads pass the table name and a callback running these helpers to
 * LiveQuery.create. The Sync read and the per-form count run the helpers at once and release their
 * statement afterwards.
 */
package com.obleren.iaso.data.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obleren.iaso.data.local.model.Instance;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO for the Instance table, written in the manner of FormDao_Impl. Inserts replace a row
 * with the same id; updates and deletes bind their values.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class InstanceDao_Impl implements InstanceDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Instance> __insertionAdapterOfInstance;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUploadStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateFinishedStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateOrgUnit;

  private final SharedSQLiteStatement __preparedStmtOfDeleteInstance;


  public InstanceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfInstance = new EntityInsertionAdapter<Instance>(__db) {
      @Override
      public String createQuery() {
        // Seventeen placeholders, bound in the same order as the column list.
        return "INSERT OR REPLACE INTO `Instance` (`id`,`created_at`,`updated_at`,`odkInstancePath`,`file`,`name`,`formId`,`orgUnitId`,`latitude`,`longitude`,`altitude`,`accuracy`,`gpsTime`,`finished`,`uploaded`,`period`,`periodName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Instance value) {
        // The String columns among the first eight are bound without a null check, so an Instance
        // needs all of them set.
        stmt.bindString(1, value.getId());
        stmt.bindLong(2, value.getCreated_at());
        stmt.bindLong(3, value.getUpdated_at());
        stmt.bindString(4, value.getOdkInstancePath());
        stmt.bindString(5, value.getFile());
        stmt.bindString(6, value.getName());
        stmt.bindString(7, value.getFormId());
        stmt.bindString(8, value.getOrgUnitId());
        // Location, gpsTime, period and periodName are optional and are bound as NULL when absent.
        if (value.getLatitude() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindDouble(9, value.getLatitude());
        }
        if (value.getLongitude() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindDouble(10, value.getLongitude());
        }
        if (value.getAltitude() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindDouble(11, value.getAltitude());
        }
        if (value.getAccuracy() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindDouble(12, value.getAccuracy());
        }
        if (value.getGpsTime() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getGpsTime());
        }
        // Booleans are stored as 1 or 0, and __query reads any non-zero value back as true.
        stmt.bindLong(14, value.getFinished() ? 1 : 0);
        stmt.bindLong(15, value.getUploaded() ? 1 : 0);
        if (value.getPeriod() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getPeriod());
        }
        if (value.getPeriodName() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getPeriodName());
        }
      }
    };
    this.__preparedStmtOfUpdateUploadStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE Instance SET uploaded = ? WHERE id = ?";
      }
    };
    // Finished state is keyed by odkInstancePath, so every row with that path changes together.
    this.__preparedStmtOfUpdateFinishedStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE Instance SET finished = ? WHERE odkInstancePath = ?";
      }
    };
    this.__preparedStmtOfUpdateOrgUnit = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE Instance SET orgUnitId = ? WHERE id = ?";
      }
    };
    this.__preparedStmtOfDeleteInstance = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM Instance WHERE id = ?";
      }
    };
  }

  @Override
  public void insert(final Instance instance) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfInstance.insert(instance);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<Instance>> getAll() {
    // Newest first: the row with the largest updated_at comes first.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Instance ORDER BY updated_at DESC", 0);
    return LiveQuery.create(__db, new String[]{"Instance"}, _statement, () -> __query(_statement));
  }

  @Override
  public LiveData<List<Instance>> empty() {
    // The WHERE clause is always false, so this yields no rows while keeping the same result type.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Instance WHERE 1=0", 0);
    return LiveQuery.create(__db, new String[]{"Instance"}, _statement, () -> __query(_statement));
  }

  @Override
  public LiveData<List<Instance>> getAllFormsForFormId(final String formId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Instance WHERE formId = ? ORDER BY updated_at DESC", 1);
    _statement.bindString(1, formId);
    return LiveQuery.create(__db, new String[]{"Instance"}, _statement, () -> __query(_statement));
  }

  @Override
  public LiveData<List<Instance>> getAllForOrgUnit(final String orgUnitId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Instance WHERE orgUnitId = ? ORDER BY updated_at DESC", 1);
    _statement.bindString(1, orgUnitId);
    return LiveQuery.create(__db, new String[]{"Instance"}, _statement, () -> __query(_statement));
  }

  @Override
  public LiveData<List<Instance>> getAllFinished(final boolean uploaded, final boolean finished) {
    // Both flags become 1 or 0. For example, uploaded false and finished true selects finished
    // instances that are still waiting for upload.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Instance WHERE uploaded = ? AND finished = ? ORDER BY updated_at DESC", 2);
    _statement.bindLong(1, uploaded ? 1 : 0);
    _statement.bindLong(2, finished ? 1 : 0);
    return LiveQuery.create(__db, new String[]{"Instance"}, _statement, () -> __query(_statement));
  }

  @Override
  public List<Instance> getAllFinishedSync(final boolean uploaded, final boolean dbFormat) {
    // Unlike getAllFinished this query has no ORDER BY, so rows come back in SQLite's own order.
    // The second flag is compared with the finished column.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Instance WHERE uploaded = ? AND finished = ?", 2);
    _statement.bindLong(1, uploaded ? 1 : 0);
    _statement.bindLong(2, dbFormat ? 1 : 0);
    __db.assertNotSuspendingTransaction();
    try {
      // The query runs on the calling thread, and finally releases the statement even if mapping a
      // row throws.
      return __query(_statement);
    } finally {
      _statement.release();
    }
  }

  @Override
  public LiveData<Integer> countInstances() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT count(*) FROM Instance", 0);
    return LiveQuery.create(__db, new String[]{"Instance"}, _statement, () -> __count(_statement));
  }

  @Override
  public LiveData<Integer> countInstancesForOrgUnit(final String orgUnitId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT count(*) FROM Instance WHERE orgUnitId = ?", 1);
    // A null id binds NULL; since orgUnitId = NULL is never true in SQL, the count is then 0.
    if (orgUnitId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, orgUnitId);
    }
    return LiveQuery.create(__db, new String[]{"Instance"}, _statement, () -> __count(_statement));
  }

  @Override
  public int countInstancesPerOrgUnitPeriodAndForm(final String orgUnitId, final String periodId, final String formId) {
    // An instance is counted only when its unit, period and form all match. All three values are
    // bound with bindString, so none may be null.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT count(*) FROM Instance WHERE orgUnitId = ? AND period = ? AND formId = ?", 3);
    _statement.bindString(1, orgUnitId);
    _statement.bindString(2, periodId);
    _statement.bindString(3, formId);
    __db.assertNotSuspendingTransaction();
    try {
      return __count(_statement);
    } finally {
      _statement.release();
    }
  }

  @Override
  public void updateUploadStatus(final String id, final boolean uploaded) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is bound before the transaction and released in finally after it ends,
    // so it goes back even after an exception.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUploadStatus.acquire();
    _stmt.bindLong(1, uploaded ? 1 : 0);
    _stmt.bindString(2, id);
    __db.beginTransaction();
    try {
      // The affected row count is ignored; an unknown id changes nothing and raises no error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUploadStatus.release(_stmt);
    }
  }

  @Override
  public void updateFinishedStatus(final String odkInstancePath, final boolean finished) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFinishedStatus.acquire();
    _stmt.bindLong(1, finished ? 1 : 0);
    _stmt.bindString(2, odkInstancePath);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFinishedStatus.release(_stmt);
    }
  }

  @Override
  public void updateOrgUnit(final String id, final String orgUnitId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateOrgUnit.acquire();
    _stmt.bindString(1, orgUnitId);
    // A null id binds NULL, which matches no row, so nothing is updated.
    if (id == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateOrgUnit.release(_stmt);
    }
  }

  @Override
  public int deleteInstance(final String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteInstance.acquire();
    _stmt.bindString(1, id);
    __db.beginTransaction();
    try {
      // Returns the number of rows removed, or 0 when no row has that id.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteInstance.release(_stmt);
    }
  }

  private List<Instance> __query(final RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Sized from the cursor's row count, so the list does not need to grow while it fills.
      final List<Instance> _result = new ArrayList<Instance>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Columns are looked up by name, so their order in the table does not matter. Nullable
        // numbers are checked with isNull first, because getDouble or getLong would turn NULL into
        // 0. Accuracy is read back as a float.
        _result.add(new Instance(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "id")), _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "created_at")), _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at")), _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "odkInstancePath")), _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "file")), _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "name")), _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "formId")), _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "orgUnitId")), (_cursor.isNull(CursorUtil.getColumnIndexOrThrow(_cursor, "latitude")) ? null : _cursor.getDouble(CursorUtil.getColumnIndexOrThrow(_cursor, "latitude"))), (_cursor.isNull(CursorUtil.getColumnIndexOrThrow(_cursor, "longitude")) ? null : _cursor.getDouble(CursorUtil.getColumnIndexOrThrow(_cursor, "longitude"))), (_cursor.isNull(CursorUtil.getColumnIndexOrThrow(_cursor, "altitude")) ? null : _cursor.getDouble(CursorUtil.getColumnIndexOrThrow(_cursor, "altitude"))), (_cursor.isNull(CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy")) ? null : _cursor.getFloat(CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy"))), (_cursor.isNull(CursorUtil.getColumnIndexOrThrow(_cursor, "gpsTime")) ? null : _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "gpsTime"))), _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "finished")) != 0, _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded")) != 0, _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "period")), _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "periodName"))));
      }
      return _result;
    } finally {
      // The cursor is closed even when getColumnIndexOrThrow throws for a missing column.
      _cursor.close();
    }
  }

  private static Instance __first(final List<Instance> _list) {
    return _list.isEmpty() ? null : _list.get(0);
  }

  private int __count(final RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // A count query returns one row; the 0 fallback covers a cursor that returns none.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
    }
  }
}
