/*
 * Shows a long toast with the download_error string, using the owning DownloadTask's activity as
 * context. Toast.makeText needs a thread with a Looper, usually the main thread.
 */
package com.media.OctopusTelecomBox;

import android.widget.Toast;

class DownloadErrorRunnable implements Runnable {
    final DownloadTask owner;

    DownloadErrorRunnable(DownloadTask downloadTask) {
        this.owner = downloadTask;
    }

    @Override
    public void run() {
        Toast.makeText(this.owner.activity, this.owner.activity.getResources().getString(R.string.download_error), Toast.LENGTH_LONG).show();
    }
}
