/*
 * Positive-button handler of the delete dialog. It deletes the file through the display activity,
 * then starts the chain ScanStarter, ScanTask and ScanCompletedListener, where each step holds the
 * one before it.
 */
package com.fenrevel.kidsphotoframes.imageoutput;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

    final ActivityImageDisplay display;
    final String path;

    DeleteConfirmListener(ActivityImageDisplay display, String path) {
        this.display = display;
        this.path = path;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        display.deleteImageFile(path);
        // rescan the deleted path off the UI thread
        new Thread(new ScanStarter(this)).start();
    }
}
