/*
 * Writes and clears the SubTypeJoin links that OrgUnitTypeDao_Impl's getAllSubUnitTypes reads.
 * Each write runs in its own transaction on the shared RoomDatabase. deleteAll reuses one DELETE
 * statement, acquiring it before the transaction and releasing it after.
 */
package com.obleren.iaso.data.dao;


import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obleren.iaso.data.local.model.SubTypeJoin;


/**
 * Room DAO for the parent to child org unit type links. The unique index on the pair makes a
 * repeated link replace the old row.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SubTypeJoinDao_Impl implements SubTypeJoinDao {
  private final RoomDatabase __db;

  // Built once per DAO and reused for every insert.
  private final EntityInsertionAdapter<SubTypeJoin> __insertionAdapterOfSubTypeJoin;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SubTypeJoinDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSubTypeJoin = new EntityInsertionAdapter<SubTypeJoin>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `SubTypeJoin` (`id`,`parentOrgUnitTypeId`,`childOrgUnitTypeId`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SubTypeJoin value) {
        // Only id is checked for null here, while the parent and child ids are bound directly as
        // strings.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindString(2, value.getParentOrgUnitTypeId());
        stmt.bindString(3, value.getChildOrgUnitTypeId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM SubTypeJoin";
      }
    };
  }

  @Override
  public void insert(final SubTypeJoin subTypeJoin) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSubTypeJoin.insert(subTypeJoin);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released in finally after endTransaction, so the statement goes back even if the delete
      // throws.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }
}
