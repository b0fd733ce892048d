/*
 * Wraps a DAO read in the invalidation tracker's LiveData for the given tables, with the
 * transaction flag set to false. Releasing the acquired statement is tied to the wrapping
 * callable's finalizer.
 */
package com.obleren.iaso.data.dao;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.concurrent.Callable;

/** The DAOs' LiveData: re-runs a query whenever one of its tables changes; the statement is released with it. */
final class LiveQuery {
  private LiveQuery() {
  }

  static <T> LiveData<T> create(final RoomDatabase db, final String[] tables, final RoomSQLiteQuery statement,
      final Callable<T> read) {
    return db.getInvalidationTracker().createLiveData(tables, false, new Callable<T>() {
      @Override
      public T call() throws Exception {
        return read.call();
      }

      @Override
      protected void finalize() {
        statement.release();
      }
    });
  }
}
