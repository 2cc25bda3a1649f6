/*
 * Starts a second thread that runs ScanTask and passes it this starter, so it can reach the
 * listener.
 */
package com.fenrevel.kidsphotoframes.imageoutput;

class ScanStarter implements Runnable {

    final DeleteConfirmListener listener;

    ScanStarter(DeleteConfirmListener listener) {
        this.listener = listener;
    }

    public void run() {
        new Thread(new ScanTask(this)).start();
    }
}
