/*
 * Writes FormOrgUnitTypeJT rows through two statements prepared once in the constructor. An
 * insertion adapter binds the id, the type id and the form id, and a shared DELETE empties the
 * table. Both writes run inside a transaction that commits only when setTransactionSuccessful was
 * reached, so an exception thrown during the write rolls it back.
 */
package com.obleren.iaso.data.dao;


import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obleren.iaso.data.local.model.FormOrgUnitTypeJT;


/**
 * Room DAO for the form to org unit type links. The unique index on the pair makes a repeated
 * link replace the old row.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FormOrgUnitTypeJTDao_Impl implements FormOrgUnitTypeJTDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FormOrgUnitTypeJT> __insertionAdapterOfFormOrgUnitTypeJT;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public FormOrgUnitTypeJTDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFormOrgUnitTypeJT = new EntityInsertionAdapter<FormOrgUnitTypeJT>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `FormOrgUnitTypeJT` (`id`,`orgUnitTypeId`,`formId`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FormOrgUnitTypeJT value) {
        // A null id is bound as NULL, leaving the stored key to the table's definition.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // Both ids are bound without a null check, so every link must carry a type id and a form
        // id.
        stmt.bindString(2, value.getOrgUnitTypeId());
        stmt.bindString(3, value.getFormId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM FormOrgUnitTypeJT";
      }
    };
  }

  @Override
  public void insert(final FormOrgUnitTypeJT formOrgUnitTypeJT) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFormOrgUnitTypeJT.insert(formOrgUnitTypeJT);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally, after
    // endTransaction, so it is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The number of removed rows is returned; it is 0 for an already empty table.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }
}
