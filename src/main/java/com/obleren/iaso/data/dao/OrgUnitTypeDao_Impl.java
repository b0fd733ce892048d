/*
 * Stores OrgUnitType rows and reads them back by id, by short name, or as the children of a type
 * through SubTypeJoin. Sync reads run on the caller's thread and release their statement in
 * finally. LiveData reads go through LiveQuery, which reruns them when the tables they name
 * change. Every read maps rows with __query, and single-row reads take the first result through
 * __first.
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

import com.obleren.iaso.data.local.model.OrgUnitType;
import com.obleren.iaso.data.local.model.SubTypeJoin;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO for the OrgUnitType table, written in the manner of FormDao_Impl. Sub-type links live in
 * SubTypeJoin, so rows read back carry an empty list.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class OrgUnitTypeDao_Impl implements OrgUnitTypeDao {
  private final RoomDatabase __db;

  // Writes only the five listed columns with replace on conflict, so the sub-type list on the
  // object is never stored by this insert.
  private final EntityInsertionAdapter<OrgUnitType> __insertionAdapterOfOrgUnitType;

  public OrgUnitTypeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOrgUnitType = new EntityInsertionAdapter<OrgUnitType>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `OrgUnitType` (`id`,`createdAt`,`name`,`shortName`,`updatedAt`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OrgUnitType value) {
        stmt.bindString(1, value.getId());
        stmt.bindLong(2, value.getCreatedAt());
        stmt.bindString(3, value.getName());
        stmt.bindString(4, value.getShortName());
        stmt.bindLong(5, value.getUpdatedAt());
      }
    };
  }

  @Override
  public void insert(final OrgUnitType orgUnitType) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfOrgUnitType.insert(orgUnitType);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<OrgUnitType> getOrgUnitTypeForUnitId(final String id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM OrgUnitType WHERE id = ?", 1);
    // A null id binds NULL, and id = NULL never matches, so the LiveData then holds null.
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    return LiveQuery.create(__db, new String[]{"OrgUnitType"}, _statement, () -> __first(__query(_statement)));
  }

  @Override
  public OrgUnitType getOrgUnitTypeSync(final String id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM OrgUnitType WHERE id = ?", 1);
    _statement.bindString(1, id);
    __db.assertNotSuspendingTransaction();
    try {
      return __first(__query(_statement));
    } finally {
      _statement.release();
    }
  }

  @Override
  public OrgUnitType getOrgUnitTypeByShortName(final String shortName) {
    // Returns null when no type has this shortName. With no ORDER BY, which of several matches
    // comes first is left to SQLite.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM OrgUnitType WHERE shortName = ?", 1);
    _statement.bindString(1, shortName);
    __db.assertNotSuspendingTransaction();
    try {
      return __first(__query(_statement));
    } finally {
      _statement.release();
    }
  }

  @Override
  public LiveData<List<OrgUnitType>> empty() {
    // WHERE 1=0 never matches, so this LiveData always holds an empty list, yet it still emits
    // again whenever OrgUnitType changes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM OrgUnitType WHERE 1=0", 0);
    return LiveQuery.create(__db, new String[]{"OrgUnitType"}, _statement, () -> __query(_statement));
  }

  @Override
  public LiveData<List<OrgUnitType>> getAllSubUnitTypes(final String orgUnitTypeId) {
    // For example, with parent-to-child links (A, B) and (A, C), passing A returns types B and C
    // sorted by name.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT OrgUnitType.* FROM OrgUnitType INNER JOIN SubTypeJoin ON SubTypeJoin.childOrgUnitTypeId = OrgUnitType.id WHERE SubTypeJoin.parentOrgUnitTypeId = ? ORDER BY name", 1);
    _statement.bindString(1, orgUnitTypeId);
    // Both tables are observed, so adding or clearing a link reruns the query, and so does a
    // change to a type.
    return LiveQuery.create(__db, new String[]{"OrgUnitType", "SubTypeJoin"}, _statement, () -> __query(_statement));
  }

  private List<OrgUnitType> __query(final RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<OrgUnitType> _result = new ArrayList<OrgUnitType>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Every row gets a new empty SubTypeJoin list, because links are not loaded here.
        _result.add(new OrgUnitType(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "id")), _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt")), _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "name")), _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "shortName")), _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt")), new ArrayList<SubTypeJoin>()));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  private static OrgUnitType __first(final List<OrgUnitType> _list) {
    return _list.isEmpty() ? null : _list.get(0);
  }
}
