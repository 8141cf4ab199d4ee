/*
 * Keeps one shared, lazily created instance that holds a Context and loads the app's favourite,
 * remove, play and pause drawables from its resources. Call init before any icon getter, because
 * every getter goes through icon(), which reads context.getResources().
 */
package com.media.OctopusTelecomBox;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class IconProvider {

    private static IconProvider provider;
    private Context context;

    public static IconProvider instance() {
        if (provider == null) {
            provider = new IconProvider();
        }
        return provider;
    }

    /**
     * Replaces any earlier context; every icon getter reads whichever was set last.
     */
    public void init(Context context) {
        this.context = context;
    }

    private Drawable icon(int resId) {
        return context.getResources().getDrawable(resId);
    }

    public Drawable favoriteOnIcon() {
        return icon(R.drawable.ic_favorite_on);
    }

    public Drawable favoriteOffIcon() {
        return icon(R.drawable.ic_favorite_off);
    }

    public Drawable removeIcon() {
        return icon(R.drawable.ic_remove);
    }

    public Drawable pauseNormalIcon() {
        return icon(R.drawable.ic_pause);
    }

    public Drawable pausePressedIcon() {
        return icon(R.drawable.ic_pause_pressed);
    }

    public Drawable playNormalIcon() {
        return icon(R.drawable.ic_play);
    }

    public Drawable playPressedIcon() {
        return icon(R.drawable.ic_play_pressed);
    }
}
