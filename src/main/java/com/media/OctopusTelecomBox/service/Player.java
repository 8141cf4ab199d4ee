/*
 * Contract for a player that is set up with a Context, takes a login and password, logs in or
 * requests an account, and reports whether it is playing, its state, and a channel-group listener.
 */
package com.media.OctopusTelecomBox.service;

import android.content.Context;

import com.media.OctopusTelecomBox.ChannelGroupListener;
import com.media.OctopusTelecomBox.PlayerState;

public interface Player {
    void init(Context context);

    void requestAccount();

    void setPassword(String password);

    void setLogin(String login);

    boolean isPlaying();

    void login();

    void setListener(ChannelGroupListener channelGroupListener);

    PlayerState getState();
}
