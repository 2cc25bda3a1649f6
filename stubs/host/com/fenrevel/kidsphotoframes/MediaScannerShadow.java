// Stand-in for the device's media scanner, which Robolectric lacks: a Robolectric shadow of
// MediaScannerConnection whose scanFile calls the listener back on the main looper with each path
// and its content Uri from the media store stand-in (null where the file is gone). Installed by
// the start and the tests with @Config(shadows = MediaScannerShadow.class).
package com.fenrevel.kidsphotoframes;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MediaScannerConnection.class)
public class MediaScannerShadow {

    @Implementation
    protected static void scanFile(final Context context, final String[] paths, String[] mimeTypes,
                                   final MediaScannerConnection.OnScanCompletedListener callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                for (String path : paths) {
                    Uri uri = null;
                    Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=?",
                            new String[]{path}, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (callback != null) {
                        callback.onScanCompleted(path, uri);
                    }
                }
            }
        });
    }
}
