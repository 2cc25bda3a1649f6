// Stand-in for the device's media store provider (authority "media"), which Robolectric lacks:
// each query lists the image files that really lie under external storage in an in-memory SQLite
// table and answers it with the caller's projection, selection, arguments and sort order.
// Installed by the start and the tests with Robolectric.setupContentProvider, not by the manifest.
package com.fenrevel.kidsphotoframes;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

public class MediaStoreProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    private static SQLiteDatabase images() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT,"
                + " _size INTEGER, datetaken INTEGER, bucket_id INTEGER, bucket_display_name TEXT)");
        addImages(db, Environment.getExternalStorageDirectory());
        return db;
    }

    private static void addImages(SQLiteDatabase db, File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                addImages(db, file);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                ContentValues values = new ContentValues();
                values.put("_data", file.getAbsolutePath());
                values.put("_display_name", file.getName());
                values.put("_size", file.length());
                values.put("datetaken", file.lastModified());
                // As on a device, the bucket is the folder, and its id the hash of its path.
                values.put("bucket_id", folder.getAbsolutePath().toLowerCase().hashCode());
                values.put("bucket_display_name", folder.getName());
                db.insert("images", null, values);
            }
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = images();
        Cursor rows = db.query("images", projection, selection, selectionArgs, null, null, sortOrder);
        // A copy, so that the database closes here and not when the caller is done.
        MatrixCursor answer = new MatrixCursor(rows.getColumnNames());
        while (rows.moveToNext()) {
            Object[] row = new Object[rows.getColumnCount()];
            for (int i = 0; i < row.length; i++) {
                row[i] = rows.getType(i) == Cursor.FIELD_TYPE_INTEGER ? (Object) rows.getLong(i) : rows.getString(i);
            }
            answer.addRow(row);
        }
        rows.close();
        db.close();
        return answer;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = images();
        int count = db.delete("images", selection, selectionArgs);
        db.close();
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
