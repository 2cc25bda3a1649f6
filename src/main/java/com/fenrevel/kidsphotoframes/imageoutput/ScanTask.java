/*
 * Asks the media scanner to rescan the deleted file's path with no MIME type, using the display
 * activity as Context and a completion callback that holds this task.
 */
package com.fenrevel.kidsphotoframes.imageoutput;

import android.media.MediaScannerConnection;

class ScanTask implements Runnable {

    final ScanStarter starter;

    ScanTask(ScanStarter starter) {
        this.starter = starter;
    }

    public void run() {
        DeleteConfirmListener listener = starter.listener;
        MediaScannerConnection.scanFile(listener.display,
                new String[]{listener.path}, null, new ScanCompletedListener(this));
    }
}
