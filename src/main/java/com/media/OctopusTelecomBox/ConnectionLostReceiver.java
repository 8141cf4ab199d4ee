/*
 * Closes the given ChannelsActivity with a connection-lost toast whenever a received broadcast
 * finds no network connection.
 */
package com.media.OctopusTelecomBox;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.media.OctopusTelecomBox.utils.ConnectivityHelper;

class ConnectionLostReceiver extends BroadcastReceiver {
    final ChannelsActivity activity;

    ConnectionLostReceiver(ChannelsActivity channelsActivity) {
        this.activity = channelsActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // The intent contents are ignored; the network state is checked on every broadcast, and a
        // connected device leaves the activity open.
        if (!ConnectivityHelper.isNetworkConnected(activity))
        {
            Toast.makeText(activity, activity.getResources().getString(R.string.internet_connection_lost), Toast.LENGTH_LONG).show();
            activity.finish();
        }
    }
}
