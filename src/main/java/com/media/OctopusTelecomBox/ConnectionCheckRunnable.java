/*
 * If the holder's activity has no network connection, shows a long connection_error toast and
 * stops. Otherwise it starts the activity's autoLogin.
 */
package com.media.OctopusTelecomBox;

import android.widget.Toast;

class ConnectionCheckRunnable implements Runnable {

    final XmlFetchThread holder;

    ConnectionCheckRunnable(XmlFetchThread thread) {
        holder = thread;
    }

    @Override
    public void run() {
        if (!AppUtils.isNetworkConnected(holder.activity)) {
            Toast.makeText(holder.activity, holder.activity.getResources().getString(R.string.connection_error), Toast.LENGTH_LONG).show();
            // With a nonzero flag the method goes on to autoLogin even after the error toast.
            if (ChannelsActivity.controlFlag == 0) {
                return;
            }
        }
        holder.activity.autoLogin();
    }
}
