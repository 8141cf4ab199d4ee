package com.media.OctopusTelecomBox.service;

import android.content.Context;

import com.media.OctopusTelecomBox.ChannelGroupListener;
import com.media.OctopusTelecomBox.PlayerState;

public interface Player {
    void init(Context context);

    void stop();

    void playUrl(String url);

    void play(String url);

    boolean isPlaying();

    void release();

    void setListener(ChannelGroupListener channelGroupListener);

    PlayerState getState();
}
