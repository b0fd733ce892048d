/*
 * Stores GpsTrack rows through one insertion adapter built in the constructor. insert wraps the
 * write in a transaction that rolls back if it throws. The class writes only; it has no queries.
 */
package com.obleren.iaso.data.dao;


import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obleren.iaso.data.local.model.GpsTrack;


/**
 * Room DAO for the GPS tracks that TrackingWorker stores.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class GpsTrackDao_Impl implements GpsTrackDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<GpsTrack> __insertionAdapterOfGpsTrack;

  public GpsTrackDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGpsTrack = new EntityInsertionAdapter<GpsTrack>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `GpsTrack` (`id`,`latitude`,`longitude`,`altitude`,`accuracy`,`timestamp`,`deviceId`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GpsTrack value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // Each nullable number is bound as NULL when absent, so a track missing, say, its altitude
        // still stores its other values.
        if (value.getLatitude() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindDouble(2, value.getLatitude());
        }
        if (value.getLongitude() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindDouble(3, value.getLongitude());
        }
        if (value.getAltitude() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindDouble(4, value.getAltitude());
        }
        if (value.getAccuracy() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindDouble(5, value.getAccuracy());
        }
        if (value.getTimestamp() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getTimestamp());
        }
        // deviceId is the only column bound without a null check, so every track must have one.
        stmt.bindString(7, value.getDeviceId());
      }
    };
  }

  @Override
  public void insert(final GpsTrack gpsTrack) {
    __db.assertNotSuspendingTransaction();
    // setTransactionSuccessful is reached only after the insert returns. endTransaction in finally
    // then commits, or rolls back if the insert threw.
    __db.beginTransaction();
    try {
      __insertionAdapterOfGpsTrack.insert(gpsTrack);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

}
