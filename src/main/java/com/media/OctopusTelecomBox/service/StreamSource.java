/*
 * Contract for a playable source that exposes its name, URL, duration, readiness and player state,
 * and is attached to a Context.
 */
package com.media.OctopusTelecomBox.service;

import android.content.Context;

import com.media.OctopusTelecomBox.PlayerState;

public interface StreamSource {
    boolean isReady();

    String getUrl();

    void attach(Context context);

    long getDuration();

    PlayerState getState();

    String getName();

}
