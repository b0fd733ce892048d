/*
 * Declares the Room database and the DAO getters that Room implements, and hands out one instance
 * per process. getDatabase checks the volatile INSTANCE twice: the outer check skips the lock once
 * the database exists, and the inner one stops two threads from each building it.
 */
package com.obleren.iaso.data.local

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import com.obleren.iaso.data.dao.FormDao
import com.obleren.iaso.data.dao.FormOrgUnitTypeJTDao
import com.obleren.iaso.data.dao.GpsTrackDao
import com.obleren.iaso.data.dao.InstanceDao
import com.obleren.iaso.data.dao.OrgUnitDao
import com.obleren.iaso.data.dao.OrgUnitTypeDao
import com.obleren.iaso.data.dao.SubTypeJoinDao

/**
 * The app's database; DataBase_Impl creates and validates its schema (version 6).
 */
abstract class DataBase : RoomDatabase() {
    abstract fun orgUnitDao(): OrgUnitDao
    abstract fun orgUnitTypeDao(): OrgUnitTypeDao
    abstract fun formDao(): FormDao
    abstract fun instanceDao(): InstanceDao
    abstract fun formOrgUnitTypeJTDao(): FormOrgUnitTypeJTDao
    abstract fun subTypeJoinDao(): SubTypeJoinDao
    abstract fun gpsTrackDao(): GpsTrackDao

    companion object {
        @Volatile
        private var INSTANCE: DataBase? = null

        fun getDatabase(context: Context): DataBase {
            return INSTANCE ?: synchronized(this) {
                // Built with the application context so no activity is held.
                // fallbackToDestructiveMigration recreates the tables, losing their data, when no
                // migration covers the stored version.
                INSTANCE ?: Room.databaseBuilder(context.applicationContext, DataBase::class.java, "iaso_database")
                    .fallbackToDestructiveMigration()
                    .build()
                    .also { INSTANCE = it }
            }
        }
    }
}
