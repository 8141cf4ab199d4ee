package com.media.OctopusTelecomBox;

import android.media.MediaPlayer;
import android.os.Handler;

class DelayedPlayerStart2 implements Runnable {
    final ChannelsActivity activity;
    final MediaPlayer player;

    DelayedPlayerStart2(ChannelsActivity host, MediaPlayer audioPlayer) {
        this.activity = host;
        this.player = audioPlayer;
    }

    public void run() {
        new Handler().postDelayed(
                new TrackSelectionTask(activity, this.player, ChannelsActivity.getPlayerState(activity)),
                400
        );
    }
}
