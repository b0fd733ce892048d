/*
 * Content provider over one SQLite table of saved form instances, reached through two URIs: the
 * whole table and one row by id. query, update and delete first turn the URI into a Selection,
 * which binds the id ahead of the caller's arguments for an item URI. insert accepts only the
 * table URI. Every write ends with notifyChange so that cursors watching the URI refresh, and
 * delete removes each matched row's folder before the row itself.
 */
package org.raltalor.collect.android.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import org.raltalor.collect.android.provider.InstanceProviderAPI.InstanceColumns;

import java.io.File;

/**
 * The collect layer's record of saved instances: one row per instance file. Deleting a row also
 * deletes the instance's folder.
 */
public class InstanceProvider extends ContentProvider {
    private static final String TABLE = "instances";
    private static final int INSTANCES = 1;
    private static final int INSTANCE_ID = 2;
    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        URI_MATCHER.addURI(InstanceProviderAPI.AUTHORITY, "instances", INSTANCES);
        // The # matches one numeric segment, so "instances/12" gives INSTANCE_ID and
        // "instances/abc" matches nothing.
        URI_MATCHER.addURI(InstanceProviderAPI.AUTHORITY, "instances/#", INSTANCE_ID);
    }

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        // The helper opens the database lazily: the file and table are created on the first
        // getReadableDatabase or getWritableDatabase call, not here.
        helper = new SQLiteOpenHelper(getContext(), "instances.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // insert fills in status and date itself, so callers must supply display name,
                // file path and form id, or insertOrThrow fails on NOT NULL.
                db.execSQL("CREATE TABLE " + TABLE + " (" + InstanceColumns._ID + " INTEGER PRIMARY KEY, "
                        + InstanceColumns.DISPLAY_NAME + " TEXT NOT NULL, "
                        + InstanceColumns.INSTANCE_FILE_PATH + " TEXT NOT NULL, "
                        + InstanceColumns.JR_FORM_ID + " TEXT NOT NULL, "
                        + InstanceColumns.STATUS + " TEXT NOT NULL, "
                        + InstanceColumns.CAN_EDIT_WHEN_COMPLETE + " TEXT, "
                        + InstanceColumns.LAST_STATUS_CHANGE_DATE + " INTEGER NOT NULL)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Selection s = new Selection(uri, selection, selectionArgs);
        // A null where on the table URI reads every row.
        Cursor c = helper.getReadableDatabase().query(TABLE, projection, s.where, s.args, null, null, sortOrder);
        // Watching the request URI lets a later notifyChange on it refresh this cursor.
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public String getType(Uri uri) {
        // Any URI that is not an item URI, even one that matches nothing, is reported with the
        // directory type.
        return URI_MATCHER.match(uri) == INSTANCE_ID ? InstanceColumns.CONTENT_ITEM_TYPE : InstanceColumns.CONTENT_TYPE;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (URI_MATCHER.match(uri) != INSTANCES) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // The values are copied so that the default status and the timestamp never change the
        // caller's ContentValues.
        ContentValues v = new ContentValues(values);
        if (!v.containsKey(InstanceColumns.STATUS)) {
            v.put(InstanceColumns.STATUS, InstanceProviderAPI.STATUS_INCOMPLETE);
        }
        // Always overwritten, so any date the caller gives is replaced by the current time in
        // epoch milliseconds.
        v.put(InstanceColumns.LAST_STATUS_CHANGE_DATE, System.currentTimeMillis());
        long rowId = helper.getWritableDatabase().insertOrThrow(TABLE, null, v);
        Uri instanceUri = ContentUris.withAppendedId(InstanceColumns.CONTENT_URI, rowId);
        notifyChange(instanceUri);
        return instanceUri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Selection s = new Selection(uri, selection, selectionArgs);
        SQLiteDatabase db = helper.getWritableDatabase();
        // Folders go before rows, while their paths can still be read. The same where and args
        // pick both, so only folders of rows about to be deleted are touched.
        try (Cursor c = db.query(TABLE, new String[]{InstanceColumns.INSTANCE_FILE_PATH}, s.where, s.args, null, null, null)) {
            while (c.moveToNext()) {
                deleteFolder(new File(c.getString(0)).getParentFile());
            }
        }
        // The count comes from the row delete alone, whatever happened to the folders.
        int count = db.delete(TABLE, s.where, s.args);
        notifyChange(uri);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Selection s = new Selection(uri, selection, selectionArgs);
        ContentValues v = new ContentValues(values);
        // Every update restamps the date, even one that leaves the status as it was.
        v.put(InstanceColumns.LAST_STATUS_CHANGE_DATE, System.currentTimeMillis());
        int count = helper.getWritableDatabase().update(TABLE, v, s.where, s.args);
        notifyChange(uri);
        return count;
    }

    private void notifyChange(Uri uri) {
        Context context = getContext();
        if (context != null) {
            context.getContentResolver().notifyChange(uri, null);
        }
    }

    /**
     * Children are deleted first because File.delete removes a directory only once it is empty. A
     * null or missing folder is skipped.
     */
    private static void deleteFolder(File folder) {
        if (folder == null || !folder.exists()) {
            return;
        }
        File[] files = folder.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
        folder.delete();
    }

    /** The where clause of a request, narrowed to one row for an item URI; values stay bound. */
    private static final class Selection {
        final String where;
        final String[] args;

        Selection(Uri uri, String selection, String[] selectionArgs) {
            switch (URI_MATCHER.match(uri)) {
                case INSTANCES:
                    where = selection;
                    args = selectionArgs;
                    break;
                case INSTANCE_ID:
                    String id = uri.getLastPathSegment();
                    where = InstanceColumns._ID + "=?" + (selection == null ? "" : " AND (" + selection + ")");
                    // Null selectionArgs counts as none, so the id is then the only argument.
                    int n = selectionArgs == null ? 0 : selectionArgs.length;
                    args = new String[n + 1];
                    args[0] = id;
                    if (n > 0) {
                        System.arraycopy(selectionArgs, 0, args, 1, n);
                    }
                    break;
                default:
                    throw new IllegalArgumentException("Unknown URI " + uri);
            }
        }
    }
}
