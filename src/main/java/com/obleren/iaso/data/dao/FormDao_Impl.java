/*
 * Room data access for the Form table, all working through one RoomDatabase handle. insert and
 * deleteAll each run inside their own transaction, using statements built once in the constructor.
 * Every read acquires a pooled query, binds its arguments and returns a LiveData from the
 * database's invalidation tracker; the tracker runs the query's Callable when the LiveData is
 * observed and again whenever a listed table changes. Each Callable maps cursor rows to Form
 * objects, or to FormCountListItem for the counts query, closes the cursor in a finally block, and
 * releases the pooled query only when the Callable itself is finalized.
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

import com.obleren.iaso.data.local.model.Form;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FormDao_Impl implements FormDao {
  // Shared by every method: writes open transactions on it, and reads run their queries through it
  // and register with its invalidation tracker.
  private final RoomDatabase __db;

  // Built once and reused, so the INSERT text and the bind order are fixed for the life of this
  // DAO.
  private final EntityInsertionAdapter<Form> __insertionAdapterOfForm;

  // acquire hands out a reusable compiled DELETE; each acquire must be paired with a release so
  // the next call can reuse the statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public FormDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfForm = new EntityInsertionAdapter<Form>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes SQLite delete any existing row that conflicts on a unique key
        // and then insert this one, so re-inserting a form overwrites it instead of failing. The
        // column order here fixes bind positions 1 to 11 below.
        return "INSERT OR REPLACE INTO `Form` (`id`,`createdAt`,`updatedAt`,`formId`,`name`,`periodType`,`singlePerPeriod`,`latestFormFile`,`formVersion`,`periodsBeforeAllowed`,`periodsAfterAllowed`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Form value) {
        // A null id is stored as SQL NULL through bindNull instead of being passed to bindString;
        // the same pattern repeats for every nullable String column.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        // createdAt and updatedAt are primitive longs, so they are bound directly with no null
        // branch.
        stmt.bindLong(2, value.getCreatedAt());
        stmt.bindLong(3, value.getUpdatedAt());
        if (value.getFormId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFormId());
        }
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        if (value.getPeriodType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPeriodType());
        }
        final int _tmp;
        // The boolean is stored as an integer, true as 1 and false as 0; the read paths turn it
        // back with != 0, so any nonzero stored value reads as true.
        _tmp = value.getSinglePerPeriod() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        if (value.getLatestFormFile() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLatestFormFile());
        }
        if (value.getFormVersion() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFormVersion());
        }
        // The two period counts are also bound as plain longs in positions 10 and 11.
        stmt.bindLong(10, value.getPeriodsBeforeAllowed());
        stmt.bindLong(11, value.getPeriodsAfterAllowed());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every Form row is removed.
        final String _query = "DELETE from Form";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Form form) {
    // Room's guard against calling this blocking method from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfForm.insert(form);
      // Reached only if the insert did not throw; if it is skipped, endTransaction rolls the
      // transaction back, so a failed insert leaves the table unchanged.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction opens and released in the finally block after it ends, so
    // the shared statement is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The count of deleted rows is returned to the caller; on an empty table it is 0.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<Form>> getAll() {
    // Rows come back sorted by name.
    final String _sql = "SELECT * from Form order by name";
    // Zero bind arguments; the pooled query object stays held until the Callable below is
    // finalized, because the LiveData may run it many times.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Listing "Form" makes the tracker run the Callable again after any change to that table and
    // publish a fresh list; false means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Form"}, false, new Callable<List<Form>>() {
      @Override
      public List<Form> call() throws Exception {
        // Runs the query without copying the cursor and without a cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name on every run, and a missing column throws
          // rather than reading the wrong data.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfFormId = CursorUtil.getColumnIndexOrThrow(_cursor, "formId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPeriodType = CursorUtil.getColumnIndexOrThrow(_cursor, "periodType");
          final int _cursorIndexOfSinglePerPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "singlePerPeriod");
          final int _cursorIndexOfLatestFormFile = CursorUtil.getColumnIndexOrThrow(_cursor, "latestFormFile");
          final int _cursorIndexOfFormVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "formVersion");
          final int _cursorIndexOfPeriodsBeforeAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "periodsBeforeAllowed");
          final int _cursorIndexOfPeriodsAfterAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "periodsAfterAllowed");
          // The list is presized to the cursor's row count; an empty table yields an empty list,
          // never null.
          final List<Form> _result = new ArrayList<Form>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Form _item;
            _item = new Form();
            final String _tmpId;
            // getString returns null for a NULL column, so a Form may carry null string fields.
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            _item.setCreatedAt(_tmpCreatedAt);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            _item.setUpdatedAt(_tmpUpdatedAt);
            final String _tmpFormId;
            _tmpFormId = _cursor.getString(_cursorIndexOfFormId);
            _item.setFormId(_tmpFormId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpPeriodType;
            _tmpPeriodType = _cursor.getString(_cursorIndexOfPeriodType);
            _item.setPeriodType(_tmpPeriodType);
            final boolean _tmpSinglePerPeriod;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSinglePerPeriod);
            // Example: a stored 1 becomes true and a stored 0 becomes false.
            _tmpSinglePerPeriod = _tmp != 0;
            _item.setSinglePerPeriod(_tmpSinglePerPeriod);
            final String _tmpLatestFormFile;
            _tmpLatestFormFile = _cursor.getString(_cursorIndexOfLatestFormFile);
            _item.setLatestFormFile(_tmpLatestFormFile);
            final String _tmpFormVersion;
            _tmpFormVersion = _cursor.getString(_cursorIndexOfFormVersion);
            _item.setFormVersion(_tmpFormVersion);
            final long _tmpPeriodsBeforeAllowed;
            _tmpPeriodsBeforeAllowed = _cursor.getLong(_cursorIndexOfPeriodsBeforeAllowed);
            _item.setPeriodsBeforeAllowed(_tmpPeriodsBeforeAllowed);
            final long _tmpPeriodsAfterAllowed;
            _tmpPeriodsAfterAllowed = _cursor.getLong(_cursorIndexOfPeriodsAfterAllowed);
            _item.setPeriodsAfterAllowed(_tmpPeriodsAfterAllowed);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally releases the cursor even when a column lookup or a setter throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is handed back only when this Callable is garbage-collected, so it
        // stays bound to its arguments for every run the LiveData triggers.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<Form> getForm(final String id) {
    // Bound as a parameter, not concatenated into the SQL. A null id is bound as NULL, and id=NULL
    // is never true in SQL, so that LiveData emits null.
    final String _sql = "SELECT * from Form where id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"Form"}, false, new Callable<Form>() {
      @Override
      public Form call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfFormId = CursorUtil.getColumnIndexOrThrow(_cursor, "formId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPeriodType = CursorUtil.getColumnIndexOrThrow(_cursor, "periodType");
          final int _cursorIndexOfSinglePerPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "singlePerPeriod");
          final int _cursorIndexOfLatestFormFile = CursorUtil.getColumnIndexOrThrow(_cursor, "latestFormFile");
          final int _cursorIndexOfFormVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "formVersion");
          final int _cursorIndexOfPeriodsBeforeAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "periodsBeforeAllowed");
          final int _cursorIndexOfPeriodsAfterAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "periodsAfterAllowed");
          final Form _result;
          // Only the first matching row is mapped; when no row matches, the LiveData emits null.
          if(_cursor.moveToFirst()) {
            _result = new Form();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _result.setId(_tmpId);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            _result.setCreatedAt(_tmpCreatedAt);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            _result.setUpdatedAt(_tmpUpdatedAt);
            final String _tmpFormId;
            _tmpFormId = _cursor.getString(_cursorIndexOfFormId);
            _result.setFormId(_tmpFormId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _result.setName(_tmpName);
            final String _tmpPeriodType;
            _tmpPeriodType = _cursor.getString(_cursorIndexOfPeriodType);
            _result.setPeriodType(_tmpPeriodType);
            final boolean _tmpSinglePerPeriod;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSinglePerPeriod);
            _tmpSinglePerPeriod = _tmp != 0;
            _result.setSinglePerPeriod(_tmpSinglePerPeriod);
            final String _tmpLatestFormFile;
            _tmpLatestFormFile = _cursor.getString(_cursorIndexOfLatestFormFile);
            _result.setLatestFormFile(_tmpLatestFormFile);
            final String _tmpFormVersion;
            _tmpFormVersion = _cursor.getString(_cursorIndexOfFormVersion);
            _result.setFormVersion(_tmpFormVersion);
            final long _tmpPeriodsBeforeAllowed;
            _tmpPeriodsBeforeAllowed = _cursor.getLong(_cursorIndexOfPeriodsBeforeAllowed);
            _result.setPeriodsBeforeAllowed(_tmpPeriodsBeforeAllowed);
            final long _tmpPeriodsAfterAllowed;
            _tmpPeriodsAfterAllowed = _cursor.getLong(_cursorIndexOfPeriodsAfterAllowed);
            _result.setPeriodsAfterAllowed(_tmpPeriodsAfterAllowed);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<Form>> empty() {
    // 1=0 is never true, so every run yields an empty list. The column lookups still succeed
    // because SELECT * reports its columns even with no rows, and each change to Form emits a new
    // empty list.
    final String _sql = "select * from Form where 1=0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"Form"}, false, new Callable<List<Form>>() {
      @Override
      public List<Form> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfFormId = CursorUtil.getColumnIndexOrThrow(_cursor, "formId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPeriodType = CursorUtil.getColumnIndexOrThrow(_cursor, "periodType");
          final int _cursorIndexOfSinglePerPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "singlePerPeriod");
          final int _cursorIndexOfLatestFormFile = CursorUtil.getColumnIndexOrThrow(_cursor, "latestFormFile");
          final int _cursorIndexOfFormVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "formVersion");
          final int _cursorIndexOfPeriodsBeforeAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "periodsBeforeAllowed");
          final int _cursorIndexOfPeriodsAfterAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "periodsAfterAllowed");
          final List<Form> _result = new ArrayList<Form>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Form _item;
            _item = new Form();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            _item.setCreatedAt(_tmpCreatedAt);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            _item.setUpdatedAt(_tmpUpdatedAt);
            final String _tmpFormId;
            _tmpFormId = _cursor.getString(_cursorIndexOfFormId);
            _item.setFormId(_tmpFormId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpPeriodType;
            _tmpPeriodType = _cursor.getString(_cursorIndexOfPeriodType);
            _item.setPeriodType(_tmpPeriodType);
            final boolean _tmpSinglePerPeriod;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSinglePerPeriod);
            _tmpSinglePerPeriod = _tmp != 0;
            _item.setSinglePerPeriod(_tmpSinglePerPeriod);
            final String _tmpLatestFormFile;
            _tmpLatestFormFile = _cursor.getString(_cursorIndexOfLatestFormFile);
            _item.setLatestFormFile(_tmpLatestFormFile);
            final String _tmpFormVersion;
            _tmpFormVersion = _cursor.getString(_cursorIndexOfFormVersion);
            _item.setFormVersion(_tmpFormVersion);
            final long _tmpPeriodsBeforeAllowed;
            _tmpPeriodsBeforeAllowed = _cursor.getLong(_cursorIndexOfPeriodsBeforeAllowed);
            _item.setPeriodsBeforeAllowed(_tmpPeriodsBeforeAllowed);
            final long _tmpPeriodsAfterAllowed;
            _tmpPeriodsAfterAllowed = _cursor.getLong(_cursorIndexOfPeriodsAfterAllowed);
            _item.setPeriodsAfterAllowed(_tmpPeriodsAfterAllowed);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<Form>> getAllFormsForOrgUnitType(final String orgUnitTypeId) {
    // The join keeps only forms linked to the given org unit type, and distinct collapses a form
    // that is linked to the same type more than once into a single row. A null orgUnitTypeId
    // matches nothing and yields an empty list.
    final String _sql = "SELECT distinct Form.* from Form  inner join FormOrgUnitTypeJT on FormOrgUnitTypeJT.formId = Form.id   where FormOrgUnitTypeJT.orgUnitTypeId = ? order by name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (orgUnitTypeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, orgUnitTypeId);
    }
    // Both tables are observed, so adding or removing a link in FormOrgUnitTypeJT refreshes the
    // list even when Form itself is unchanged.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Form","FormOrgUnitTypeJT"}, false, new Callable<List<Form>>() {
      @Override
      public List<Form> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The result holds only Form's columns, because of Form.*, so the same column set and
          // mapping as getAll apply here.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfFormId = CursorUtil.getColumnIndexOrThrow(_cursor, "formId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPeriodType = CursorUtil.getColumnIndexOrThrow(_cursor, "periodType");
          final int _cursorIndexOfSinglePerPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "singlePerPeriod");
          final int _cursorIndexOfLatestFormFile = CursorUtil.getColumnIndexOrThrow(_cursor, "latestFormFile");
          final int _cursorIndexOfFormVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "formVersion");
          final int _cursorIndexOfPeriodsBeforeAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "periodsBeforeAllowed");
          final int _cursorIndexOfPeriodsAfterAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "periodsAfterAllowed");
          final List<Form> _result = new ArrayList<Form>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Form _item;
            _item = new Form();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            _item.setCreatedAt(_tmpCreatedAt);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            _item.setUpdatedAt(_tmpUpdatedAt);
            final String _tmpFormId;
            _tmpFormId = _cursor.getString(_cursorIndexOfFormId);
            _item.setFormId(_tmpFormId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpPeriodType;
            _tmpPeriodType = _cursor.getString(_cursorIndexOfPeriodType);
            _item.setPeriodType(_tmpPeriodType);
            final boolean _tmpSinglePerPeriod;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSinglePerPeriod);
            _tmpSinglePerPeriod = _tmp != 0;
            _item.setSinglePerPeriod(_tmpSinglePerPeriod);
            final String _tmpLatestFormFile;
            _tmpLatestFormFile = _cursor.getString(_cursorIndexOfLatestFormFile);
            _item.setLatestFormFile(_tmpLatestFormFile);
            final String _tmpFormVersion;
            _tmpFormVersion = _cursor.getString(_cursorIndexOfFormVersion);
            _item.setFormVersion(_tmpFormVersion);
            final long _tmpPeriodsBeforeAllowed;
            _tmpPeriodsBeforeAllowed = _cursor.getLong(_cursorIndexOfPeriodsBeforeAllowed);
            _item.setPeriodsBeforeAllowed(_tmpPeriodsBeforeAllowed);
            final long _tmpPeriodsAfterAllowed;
            _tmpPeriodsAfterAllowed = _cursor.getLong(_cursorIndexOfPeriodsAfterAllowed);
            _item.setPeriodsAfterAllowed(_tmpPeriodsAfterAllowed);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<FormCountListItem>> getFormCounts() {
    // The inner join drops forms that have no Instance rows, so c is never 0 here; a form with
    // three instances yields one row with c = 3. Grouping by both id and name gives one row per
    // form, sorted by name.
    final String _sql = "select Form.id, Form.name, count(*) as c from Form inner join Instance on instance.formId = Form.id group by Form.id, Form.name order by Form.name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Observing Instance as well means adding or deleting an instance refreshes the counts.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Form","Instance"}, false, new Callable<List<FormCountListItem>>() {
      @Override
      public List<FormCountListItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          // c is the alias given to count(*) in the query; renaming that alias breaks this lookup
          // at run time.
          final int _cursorIndexOfC = CursorUtil.getColumnIndexOrThrow(_cursor, "c");
          final List<FormCountListItem> _result = new ArrayList<FormCountListItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FormCountListItem _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final long _tmpC;
            _tmpC = _cursor.getLong(_cursorIndexOfC);
            // The constructor takes its arguments by position: id, name, then the count.
            _item = new FormCountListItem(_tmpId,_tmpName,_tmpC);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
