/*
 * Called when the media scanner finishes with the deleted path. It returns RESULT_OK with flagVal
 * 1 through the display activity and finishes that activity, so the gallery reloads.
 */
package com.fenrevel.kidsphotoframes.imageoutput;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {

    final ScanTask task;

    ScanCompletedListener(ScanTask task) {
        this.task = task;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("flagVal",1);
        task.starter.listener.display.setResult(Activity.RESULT_OK, returnIntent);
        task.starter.listener.display.finish();
    }
}
