/*
 * On MSG_DOWNLOAD_DONE the handler opens the downloaded file through the activity's
 * DownloadManager, using the id in message.obj, and streams it into installPackage. A timeout
 * message ends in the download_error toast after the activity's receivers are released. So does an
 * IOException while ChannelsActivity.flowFlag is nonzero. Below Lollipop every message is ignored.
 */
package com.media.OctopusTelecomBox;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.widget.Toast;

import java.io.FileInputStream;
import java.io.IOException;

// LoginActivity's download messages: a finished download is installed, a failed one reported
class DownloadMessageHandler extends Handler {

    final LoginActivity activity;

    DownloadMessageHandler(LoginActivity activity) {

        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {

        ParcelFileDescriptor file;
        FileInputStream input;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }

        // For both handled codes, message.obj must be a Long download id, since each path casts it
        // to Long.
        switch (message.what) {
            case LoginActivity.MSG_DOWNLOAD_DONE:
                try {

                    file = LoginActivity.getDownloadManager(this.activity)
                            .openDownloadedFile((Long) message.obj);
                    input = new FileInputStream(file.getFileDescriptor());
                    // Removing the queued timeout keeps a later MSG_DOWNLOAD_TIMEOUT from
                    // reporting an error for a download that has already finished.
                    removeMessages(LoginActivity.MSG_DOWNLOAD_TIMEOUT);

                    this.activity.installPackage(this.activity, input, this.activity.getPackageName());
                    return;
                }
                catch (IOException e) {

                    if (ChannelsActivity.flowFlag != 0) {
                        break;
                    }
                    return;
                }
            case LoginActivity.MSG_DOWNLOAD_TIMEOUT:
                break;
            default:
                return;
        }

        ((Long) message.obj).longValue();
        LoginActivity.releaseReceivers(this.activity);
        Toast.makeText(this.activity, this.activity.getResources().getString(R.string.download_error), Toast.LENGTH_LONG).show();
    }
}
