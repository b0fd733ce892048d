/*
 * Defines the SQLite schema behind the app's Room database and hands out its data-access objects.
 * When Room opens the file, the callback built in createOpenHelper creates the eight tables on a
 * fresh database, drops them for a destructive migration, and compares each table's live shape
 * with the expected one. On every open it also turns on foreign keys and starts invalidation
 * tracking, and only then runs the registered callbacks. clearAllTables empties all eight tables
 * in one transaction, then checkpoints and vacuums. Each DAO getter builds its implementation
 * lazily, once per database object, under this object's lock, and passes this database to it.
 */
package com.obleren.iaso.data.local;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.obleren.iaso.data.dao.FormDao;
import com.obleren.iaso.data.dao.FormDao_Impl;
import com.obleren.iaso.data.dao.FormOrgUnitTypeJTDao;
import com.obleren.iaso.data.dao.FormOrgUnitTypeJTDao_Impl;
import com.obleren.iaso.data.dao.GpsTrackDao;
import com.obleren.iaso.data.dao.GpsTrackDao_Impl;
import com.obleren.iaso.data.dao.InstanceDao;
import com.obleren.iaso.data.dao.InstanceDao_Impl;
import com.obleren.iaso.data.dao.OrgUnitDao;
import com.obleren.iaso.data.dao.OrgUnitDao_Impl;
import com.obleren.iaso.data.dao.OrgUnitTypeDao;
import com.obleren.iaso.data.dao.OrgUnitTypeDao_Impl;
import com.obleren.iaso.data.dao.SubTypeJoinDao;
import com.obleren.iaso.data.dao.SubTypeJoinDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Concrete DataBase whose schema, open behaviour and DAO instances are all fixed here; the table
 * names in createAllTables, dropAllTables, clearAllTables, onValidateSchema and
 * createInvalidationTracker must be kept in step by hand.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DataBase_Impl extends DataBase {
  // Each of these seven fields caches one DAO and is null until its getter first runs; volatile
  // lets a thread that skips the lock in the getter still see a fully built instance written by
  // another thread.
  private volatile OrgUnitDao _orgUnitDao;

  private volatile OrgUnitTypeDao _orgUnitTypeDao;

  private volatile FormDao _formDao;

  private volatile InstanceDao _instanceDao;

  private volatile FormOrgUnitTypeJTDao _formOrgUnitTypeJTDao;

  private volatile SubTypeJoinDao _subTypeJoinDao;

  private volatile GpsTrackDao _gpsTrackDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 6 is the schema version this code builds. The first hash string must equal the value
    // written into room_master_table in createAllTables, because Room compares the stored hash
    // with it on open to detect a schema change.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(6) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `File` (`id` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `file` TEXT NOT NULL, `name` TEXT NOT NULL, `orgUnitId` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`orgUnitId`) REFERENCES `OrgUnit`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Indexes the child column of the cascade so deletes and lookups by org unit avoid a full
        // scan of File; the same index name must appear in the validation set below.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_File_orgUnitId` ON `File` (`orgUnitId`)");
        // Form uses camelCase timestamp columns while File and Instance use snake_case, so each
        // column name must be copied exactly into onValidateSchema. Only periodType,
        // latestFormFile and formVersion may be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Form` (`id` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `formId` TEXT NOT NULL, `name` TEXT NOT NULL, `periodType` TEXT, `singlePerPeriod` INTEGER NOT NULL, `latestFormFile` TEXT, `formVersion` TEXT, `periodsBeforeAllowed` INTEGER NOT NULL, `periodsAfterAllowed` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Instance stores formId and orgUnitId as plain indexed text with no foreign keys, so
        // deleting a Form or an OrgUnit leaves its Instance rows in place. All five GPS columns
        // and both period columns may be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Instance` (`id` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `odkInstancePath` TEXT NOT NULL, `file` TEXT NOT NULL, `name` TEXT NOT NULL, `formId` TEXT NOT NULL, `orgUnitId` TEXT NOT NULL, `latitude` REAL, `longitude` REAL, `altitude` REAL, `accuracy` REAL, `gpsTime` INTEGER, `finished` INTEGER NOT NULL, `uploaded` INTEGER NOT NULL, `period` TEXT, `periodName` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Instance_formId` ON `Instance` (`formId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Instance_orgUnitId` ON `Instance` (`orgUnitId`)");
        // In OrgUnit every coordinate column is NOT NULL, unlike Instance. parentId is nullable
        // and is not a foreign key, so nothing here checks that it names an existing OrgUnit row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `OrgUnit` (`id` TEXT NOT NULL, `accuracy` REAL NOT NULL, `altitude` REAL NOT NULL, `createdAt` INTEGER NOT NULL, `custom` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `name` TEXT NOT NULL, `orgUnitTypeId` TEXT NOT NULL, `parentId` TEXT, `time` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `erased` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_OrgUnit_parentId` ON `OrgUnit` (`parentId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_OrgUnit_orgUnitTypeId` ON `OrgUnit` (`orgUnitTypeId`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `OrgUnitType` (`id` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `name` TEXT NOT NULL, `shortName` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Join rows get an autoincrement surrogate id. The unique index created below rejects a
        // second row with the same orgUnitTypeId and formId pair, so inserting a duplicate pair
        // fails with a constraint error unless the insert names a conflict strategy.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FormOrgUnitTypeJT` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `orgUnitTypeId` TEXT NOT NULL, `formId` TEXT NOT NULL)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_FormOrgUnitTypeJT_formId` ON `FormOrgUnitTypeJT` (`formId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_FormOrgUnitTypeJT_orgUnitTypeId` ON `FormOrgUnitTypeJT` (`orgUnitTypeId`)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_FormOrgUnitTypeJT_orgUnitTypeId_formId` ON `FormOrgUnitTypeJT` (`orgUnitTypeId`, `formId`)");
        // Links parent and child org unit types in the same way. The unique pair index means a
        // given parent and child combination can be stored once, while one parent can still have
        // many children.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SubTypeJoin` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `parentOrgUnitTypeId` TEXT NOT NULL, `childOrgUnitTypeId` TEXT NOT NULL)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_SubTypeJoin_parentOrgUnitTypeId` ON `SubTypeJoin` (`parentOrgUnitTypeId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_SubTypeJoin_childOrgUnitTypeId` ON `SubTypeJoin` (`childOrgUnitTypeId`)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_SubTypeJoin_parentOrgUnitTypeId_childOrgUnitTypeId` ON `SubTypeJoin` (`parentOrgUnitTypeId`, `childOrgUnitTypeId`)");
        // In a GpsTrack row only deviceId is required; the position fields and timestamp may all
        // be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `GpsTrack` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `latitude` REAL, `longitude` REAL, `altitude` REAL, `accuracy` REAL, `timestamp` INTEGER, `deviceId` TEXT NOT NULL)");
        // A single-row table keyed by a fixed id; INSERT OR REPLACE overwrites that row rather
        // than adding one, so recreating the tables never leaves two hashes behind.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd1d931c7b7d5ea290d2b5d1192a347c8')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops all eight tables and their data so createAllTables can rebuild them from scratch
        // during a destructive migration; room_master_table is not dropped here.
        _db.execSQL("DROP TABLE IF EXISTS `File`");
        _db.execSQL("DROP TABLE IF EXISTS `Form`");
        _db.execSQL("DROP TABLE IF EXISTS `Instance`");
        _db.execSQL("DROP TABLE IF EXISTS `OrgUnit`");
        _db.execSQL("DROP TABLE IF EXISTS `OrgUnitType`");
        _db.execSQL("DROP TABLE IF EXISTS `FormOrgUnitTypeJT`");
        _db.execSQL("DROP TABLE IF EXISTS `SubTypeJoin`");
        _db.execSQL("DROP TABLE IF EXISTS `GpsTrack`");
        // mCallbacks is null when no callbacks were registered, so the null check avoids a
        // NullPointerException. Otherwise each callback learns of the data loss after the tables
        // are gone.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Runs only when the database file is brand new, after the tables exist, so registered
        // callbacks can seed rows into the finished schema.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        // SQLite leaves foreign-key enforcement off on each new connection; without this line the
        // ON DELETE CASCADE from File to OrgUnit would not fire.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up change tracking for the tables listed in createInvalidationTracker on this
        // connection, before user callbacks can write to them.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Runs before any migration step, so triggers that Room adds to keep full-text tables in
        // sync are removed before tables are altered.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing is needed after a migration, because onValidateSchema already checks the result.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Validation builds the expected TableInfo for each table, reads the live one with
        // TableInfo.read, and compares them. Column arguments are name, type, NOT NULL flag,
        // primary-key position (0 means not part of the key), default value and origin. For
        // example, id has type TEXT, NOT NULL true and primary-key position 1, matching the DDL in
        // createAllTables.
        final HashMap<String, TableInfo.Column> _columnsFile = new HashMap<String, TableInfo.Column>(6);
        _columnsFile.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFile.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFile.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFile.put("file", new TableInfo.Column("file", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFile.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFile.put("orgUnitId", new TableInfo.Column("orgUnitId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFile = new HashSet<TableInfo.ForeignKey>(1);
        // Arguments are the referenced table, the ON DELETE action, the ON UPDATE action, the
        // local columns and the referenced columns. CASCADE and NO ACTION therefore line up with
        // the DDL clause ON UPDATE NO ACTION ON DELETE CASCADE.
        _foreignKeysFile.add(new TableInfo.ForeignKey("OrgUnit", "CASCADE", "NO ACTION", Arrays.asList("orgUnitId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesFile = new HashSet<TableInfo.Index>(1);
        _indicesFile.add(new TableInfo.Index("index_File_orgUnitId", false, Arrays.asList("orgUnitId")));
        final TableInfo _infoFile = new TableInfo("File", _columnsFile, _foreignKeysFile, _indicesFile);
        final TableInfo _existingFile = TableInfo.read(_db, "File");
        // The first mismatching table ends validation, so later tables are not checked. The open
        // helper treats a false result as a failed open and reports this text, which names the
        // entity class and shows the expected and found shapes.
        if (! _infoFile.equals(_existingFile)) {
          return new RoomOpenHelper.ValidationResult(false, "File(com.obleren.iaso.data.local.model.File).\n"
                  + " Expected:\n" + _infoFile + "\n"
                  + " Found:\n" + _existingFile);
        }
        // Form declares no foreign keys and no indices, so both sets are empty with capacity 0.
        final HashMap<String, TableInfo.Column> _columnsForm = new HashMap<String, TableInfo.Column>(11);
        _columnsForm.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForm.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForm.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForm.put("formId", new TableInfo.Column("formId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForm.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForm.put("periodType", new TableInfo.Column("periodType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForm.put("singlePerPeriod", new TableInfo.Column("singlePerPeriod", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForm.put("latestFormFile", new TableInfo.Column("latestFormFile", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForm.put("formVersion", new TableInfo.Column("formVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForm.put("periodsBeforeAllowed", new TableInfo.Column("periodsBeforeAllowed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForm.put("periodsAfterAllowed", new TableInfo.Column("periodsAfterAllowed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysForm = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesForm = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoForm = new TableInfo("Form", _columnsForm, _foreignKeysForm, _indicesForm);
        final TableInfo _existingForm = TableInfo.read(_db, "Form");
        if (! _infoForm.equals(_existingForm)) {
          return new RoomOpenHelper.ValidationResult(false, "Form(com.obleren.iaso.data.local.model.Form).\n"
                  + " Expected:\n" + _infoForm + "\n"
                  + " Found:\n" + _existingForm);
        }
        // Seventeen columns, matching the count in the CREATE TABLE statement; nullability here
        // must mirror the DDL, for example latitude is false for NOT NULL because Instance
        // coordinates are optional.
        final HashMap<String, TableInfo.Column> _columnsInstance = new HashMap<String, TableInfo.Column>(17);
        _columnsInstance.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstance.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstance.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstance.put("odkInstancePath", new TableInfo.Column("odkInstancePath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstance.put("file", new TableInfo.Column("file", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstance.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstance.put("formId", new TableInfo.Column("formId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstance.put("orgUnitId", new TableInfo.Column("orgUnitId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstance.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstance.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstance.put("altitude", new TableInfo.Column("altitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstance.put("accuracy", new TableInfo.Column("accuracy", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstance.put("gpsTime", new TableInfo.Column("gpsTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstance.put("finished", new TableInfo.Column("finished", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstance.put("uploaded", new TableInfo.Column("uploaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstance.put("period", new TableInfo.Column("period", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstance.put("periodName", new TableInfo.Column("periodName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInstance = new HashSet<TableInfo.ForeignKey>(0);
        // Two plain, non-unique indices, one per lookup column; there are no foreign keys, which
        // agrees with the DDL.
        final HashSet<TableInfo.Index> _indicesInstance = new HashSet<TableInfo.Index>(2);
        _indicesInstance.add(new TableInfo.Index("index_Instance_formId", false, Arrays.asList("formId")));
        _indicesInstance.add(new TableInfo.Index("index_Instance_orgUnitId", false, Arrays.asList("orgUnitId")));
        final TableInfo _infoInstance = new TableInfo("Instance", _columnsInstance, _foreignKeysInstance, _indicesInstance);
        final TableInfo _existingInstance = TableInfo.read(_db, "Instance");
        if (! _infoInstance.equals(_existingInstance)) {
          return new RoomOpenHelper.ValidationResult(false, "Instance(com.obleren.iaso.data.local.model.Instance).\n"
                  + " Expected:\n" + _infoInstance + "\n"
                  + " Found:\n" + _existingInstance);
        }
        // OrgUnit's coordinate columns are marked NOT NULL here, unlike the same names in Instance
        // and GpsTrack, so the table definitions cannot be copied between entities.
        final HashMap<String, TableInfo.Column> _columnsOrgUnit = new HashMap<String, TableInfo.Column>(13);
        _columnsOrgUnit.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrgUnit.put("accuracy", new TableInfo.Column("accuracy", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrgUnit.put("altitude", new TableInfo.Column("altitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrgUnit.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrgUnit.put("custom", new TableInfo.Column("custom", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrgUnit.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrgUnit.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrgUnit.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrgUnit.put("orgUnitTypeId", new TableInfo.Column("orgUnitTypeId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrgUnit.put("parentId", new TableInfo.Column("parentId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrgUnit.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrgUnit.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrgUnit.put("erased", new TableInfo.Column("erased", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrgUnit = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOrgUnit = new HashSet<TableInfo.Index>(2);
        _indicesOrgUnit.add(new TableInfo.Index("index_OrgUnit_parentId", false, Arrays.asList("parentId")));
        _indicesOrgUnit.add(new TableInfo.Index("index_OrgUnit_orgUnitTypeId", false, Arrays.asList("orgUnitTypeId")));
        final TableInfo _infoOrgUnit = new TableInfo("OrgUnit", _columnsOrgUnit, _foreignKeysOrgUnit, _indicesOrgUnit);
        final TableInfo _existingOrgUnit = TableInfo.read(_db, "OrgUnit");
        if (! _infoOrgUnit.equals(_existingOrgUnit)) {
          return new RoomOpenHelper.ValidationResult(false, "OrgUnit(com.obleren.iaso.data.local.model.OrgUnit).\n"
                  + " Expected:\n" + _infoOrgUnit + "\n"
                  + " Found:\n" + _existingOrgUnit);
        }
        // Five required columns and no keys other than the primary key.
        final HashMap<String, TableInfo.Column> _columnsOrgUnitType = new HashMap<String, TableInfo.Column>(5);
        _columnsOrgUnitType.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrgUnitType.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrgUnitType.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrgUnitType.put("shortName", new TableInfo.Column("shortName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrgUnitType.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrgUnitType = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOrgUnitType = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOrgUnitType = new TableInfo("OrgUnitType", _columnsOrgUnitType, _foreignKeysOrgUnitType, _indicesOrgUnitType);
        final TableInfo _existingOrgUnitType = TableInfo.read(_db, "OrgUnitType");
        if (! _infoOrgUnitType.equals(_existingOrgUnitType)) {
          return new RoomOpenHelper.ValidationResult(false, "OrgUnitType(com.obleren.iaso.data.local.model.OrgUnitType).\n"
                  + " Expected:\n" + _infoOrgUnitType + "\n"
                  + " Found:\n" + _existingOrgUnitType);
        }
        final HashMap<String, TableInfo.Column> _columnsFormOrgUnitTypeJT = new HashMap<String, TableInfo.Column>(3);
        // For an INTEGER PRIMARY KEY AUTOINCREMENT column the DDL has no NOT NULL clause, so the
        // NOT NULL flag is false while the primary-key position is still 1.
        _columnsFormOrgUnitTypeJT.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormOrgUnitTypeJT.put("orgUnitTypeId", new TableInfo.Column("orgUnitTypeId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormOrgUnitTypeJT.put("formId", new TableInfo.Column("formId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFormOrgUnitTypeJT = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFormOrgUnitTypeJT = new HashSet<TableInfo.Index>(3);
        _indicesFormOrgUnitTypeJT.add(new TableInfo.Index("index_FormOrgUnitTypeJT_formId", false, Arrays.asList("formId")));
        _indicesFormOrgUnitTypeJT.add(new TableInfo.Index("index_FormOrgUnitTypeJT_orgUnitTypeId", false, Arrays.asList("orgUnitTypeId")));
        // The true flag marks the pair index as unique; its column order, orgUnitTypeId then
        // formId, must match the CREATE UNIQUE INDEX statement.
        _indicesFormOrgUnitTypeJT.add(new TableInfo.Index("index_FormOrgUnitTypeJT_orgUnitTypeId_formId", true, Arrays.asList("orgUnitTypeId","formId")));
        final TableInfo _infoFormOrgUnitTypeJT = new TableInfo("FormOrgUnitTypeJT", _columnsFormOrgUnitTypeJT, _foreignKeysFormOrgUnitTypeJT, _indicesFormOrgUnitTypeJT);
        final TableInfo _existingFormOrgUnitTypeJT = TableInfo.read(_db, "FormOrgUnitTypeJT");
        if (! _infoFormOrgUnitTypeJT.equals(_existingFormOrgUnitTypeJT)) {
          return new RoomOpenHelper.ValidationResult(false, "FormOrgUnitTypeJT(com.obleren.iaso.data.local.model.FormOrgUnitTypeJT).\n"
                  + " Expected:\n" + _infoFormOrgUnitTypeJT + "\n"
                  + " Found:\n" + _existingFormOrgUnitTypeJT);
        }
        final HashMap<String, TableInfo.Column> _columnsSubTypeJoin = new HashMap<String, TableInfo.Column>(3);
        _columnsSubTypeJoin.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubTypeJoin.put("parentOrgUnitTypeId", new TableInfo.Column("parentOrgUnitTypeId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubTypeJoin.put("childOrgUnitTypeId", new TableInfo.Column("childOrgUnitTypeId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSubTypeJoin = new HashSet<TableInfo.ForeignKey>(0);
        // Same shape as the form join table: two single-column indices plus one unique index over
        // the parent and child pair.
        final HashSet<TableInfo.Index> _indicesSubTypeJoin = new HashSet<TableInfo.Index>(3);
        _indicesSubTypeJoin.add(new TableInfo.Index("index_SubTypeJoin_parentOrgUnitTypeId", false, Arrays.asList("parentOrgUnitTypeId")));
        _indicesSubTypeJoin.add(new TableInfo.Index("index_SubTypeJoin_childOrgUnitTypeId", false, Arrays.asList("childOrgUnitTypeId")));
        _indicesSubTypeJoin.add(new TableInfo.Index("index_SubTypeJoin_parentOrgUnitTypeId_childOrgUnitTypeId", true, Arrays.asList("parentOrgUnitTypeId","childOrgUnitTypeId")));
        final TableInfo _infoSubTypeJoin = new TableInfo("SubTypeJoin", _columnsSubTypeJoin, _foreignKeysSubTypeJoin, _indicesSubTypeJoin);
        final TableInfo _existingSubTypeJoin = TableInfo.read(_db, "SubTypeJoin");
        if (! _infoSubTypeJoin.equals(_existingSubTypeJoin)) {
          return new RoomOpenHelper.ValidationResult(false, "SubTypeJoin(com.obleren.iaso.data.local.model.SubTypeJoin).\n"
                  + " Expected:\n" + _infoSubTypeJoin + "\n"
                  + " Found:\n" + _existingSubTypeJoin);
        }
        // Only deviceId is NOT NULL; the remaining six columns, including the autoincrement id,
        // carry false for NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsGpsTrack = new HashMap<String, TableInfo.Column>(7);
        _columnsGpsTrack.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGpsTrack.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGpsTrack.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGpsTrack.put("altitude", new TableInfo.Column("altitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGpsTrack.put("accuracy", new TableInfo.Column("accuracy", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGpsTrack.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGpsTrack.put("deviceId", new TableInfo.Column("deviceId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGpsTrack = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGpsTrack = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGpsTrack = new TableInfo("GpsTrack", _columnsGpsTrack, _foreignKeysGpsTrack, _indicesGpsTrack);
        final TableInfo _existingGpsTrack = TableInfo.read(_db, "GpsTrack");
        if (! _infoGpsTrack.equals(_existingGpsTrack)) {
          return new RoomOpenHelper.ValidationResult(false, "GpsTrack(com.obleren.iaso.data.local.model.GpsTrack).\n"
                  + " Expected:\n" + _infoGpsTrack + "\n"
                  + " Found:\n" + _existingGpsTrack);
        }
        // Reached only when all eight tables matched, so the open continues with no message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "d1d931c7b7d5ea290d2b5d1192a347c8", "2e19fc2006e5182d5cb95603935a691f");
    // The name comes from the Room configuration; with a null name the SQLite helper keeps the
    // database in memory rather than in a file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The helper factory comes from the configuration, and the helper it builds drives the
    // callback above on every open, create and upgrade.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Room rejects this call on the main thread unless main-thread queries were allowed when the
    // database was built.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction goes through the Room base class rather than straight to _db, so Room's
      // own transaction handling applies to these deletes.
      super.beginTransaction();
      // File is cleared before OrgUnit; because foreign keys are on, deleting OrgUnit rows first
      // would also have removed File rows through the cascade.
      _db.execSQL("DELETE FROM `File`");
      _db.execSQL("DELETE FROM `Form`");
      _db.execSQL("DELETE FROM `Instance`");
      _db.execSQL("DELETE FROM `OrgUnit`");
      _db.execSQL("DELETE FROM `OrgUnitType`");
      _db.execSQL("DELETE FROM `FormOrgUnitTypeJT`");
      _db.execSQL("DELETE FROM `SubTypeJoin`");
      _db.execSQL("DELETE FROM `GpsTrack`");
      // Without this mark, endTransaction would roll back every delete above.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full write-ahead-log checkpoint copies the logged changes into the main database file.
      // Only the side effect is needed, so the cursor is closed at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If the caller already held an outer transaction,
      // the connection is still in one here, so the file is not compacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No table maps to shadow tables and no views are watched, so both maps are empty; change
    // notifications cover only the eight tables named below.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "File","Form","Instance","OrgUnit","OrgUnitType","FormOrgUnitTypeJT","SubTypeJoin","GpsTrack");
  }

  @Override
  public OrgUnitDao orgUnitDao() {
    // Fast path without the lock once the DAO exists. Otherwise the null check is repeated inside
    // the lock so that two racing threads still create only one instance.
    if (_orgUnitDao != null) {
      return _orgUnitDao;
    } else {
      synchronized(this) {
        if(_orgUnitDao == null) {
          _orgUnitDao = new OrgUnitDao_Impl(this);
        }
        return _orgUnitDao;
      }
    }
  }

  @Override
  public OrgUnitTypeDao orgUnitTypeDao() {
    // Same lazy, locked creation as orgUnitDao, caching one OrgUnitTypeDao_Impl per database
    // object.
    if (_orgUnitTypeDao != null) {
      return _orgUnitTypeDao;
    } else {
      synchronized(this) {
        if(_orgUnitTypeDao == null) {
          _orgUnitTypeDao = new OrgUnitTypeDao_Impl(this);
        }
        return _orgUnitTypeDao;
      }
    }
  }

  @Override
  public FormDao formDao() {
    // Same lazy, locked creation, caching one FormDao_Impl per database object.
    if (_formDao != null) {
      return _formDao;
    } else {
      synchronized(this) {
        if(_formDao == null) {
          _formDao = new FormDao_Impl(this);
        }
        return _formDao;
      }
    }
  }

  @Override
  public InstanceDao instanceDao() {
    // Same lazy, locked creation, caching one InstanceDao_Impl per database object.
    if (_instanceDao != null) {
      return _instanceDao;
    } else {
      synchronized(this) {
        if(_instanceDao == null) {
          _instanceDao = new InstanceDao_Impl(this);
        }
        return _instanceDao;
      }
    }
  }

  @Override
  public FormOrgUnitTypeJTDao formOrgUnitTypeJTDao() {
    // Same lazy, locked creation, caching one FormOrgUnitTypeJTDao_Impl per database object.
    if (_formOrgUnitTypeJTDao != null) {
      return _formOrgUnitTypeJTDao;
    } else {
      synchronized(this) {
        if(_formOrgUnitTypeJTDao == null) {
          _formOrgUnitTypeJTDao = new FormOrgUnitTypeJTDao_Impl(this);
        }
        return _formOrgUnitTypeJTDao;
      }
    }
  }

  @Override
  public SubTypeJoinDao subTypeJoinDao() {
    // Same lazy, locked creation, caching one SubTypeJoinDao_Impl per database object.
    if (_subTypeJoinDao != null) {
      return _subTypeJoinDao;
    } else {
      synchronized(this) {
        if(_subTypeJoinDao == null) {
          _subTypeJoinDao = new SubTypeJoinDao_Impl(this);
        }
        return _subTypeJoinDao;
      }
    }
  }

  @Override
  public GpsTrackDao gpsTrackDao() {
    // Same lazy, locked creation, caching one GpsTrackDao_Impl per database object; all seven
    // getters lock on this same object, so creating one DAO briefly blocks the others.
    if (_gpsTrackDao != null) {
      return _gpsTrackDao;
    } else {
      synchronized(this) {
        if(_gpsTrackDao == null) {
          _gpsTrackDao = new GpsTrackDao_Impl(this);
        }
        return _gpsTrackDao;
      }
    }
  }
}
