/*
 * Reads and writes OrgUnit rows through one RoomDatabase. Each write runs in its own transaction.
 * A read either returns LiveData built by LiveQuery, which reruns the query after any OrgUnit
 * change, or runs once on the calling thread and releases its statement in finally. Every
 * row-returning read maps its cursor through __query, so all the SELECT * queries share one column
 * mapping.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obleren.iaso.data.local.model.OrgUnit;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO for the OrgUnit table, written in the manner of FormDao_Impl. Inserts replace a row
 * with the same id.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class OrgUnitDao_Impl implements OrgUnitDao {
  private final RoomDatabase __db;

  // Binds one OrgUnit to the 13-column insert, and the bind positions below must follow the column
  // order in createQuery.
  private final EntityInsertionAdapter<OrgUnit> __insertionAdapterOfOrgUnit;

  // One reusable DELETE statement that deleteNonCustom acquires and hands back on each call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteNonCustom;

  public OrgUnitDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOrgUnit = new EntityInsertionAdapter<OrgUnit>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `OrgUnit` (`id`,`accuracy`,`altitude`,`createdAt`,`custom`,`latitude`,`longitude`,`name`,`orgUnitTypeId`,`parentId`,`time`,`updatedAt`,`erased`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Positions 1 to 13 match the column list above, for example 10 is parentId and 13 is
      // erased.
      @Override
      public void bind(SupportSQLiteStatement stmt, OrgUnit value) {
        stmt.bindString(1, value.getId());
        stmt.bindDouble(2, value.getAccuracy());
        stmt.bindDouble(3, value.getAltitude());
        stmt.bindLong(4, value.getCreatedAt());
        // Booleans are stored as 1 or 0, and __query turns any nonzero value back into true.
        stmt.bindLong(5, value.getCustom() ? 1 : 0);
        stmt.bindDouble(6, value.getLatitude());
        stmt.bindDouble(7, value.getLongitude());
        stmt.bindString(8, value.getName());
        stmt.bindString(9, value.getOrgUnitTypeId());
        // parentId is checked for null before binding, while the other strings are bound directly.
        if (value.getParentId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getParentId());
        }
        stmt.bindLong(11, value.getTime());
        stmt.bindLong(12, value.getUpdatedAt());
        stmt.bindLong(13, value.getErased() ? 1 : 0);
      }
    };
    this.__preparedStmtOfDeleteNonCustom = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM OrgUnit WHERE custom = 0";
      }
    };
  }

  @Override
  public void insert(final OrgUnit orgUnit) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfOrgUnit.insert(orgUnit);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The whole list is written in one transaction. If any row throws, endTransaction runs without
  // setTransactionSuccessful and none of the rows are kept.
  @Override
  public void insertBulk(final List<OrgUnit> orgUnits) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfOrgUnit.insert(orgUnits);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes every row whose custom is 0 and returns how many went. Rows with custom = 1, which
  // getAllCustomSync reads, remain.
  @Override
  public int deleteNonCustom() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNonCustom.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // The transaction ends before the statement is released, and both happen even when the
      // delete throws.
      __db.endTransaction();
      __preparedStmtOfDeleteNonCustom.release(_stmt);
    }
  }

  @Override
  public LiveData<List<OrgUnit>> getAll() {
    // Takes no arguments, and the statement lives as long as the callable held by the returned
    // LiveData.
    return __liveList(RoomSQLiteQuery.acquire("SELECT * FROM OrgUnit ORDER BY name", 0));
  }

  @Override
  public LiveData<List<OrgUnit>> getAll(final String parentId) {
    // In SQL, parentId = ? never matches a NULL column, so units whose parentId is NULL never
    // appear in this list.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM OrgUnit WHERE parentId = ? ORDER BY name", 1);
    _statement.bindString(1, parentId);
    return __liveList(_statement);
  }

  @Override
  public LiveData<List<OrgUnit>> getAllRoots(final List<String> ids) {
    // One placeholder per id, so the list is bound as values and never spliced into the SQL.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM OrgUnit WHERE id IN (");
    StringUtil.appendPlaceholders(_stringBuilder, ids.size());
    _stringBuilder.append(") ORDER BY name");
    // For example, ids a and b give IN (?,?) with a bound at 1 and b at 2. An empty list gives IN
    // (), which SQLite accepts and which matches no rows. Each id takes one host parameter, so the
    // list size is bounded by SQLite's parameter limit.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), ids.size());
    int _argIndex = 1;
    for (String _item : ids) {
      _statement.bindString(_argIndex, _item);
      _argIndex++;
    }
    return __liveList(_statement);
  }

  @Override
  public LiveData<OrgUnit> getOrgUnit(final String id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM OrgUnit WHERE id = ?", 1);
    // A null id binds NULL, and id = NULL is never true, so the LiveData then holds null, as it
    // does for an unknown id.
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    return __live(_statement, () -> {
      final List<OrgUnit> _result = __query(_statement);
      // Only the first row is used, and no row yields null.
      return _result.isEmpty() ? null : _result.get(0);
    });
  }

  @Override
  public OrgUnit getOrgUnitSync(final String id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM OrgUnit WHERE id = ?", 1);
    _statement.bindString(1, id);
    __db.assertNotSuspendingTransaction();
    // The read runs on the calling thread. The statement is released in finally because no
    // LiveData holds it.
    try {
      final List<OrgUnit> _result = __query(_statement);
      return _result.isEmpty() ? null : _result.get(0);
    } finally {
      _statement.release();
    }
  }

  @Override
  public List<OrgUnit> getAllCustomSync() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM OrgUnit WHERE custom = 1", 0);
    __db.assertNotSuspendingTransaction();
    try {
      return __query(_statement);
    } finally {
      _statement.release();
    }
  }

  @Override
  public LiveData<Integer> countOrgUnits() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT count(*) FROM OrgUnit", 0);
    return __live(_statement, () -> {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // count(*) always yields one row, so the 0 fallback only covers a cursor with none.
        return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
      } finally {
        _cursor.close();
      }
    });
  }

  // Used by every list read: each time the data is invalidated, the callable maps all rows again
  // with __query.
  private LiveData<List<OrgUnit>> __liveList(final RoomSQLiteQuery _statement) {
    return __live(_statement, () -> __query(_statement));
  }

  /** Re-runs the query whenever OrgUnit changes. */
  private <T> LiveData<T> __live(final RoomSQLiteQuery _statement, final Callable<T> _read) {
    // Only OrgUnit is observed, so changes in other tables never rerun these queries.
    return LiveQuery.create(__db, new String[]{"OrgUnit"}, _statement, _read);
  }

  private List<OrgUnit> __query(final RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is presized to the row count. Columns are looked up by name on each row, so their
      // order in SELECT * does not matter, but a missing name makes getColumnIndexOrThrow throw.
      final List<OrgUnit> _result = new ArrayList<OrgUnit>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new OrgUnit(
            _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "id")),
            _cursor.getFloat(CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy")),
            _cursor.getDouble(CursorUtil.getColumnIndexOrThrow(_cursor, "altitude")),
            _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt")),
            _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "custom")) != 0,
            _cursor.getDouble(CursorUtil.getColumnIndexOrThrow(_cursor, "latitude")),
            _cursor.getDouble(CursorUtil.getColumnIndexOrThrow(_cursor, "longitude")),
            _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "name")),
            _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "orgUnitTypeId")),
            _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "parentId")),
            _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "time")),
            _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt")),
            _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "erased")) != 0));
      }
      return _result;
    } finally {
      // The cursor is closed even when a lookup or constructor throws.
      _cursor.close();
    }
  }
}
